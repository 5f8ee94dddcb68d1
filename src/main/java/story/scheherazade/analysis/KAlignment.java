package story.scheherazade.analysis;

import java.util.Arrays;

import story.scheherazade.misc.NarrativeID;

/** A Kuhn-Munkres alignment of two stories' predicates: the one-to-one matching, in any
 *  order, whose pairs have the greatest total weight in the pairwise matrix. Only pairs of
 *  a positive score are aligned. Its pairs filter the matcher's links (ACL09Evaluation).
 */
public class KAlignment {

    private PairwiseComparison comparison;
    /** For each predicate of the first story, its partner in the second, or -1. */
    private int[] partner;
    private double totalScore = 0.0;

    private KAlignment(PairwiseComparison comparison, int[] partner) {
	this.comparison = comparison;
	this.partner = partner;
	// The total sums the plain scores, not the position weights used to choose the pairs.
	for (int a = 0; a < partner.length; a++)
	    if (partner[a] >= 0)
		totalScore += comparison.getMatrix()[a][partner[a]].getScore();
    }

    /**
     * @param byPosition if true, a pair's weight is its score times one less the distance of
     *        the two predicates' relative positions, so that of two equal matches the one at
     *        the same point of the story wins
     */
    public static KAlignment alignK(PairwiseComparison comparison, boolean byPosition) {
	int n = comparison.getIndex1().size();
	int m = comparison.getIndex2().size();
	// The matrix is padded to a square of the longer story. Index 0 is the algorithm's sentinel
	// row and column, so sizes are size + 1.
	int size = Math.max(n, m);
	// Square cost matrix, cost = -weight; the padding costs nothing
	double[][] cost = new double[size + 1][size + 1];
	for (int a = 0; a < n; a++)
	    for (int b = 0; b < m; b++) {
		double weight = comparison.getMatrix()[a][b].getScore();
		if (byPosition)
		    weight *= 1.0 - Math.abs((double) a / n - (double) b / m);
		// Weights are negated because the method minimises cost.
		cost[a + 1][b + 1] = -weight;
	    }
	// Hungarian method with potentials u (rows), v (columns); match[b] is b's row
	double[] u = new double[size + 1];
	double[] v = new double[size + 1];
	int[] match = new int[size + 1];
	int[] way = new int[size + 1];
	for (int row = 1; row <= size; row++) {
	    // Column 0 temporarily holds the row being added, and the search starts from it.
	    match[0] = row;
	    int col0 = 0;
	    double[] minv = new double[size + 1];
	    Arrays.fill(minv, Double.POSITIVE_INFINITY);
	    boolean[] used = new boolean[size + 1];
	    do {
		used[col0] = true;
		int row0 = match[col0];
		double delta = Double.POSITIVE_INFINITY;
		int col1 = 0;
		for (int b = 1; b <= size; b++)
		    if (!used[b]) {
			double reduced = cost[row0][b] - u[row0] - v[b];
			if (reduced < minv[b]) {
			    minv[b] = reduced;
			    way[b] = col0;
			}
			if (minv[b] < delta) {
			    delta = minv[b];
			    col1 = b;
			}
		    }
		// Shifting the potentials by delta keeps every reduced cost non-negative while tightening
		// the visited ones.
		for (int b = 0; b <= size; b++)
		    if (used[b]) {
			u[match[b]] += delta;
			v[b] -= delta;
		    } else
			minv[b] -= delta;
		col0 = col1;
	    } while (match[col0] != 0);
	    // This follows way back to column 0, shifting each row one column along the augmenting
	    // path.
	    do {
		int col1 = way[col0];
		match[col0] = match[col1];
		col0 = col1;
	    } while (col0 != 0);
	}
	int[] partner = new int[n];
	Arrays.fill(partner, -1);
	// Only real rows and columns with a negative cost (a positive weight) become partners. Padding
	// and zero-score pairs stay -1.
	for (int b = 1; b <= m; b++)
	    if (match[b] >= 1 && match[b] <= n && cost[match[b]][b] < 0)
		partner[match[b] - 1] = b - 1;
	return new KAlignment(comparison, partner);
    }

    /** Whether the alignment pairs predicate pred1 of story1 with predicate pred2 of story2. */
    public boolean containsAlignment(NarrativeID story1, int pred1, NarrativeID story2, int pred2) {
	// The stories must come in the comparison's order; the reversed pair answers false.
	return story1.equals((Object) comparison.getStory1()) && story2.equals((Object) comparison.getStory2()) &&
	    pred1 >= 0 && pred1 < partner.length && partner[pred1] == pred2;
    }

    /** The total score of the aligned pairs over the length of the longer story. */
    public double overallScore() {
	int longer = Math.max(comparison.getIndex1().size(), comparison.getIndex2().size());
	// Dividing by the longer story makes unmatched predicates count against the score; two empty
	// stories score 0.
	return (longer == 0) ? 0.0 : totalScore / longer;
    }

    /** One line an aligned pair: "story:index <-> story:index (score)". */
    public StringBuffer render() {
	StringBuffer out = new StringBuffer();
	for (int a = 0; a < partner.length; a++)
	    if (partner[a] >= 0)
		out.append(comparison.getStory1().toRawString() + ":" + a + " <-> " +
			   comparison.getStory2().toRawString() + ":" + partner[a] + " (" +
			   comparison.getMatrix()[a][partner[a]].getScore() + ")\n");
	return out;
    }

}
