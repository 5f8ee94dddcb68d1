package story.scheherazade.analysis;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;
import story.scheherazade.misc.NarrativeID;

/** One story's part in an SCHIntersection: the story, its element (an AssignedPredicate for
 *  a predicate of the story, a ValidPredicate for an argument of one) and the number of hops
 *  in the type hierarchy from the element's type up to the type the intersection shares.
 */
public class Contributor implements Comparable<Contributor> {

    private NarrativeID storyID;
    private Object object;
    private int hops;

    public Contributor(NarrativeID storyID, Object object, int hops) {
	this.storyID = storyID;
	this.object = object;
	this.hops = hops;
    }

    public NarrativeID getStoryID() {
	return storyID;
    }

    public Object getObject() {
	return object;
    }

    public int getHops() {
	return hops;
    }

    /** By story, then by the element's text. */
    public int compareTo(Contributor other) {
	// Stories are ordered by their raw ID text. Two elements of one story with the same text
	// compare as 0.
	int byStory = storyID.toRawString().compareTo(other.storyID.toRawString());
	if (byStory != 0)
	    return byStory;
	return text(object).compareTo(text(other.object));
    }

    /**
     * This falls back to String.valueOf when rendering throws, so compareTo never throws; a null
     * object gives "null".
     */
    static String text(Object object) {
	try {
	    return Tools.renderUnknownObject(object).toString();
	}
	catch (Scheherexception s) {
	    return String.valueOf(object);
	}
    }

}
