/*
 * Builds a three-by-three score matrix between two three-predicate stories, where predicates 1 and
 * 2 match crosswise. It checks that the NWAlignment keeps both stories in order, while KAlignment
 * pairs predicates one-to-one regardless of order and drops pairs scoring zero.
 */
package story.scheherazade.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import story.scheherazade.misc.NarrativeID;

public class AlignmentTest {

    /** Three predicates a story; 0 matches 0, 1 matches 2 and 2 matches 1, the last two crossing. */
    private static PairwiseComparison crossing() throws Exception {
	// scores[a][b] is how well predicate a of story 0 matches predicate b of story 1.
	double[][] scores = { {0.9, 0, 0}, {0, 0, 0.8}, {0, 0.7, 0} };
	Vector<SCHIntersection> index1 = new Vector<SCHIntersection>();
	Vector<SCHIntersection> index2 = new Vector<SCHIntersection>();
	SCHIntersection[][] matrix = new SCHIntersection[3][3];
	for (int a = 0; a < 3; a++) {
	    // Contents are null, since only the scores set on the matrix are read by these alignments.
	    index1.add(new SCHIntersection(null));
	    index2.add(new SCHIntersection(null));
	    for (int b = 0; b < 3; b++) {
		matrix[a][b] = new SCHIntersection(null);
		matrix[a][b].setScore(scores[a][b]);
	    }
	}
	return new PairwiseComparison(new NarrativeID("story 0"), new NarrativeID("story 1"), index1, index2, matrix);
    }

    @Test
    public void needlemanWunschKeepsOrder() throws Exception {
	PairwiseComparison comparison = crossing();
	// The 0 and 1 passed here appear as the story prefixes of each rendered row.
	NWAlignment alignment = NWAlignment.alignNW(0, 1, comparison.getIndex1(), comparison.getIndex2(),
						    comparison.getMatrix());
	// Of the crossing pairs only the better one (1 with 2) can follow 0 with 0.
	assertEquals("0:0 <-> 1:0 (0.9)\n- <-> 1:1 (0.0)\n0:1 <-> 1:2 (0.8)\n0:2 <-> - (0.0)\n",
		     alignment.render().toString());
	// The two aligned pairs score 0.9 + 0.8 = 1.7, gaps score 0, and the sum is divided by three.
	assertEquals(1.7 / 3, alignment.overallScore(), 1e-9);
    }

    @Test
    public void kAlignmentMatchesAcrossOrderOneToOne() throws Exception {
	PairwiseComparison comparison = crossing();
	KAlignment alignment = KAlignment.alignK(comparison, false);
	NarrativeID story0 = comparison.getStory1();
	NarrativeID story1 = comparison.getStory2();
	// Both crossing pairs are kept, and no predicate is used twice.
	assertTrue(alignment.containsAlignment(story0, 2, story1, 1));
	assertTrue(alignment.containsAlignment(story0, 1, story1, 2));
	assertFalse(alignment.containsAlignment(story0, 0, story1, 1));
	// All three pairs are aligned: (0.9 + 0.8 + 0.7) / 3 = 0.8.
	assertEquals(0.8, alignment.overallScore(), 1e-9);
	// A pair that shares nothing is not aligned, even when nothing else is left.
	comparison.getMatrix()[2][1].setScore(0);
	// With [2][1] at zero, only two pairs remain in the render, with story names in place of
	// indices.
	alignment = KAlignment.alignK(comparison, true);
	assertFalse(alignment.containsAlignment(story0, 2, story1, 1));
	assertEquals("story 0:0 <-> story 1:0 (0.9)\nstory 0:1 <-> story 1:2 (0.8)\n", alignment.render().toString());
    }

}
