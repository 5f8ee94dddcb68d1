package story.scheherazade.admin;

import java.util.Iterator;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;

/** A told story: its story points in order, as a story script holds them
 *  (SCHGrammarParser.storyTelling() reads one). StoryInterpreter.tell runs them.
 */
public class StoryTelling implements RenderableObject {

    /**
     * Points stay in the order added; the iterator and render both follow that order.
     */
    private Vector<StoryPoint> points = new Vector<StoryPoint>();

    public StoryTelling() {
    }

    public void add(StoryPoint point) {
	points.add(point);
    }

    public int size() {
	return points.size();
    }

    public Iterator<StoryPoint> iterator() {
	// This iterates the live Vector, so adding a point while iterating makes the iterator throw
	// ConcurrentModificationException.
	return points.iterator();
    }

    /** The story script: one point a line. */
    public StringBuffer render() throws Scheherexception {
	StringBuffer out = new StringBuffer();
	// Every point ends with a newline, so an empty telling renders as an empty buffer.
	for (StoryPoint point : points)
	    out.append(point.render()).append("\n");
	return out;
    }

}
