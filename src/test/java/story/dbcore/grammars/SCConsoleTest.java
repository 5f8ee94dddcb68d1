package story.dbcore.grammars;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.DBCoreInterface;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

public class SCConsoleTest {

    /**
     * Every statement's value is printed, so this setup prints four lines: the document, the
     * repository, act and walk.
     */
    private static final String SETUP =
	"#story# = new document();\n@frames = new repository(RepositoryType.FrameRep);\n"
	+ "@frames [act] = new NodeType.Action;\nwalk = newSubtypeNode(@frames [walk], @frames [act]);\n";

    /** Runs the lines on the core (a new one when null) and returns what was printed. */
    private static String console(DBCoreInterface dbci, String lines, String... files) throws Exception {
	// Kept so it can be restored; otherwise later tests would print into this buffer.
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	// The autoflush PrintStream puts everything printed into the buffer before it is read.
	System.setOut(new PrintStream(printed, true));
	try {
	    // Without a core, the lines go through a temporary file and main, the path a command-line
	    // run takes.
	    if (dbci == null) {
		File script = File.createTempFile("script", ".sc");
		script.deleteOnExit();
		FileWriter writer = new FileWriter(script);
		writer.write(lines);
		writer.close();
		SCConsole.main(new String[] { script.getPath() });
	    }
	    else
		SCConsole.run(dbci, new BufferedReader(new StringReader(lines)));
	} finally {
	    // Restored in finally, so a script that throws still gives System.out back.
	    System.setOut(out);
	}
	return printed.toString();
    }

    private static DBCoreInterface core() {
	return new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
    }

    /**
     * The rendered document is the whole-state snapshot that the tests compare.
     */
    private static String state(DBCoreInterface dbci) throws Exception {
	return dbci.execute(new Command(CommandType.RenderDocument)).getReturnValue().toString();
    }

    @Test
    public void scriptCreatesLinksAndQueries() throws Exception {
	String printed = console(null, SETUP
	    + "@frames [run] = new NodeType.Action;\n@frames [run] -> LinkType.DBCORE_SubtypeOf -> walk;\n"
	    + "echo query(<x = nodeOfType(NodeType.Action), y = node(), nodesRelated(x, LinkType.DBCORE_SubtypeOf, y, false)>);\n"
	    + "echo query(<y = exactNode(@frames [act]), x = node(), y = true(x -> (LinkType.DBCORE_SubtypeOf))>);\n"
	    + "if (@frames [run] ~> LinkType.DBCORE_SubtypeOf ~> @frames [act]) { echo inferred; } else { echo no; }\n"
	    + "if (false) { if (true) { echo inner; } else { echo oops; } } else { echo outer; }\n"
	    + "quit;\necho after;\n");
	assertTrue(printed, printed.startsWith("#story#\n@frames\n@frames [act]\n@frames [walk]\n@frames [run]\n"));
	// each binding once, the inferred run-act included; the ifs take the right branches, an untaken one runs nothing; quit ends the run
	assertTrue(printed, printed.contains("(@frames [run], @frames [walk])\n") && printed.contains("(@frames [run], @frames [act])\n")
		   && printed.contains("(@frames [walk], @frames [act])\n") && printed.endsWith("inferred\nouter\n"));
	// a link test on a reference bound before
	assertTrue(printed, printed.contains("(@frames [act], @frames [walk])\n"));
	// Exactly four pairs are printed, three from the first query and one from the second, so no
	// binding is repeated.
	assertEquals(printed, 4, printed.split("\\(@frames").length - 1);
    }

    @Test
    public void failingStatementRolledBack() throws Exception {
	DBCoreInterface dbci = core();
	console(dbci, SETUP);
	String before = state(dbci);
	// The third statement recreates act, which already exists, and fails. The assertions require
	// the two statements before it on that line to leave no trace either.
	String printed = console(dbci, "n = 5; @frames [x] = new NodeType.Action; @frames [act] = new NodeType.Action;\n"
				 + "vars;\n");
	assertTrue(printed, printed.contains("Error: "));
	assertEquals(before, state(dbci));
	assertFalse(printed, printed.contains("n\tinteger"));
	assertTrue(printed, printed.contains("walk\tnode\t@frames [walk]"));
    }

