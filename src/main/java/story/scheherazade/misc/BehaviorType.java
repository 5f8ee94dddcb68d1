package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The type of a behavior noun; Universal is the root of their hierarchy.
 */
public class BehaviorType extends NounType {

    public static final BehaviorType Universal = new BehaviorType("Universal", true);

    public BehaviorType(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * Only for Universal; the flag just tells this apart from the public constructor, which
     * declares Scheherexception.
     */
    private BehaviorType(String in, boolean constant) {
	setKnownID(in);
    }

    public NounFlavor getNounFlavor() {
	return NounFlavor.Behavior;
    }

}
