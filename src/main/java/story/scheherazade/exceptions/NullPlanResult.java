package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;

/** Thrown when a plan produces no verbalization.
 */
public class NullPlanResult extends Scheherexception {

    /**
     * Keeps only the message; no cause is attached.
     */
    public NullPlanResult(String message) {
	super(message);
    }

}
