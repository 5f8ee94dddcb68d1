package story.scheherazade.analysis;

import java.util.Vector;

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
