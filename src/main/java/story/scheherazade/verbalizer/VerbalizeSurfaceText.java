/*
 * Serializes a fixed string with no related symbol. Shared constants give common prepositions and
 * complementizers, and subclasses reuse it for other surface words.
 */
package story.scheherazade.verbalizer;

import story.scheherazade.admin.StoryInterpreter;

/**
 * Says a fixed piece of text, e.g. the particle of "eats up" or the "to" of "gives the book to
 * Mary".
 */
public class VerbalizeSurfaceText implements DiscourseExecutable {

    public static final VerbalizeSurfaceText TO = new VerbalizeSurfaceText("to");
    public static final VerbalizeSurfaceText FOR = new VerbalizeSurfaceText("for");
    public static final VerbalizeSurfaceText TOWARD = new VerbalizeSurfaceText("toward");
    public static final VerbalizeSurfaceText AT = new VerbalizeSurfaceText("at");
    public static final VerbalizeSurfaceText WHETHER = new VerbalizeSurfaceText("whether");
    public static final VerbalizeSurfaceText HOW = new VerbalizeSurfaceText("how");
    public static final VerbalizeSurfaceText THAT = new VerbalizeSurfaceText("that");

    public VerbalizeSurfaceText(String text) {
	this.text = text;
    }

    public void intern() {
	// Interning lets equal texts from many plans share one string. A null text stays null, since
	// execute already treats it as empty.
	if (text != null) text = text.intern();
    }

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state) {
	// A null text serializes as the empty string rather than failing.
	return new Serialization((text == null) ? "" : text, null);
    }

    /*---- data ----*/
    protected String text;

}
