package story.scheherazade.analysis;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.AssignedPredicate;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;
import story.scheherazade.virgil.VirgilFile;

/** The steps of a paraphrase evaluation: loading a story as a narrative, and the word overlap
 *  baseline.
 */
public class AnalysisTools {

    /**
     * Tells the file's story to the interpreter, keeps its assigned predicates (those its
     * points assign and do not remove again) in time order with their English, then takes
     * the story back out point by point, so that the next story can use the same names. The
     * interpreter keeps the narrative for compareNarratives.
     */
    public static PredicateSorter loadNarrative(StoryInterpreter story, Verbalizer verbalizer, PlannerRepository planners,
						VirgilFile file, NarrativeID storyID) throws Scheherexception {
	Vector<AssignedPredicate> assigned = new Vector<AssignedPredicate>();
	// This counts only what was told before this call, so the finally block takes back this file's
	// points and no earlier ones.
	int toldBefore = story.getStoryTelling().size();
	try {
	    for (Iterator<StoryPoint> i = file.getStoryTelling().iterator(); i.hasNext(); ) {
		StoryPoint point = i.next();
		Object made = story.execute(point);
		// A remove point returns the predicate it removed. That predicate is matched by its
		// rendering rather than by identity.
		if (point.getType().equals(StoryPointType.RemoveAssignedAction) ||
		    point.getType().equals(StoryPointType.RemoveAssignedCondition))
		    removeRendering(assigned, (AssignedPredicate) made);
		else if (made instanceof AssignedPredicate)
		    assigned.add((AssignedPredicate) made);
	    }
	    PredicateSorter narrative = new PredicateSorter(storyID, assigned, story, verbalizer, planners);
	    story.addNarrative(narrative);
	    return narrative;
	}
	finally {
	    // This runs on failure too: a point that throws still has the points before it undone. The
	    // narrative stays only if addNarrative was reached.
	    while (story.getStoryTelling().size() > toldBefore)
		story.undo();
	}
    }

    private static void removeRendering(Vector<AssignedPredicate> assigned, AssignedPredicate removed)
	throws Scheherexception {
	for (int k = 0; k < assigned.size(); k++)
	    if (assigned.get(k).render().toString().equals(removed.render().toString())) {
		assigned.remove(k);
		return;
	    }
    }

    /**
     * The word overlap of two texts: the number of words (letters and digits, in any case) that
     * both have, over the number of words either has; 0 for two texts with no words.
     */
    public static double wordOverlapScore(String text1, String text2) {
	HashSet<String> words1 = words(text1);
	HashSet<String> words2 = words(text2);
	HashSet<String> union = new HashSet<String>(words1);
	union.addAll(words2);
	// The union is copied before retainAll, because retainAll shrinks words1 to the shared words.
	words1.retainAll(words2);
	// For example, "a b c" and "B c d" share 2 of 4 distinct words, which gives 0.5.
	return union.isEmpty() ? 0.0 : (double) words1.size() / union.size();
    }

    private static HashSet<String> words(String text) {
	HashSet<String> words = new HashSet<String>();
	// A text starting with a separator yields an empty first field, which is skipped here.
	for (String word : text.toLowerCase().split("[^\\p{L}\\p{Nd}]+"))
	    if (word.length() > 0)
		words.add(word);
	return words;
    }

}
