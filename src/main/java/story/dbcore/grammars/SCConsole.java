package story.dbcore.grammars;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import antlr.CharScanner;
import antlr.NoViableAltForCharException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import story.dbcore.admin.DBCoreInterface;
import story.dbcore.exceptions.Quit;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

/**
 * The SC console: runs the script files named on the command line, or with none the statements
 * typed on standard input, on one core with the program's own repositories and link rules. A file
 * runs whole, as run "file" runs it. Standard input is run a statement at a time (a line whose last
 * token is a ; or a block's } outside braces ends one, but for a } that else follows), so a
 * statement that fails is reported and rolled back alone and the next one is read. It ends on
 * exit; or quit;, or at the end of the input.
 */
public class SCConsole implements SCParserTokenTypes {

    public static void main(String[] args) throws Exception {
	DBCoreInterface dbci = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
	// A Quit from any file or typed line ends the program quietly, and files after it don't run.
	try {
	    // Standard input is read only when no file is named; each file runs as one piece, so its
	    // error is printed and the next file still runs.
	    if (args.length == 0)
		run(dbci, new BufferedReader(new InputStreamReader(System.in)));
	    for (int i = 0; i < args.length; i++)
		execute(dbci, new String(Files.readAllBytes(Paths.get(args[i]))));
	}
	catch (Quit q) {
	}
    }

    static void run(DBCoreInterface dbci, BufferedReader in) throws Exception {
	StringBuffer statement = new StringBuffer();
	for (String line = in.readLine(); line != null; line = in.readLine()) {
	    // EOF_TYPE here means the line is blank or holds only a comment.
	    int first = lastToken(line, false);
	    // A finished block waits for the next line, since that line may start with else. A blank
	    // line keeps it waiting and any other line runs it first, so "if (c) { ... }" followed by
	    // "else { ... }" stays one statement.
	    if (lastToken(statement.toString(), true) == RCURLY && first != LITERAL_else && first != Token.EOF_TYPE) {
		execute(dbci, statement.toString());
		statement = new StringBuffer();
	    }
	    statement.append(line).append("\n");
	    // While a brace, quote or frame is open lastToken gives INVALID_TYPE, so a ; inside a
	    // block doesn't end the statement.
	    if (lastToken(statement.toString(), true) == SEMI) {
		execute(dbci, statement.toString());
		statement = new StringBuffer();
	    }
	}
	// Runs whatever is left at end of input, such as a block still waiting for a possible else;
	// execute skips empty text.
	execute(dbci, statement.toString());
    }

    /**
     * The type of the text's last token (its first, when last is false) as the language reads it,
     * EOF_TYPE for none; INVALID_TYPE while a brace, quote or frame is open. Text the lexer refuses
     * otherwise ends the statement (SEMI), for the parser to report.
     */
    private static int lastToken(String text, boolean last) {
	int depth = 0, type = Token.EOF_TYPE;
	try {
	    SCLexer lexer = new SCLexer(new StringReader(text));
	    for (Token t = lexer.nextToken(); t.getType() != Token.EOF_TYPE; t = lexer.nextToken()) {
		type = t.getType();
		if (!last)
		    return type;
		// Braces are counted only when the last token is wanted; an extra } takes depth below zero
		// and still ends the statement.
		depth += (type == LCURLY) ? 1 : (type == RCURLY) ? -1 : 0;
	    }
	}
	catch (TokenStreamRecognitionException e) {
	    // framed throws with EOF_CHAR when a frame or quote is still open at the end, so more
	    // lines are read. Any other refused character ends the statement so the parser can report
	    // it.
	    return (((NoViableAltForCharException) e.recog).foundChar == CharScanner.EOF_CHAR) ? Token.INVALID_TYPE : SEMI;
	}
	catch (TokenStreamException e) {
	    return SEMI;
	}
	return (depth <= 0) ? type : Token.INVALID_TYPE;
    }

    private static void execute(DBCoreInterface dbci, String statement) throws Quit {
	try {
	    // Text holding only whitespace and comments is skipped without parsing.
	    if (new SCLexer(new StringReader(statement)).nextToken().getType() == Token.EOF_TYPE)
		return;
	    new SCParser(new SCLexer(new StringReader(statement))).program(true, dbci, false, true, true);
	}
	catch (Quit q) {
	    // Quit goes on to main to end the program; any other error is printed and the console
	    // reads on.
	    throw q;
	}
	catch (Exception e) {
	    System.out.println("Error: " + e.getMessage());
	}
    }
}
