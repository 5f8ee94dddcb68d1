package story.dbcore.grammars;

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
 * Lexer of the SC command language, in the form ANTLR 2 gives its lexers.
 *
 * Operators: ; ( ) { } = , : | &lt; &gt; ! . and the two-character ones
 * == (EQUALITY_DIRECT), ~= (EQUALITY_INDIRECT), -&gt; (LINKTO_DIRECT), ~&gt; (LINKTO_INDIRECT),
 * ~. (INDIRECT_DOT) and -/&gt; (UNLINK). Comments run from // or ## to the end of the line.
 *
 * An ID is one token with its frame kept, since the ID classes strip it: a bare name (a letter,
 * then letters, digits and _; keywords come back as literals), [node], *attribute*, #document#
 * (a backslash escapes the closing mark), @repository (no closing mark), or "quoted text", a
 * literal, which keeps its quotes except after run and save, which take it as a file path.
 */
public class SCLexer extends CharScanner implements SCParserTokenTypes, TokenStream {

    /*-----operators, longest first-----*/
    private static final String[] OPERATORS = {
	"-/>", "==", "~=", "->", "~>", "~.",
	";", "(", ")", "{", "}", "=", ".", ":", "|", ",", "<", ">", "!" };
    /**
     * Must line up index for index with OPERATORS, whose two- and three-character operators come
     * first so that == is not read as two =.
     */
    private static final int[] OPERATOR_TYPES = {
	UNLINK, EQUALITY_DIRECT, EQUALITY_INDIRECT, LINKTO_DIRECT, LINKTO_INDIRECT, INDIRECT_DOT,
	SEMI, LPAREN, RPAREN, LCURLY, RCURLY, ASSIGNMENT, DOT, COLON, PIPE, COMMA, LANGLE, RANGLE, NEGATION };

    private static final String[] KEYWORDS = {
	"exit", "quit", "echo", "examine", "save", "vars", "printsequence", "run", "if", "else",
	"new", "repository", "noderepository", "document", "true", "false" };
    /**
     * Must line up index for index with KEYWORDS.
     */
    private static final int[] KEYWORD_TYPES = {
	LITERAL_exit, LITERAL_quit, LITERAL_echo, LITERAL_examine, LITERAL_save, LITERAL_vars,
	LITERAL_printsequence, LITERAL_run, LITERAL_if, LITERAL_else, LITERAL_new,
	LITERAL_repository, LITERAL_noderepository, LITERAL_document, LITERAL_true, LITERAL_false };

    /** the type of the token last returned */
    private int last = Token.INVALID_TYPE;

    public SCLexer(Reader in) {
	super(new CharBuffer(in));
	// Keywords match only in lower case; Exit is an ordinary ID.
	caseSensitiveLiterals = true;
	setCaseSensitive(true);
	literals = new Hashtable();
	for (int i = 0; i < KEYWORDS.length; i++)
	    literals.put(new ANTLRHashString(KEYWORDS[i], this), new Integer(KEYWORD_TYPES[i]));
    }

    public Token nextToken() throws TokenStreamException {
	try {
	    while (true) {
		resetText();
		char c = LA(1);
		if (c == EOF_CHAR)
		    return makeToken(Token.EOF_TYPE);
		// newline() keeps the line count right for error positions.
		if (c == '\n') {
		    consume();
		    newline();
		    continue;
		}
		if (Character.isWhitespace(c)) {
		    consume();
		    continue;
		}
		// Checked before the # case below, so ## starts a comment and never an empty document
		// name.
		if ((c == '/' && LA(2) == '/') || (c == '#' && LA(2) == '#')) {
		    while (LA(1) != '\n' && LA(1) != EOF_CHAR)
			consume();
		    continue;
		}
		// Any Unicode letter may start a name; testLiteralsTable gives a keyword its LITERAL_ type
		// and leaves other names as ID.
		if (Character.isLetter(c)) {
		    StringBuffer name = new StringBuffer();
		    while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_')
			name.append(take());
		    return token(testLiteralsTable(name.toString(), ID), name.toString());
		}
		// Only unsigned digit runs; a leading - matches no operator and is refused.
		if (Character.isDigit(c)) {
		    StringBuffer digits = new StringBuffer();
		    while (Character.isDigit(LA(1)))
			digits.append(take());
		    return token(INTEGER, digits.toString());
		}
		switch (c) {
		case '[': return token(ID, framed(']', true));
		case '*': return token(ID, framed('*', true));
		case '#': return token(ID, framed('#', true));
		// After run or save the quotes are dropped, leaving a file path; last still holds the
		// previous token's type here.
		case '"': return token(ID, framed('"', last != LITERAL_run && last != LITERAL_save));
		case '@': {
		    StringBuffer repository = new StringBuffer().append(take());
		    // A backslash keeps both itself and the next character. The name ends at any other
		    // character, so in @r [n] the space splits it from the node.
		    while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_' || LA(1) == '\\') {
			if (LA(1) == '\\')
			    repository.append(take());
			repository.append(take());
		    }
		    return token(ID, repository.toString());
		}
		}
		for (int i = 0; i < OPERATORS.length; i++) {
		    String operator = OPERATORS[i];
		    int k = 0;
		    while (k < operator.length() && LA(k + 1) == operator.charAt(k))
			k++;
		    if (k == operator.length()) {
			for (k = 0; k < operator.length(); k++)
			    consume();
			return token(OPERATOR_TYPES[i], operator);
		    }
		}
		// SCConsole reads the found character of this exception to tell an open frame from a bad
		// character.
		throw new TokenStreamRecognitionException(
		    new NoViableAltForCharException(c, getFilename(), getLine(), getColumn()));
	    }
	}
	catch (CharStreamException cse) {
	    // SCConsole treats this as the end of a statement.
	    throw new TokenStreamException(cse.getMessage());
	}
    }

    /**
     * Reads a framed ID from its opening mark to the unescaped closing one; escapes stay in the
     * text for the ID classes to undo, except that quoted text that loses its quotes loses its \" too.
     */
    private String framed(char close, boolean keepFrame)
	throws CharStreamException, TokenStreamException {
	StringBuffer part = new StringBuffer();
	char open = take();
	if (keepFrame)
	    part.append(open);
	// Reaching the end first throws with EOF_CHAR as the found character, which SCConsole takes to
	// mean a frame still open.
	while (LA(1) != close) {
	    if (LA(1) == EOF_CHAR)
		throw new TokenStreamRecognitionException(
		    new NoViableAltForCharException(EOF_CHAR, getFilename(), getLine(), getColumn()));
	    // Only a backslash before the closing mark escapes. #a\#b# keeps its text, while "a\"b"
	    // after run gives a"b.
	    if (LA(1) == '\\' && LA(2) == close) {
		char escape = take();
		if (keepFrame)
		    part.append(escape);
	    }
	    part.append(take());
	}
	// This local shadows the field last: it is the closing mark, not a token type.
	char last = take();
	if (keepFrame)
	    part.append(last);
	return part.toString();
    }

    private char take() throws CharStreamException {
	char c = LA(1);
	consume();
	// Keeps line numbers right when framed text spans lines.
	if (c == '\n')
	    newline();
	return c;
    }

    private Token token(int type, String text) {
	Token t = makeToken(type);
	t.setText(text);
	// The end-of-input token bypasses this, so last keeps the type of the final real token.
	last = type;
	return t;
    }
}
