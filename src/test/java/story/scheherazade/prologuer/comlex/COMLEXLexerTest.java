/*
 * Parses a three-entry COMLEX sample with a leading comment, nested feature lists and a *NONE*
 * plural. It checks the lexicon keys, which join each ORTH word to its category with a hyphen.
 */
package story.scheherazade.prologuer.comlex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Hashtable;

import org.junit.Test;

public class COMLEXLexerTest {

    @Test
    public void lexiconEntriesParse() throws Exception {
	String in = "; a comment\n(NOUN :ORTH \"dog\" :PLURAL \"dogs\" :FEATURES ((COUNTABLE)))\n"
	    + "(VERB :ORTH \"go\" :PAST \"went\" :SUBC ((NP-TO-INF :PVAL (\"to\"))))\n"
	    + "(NOUN :ORTH \"sheep\" :PLURAL *NONE*)";
	Hashtable lexicon = new COMLEXParser(new COMLEXLexer(new StringReader(in))).lexicon();
	assertEquals(3, lexicon.size());
	assertTrue(lexicon.containsKey("dog-NOUN"));
	assertTrue(lexicon.containsKey("go-VERB"));
	assertTrue(lexicon.containsKey("sheep-NOUN"));
    }
}
