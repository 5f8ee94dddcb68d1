package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The type of a prop noun; Universal is the root of their hierarchy.
 */
public class PropType extends NounType {

    /**
     * Needs the private, non-throwing constructor, as a static field cannot take a checked
     * exception from setID.
     */
    public static final PropType Universal = new PropType("Universal", true);

    public PropType(String in) throws Scheherexception {
	setID(in);
    }

    private PropType(String in, boolean constant) {
	setKnownID(in);
    }

    public NounFlavor getNounFlavor() {
	return NounFlavor.Prop;
    }

}
