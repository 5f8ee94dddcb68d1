package story.dbcore.grammars;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;

import antlr.Token;

import story.dbcore.admin.DBCoreInterface;
import story.dbcore.exceptions.Quit;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

/**
 * The SC console: runs the script files named on the command line, or with none the statements
 * typed on standard input, on one core with the program's own repositories and link rules. Input
 * is run a statement at a time (a line ending in ; or } outside braces ends one), so a statement
 * that fails is reported and rolled back alone and the next one is read. It ends on exit; or
 * quit;, or at the end of the input.
 */
public class SCConsole {

    public static void main(String[] args) throws Exception {
	DBCoreInterface dbci = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
	try {
	    if (args.length == 0)
		run(dbci, new BufferedReader(new InputStreamReader(System.in)));
	    for (int i = 0; i < args.length; i++)
		run(dbci, new BufferedReader(new FileReader(args[i])));
	}
	catch (Quit q) {
	}
    }

    static void run(DBCoreInterface dbci, BufferedReader in) throws Exception {
	StringBuffer statement = new StringBuffer();
	int depth = 0;
	for (String line = in.readLine(); line != null; line = in.readLine()) {
	    statement.append(line).append("\n");
	    depth += line.replaceAll("[^{]", "").length() - line.replaceAll("[^}]", "").length();
	    if (depth <= 0 && (line.trim().endsWith(";") || line.trim().endsWith("}"))) {
		execute(dbci, statement.toString());
		statement = new StringBuffer();
		depth = 0;
	    }
	}
	execute(dbci, statement.toString());
    }

    private static void execute(DBCoreInterface dbci, String statement) throws Quit {
	try {
	    if (new SCLexer(new StringReader(statement)).nextToken().getType() == Token.EOF_TYPE)
		return;
	    new SCParser(new SCLexer(new StringReader(statement))).program(true, dbci, false, true, true);
	}
	catch (Quit q) {
	    throw q;
	}
	catch (Exception e) {
	    System.out.println("Error: " + e.getMessage());
	}
    }
}
