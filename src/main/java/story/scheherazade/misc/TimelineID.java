package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** The ID of a timeline. Its type is its parent timeline: REALITY stands under UNIVERSAL,
 *  the root, and every other timeline under the one it was made relative to.
 */
public class TimelineID extends ScheherIDWithType {

    public static final TimelineID UNIVERSAL = new TimelineID("Universal", true);
    public static final TimelineID REALITY = new TimelineID("Reality", true);

    static {
	// Runs once both constants exist. UNIVERSAL is given no type, so it stays the root.
	REALITY.setType(UNIVERSAL);
    }

    public TimelineID(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * Throws nothing, so the static constants above can call it.
     */
    private TimelineID(String in, boolean constant) {
	setKnownID(in);
    }

    public TimelineID getType() throws Scheherexception {
	return (TimelineID) super.getType();
    }

}
