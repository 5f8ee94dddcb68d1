package story.scheherazade.verbalizer;

/**
 * How the text is to be written. Only the default style exists: plain clauses, words joined by
 * single spaces, no capitals or full stops added.
 */
public class Style {

    public static final Style DEFAULT_STYLE = new Style();

    /**
     * Private, so DEFAULT_STYLE is the only instance.
     */
    private Style() {}

}
