package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;

/** Thrown when a story element is defined under a name that is already taken.
 */
public class AlreadyDefined extends Scheherexception {

    /**
     * Keeps only the message; no cause is attached.
     */
    public AlreadyDefined(String message) {
	super(message);
    }

}
