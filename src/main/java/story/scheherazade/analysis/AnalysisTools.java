package story.scheherazade.analysis;

import java.util.HashSet;

/** The steps of a paraphrase evaluation: loading a story as a narrative, and the word overlap
 *  baseline.
 */
public class AnalysisTools {

    /**
     * The word overlap of two texts: the number of words (letters and digits, in any case) that
     * both have, over the number of words either has; 0 for two texts with no words.
     */
    public static double wordOverlapScore(String text1, String text2) {
	HashSet<String> words1 = words(text1);
	HashSet<String> words2 = words(text2);
	HashSet<String> union = new HashSet<String>(words1);
	union.addAll(words2);
	words1.retainAll(words2);
	return union.isEmpty() ? 0.0 : (double) words1.size() / union.size();
    }

    private static HashSet<String> words(String text) {
	HashSet<String> words = new HashSet<String>();
	for (String word : text.toLowerCase().split("[^\\p{L}\\p{Nd}]+"))
	    if (word.length() > 0)
		words.add(word);
	return words;
    }

}
