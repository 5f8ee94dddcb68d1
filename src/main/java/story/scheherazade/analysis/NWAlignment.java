package story.scheherazade.analysis;

import java.util.Vector;

/** A Needleman-Wunsch alignment of two stories' predicates: the order-keeping alignment
 *  whose matched pairs have the greatest total score in the pairwise matrix. A gap (a
 *  predicate left unmatched) scores nothing.
 */
public class NWAlignment {

    /**
     * These are story numbers used only for rendering.
     */
    private int story1;
    private int story2;
    private double totalScore = 0.0;
    private int longer;
    /** The alignment's columns, first to last: {index in story 1, index in story 2}, -1 for a gap. */
    private Vector<int[]> columns = new Vector<int[]>();
    private Vector<Double> scores = new Vector<Double>();

    private NWAlignment(int story1, int story2, int longer) {
	this.story1 = story1;
	this.story2 = story2;
	this.longer = longer;
    }

    /**
     * @param story1 the number of the first story (for the rendering)
     * @param story2 the number of the second story
     * @param index1 the first story's predicates in order
     * @param index2 the second story's predicates in order
     * @param matrix the intersection of each pair of predicates, index1 by index2
     */
    public static NWAlignment alignNW(int story1, int story2, Vector<SCHIntersection> index1,
				      Vector<SCHIntersection> index2, SCHIntersection[][] matrix) {
	int n = index1.size();
	int m = index2.size();
	NWAlignment alignment = new NWAlignment(story1, story2, Math.max(n, m));
	// best[a][b]: the best total over the first a and first b predicates
	double[][] best = new double[n + 1][m + 1];
	// Row and column 0 stay 0, since a gap scores nothing.
	for (int a = 1; a <= n; a++)
	    for (int b = 1; b <= m; b++)
		best[a][b] = Math.max(best[a - 1][b - 1] + matrix[a - 1][b - 1].getScore(),
				      Math.max(best[a - 1][b], best[a][b - 1]));
	// Trace back, matching a pair only where it adds to the total
	int a = n;
	int b = m;
	while (a > 0 || b > 0) {
	    // A diagonal step is taken only for a positive score, so a zero-score pair becomes two
	    // gaps. The exact equality holds because best was built from the same sums.
	    if (a > 0 && b > 0 && matrix[a - 1][b - 1].getScore() > 0 &&
		best[a][b] == best[a - 1][b - 1] + matrix[a - 1][b - 1].getScore()) {
		// The trace runs from last to first, so each column is inserted at the front.
		alignment.columns.add(0, new int[] {a - 1, b - 1});
		alignment.scores.add(0, matrix[a - 1][b - 1].getScore());
		alignment.totalScore += matrix[a - 1][b - 1].getScore();
		a--;
		b--;
	    } else if (a > 0 && (b == 0 || best[a][b] == best[a - 1][b])) {
		alignment.columns.add(0, new int[] {a - 1, -1});
		alignment.scores.add(0, 0.0);
		a--;
	    } else {
		alignment.columns.add(0, new int[] {-1, b - 1});
		alignment.scores.add(0, 0.0);
		b--;
	    }
	}
	return alignment;
    }

    /** The total score of the matched pairs over the length of the longer story: 1 when
     *  every predicate of the longer story is matched with a score of 1. */
    public double overallScore() {
	// For example, matches scoring 1, 0.5 and 0.5 with a longer story of 4 give 0.5.
	return (longer == 0) ? 0.0 : totalScore / longer;
    }

    /** One line a column: "story:index <-> story:index (score)", a gap as "-". */
    public StringBuffer render() {
	StringBuffer out = new StringBuffer();
	for (int c = 0; c < columns.size(); c++) {
	    int[] column = columns.get(c);
	    out.append((column[0] < 0 ? "-" : story1 + ":" + column[0]) + " <-> " +
		       (column[1] < 0 ? "-" : story2 + ":" + column[1]) + " (" + scores.get(c) + ")\n");
	}
	return out;
    }

}
