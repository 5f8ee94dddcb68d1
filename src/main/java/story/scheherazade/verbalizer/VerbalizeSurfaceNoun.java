package story.scheherazade.verbalizer;

/**
 * Says a noun as it is written, e.g. "dragon" or "dragons"; the plans of noun types are made of
 * these.
 */
public class VerbalizeSurfaceNoun extends VerbalizeSurfaceText {

    /**
     * This behaves exactly as surface text; only the type marks it as a noun.
     */
    public VerbalizeSurfaceNoun(String noun) {
	super(noun);
    }

}
