/*
 * Wraps one verbalization that has content so that it serializes inside parentheses, while the
 * content check passes straight through to it.
 */
package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.exceptions.NullPlanResult;

public class ParentheticalVerbalization implements Verbalization {

    public ParentheticalVerbalization(Verbalization verbalization) throws Scheherexception {
	this.verbalization = verbalization;
	// The argument is stored before it is checked, so a null argument fails here when
	// containsContent is called; one without content is refused with NullPlanResult.
	if(!verbalization.containsContent()) {
	    throw new NullPlanResult("Can't verbalize an empty list.");
	}
    }

    public StringBuffer render() throws Scheherexception {
	StringBuffer result = new StringBuffer();
	result.append("Parenthetical " + hashCode() + " based on Discourse " + verbalization.hashCode() + ": " + verbalization.render() + "\n");
	return result;
    }

    public Serialization serialize() throws Scheherexception {
	// Unlike a paragraph, no related symbol is attached to this result.
	Serialization result = new Serialization("",null);
	result.append("(");
	result.append(verbalization.serialize());
	result.append(")");

	return result;

    }

    public boolean containsContent() throws Scheherexception {
	return verbalization.containsContent();
    }
    
    private Verbalization verbalization;
}
