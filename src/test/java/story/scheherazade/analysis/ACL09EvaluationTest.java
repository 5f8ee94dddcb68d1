package story.scheherazade.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ACL09EvaluationTest {

    @Test
    public void pairsOfSampleStoriesAreScoredAgainstTheGoldStandard() throws Exception {
	// Four stories make two pairs, 0 with 1 and 2 with 3.
	String printed = evaluate("story0.vgl", "story1.vgl", "story2.vgl", "story3.vgl");
	// The goose gives the fox the cheese in both stories: aligned with the full score
	assertTrue(printed, printed.contains("story 0:1 <-> story 1:1 (1.0)"));
	// Counting partial paraphrases, the matcher finds each of the gold standard's eight
	assertTrue(printed.contains("[22] TP: 8\n"));
	assertTrue(printed.contains("[22] FN: 0\n"));
	// the second pair's share right is out of its own 15 classifications: 14 of 15
	assertTrue(printed.contains("Percent correct: 0.9333333333333333\nPrecision: 0.8\nRecall: 1.0\n[1,22] F-measure"));
	// Set by evaluate from this run's t-test files.
	assertEquals(30, ttestLines);
    }

    @Test
    public void aStoryWithoutPartnerIsNoPairOfTheAverages() throws Exception {
	String printed = evaluate("story0.vgl", "story1.vgl", "story2.vgl");
	// pair 0-1 alone, as with the first two stories only: no empty pair halves the average
	assertEquals(1, printed.split("\\[0\\] Individual F").length - 1);
	assertTrue(printed, printed.contains("[0] F-Measure Max/Min/Avg/Stdev 0.4210526315789474 0.4210526315789474 0.4210526315789474 0.0\n"));
    }

    @Test
    public void aPairWithNothingToFindScoresZeroNotNaN() throws Exception {
	// the first pair's gold standard with no paraphrase in it
	File none = File.createTempFile("gold", ".txt");
	try {
	    // With both positive labels replaced, the gold standard holds nothing to find, which would
	    // give 0/0 without a guard. Changing gold here stays within this test, since JUnit 4
	    // creates a new instance for each test method.
	    Files.writeString(none.toPath(), Files.readString(new File(gold).toPath()).replaceAll("identical|partial_paraphrase", "none"));
	    gold = none.getPath();
	    String printed = evaluate("story0.vgl", "story1.vgl");
	    assertFalse(printed, printed.contains("NaN"));
	    assertTrue(printed.contains("[0,22] F-measure: 0.0\n") && printed.contains("[22] F-Measure Max/Min/Avg/Stdev 0.0 0.0 0.0 0.0\n"));
	}
	finally {
	    none.delete();
	}
    }

    private int ttestLines;
    private String gold = "data/acl09/gold.txt";

    /** Runs the evaluation on the sample stories named and the gold standard; returns what it printed. */
    private String evaluate(String... stories) throws Exception {
	String[] args = new String[stories.length + 1];
	for (int i = 0; i < stories.length; i++) {
	    args[i] = "data/acl09/" + stories[i];
	}
	// The gold standard always comes last, after the story files.
	args[stories.length] = new File(gold).getAbsolutePath();
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File baseline = new File("baseline-ttest.txt");
	File classifier = new File("classifier-ttest.txt");
	try {
	    // Output is captured with autoflush; the original stream is put back in finally even when
	    // the run throws.
	    System.setOut(new PrintStream(out, true));
	    new ACL09Evaluation(args);
	    // invokeAndWait returns only after the events queued before it have run, the evaluation
	    // among them.
	    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });  // the queued evaluation
	    // one line per classified pair of nearby predicates, in both files
	    ttestLines = Files.readAllLines(baseline.toPath()).size();
	    assertEquals(ttestLines, Files.readAllLines(classifier.toPath()).size());
	    return out.toString();
	}
	finally {
	    System.setOut(stdout);
	    // The t-test files are written to the working directory; deleting them keeps one run from
	    // being counted in the next.
	    baseline.delete();
	    classifier.delete();
	}
    }

    @Test
    public void noArgumentsGiveTheUsage() throws Exception {
	try {
	    new ACL09Evaluation(new String[0]);
	    fail("ran without arguments");
	}
	catch (Exception e) {
	    assertTrue(e.getMessage().startsWith("Usage: ACL09Evaluation"));
	}
    }

}
