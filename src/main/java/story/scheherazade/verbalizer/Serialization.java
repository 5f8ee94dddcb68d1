package story.scheherazade.verbalizer;

/**
 * Text, with the story element (symbol) it verbalizes, or null. It is itself the Verbalization
 * of a piece of surface text.
 */
public class Serialization implements Verbalization {

    public Serialization(String text, Object relatedSymbol) {
	// Copies the text into a buffer of its own. Later appends change only this Serialization.
	this.text = new StringBuffer(text);
	this.relatedSymbol = relatedSymbol;
    }

    public void append(String more) {
	text.append(more);
    }

    public void append(Serialization more) {
	// The other Serialization is left unchanged.
	text.append(more.text);
    }

    public Object getRelatedSymbol() {
	return relatedSymbol;
    }

    public StringBuffer render() {
	return new StringBuffer("\"" + text + "\"\n");
    }

    public Serialization serialize() {
	// Returns this object, not a copy: appending to the result changes this verbalization.
	return this;
    }

    public boolean containsContent() {
	// Text of blanks only counts as no content, so Discourse.serialize skips it.
	return text.toString().trim().length() > 0;
    }

    public String toString() {
	return text.toString();
    }

    /*---- data ----*/
    private StringBuffer text;
    private Object relatedSymbol;

}
