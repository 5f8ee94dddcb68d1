/*
 * Runs Prologuer on the sample inputs under data/prologuer and checks single lines of the Java
 * source it writes. Further tests cover its pieces one at a time: the command-line error exits,
 * COMLEX lookups, the selection-restriction logic, constants that survive serialization, and the
 * all-prepositions set. The generator takes seven paths in a fixed order, built by arguments, with
 * the output file last.
 */
package story.scheherazade.prologuer;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import story.scheherazade.parameters.SCHVariableType;

/**
 * Prologuer on the sample inputs of data/prologuer, with their WordNet 3.0 subset
 * (data/prologuer/wordnet).
 */
public class ProloguerTest
{
    private static final String DATA = "data/prologuer/";

    /**
     * The order is the WordNet directory, COMLEX, VerbOcean, OntoNotes, the given VerbNet
     * directory, the usage model, then the output file. Both the constructor and main take the
     * paths in this order.
     */
    private static String[] arguments(String verbNet, String out)
    {
        return new String[] {DATA + "wordnet", DATA + "comlex.txt", DATA + "verbocean.txt",
            DATA + "ontonotes", verbNet, DATA + "usage-model.txt", out};
    }

    @Test
    public void importsTheSampleInputs() throws Exception
    {
        // deleteOnExit deletes in reverse order of registration. The file is registered after its
        // directory, so it is removed first and the directory is empty by its turn.
        File dir = Files.createTempDirectory("kb").toFile();
        File out = new File(dir, "ExternalKB.java");
        dir.deleteOnExit();
        out.deleteOnExit();
        String[] a = arguments(DATA + "verbnet", out.getPath());
        // The constructor does the whole import and writes the file, so the instance is not kept.
        new Prologuer(a[0], a[1], a[2], a[3], a[4], a[5], a[6]);
        String kb = new String(Files.readAllBytes(out.toPath()));

        assertTrue(kb.contains("public class ExternalKB {"));
        // a noun with its COMLEX plural, and one the usage model leaves out of the props
        assertTrue(kb.contains("KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType(\"noun6256:door\"), new PropType(\"noun7553:movable barrier\"), \"door\", \"noun_6256\", \"doors\", false, PropDiscreteness.Discrete, null);"));
        assertTrue(kb.contains("new LocationType(\"noun6718:house\")"));
        assertFalse(kb.contains("new PropType(\"noun6718:house\")"));
        // a prepositional frame
        assertTrue(kb.contains("new ValidPrepositionParameter(SemanticRole.Preposition, new PrepositionSet(Preposition.Around, Preposition.Into, Preposition.Through, Preposition.Toward))"));
        assertTrue(kb.contains(".setMenuName(\"something walks around/into/through/toward something\");"));
        // a propositional frame, conjugated from COMLEX
        assertTrue(kb.contains("new ValidPropositionParameter(SemanticRole.Predicate, timeline, new PredicateModeSet(PredicateMode.ConditionAssert, PredicateMode.RealityAction, PredicateMode.RealityCondition, PredicateMode.TimelineAssert))"));
        assertTrue(kb.contains(".setVerbConjugation(VerbTense.PastSimple, \"said\");"));
        // a lexeme, and the blacklisted verb left out
        assertTrue(kb.contains("postroll.add(new VerbalizeSurfaceText(\"up\"));"));
        assertFalse(kb.contains("_run_"));
        assertTrue(kb.contains("KBTools.registerSimpleAdjectival(interpreter, planners, timeline, \"sad\", new ConditionType(\"sad#adj00002989.1\"), new ConditionType(\"Adjectives\"), NounFlavorSet.ALL_FLAVORS);"));
        assertTrue(kb.contains("KBTools.registerSimpleAdverb(interpreter, planners, timeline, \"sadly\", new ModifierType(\"sadly\"), new ModifierType(\"Adverbs\"), ModifierGrammaticalType.Adverbial);"));
    }

    /** Runs Prologuer.main in its own JVM, which it ends with System.exit. */
    private static Process run(String... arguments) throws Exception
    {
        // Four fixed entries come before the arguments: the java binary of the running JRE, -cp,
        // the test's own class path, and the main class name.
        String[] command = new String[arguments.length + 4];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = Prologuer.class.getName();
        System.arraycopy(arguments, 0, command, 4, arguments.length);
        // Merging stderr into stdout lets the usage and error text be read from one stream.
        // Waiting before returning means exitValue is ready for the caller.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        p.waitFor();
        return p;
    }

