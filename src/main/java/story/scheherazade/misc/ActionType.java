package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** The ID of an action frame; its type is the frame it specializes, up to Universal.
 */
public class ActionType extends ScheherIDWithType {

    /**
     * Built through the private constructor, so a bad name would surface as
     * IllegalArgumentException during class loading.
     */
    public static final ActionType Universal = new ActionType("Universal", true);

    public ActionType(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * Only for Universal; the flag just tells this apart from the public constructor, which
     * declares Scheherexception.
     */
    private ActionType(String in, boolean constant) {
	setKnownID(in);
    }

    public ActionType getType() throws Scheherexception {
	return (ActionType) super.getType();
    }

}
