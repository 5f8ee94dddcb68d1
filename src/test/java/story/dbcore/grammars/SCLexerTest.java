/*
 * Runs SCLexer over short strings and checks the tokens it yields. lex renders each token as
 * "type:text" joined by spaces, so one assertion covers a whole line of input; malformed input
 * must end in a TokenStreamException.
 */
package story.dbcore.grammars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

import antlr.Token;
import antlr.TokenStreamException;

/**
 * Implementing the token-type interface brings EOF into scope unqualified for lex.
 */
public class SCLexerTest implements SCParserTokenTypes {

    private static String lex(String in) throws Exception {
	SCLexer lexer = new SCLexer(new StringReader(in));
	StringBuffer out = new StringBuffer();
	// The type is tested before appending, so the EOF token itself never appears in the output.
	for (Token t = lexer.nextToken(); t.getType() != EOF; t = lexer.nextToken())
	    out.append(t.getType()).append(':').append(t.getText()).append(' ');
	return out.toString().trim();
    }

    @Test
    public void idForms() throws Exception {
	// quoted text is a literal, kept quoted, but a path after run or save
	assertEquals("9:x_1 9:[my node] 9:[a\\]b] 9:*name* 9:#doc\\#1# 9:@rep 9:\"a b\" 12:run 9:a.sc",
		     lex("x_1 [my node] [a\\]b] *name* #doc\\#1# @rep \"a b\" run \"a.sc\""));
	// keywords are literals, a comment is skipped, two-character operators win
	assertEquals("6:echo 9:x 30:. 9:*a* 31:~. 9:b 13:; 9:a 25:-/> 9:b 27:~= 9:c 26:== 35:12",
		     lex("echo x.*a* ~. b; // note\na -/> b ~= c == 12"));
	// Single-character operators lex on their own when no two-character form follows them.
	assertEquals("9:x 28:-> 9:y 29:~> 9:z 20:= 40:! 38:< 39:>", lex("x -> y ~> z = ! < >"));
	try {
	    // A bracketed name that never closes must fail at the lexer.
	    lex("[open");
	    fail("unterminated frame accepted");
	} catch (TokenStreamException e) { }
	try {
	    lex("x $ y");
	    fail("unknown character accepted");
	} catch (TokenStreamException e) { }
    }
}
