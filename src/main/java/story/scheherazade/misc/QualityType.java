package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The type of a quality noun; Universal is the root of their hierarchy.
 */
public class QualityType extends NounType {

    /**
     * The private constructor avoids setID's checked Scheherexception, which a static initializer
     * could not throw.
     */
    public static final QualityType Universal = new QualityType("Universal", true);

    public QualityType(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * The flag only picks the overload.
     */
    private QualityType(String in, boolean constant) {
	setKnownID(in);
    }

    public NounFlavor getNounFlavor() {
	return NounFlavor.Quality;
    }

}
