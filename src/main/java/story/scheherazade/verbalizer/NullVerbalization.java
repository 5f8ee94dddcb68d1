package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;

/**
 * A null verbalization - i.e., represents nothing.  It has no content and
 * can't be serialized.
 */

public class NullVerbalization implements Verbalization {

    public NullVerbalization(String message) {
	this.message = message;
    }

    /**
     * Keeps the default message "Null verbalization".
     */
    public NullVerbalization() {}

    public StringBuffer render() {
	return new StringBuffer(message);
    }

    public Serialization serialize() throws Scheherexception {
	throw new Scheherexception("Can't serialize a null verbalization.");
    }

    /**
     * Always false, so wrapping one in a ParentheticalVerbalization throws NullPlanResult.
     */
    public boolean containsContent() throws Scheherexception {
	return false;
    }

    private String message = "Null verbalization";

}
