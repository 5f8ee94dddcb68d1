package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** The ID of a condition frame; its type is the frame it specializes, up to Universal.
 */
public class ConditionType extends ScheherIDWithType {

    /**
     * Built through the private constructor, so a bad name would surface as
     * IllegalArgumentException during class loading.
     */
    public static final ConditionType Universal = new ConditionType("Universal", true);

    public ConditionType(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * Only for Universal; the flag just tells this apart from the public constructor, which
     * declares Scheherexception.
     */
    private ConditionType(String in, boolean constant) {
	setKnownID(in);
    }

    public ConditionType getType() throws Scheherexception {
	return (ConditionType) super.getType();
    }

}
