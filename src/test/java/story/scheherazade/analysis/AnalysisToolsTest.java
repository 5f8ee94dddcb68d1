/*
 * Loads two sample stories into one StoryInterpreter set up with the standard knowledge base. It
 * reads back each story's first verbalized predicate and checks the word overlap score between
 * them.
 */
package story.scheherazade.analysis;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.examples.StandardKnowledgeBase;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.verbalizer.Verbalizer;
import story.scheherazade.virgil.VirgilFile;

public class AnalysisToolsTest {

    @Test
    public void wordOverlapOfTwoToldPredicates() throws Exception {
	StandardKnowledgeBase kb = new StandardKnowledgeBase(null);
	StoryInterpreter story = new StoryInterpreter(kb.getStartupStoryListener());
	Verbalizer verbalizer = new Verbalizer(kb.getPlannerRepository());
	// Each load returns a PredicateSorter whose verbalizations are indexed by predicate order.
	PredicateSorter story0 = AnalysisTools.loadNarrative(story, verbalizer, kb.getPlannerRepository(),
							     new VirgilFile(new File("data/acl09/story0.vgl")), new NarrativeID("story 0"));
	// story 1 defines the same names: story 0 has been taken out again
	PredicateSorter story1 = AnalysisTools.loadNarrative(story, verbalizer, kb.getPlannerRepository(),
							     new VirgilFile(new File("data/acl09/story1.vgl")), new NarrativeID("story 1"));
	assertEquals("Fox walks toward Field", story0.getVerbalization(0));
	// The two first predicates differ in their words, which is what the overlap below measures.
	assertEquals("Fox walks", story1.getVerbalization(0));
	// {fox, walks} of {fox, walks, toward, field}
	assertEquals(0.5, AnalysisTools.wordOverlapScore(story0.getVerbalization(0), story1.getVerbalization(0)), 1e-9);
	// Texts with no words score 0.0 rather than NaN, which would fail this assertion.
	assertEquals(0.0, AnalysisTools.wordOverlapScore("", " ."), 1e-9);
    }

}
