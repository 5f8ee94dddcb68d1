package story.dbcore.misc.selfcontained;

/**
 * Where a frame comes from in WordNet: its part of speech and the byte offset of its synset in
 * that part of speech's data file, e.g. "verb_1961". A knowledge base imported from WordNet
 * declares each verb frame with one.
 */
public class WordNetOffset {

    /*---- data ----*/
    private String offset;

    public WordNetOffset(String offset) {
	this.offset = offset;
    }

    public String toString() {
	return offset;
    }

    public boolean equals(Object other) {
	// Equal and hashed by text alone, so the same string built twice gives equal keys. A null
	// offset throws here.
	return (other instanceof WordNetOffset) && offset.equals(((WordNetOffset) other).offset);
    }

    public int hashCode() {
	return offset.hashCode();
    }

}
