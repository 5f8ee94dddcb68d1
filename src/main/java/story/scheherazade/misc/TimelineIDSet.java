package story.scheherazade.misc;

import java.util.HashSet;

/** A set of TimelineIDs, such as all the timelines of a story.
 */
public class TimelineIDSet extends HashSet {

    public TimelineIDSet() {
	super();
    }

    /** Iterates over the timelines in the alphabetical order of their names. */
    public java.util.Iterator alphabeticIterator() {
	// Sorts a copy, so changes to this set after the call do not reach the iterator.
	java.util.TreeSet sorted = new java.util.TreeSet(this);
	return sorted.iterator();
    }

}
