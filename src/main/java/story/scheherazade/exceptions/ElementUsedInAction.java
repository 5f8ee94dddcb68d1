package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;

/** Thrown when a story element can't be removed or changed because an assigned action uses it.
 */
public class ElementUsedInAction extends Scheherexception {

    /**
     * Keeps only the message; no cause is attached.
     */
    public ElementUsedInAction(String message) {
	super(message);
    }

}
