package story.scheherazade.grammars;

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
 * Lexer of the Scheherazade story grammar, in the form ANTLR 2 gives its lexers.
 *
 * Punctuation: ; &lt; , &gt; ( ) { } :. The story elements are framed by caret marks, the same
 * mark opening and closing: ^A action ^A, ^P prop ^P, ^L location ^L, ^C character ^C,
 * ^Q quality ^Q, ^B behavior ^B, ^M modifier ^M; a condition is framed by ^[ and ]^, and ^N
 * introduces a noun's name. For example
 * <pre>  ^A 1 : mode : walk (^C man () ^C ^N "John") ^A</pre>
 * Literals: true, false, null. Comments run from // or ## to the end of the line.
 *
 * An ID is one token with its frame kept: a bare name (a letter, then letters, digits, _, -
 * and .), *x*, #x#, %x% (a backslash escapes the closing mark), @x (no closing mark), or
 * "quoted text", quotes included.
 */
public class SCHGrammarLexer extends CharScanner implements SCHGrammarParserTokenTypes, TokenStream {

    /*-----operators, longest first-----*/
    private static final String[] OPERATORS = {
	"^A", "^[", "]^", "^P", "^N", "^L", "^C", "^Q", "^B", "^M",
	";", "<", ",", ">", "(", ")", "{", "}", ":" };
    /**
     * Parallel to OPERATORS: entry i is the token type of operator i.
     */
    private static final int[] OPERATOR_TYPES = {
	ACTION, L_CONDITION, R_CONDITION, PROP, NAMED, LOCATION, CHARACTER, QUALITY, BEHAVIOR, MODIFIER,
	SEMI, LANGLE, COMMA, RANGLE, LPAREN, RPAREN, LCURLY, RCURLY, COLON };

    public SCHGrammarLexer(Reader in) {
	super(new CharBuffer(in));
	// Literals are case sensitive: "True" is an ID, not TRUE.
	caseSensitiveLiterals = true;
	setCaseSensitive(true);
	literals = new Hashtable();
	literals.put(new ANTLRHashString("true", this), new Integer(TRUE));
	literals.put(new ANTLRHashString("false", this), new Integer(FALSE));
	literals.put(new ANTLRHashString("null", this), new Integer(NULL));
    }

    public Token nextToken() throws TokenStreamException {
	try {
	    while (true) {
		// Each pass starts a fresh token text.
		resetText();
		char c = LA(1);
		if (c == EOF_CHAR)
		    return makeToken(Token.EOF_TYPE);
		if (Character.isWhitespace(c)) {
		    // take(), not consume(), so newlines in whitespace advance the line count.
		    take();
		    continue;
		}
		// Checked before IDs, so "##" starts a comment; the '\n' is left for the whitespace
		// branch, which counts the line.
		if ((c == '/' && LA(2) == '/') || (c == '#' && LA(2) == '#')) {
		    while (LA(1) != '\n' && LA(1) != EOF_CHAR)
			consume();
		    continue;
		}
		// '-' and '.' may follow the first letter: "a-1.b" is one ID; "true" becomes the TRUE
		// literal.
		if (Character.isLetter(c)) {
		    StringBuffer name = new StringBuffer();
		    while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_' || LA(1) == '-' || LA(1) == '.')
			name.append(take());
		    return token(testLiteralsTable(name.toString(), ID), name.toString());
		}
		// '-' starts a number only before a digit: "-3" is INTEGER "-3". A lone '-' falls through
		// to the operators, where none matches.
		if (Character.isDigit(c) || (c == '-' && Character.isDigit(LA(2)))) {
		    StringBuffer digits = new StringBuffer().append(take());
		    while (Character.isDigit(LA(1)))
			digits.append(take());
		    return token(INTEGER, digits.toString());
		}
		// A single '#' comes here, since "##" was taken as a comment above.
		if (c == '*' || c == '#' || c == '%' || c == '"') {
		    StringBuffer part = new StringBuffer().append(take());
		    while (LA(1) != c) {
			if (LA(1) == EOF_CHAR)
			    throw new TokenStreamRecognitionException(
				new NoViableAltForCharException(EOF_CHAR, getFilename(), getLine(), getColumn()));
			// The backslash stays in the text with the mark: *a\*b* gives the token text "*a\*b*".
			if (LA(1) == '\\' && LA(2) == c)
			    part.append(take());
			part.append(take());
		    }
		    // The closing mark is kept, so the frame tells the kind of ID apart.
		    return token(ID, part.append(take()).toString());
		}
		if (c == '@') {
		    StringBuffer name = new StringBuffer().append(take());
		    // A backslash keeps the next character whatever it is: "@a\ b" is one ID.
		    while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_' || LA(1) == '\\') {
			if (LA(1) == '\\')
			    name.append(take());
			name.append(take());
		    }
		    return token(ID, name.toString());
		}
		// The first full match wins; two-character operators are listed first.
		for (int i = 0; i < OPERATORS.length; i++) {
		    String operator = OPERATORS[i];
		    int k = 0;
		    while (k < operator.length() && LA(k + 1) == operator.charAt(k))
			k++;
		    if (k == operator.length()) {
			// consume() suffices, as no operator holds a newline.
			for (k = 0; k < operator.length(); k++)
			    consume();
			return token(OPERATOR_TYPES[i], operator);
		    }
		}
		throw new TokenStreamRecognitionException(
		    new NoViableAltForCharException(c, getFilename(), getLine(), getColumn()));
	    }
	}
	catch (CharStreamException cse) {
	    // Character-stream failures reach the parser as TokenStreamException.
	    throw new TokenStreamException(cse.getMessage());
	}
    }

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
