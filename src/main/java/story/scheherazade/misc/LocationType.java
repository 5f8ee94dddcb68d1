package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The type of a location noun; Universal is the root of their hierarchy.
 */
public class LocationType extends NounType {

    /**
     * Built by the private constructor, since setID declares a checked Scheherexception that a
     * static initializer cannot throw.
     */
    public static final LocationType Universal = new LocationType("Universal", true);

    public LocationType(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * The boolean only selects this overload; its value is never read.
     */
    private LocationType(String in, boolean constant) {
	setKnownID(in);
    }

    public NounFlavor getNounFlavor() {
	return NounFlavor.Location;
    }

}
