package story.scheherazade.misc;

import story.dbcore.misc.RenderableObject;

/** A range of characters of a source text, from begin up to end; its text form is
 *  "begin-end".
 */
public class TextSpan implements RenderableObject {

    private int begin;
    private int end;

    public TextSpan(int begin, int end) {
	this.begin = begin;
	this.end = end;
    }

    public int getBegin() {
	return begin;
    }

    public int getEnd() {
	return end;
    }

    public boolean equals(Object in) {
	return (in instanceof TextSpan) && (((TextSpan) in).begin == begin) && (((TextSpan) in).end == end);
    }

    public int hashCode() {
	// Equal spans hash alike; e.g. 0 to 5 hashes to 5 and renders "0-5".
	return 31 * begin + end;
    }

    public StringBuffer render() {
	return new StringBuffer(begin + "-" + end);
    }

}