    @Test
    public void argumentErrorsExitWith1() throws Exception
    {
        // Two arguments instead of seven must give exit status 1 and the usage line.
        Process p = run(DATA + "wordnet", DATA + "comlex.txt");
        assertEquals(1, p.exitValue());
        assertTrue(new String(p.getInputStream().readAllBytes()).contains("Usage: java Prologuer <WNdb> <COMLEX>"));

        // All seven arguments with a missing VerbNet directory also exit with 1, and the message
        // names the path.
        p = run(arguments(DATA + "no-such-verbnet", "ignored.java"));
        assertEquals(1, p.exitValue());
        assertTrue(new String(p.getInputStream().readAllBytes()).contains("No such directory " + DATA + "no-such-verbnet"));
    }

    @Test
    public void comlexAnswers() throws Exception
    {
        // getPluralForm gives the plural, or the word itself for water, and null for a word the
        // lexicon lacks. isDiscrete returns a Boolean, so null can stand for unknown. conjugate
        // gives null when the lexicon has no such form, as for walk in the past.
        Comlex comlex = new Comlex(DATA + "comlex.txt");
        assertEquals("geese", comlex.getPluralForm("goose"));
        assertEquals("water", comlex.getPluralForm("water"));
        assertNull(comlex.getPluralForm("unicorn"));
        assertEquals(Boolean.TRUE, comlex.isDiscrete("door"));
        assertEquals(Boolean.FALSE, comlex.isDiscrete("water"));
        assertNull(comlex.isDiscrete("unicorn"));
        assertEquals("gave", comlex.conjugate("give", COMLEXVerbTense.Past));
        assertEquals("given", comlex.conjugate("give", COMLEXVerbTense.PastParticiple));
        assertEquals("telling", comlex.conjugate("tell", COMLEXVerbTense.PresentParticiple));
        assertNull(comlex.conjugate("walk", COMLEXVerbTense.Past));
    }

    private static SelectionRestrictions restrictions(String xml) throws Exception
    {
        Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return new SelectionRestrictions(new File("test.xml"), node);
    }

    /** The rule that gives a VerbNet argument its noun flavors. */
    @Test
    public void selectionRestrictionRules() throws Exception
    {
        // An empty restriction set imposes nothing, so Animate passes.
        assertTrue(restrictions("<SELRESTRS/>").supports(SelectionRestrictionType.Animate));
        SelectionRestrictions or = restrictions("<SELRESTRS logic=\"or\"><SELRESTR Value=\"+\" type=\"animate\"/>"
            + "<SELRESTR Value=\"+\" type=\"organization\"/></SELRESTRS>");
        assertTrue(or.supports(SelectionRestrictionType.Organization));
        assertFalse(or.supports(SelectionRestrictionType.Concrete));
        // With no logic attribute the outer set acts as a conjunction: not animate, and concrete
        // or location. Location passes and Animate fails the negation. Human is refused as well.
        SelectionRestrictions and = restrictions("<SELRESTRS><SELRESTR Value=\"-\" type=\"animate\"/>"
            + "<SELRESTRS logic=\"or\"><SELRESTR Value=\"+\" type=\"concrete\"/>"
            + "<SELRESTR Value=\"+\" type=\"location\"/></SELRESTRS></SELRESTRS>");
        assertTrue(and.supports(SelectionRestrictionType.Location));
        assertFalse(and.supports(SelectionRestrictionType.Animate));
        assertFalse(and.supports(SelectionRestrictionType.Human));
    }

    /**
     * Serializes and deserializes in memory, which gives back a distinct object. The contains
     * checks below pass only if each read-back constant matches a member of its class's set.
     */
    private static Object copy(Object o) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(o);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    /** A constant read back from its serialized form is found in its class's set of all types. */
    @Test
    public void constantsReadBackAreInTheirSets() throws Exception
    {
        assertTrue(SCHVariableType.getAllTypes().contains(copy(SCHVariableType.QualityType)));
        assertTrue(LogicOperator.getAllTypes().contains(copy(LogicOperator.And)));
        assertTrue(LogicOperator.getAllTypes().contains(copy(LogicOperator.Or)));
        assertTrue(SelectionRestrictionType.getAllTypes().contains(copy(SelectionRestrictionType.Animate)));
    }

    /** The all-prepositions set picks, iterates and lists every preposition. */
    @Test
    public void allPrepositionsSet() throws Exception
    {
        PrepositionSet all = PrepositionSet.ALL_PREPOSITIONS;
        assertEquals(Preposition.About, all.getFirstPreposition());
        int n = 0;
        // Iteration order must match Preposition.get(n) from 0 upward. The count must equal both
        // numMembers and size, so the set holds each preposition once, in index order.
        for (Iterator<Preposition> i = all.iterator(); i.hasNext(); n++)
            assertEquals(Preposition.get(n), i.next());
        assertEquals(Preposition.numMembers(), n);
        assertEquals(n, all.size());
        assertTrue(all.toSlashDelimitedList().toString().startsWith("about/above/after/"));
    }
}
