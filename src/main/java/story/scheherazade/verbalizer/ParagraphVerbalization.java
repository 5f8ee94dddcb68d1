/*
 * Wraps a discourse that has content as a paragraph, giving a debug rendering of its parts and a
 * serialization that joins their serializations, with an optional leading tab and a closing blank
 * line.
 */
package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;
import story.scheherazade.exceptions.NullPlanResult;

/**
 * Lumps a Discourse together as a Paragraph, optionally indented and
 * followed by a blank line when serialized.<br><br>
 */

public class ParagraphVerbalization implements Verbalization {

    public ParagraphVerbalization(Discourse sequence,boolean indent) throws Scheherexception {
	if (sequence == null)
	    throw new Scheherexception("Can't verbalize a paragraph from a null sequence.");

	// A discourse with no content is refused with NullPlanResult, so each instance starts out with
	// at least one part that has content.
	if (!sequence.containsContent())
	    throw new NullPlanResult("No content (non-null verbalizations) in this ParagraphVerbalization.");

	this.sequence = sequence;
	this.indent = indent;
    }
    
    public StringBuffer render() throws Scheherexception {
	StringBuffer result = new StringBuffer();
	// Debug text only: a header with both hash codes, then each part's rendering indented by three
	// spaces.
	result.append("Paragraph " + hashCode() + " based on Discourse " + sequence.hashCode() + ":\n");
	for(int i = 0;i<sequence.size();i++) {
		result.append(Tools.indent(sequence.get(i).render(),"   "));
	}
	return result;
    }

    public boolean containsContent() throws Scheherexception {
	for(int i = 0;i<sequence.size();i++) {
	    if(sequence.get(i).containsContent()) return true;
	}
	return false;
    }

    public Serialization serialize() throws Scheherexception {
	
	// The result starts with empty text and carries the discourse's related symbol.
	Serialization result = new Serialization("",sequence.getRelatedSymbol());
	if(indent) result.append("\t");
	for(int i = 0;i<sequence.size();i++) {
	    result.append(sequence.get(i).serialize());
	}
	result.append("\n\n"); // blank line ends the paragraph

	return result;

    }

    private Discourse sequence;
    private boolean indent;
    
}
