/*
 * Feeds one line of script text through SCHGrammarLexer and checks each token type in order,
 * collecting the text of every ID token as it goes.
 */
package story.scheherazade.grammars;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

import antlr.Token;

public class SCHGrammarLexerTest implements SCHGrammarParserTokenTypes {

    @Test
    public void elementsAndIDs() throws Exception {
	SCHGrammarLexer lexer = new SCHGrammarLexer(new StringReader(
	    "^A 1 : m : walk (^C man () ^C ^N \"John\", ^[ x ]^, true, null, *a*, #d#, %t%, @r);"));
	int[] types = { ACTION, INTEGER, COLON, ID, COLON, ID, LPAREN, CHARACTER, ID, LPAREN, RPAREN,
			CHARACTER, NAMED, ID, COMMA, L_CONDITION, ID, R_CONDITION, COMMA, TRUE, COMMA, NULL,
			COMMA, ID, COMMA, ID, COMMA, ID, COMMA, ID, RPAREN, SEMI, EOF };
	StringBuffer ids = new StringBuffer();
	for (int i = 0; i < types.length; i++) {
	    Token t = lexer.nextToken();
	    assertEquals("token " + i, types[i], t.getType());
	    if (t.getType() == ID)
		ids.append(t.getText()).append(' ');
	}
	// Quoted names keep their quotes, and the words wrapped in *, #, % or @ each come back as one
	// whole ID, so the joined text ends in a single trailing space.
	assertEquals("m walk man \"John\" x *a* #d# %t% @r ", ids.toString());
    }
}
