/*
 * Checks that argument lists and story assertions written as script text can be set through
 * AttributeRegistry, render to a form that reads back unchanged, and parse into the expected
 * objects, while malformed text is refused with a Scheherexception. readThrough stores an
 * attribute from text and renders what the registry then holds. parser wraps text in a
 * SCHGrammarParser so a rendering can also be parsed directly, into SCHArguments or a
 * StoryAssertion.
 */
package story.scheherazade.grammars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeRegistry;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.attributes.SCHArgumentsAttribute;
import story.scheherazade.attributes.StoryAssertionAttribute;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedActionAddress;
import story.scheherazade.elements.StateTime;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHSymbolTable;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.prologuer.NounFlavor;

/** Story values written as script text, read by SCHGrammarParser through the attribute classes. */
public class StoryScriptTest {

    /**
     * Eleven top-level values, matching the size check below. Index 1 is the state time, 3 the
     * named character and 4 the assigned action, which the test inspects. Index 5 wraps an
     * assigned action with a modifier.
     */
    private static final String ARGUMENTS =
	"(TimelineID.Reality, StateTime.Present_1.5, " +
	"^[ 1 : null : ConditionType.hungry(CharacterName.John) ]^, " +
	"^C man() ^C ^N \"John Smith\", " +
	"{TransitionTime.Present_0__Present_1 : ^A 1 : PredicateMode.ActionAssert : walk(CharacterName.John, Preposition.AwayFrom) ^A}, " +
	"{{TransitionTime.Present_0__Present_1 : ^A 0 : null : \"ActionType.walk#slowly\"() ^A} : ^M quickly() ^M}, " +
	"null, true, 3, \"NarrativeID.story one\", InterpretativeArcType.Implies)";

    private static SCHGrammarParser parser(String text) {
	return new SCHGrammarParser(new SCHGrammarLexer(new BufferedReader(new StringReader(text))));
    }

    /** Sets the attribute from the text and gives the rendered value. */
    private static String readThrough(Attribute attribute, String text) throws Scheherexception {
	AttributeRegistry.set(attribute, new AttributeValue(text));
	// Renders what the registry now holds rather than echoing the input, so callers compare the
	// attribute's own rendering.
	return new AttributeValue(AttributeRegistry.value(attribute).value()).toRawString();
    }

    @Test
    public void argumentsAndAssertionsReadBackWhatTheyRender() throws Exception {
	String once = readThrough(new SCHArgumentsAttribute(), ARGUMENTS);
	// The first rendering must be a fixed point: reading it back must render it the same way.
	assertEquals(once, readThrough(new SCHArgumentsAttribute(), once));
	// The rendered text must also parse on its own, with a new symbol table.
	SCHArguments arguments = parser(once).arguments(new SCHSymbolTable());
	assertEquals(11, arguments.size());
	assertTrue(arguments.get(1).equals(new StateTime("StateTime.Present_1.5")));
	NamedNoun john = (NamedNoun) arguments.get(3);
	assertEquals(new NounName("John Smith", NounFlavor.Character), john.getName());
	Action walk = ((AssignedActionAddress) arguments.get(4)).getAction();
	assertEquals("walk", walk.getType().toRawString());

	String assertion = readThrough(new StoryAssertionAttribute(), "<KLEENE(agent){<KLEENE(SemanticRole.Patient){<>, 0, 1}>, 1, 3}>");
	// SemanticRole.Patient comes back in the short form patient, the same way agent is written.
	assertEquals("<KLEENE(agent){<KLEENE(patient){<>, 0, 1}>, 1, 3}>", assertion);
	assertEquals(assertion, readThrough(new StoryAssertionAttribute(), assertion));
	StoryAssertion frozen = parser(assertion).assertion();
	// finalize is called here as an ordinary method. After it, addParameter must throw a
	// Scheherexception, and the empty catch takes that as the pass case.
	frozen.finalize();
	try {
	    frozen.addParameter(frozen.getParameter(0));
	    fail("a finalized assertion took a parameter");
	}
	catch (Scheherexception expected) {
	}
    }

    @Test
    public void wrongArgumentsAreRefused() {
	String[] wrong = {
	    "(John)",                                   // a word that is no story value
	    "(SemanticRole.Agent)",                     // a value SCHArguments does not take
	    "(^A 1 : null : walk() ^A ^N \"x\")",       // only nouns are named
	    "(^A one : null : walk() ^A)",              // a degree is a number
	    "(^P CharacterType.man() ^P)",              // a character type framed as a prop
	    "(StateTime.Soon)",
	    "({StateTime.Present_1 : ^A 1 : null : walk() ^A})", // actions take transitions
	    "(1, 2" };
	// Each string must make readThrough throw, and any string that is accepted fails the test with
	// its own text. The last string is never closed.
	for (int i = 0; i < wrong.length; i++) {
	    try {
		readThrough(new SCHArgumentsAttribute(), wrong[i]);
		fail("accepted " + wrong[i]);
	    }
	    catch (Scheherexception expected) {
	    }
	}
	// An unknown role, a KLEENE body without its inner assertion, and a ValidNoun with an empty
	// body must each be refused.
	String[] wrongAssertions = { "<KLEENE(nobody){<>, 1, 2}>", "<KLEENE(agent){1, 2}>", "<ValidNoun(agent){}>" };
	for (int i = 0; i < wrongAssertions.length; i++) {
	    try {
		readThrough(new StoryAssertionAttribute(), wrongAssertions[i]);
		fail("accepted " + wrongAssertions[i]);
	    }
	    catch (Scheherexception expected) {
	    }
	}
    }

}
