package story.scheherazade.analysis;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.dbcore.misc.Tools;

/** What several stories share: a type (a frame ID, or null where nothing is shared), the
 *  element each story contributes, the intersections of their arguments, and a score in
 *  [0,1] of how alike the contributions are.
 *
 *  An intersection with one contributor stands for one predicate of one story; its ordinal
 *  state is then the predicate's place in its story's time order (PredicateSorter).
 */
public class SCHIntersection implements RenderableObject {

    private Object sharedType;
    /**
     * A TreeSet, so contributors are kept in their natural order, and one that compares equal to a
     * present contributor is not added again.
     */
    private TreeSet<Contributor> contributors = new TreeSet<Contributor>();
    private Vector<SCHIntersection> args = new Vector<SCHIntersection>();
    private double score = 0.0;
    private double averageRelativePosition = 0.0;
    /**
     * Stays -1 until set; per the class comment it has meaning only for an intersection with one
     * contributor.
     */
    private int ordinalState = -1;
    private StringBuffer notes = new StringBuffer();

    public SCHIntersection(Object sharedType) {
	this.sharedType = sharedType;
    }

    public void addContributor(Contributor contributor) {
	contributors.add(contributor);
    }

    /**
     * This is the live set, not a copy; changes made through it change this intersection.
     */
    public TreeSet<Contributor> getContributors() {
	return contributors;
    }

    public void addArg(SCHIntersection arg) {
	args.add(arg);
    }

    public Vector<SCHIntersection> getArgs() {
	return args;
    }

    public double getScore() {
	return score;
    }

    public void setScore(double score) {
	this.score = score;
    }

    public double getAverageRelativePosition() {
	return averageRelativePosition;
    }

    public void setAverageRelativePosition(double averageRelativePosition) {
	this.averageRelativePosition = averageRelativePosition;
    }

    public int getOrdinalState() {
	return ordinalState;
    }

    public void setOrdinalState(int ordinalState) {
	this.ordinalState = ordinalState;
    }

    public void appendNote(String note) {
	notes.append(note);
    }

    /** The shared type and score, each contribution with its hops, the arguments indented
     *  below, then the notes. */
    public StringBuffer render() throws Scheherexception {
	// A null shared type is written as "nothing".
	StringBuffer out = new StringBuffer("Intersection of " +
					    (sharedType == null ? "nothing" : Tools.renderUnknownObject(sharedType).toString()) +
					    ", score " + score + "\n");
	for (Iterator<Contributor> i = contributors.iterator(); i.hasNext(); ) {
	    Contributor contributor = i.next();
	    out.append("  " + contributor.getStoryID().toRawString() + ": " + Contributor.text(contributor.getObject()) +
		       " (" + contributor.getHops() + " hops)\n");
	}
	// Arguments are numbered from 0 in the order they were added, and each is rendered in full and
	// indented by four spaces.
	for (int i = 0; i < args.size(); i++)
	    out.append(Tools.indent(new StringBuffer("Argument " + i + ": ").append(args.get(i).render()), "    "));
	// The notes come last, exactly as appended; appendNote adds no separators, so callers supply
	// their own newlines.
	return out.append(notes);
    }

}
