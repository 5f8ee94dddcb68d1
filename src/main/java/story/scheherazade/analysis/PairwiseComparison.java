package story.scheherazade.analysis;

import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.NarrativeID;

/** Two stories side by side: each story's predicates in time order (as intersections of one
 *  contributor each) and the matrix of the intersections of every pair of them, whose score
 *  is 0 where they share nothing.
 */
public class PairwiseComparison {

    private NarrativeID story1;
    private NarrativeID story2;
    private Vector<SCHIntersection> index1;
    private Vector<SCHIntersection> index2;
    private SCHIntersection[][] matrix;

    public PairwiseComparison(NarrativeID story1, NarrativeID story2, Vector<SCHIntersection> index1,
			      Vector<SCHIntersection> index2, SCHIntersection[][] matrix) {
	this.story1 = story1;
	this.story2 = story2;
	this.index1 = index1;
	this.index2 = index2;
	this.matrix = matrix;
    }

    /**
     * The two stories' predicates from layer 1 of the intersections, and the layer 2
     * intersection of each pair; a pair that shares nothing gets an intersection of nothing,
     * with the two predicates and a score of 0.
     */
    public static PairwiseComparison getPairwiseComparison(StoryInterpreter story, PredicateSorter story1,
							   PredicateSorter story2, IntersectionPyramid intersections)
	throws Scheherexception {
	// The indexes are built first, so a story missing from the pyramid throws before any pairs are
	// looked up.
	Vector<SCHIntersection> index1 = index(story1, intersections);
	Vector<SCHIntersection> index2 = index(story2, intersections);
	SCHIntersection[][] matrix = new SCHIntersection[story1.size()][story2.size()];
	for (int a = 0; a < story1.size(); a++)
	    for (int b = 0; b < story2.size(); b++) {
		// find matches by identity, so the pyramid must have been built from these same
		// PredicateSorter objects.
		matrix[a][b] = intersections.find(2, story1.get(a), story2.get(b));
		if (matrix[a][b] == null) {
		    // The null type marks a pair that shares nothing. No score is set here, and no
		    // arguments are added.
		    matrix[a][b] = new SCHIntersection(null);
		    matrix[a][b].addContributor(new Contributor(story1.getStoryID(), story1.get(a), 0));
		    matrix[a][b].addContributor(new Contributor(story2.getStoryID(), story2.get(b), 0));
		}
	    }
	return new PairwiseComparison(story1.getStoryID(), story2.getStoryID(), index1, index2, matrix);
    }

    private static Vector<SCHIntersection> index(PredicateSorter story, IntersectionPyramid intersections)
	throws Scheherexception {
	Vector<SCHIntersection> index = new Vector<SCHIntersection>();
	for (int k = 0; k < story.size(); k++) {
	    // A layer 1 intersection has the predicate as its only contributor, so both elements
	    // passed are the same one.
	    SCHIntersection alone = intersections.find(1, story.get(k), story.get(k));
	    if (alone == null)
		throw new Scheherexception("Story " + story.getStoryID().toRawString() + " was not compared.");
	    index.add(alone);
	}
	return index;
    }

    public NarrativeID getStory1() {
	return story1;
    }

    public NarrativeID getStory2() {
	return story2;
    }

    public Vector<SCHIntersection> getIndex1() {
	return index1;
    }

    public Vector<SCHIntersection> getIndex2() {
	return index2;
    }

    /** index1 by index2. */
    public SCHIntersection[][] getMatrix() {
	return matrix;
    }

}