    @Test
    public void savedHistoryRebuildsState() throws Exception {
	File saved = File.createTempFile("history", ".sc");
	saved.deleteOnExit();
	DBCoreInterface dbci = core();
	String printed = console(dbci, SETUP + "walk.*comment* = \"moves on foot\";\n@frames [act].*comment* = \"walk\";\n"
		+ "echo getNodeAttributeIDs(walk);\n"
		+ "@frames [run] = new NodeType.Action;\n@frames [run] -> LinkType.DBCORE_SubtypeOf -> walk;\n"
		+ "save \"" + saved.getPath() + "\";\n");
	DBCoreInterface fresh = core();
	console(fresh, "run \"" + saved.getPath() + "\";\n");
	// Running the saved history on an empty core must rebuild the same rendered document.
	assertEquals(state(dbci), state(fresh));
	assertTrue(printed, printed.contains("  *comment*\n"));
	assertTrue(state(fresh).contains("moves on foot"));
	// with the output handed back, not printed, a run file's output comes back too
	StringBuffer out = new SCParser(new SCLexer(new StringReader("run \"" + saved.getPath() + "\";"))).program(true, core(), false, true, false);
	assertTrue(out.toString(), out.toString().contains("@frames [walk]\n"));
	// quoted text is itself, not the variable of that name
	assertTrue(state(fresh), state(fresh).contains("*comment* = \"walk\""));
    }

    @Test
    public void statementsEndWhereTheLanguageEndsThem() throws Exception {
	String ifElse = "x = 1;\nif (x == 2)\n{\n  echo two;\n}\nelse\n{\n  echo \"not two\";\n}\necho end;\n";
	// a file runs whole, as run "file" runs it
	assertEquals("1\nnot two\nend\n", console(null, ifElse));
	// on standard input else on the line after the block goes on the if; braces in strings and comments open nothing
	DBCoreInterface dbci = core();
	// The brace inside the string and the one after // must not open a block. The error on bogus(
	// must not stop the line after it.
	String printed = console(dbci, SETUP + ifElse + "walk.*comment* = \"open { brace\"; // {\nbogus(;\necho after;\n");
	assertTrue(printed, printed.contains("1\nnot two\nend\n") && printed.contains("Error: ") && printed.endsWith("after\n"));
	assertTrue(state(dbci).contains("open { brace"));
    }

    @Test
    public void savedQueryLinkTypesRunBack() throws Exception {
	File saved = File.createTempFile("history", ".sc");
	saved.deleteOnExit();
	DBCoreInterface dbci = core();
	console(dbci, SETUP + "@frames [run] = new NodeType.Action;\n"
		+ "echo linkInstancing(@frames [run], LinkType.DBCORE_InstanceWith, @frames [act], newInstancing(<x = nodeInRep(@frames), "
		+ "nodesRelated(x, LinkType.DBCORE_SubtypeOf, @frames [act], false)>, walk));\nsave \"" + saved.getPath() + "\";\n");
	DBCoreInterface fresh = core();
	console(fresh, "run \"" + saved.getPath() + "\";\n");
	// the same document, link order aside
	String[] before = state(dbci).split("\n"), after = state(fresh).split("\n");
	Arrays.sort(before);
	Arrays.sort(after);
	assertArrayEquals(before, after);
	// a count test reads its link type back as it renders it; a misspelt one gets its own message
	String printed = console(fresh, "echo query(<x = nodeInRep(@frames), true(DBCORE_SubtypeOf~>x==1)>);\n"
				 + "echo query(<x = node(), nodesRelated(x, bogus, x, false)>);\n");
	assertTrue(printed, printed.startsWith("(@frames [act])\n") && printed.contains("Error: Expected a LinkType, found bogus."));
    }
}
