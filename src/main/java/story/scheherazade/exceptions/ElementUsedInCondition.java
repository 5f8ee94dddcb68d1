package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;

/** Thrown when a story element can't be removed or changed because an assigned condition uses it.
 */
public class ElementUsedInCondition extends Scheherexception {

    /**
     * Keeps only the message; no cause is attached.
     */
    public ElementUsedInCondition(String message) {
	super(message);
    }

}
