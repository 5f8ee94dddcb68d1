package story.scheherazade.analysis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnalysisToolsTest {

    @Test
    public void wordOverlapOfTwoSentences() {
	// {the, fox, ate, grapes} and {the, fox, eats, grapes}: 3 shared of 5
	assertEquals(0.6, AnalysisTools.wordOverlapScore("The fox ate the grapes.", "the Fox eats grapes"), 1e-9);
	assertEquals(0.0, AnalysisTools.wordOverlapScore("", " ."), 1e-9);
    }

}
