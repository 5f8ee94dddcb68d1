package story.scheherazade.verbalizer;

import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;
import story.scheherazade.exceptions.NullPlanResult;

/**
 * A sequence of Verbalizations, verbalizing one story element (its related symbol, or null).
 * Serialized, the pieces with content are joined by single spaces, so a clause is built from
 * its words and phrases.
 */
public class Discourse implements Verbalization {

    public Discourse(Object relatedSymbol) {
	this.relatedSymbol = relatedSymbol;
    }

    public void add(Verbalization verbalization) {
	sequence.add(verbalization);
    }

    public int size() {
	return sequence.size();
    }

    public Verbalization get(int index) {
	return sequence.get(index);
    }

    public Object getRelatedSymbol() {
	return relatedSymbol;
    }

    public boolean containsContent() throws Scheherexception {
	for (int i = 0; i < sequence.size(); i++) {
	    // One piece with content is enough. An empty sequence has none.
	    if (sequence.get(i).containsContent()) return true;
	}
	return false;
    }

    public StringBuffer render() throws Scheherexception {
	// The hash code only tells discourses apart in the dump.
	StringBuffer result = new StringBuffer("Discourse " + hashCode() + ":\n");
	for (int i = 0; i < sequence.size(); i++) {
	    result.append(Tools.indent(sequence.get(i).render(), "   "));
	}
	return result;
    }

    /**
     * Pieces without content are left out.
     */
    public Serialization serialize() throws Scheherexception {
	// Callers must check containsContent first, or this throws NullPlanResult.
	if (!containsContent())
	    throw new NullPlanResult("Can't serialize a Discourse without content.");
	// The result carries this discourse's related symbol, not those of its pieces.
	Serialization result = new Serialization("", relatedSymbol);
	boolean first = true;
	for (int i = 0; i < sequence.size(); i++) {
	    if (!sequence.get(i).containsContent()) continue;
	    // Spaces go only between pieces with content, so empty pieces add no doubled, leading or
	    // trailing blanks.
	    if (!first) result.append(" ");
	    result.append(sequence.get(i).serialize());
	    first = false;
	}
	return result;
    }

    /*---- data ----*/
    private Vector<Verbalization> sequence = new Vector<Verbalization>();
    private Object relatedSymbol;

}
