package story.scheherazade.prologuer.comlex;

import java.io.Reader;
import java.util.Hashtable;

import antlr.ANTLRHashString;
import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.NoViableAltForCharException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

/**
 * Lexer of the COMLEX lexicon, a file of S-expressions such as
 * <pre>  (NOUN :ORTH "dog" :PLURAL "dogs" :FEATURES ((COUNTABLE)))</pre>
 * in the form ANTLR 2 gives its lexers. Tokens: ( ) :, and ID for every atom: a run of
 * characters other than blanks, parentheses, colons, quotes and semicolons (such as NOUN,
 * NP-TO-INF or *NONE*), or a double-quoted string, which keeps its quotes. ORTH, true, false and
 * null come back as literals. A semicolon starts a comment that runs to the end of the line.
 */
public class COMLEXLexer extends CharScanner implements COMLEXParserTokenTypes, TokenStream {

    public COMLEXLexer(Reader in) {
	super(new CharBuffer(in));
	// Literals match case-sensitively: "Orth" or "TRUE" stays an ID.
	caseSensitiveLiterals = true;
	setCaseSensitive(true);
	literals = new Hashtable();
	literals.put(new ANTLRHashString("ORTH", this), new Integer(LITERAL_ORTH));
	literals.put(new ANTLRHashString("true", this), new Integer(TRUE));
	literals.put(new ANTLRHashString("false", this), new Integer(FALSE));
	literals.put(new ANTLRHashString("null", this), new Integer(NULL));
    }

    public Token nextToken() throws TokenStreamException {
	try {
	    while (true) {
		// resetText also marks where the token starts, so it runs again after every skipped blank
		// or comment. The position makeToken records is then where the token itself begins.
		resetText();
		char c = LA(1);
		if (c == EOF_CHAR)
		    return makeToken(Token.EOF_TYPE);
		if (Character.isWhitespace(c)) {
		    // take() rather than consume(), so a newline advances the line count.
		    take();
		    continue;
		}
		if (c == ';') {
		    // Stops before the newline without consuming it, so the blank branch takes it and
		    // counts the line.
		    while (LA(1) != '\n' && LA(1) != EOF_CHAR)
			consume();
		    continue;
		}
		if (c == '(' || c == ')' || c == ':') {
		    consume();
		    return token(c == '(' ? LPAREN : c == ')' ? RPAREN : COLON, String.valueOf(c));
		}
		StringBuffer atom = new StringBuffer();
		if (c == '"') {
		    atom.append(take());
		    while (LA(1) != '"') {
			// An unterminated string fails here instead of looping at end of input.
			if (LA(1) == EOF_CHAR)
			    throw new TokenStreamRecognitionException(
				new NoViableAltForCharException(EOF_CHAR, getFilename(), getLine(), getColumn()));
			// A backslash keeps the next character in the string, so \" doesn't close it; both
			// characters stay in the text.
			if (LA(1) == '\\')
			    atom.append(take());
			atom.append(take());
		    }
		    return token(ID, atom.append(take()).toString());
		}
		// Never empty: c is none of the stop characters, so at least one character is taken.
		while (LA(1) != EOF_CHAR && !Character.isWhitespace(LA(1)) && "():\";".indexOf(LA(1)) < 0)
		    atom.append(take());
		// Only unquoted atoms are checked against the literals, so a quoted "ORTH" stays an ID.
		return token(testLiteralsTable(atom.toString(), ID), atom.toString());
	    }
	}
	catch (CharStreamException cse) {
	    throw new TokenStreamException(cse.getMessage());
	}
    }

    /**
     * consume() plus line counting for newlines.
     */
    private char take() throws CharStreamException {
	char c = LA(1);
	consume();
	if (c == '\n')
	    newline();
	return c;
    }

    private Token token(int type, String text) {
	Token t = makeToken(type);
	t.setText(text);
	return t;
    }
}
