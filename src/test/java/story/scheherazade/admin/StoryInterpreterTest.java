/*
 * Tells a StoryInterpreter a short story written in the SCH grammar, then queries it back and
 * executes, refuses and undoes single story points. script parses text into a StoryTelling, and
 * told builds an interpreter around a listener and tells it STORY. Ear records each listener
 * callback in order, so tests can check what was started, executed and undone. assertReason
 * executes a point that must be refused and checks both the reason and that the core's current
 * state ID is the same object afterwards. The tests cover nouns that are in use, timelines nested
 * under parents, undo through the history, and persistent conditions.
 */
package story.scheherazade.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.StateTimeType;
import story.scheherazade.elements.TimelineType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.exceptions.AlreadyDefined;
import story.scheherazade.exceptions.ElementUsedInAction;
import story.scheherazade.exceptions.ElementUsedInCondition;
import story.scheherazade.exceptions.UnrunnableCommand;
import story.scheherazade.grammars.SCHGrammarLexer;
import story.scheherazade.grammars.SCHGrammarParser;
import story.scheherazade.misc.AssignedConditionSet;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.prologuer.NounFlavor;

/** A story told to the interpreter as a story script, and what the interpreter gives back. */
public class StoryInterpreterTest {

    /**
     * The tests rely on these exact elements: John and Red, toss in the first transition, John
     * happy at Present_1 and Red happy as a property. The last statement is an assignCondition,
     * which is the last event the listener hears.
     */
    private static final String STORY =
	"declareNounType(TimelineID.Reality, CharacterType.man, CharacterType.Universal);\n" +
	"declareNounType(TimelineID.Reality, PropType.ball, PropType.Universal);\n" +
	"declareAction(TimelineID.Reality, ActionType.toss, null, null, ActionType.Universal);\n" +
	"declareCondition(TimelineID.Reality, ConditionType.happy, null, ConditionType.Universal);\n" +
	"defineNoun(TimelineID.Reality, ^C CharacterType.man() ^C, CharacterName.John);\n" +
	"defineNoun(TimelineID.Reality, ^P PropType.ball() ^P, PropName.Red);\n" +
	"assignAction(TimelineID.Reality, TransitionTime.Present_0__Present_1, " +
	"^A 1 : null : ActionType.toss(CharacterName.John, PropName.Red) ^A);\n" +
	"assignCondition(TimelineID.Reality, StateTime.Present_1, ^[ 1 : null : ConditionType.happy(CharacterName.John) ]^);\n" +
	"assignCondition(TimelineID.Reality, StateTime.Property, ^[ 1 : null : ConditionType.happy(PropName.Red) ]^);\n";

    /**
     * T01 and S1 are the transition and state the STORY script assigns to, Present_0__Present_1
     * and Present_1.
     */
    private static final TransitionTime T01 = TransitionTime.TRANSITION_0_1;
    private static final StateTime S1 = new StateTime(StateTimeType.Present, 1);

    private static StoryTelling script(String text) throws Exception {
	// Lexer and parser read the whole text, and storyTelling returns every statement as story
	// points in order.
	return new SCHGrammarParser(new SCHGrammarLexer(new BufferedReader(new StringReader(text)))).storyTelling();
    }

    /** The listener hears each change. */
    private static class Ear implements StoryListener {
	/**
	 * Vector keeps the order of calls, so index 0 and lastElement are the first and latest events.
	 */
	Vector<String> heard = new Vector<String>();
	/** as a knowledge base does, gives the new story a frame */
	public void storyStarted(StoryInterpreter story) throws Scheherexception {
	    heard.add("started");
	    // Declares sad before anything is told. The undo test relies on this: it is the history's
	    // start, which cannot be undone, and it still lets a sad condition be assigned after
	    // undos.
	    story.declareCondition(TimelineID.REALITY, new ConditionType("sad"), null, ConditionType.Universal);
	}
	public void storyPointExecuted(StoryInterpreter story, StoryPoint point, Object created) {
	    // Records the point type's text, for example "assignCondition".
	    heard.add(point.getType().toString());
	}
	public void storyPointUndone(StoryInterpreter story, StoryPoint point) {
	    heard.add("undone " + point.getType());
	}
    }

    /**
     * The ear may be null, as most tests pass it.
     */
    private static StoryInterpreter told(Ear ear) throws Exception {
	StoryInterpreter story = new StoryInterpreter(ear);
	story.tell(script(STORY));
	return story;
    }

    /**
     * Casts to a Set and renders its first element. An empty set fails at next(), and a second
     * element fails the assertion.
     */
    private static String only(Object set) throws Scheherexception {
	Iterator i = ((java.util.Set) set).iterator();
	String rendered = ((story.dbcore.misc.RenderableObject) i.next()).render().toString();
	assertTrue("more than one element", !i.hasNext());
	return rendered;
    }

    @Test
    public void aToldStoryIsQueriedBack() throws Exception {
	Ear ear = new Ear();
	StoryInterpreter story = told(ear);
	// storyStarted must have run before any told story point.
	assertEquals("started", ear.heard.get(0));
	assertEquals("assignCondition", ear.heard.lastElement());
	NounName john = new NounName("John", NounFlavor.Character);
	Noun man = (Noun) story.findNounDefinition(TimelineID.REALITY, john);
	assertEquals("man", man.getType().toRawString());

	AssignedAction toss = (AssignedAction) story.getActionsInTransition(TimelineID.REALITY, T01).iterator().next();
	assertEquals("toss", toss.getAction().getType().toRawString());
	// The type of toss's type is the parent declared for it in STORY.
	assertEquals("Universal", toss.getAction().getType().getType().toRawString());
	assertEquals("{StateTime.Present_1 : ^[ 1 : null : ConditionType.happy(CharacterName.John) ]^}",
		     only(story.getConditionsInState(TimelineID.REALITY, S1, true)));
	assertEquals("{StateTime.Property : ^[ 1 : null : ConditionType.happy(PropName.Red) ]^}",
		     only(story.getConditionsInState(TimelineID.REALITY, StateTime.PROPERTY, true)));
	// STORY assigns nothing before the first state, so the a priori transition holds no action.
	assertEquals(0, story.getActionsInTransition(TimelineID.REALITY, TransitionTime.A_PRIORI_TRANSITION).size());

	// an unnamed noun gets a name; the same name twice is refused
	NounName named = (NounName) story.execute(new StoryPoint(StoryPointType.DefineNoun, TimelineID.REALITY, man, null));
	assertEquals("man 1", named.toRawString());
	assertEquals("man", named.getType().toRawString());
	// John is already defined in Reality, so defining another noun under that name is refused.
	assertReason(AlreadyDefined.class, new StoryPoint(StoryPointType.DefineNoun, TimelineID.REALITY, man, john), story);

	// the story the interpreter was told, told again, gives the same story
	StoryInterpreter retold = new StoryInterpreter(null);
	// The telling rendered as text must parse back into an equal story.
	retold.tell(script(story.getStoryTelling().render().toString()));
	assertEquals(story.getStoryTelling().render().toString(), retold.getStoryTelling().render().toString());
	assertEquals(only(story.getConditionsInState(TimelineID.REALITY, S1, false)),
		     only(retold.getConditionsInState(TimelineID.REALITY, S1, false)));
	// "man 1" came from execute, not from tell, yet the retold story knows it, so executed points
	// are part of the telling.
	assertEquals("man", retold.findNounDefinition(TimelineID.REALITY, named).getType().toRawString());
    }

    /**
     * fail() throws AssertionError, which the catch does not take, so a point that is carried out
     * ends the test.
     */
    private static void assertReason(Class reason, StoryPoint point, StoryInterpreter story) throws Exception {
	Object state = story.getCoreInterface().getCurrentStateID();
	try {
	    story.execute(point);
	    fail(point.render() + " was carried out");
	}
	catch (UnrunnableCommand expected) {
	    // The message is the reason's class name, so a failure shows which reason actually came.
	    assertTrue(expected.getReason().getClass().getName(), reason.isInstance(expected.getReason()));
	}
	// assertSame, not equals: a refusal must leave the core at the very same state ID object.
	assertSame("a refused story point left a trace", state, story.getCoreInterface().getCurrentStateID());
    }

    @Test
    public void nounsInUseCantBeUndefined() throws Exception {
	StoryInterpreter story = told(null);
	NounName john = new NounName("John", NounFlavor.Character);
	NounName red = new NounName("Red", NounFlavor.Prop);
	// Red is an argument of toss, so undefining it is refused for its use in an action.
	assertReason(ElementUsedInAction.class, new StoryPoint(StoryPointType.UndefineNoun, TimelineID.REALITY, red), story);
	// Renaming John to Jack is refused for the same reason, since John is toss's other argument.
	assertReason(ElementUsedInAction.class, new StoryPoint(StoryPointType.RedefineNoun, TimelineID.REALITY, john,
		     new NounName("Jack", NounFlavor.Character), story.findNounDefinition(TimelineID.REALITY, john)), story);
	// a story point that fails halfway (an undefined noun) leaves nothing behind
	assertReason(Scheherexception.class, script("assignAction(TimelineID.Reality, TransitionTime.Present_5__Present_6, " +
		     "^A 1 : null : ActionType.toss(CharacterName.Nobody) ^A);").iterator().next(), story);

	AssignedAction toss = (AssignedAction) story.getActionsInTransition(TimelineID.REALITY, T01).iterator().next();
	// With toss gone, Red is used only by its property condition, so the refusal reason switches
	// to ElementUsedInCondition.
	story.execute(new StoryPoint(StoryPointType.RemoveAssignedAction, TimelineID.REALITY, toss));
	assertReason(ElementUsedInCondition.class, new StoryPoint(StoryPointType.UndefineNoun, TimelineID.REALITY, red), story);
	AssignedConditionSet properties = story.getConditionsInState(TimelineID.REALITY, StateTime.PROPERTY, true);
	// Removing Red's one remaining condition lets the undefine succeed.
	story.execute(new StoryPoint(StoryPointType.RemoveAssignedCondition, TimelineID.REALITY, properties.iterator().next()));
	story.execute(new StoryPoint(StoryPointType.UndefineNoun, TimelineID.REALITY, red));
	try {
	    story.findNounDefinition(TimelineID.REALITY, red);
	    fail("an undefined noun was found");
	}
	catch (Scheherexception expected) {
	}
    }

    @Test
    public void newTimelinesStandUnderTheirParents() throws Exception {
	StoryInterpreter story = told(null);
	TimelineID dream = new TimelineID("Dream");
	// Dream is created with a null parent, while Nightmare gets Dream as its parent.
	story.execute(new StoryPoint(StoryPointType.NewTimeline, dream, TimelineType.RelativeRefReal, null));
	story.execute(new StoryPoint(StoryPointType.NewTimeline, new TimelineID("Nightmare"), TimelineType.RelativeRefAlt, dream));
	// A new TimelineID with the same name counts as the existing Dream.
	assertReason(AlreadyDefined.class, new StoryPoint(StoryPointType.NewTimeline, new TimelineID("Dream"),
							  TimelineType.RelativeRefReal, null), story);
	String tree = "";
	// Each entry is written as name<type, and the expected tree shows each timeline's type as its
	// parent: Dream and Reality, Nightmare and Dream, Reality and Universal.
	for (Iterator i = story.getAllTimelines().alphabeticIterator(); i.hasNext(); ) {
	    TimelineID timeline = (TimelineID) i.next();
	    tree += timeline.toRawString() + "<" + timeline.getType().toRawString() + " ";
	    // The Reality the interpreter lists must be the shared constant itself, not an equal copy.
	    if (timeline.equals(TimelineID.REALITY))
		assertSame(TimelineID.REALITY, timeline);
	}
	assertEquals("Dream<Reality Nightmare<Dream Reality<Universal ", tree);
	// the nouns of reality are known in the timelines under it, not the other way round
	NounName john = new NounName("John", NounFlavor.Character);
	// John is defined only in Reality, yet lookup from Nightmare, two levels down, finds him.
	assertEquals("man", story.findNounDefinition(new TimelineID("Nightmare"), john).getType().toRawString());
	story.execute(script("assignCondition(TimelineID.Dream, StateTime.Present_1, " +
			     "^[ 1 : null : ConditionType.happy(CharacterName.John) ]^);").iterator().next());
	// The assignment in Dream is not seen from Reality, which still counts only STORY's own
	// happy(John).
	assertEquals(1, story.getConditionsInState(TimelineID.REALITY, S1, true).size());
	assertEquals(1, story.getConditionsInState(new TimelineID("Dream"), S1, true).size());
    }

    @Test
    public void theLastStoryPointIsUndoneThroughTheCoresHistory() throws Exception {
	Ear ear = new Ear();
	// Not told anything yet, so the history holds only what the listener did at the start.
	StoryInterpreter story = new StoryInterpreter(ear);
	// what the listener gave the story at its start is where its history begins
	assertEquals(1, story.getCurrentStateID().toLong());
	try {
	    story.undo();
	    fail("the story's start was undone");
	}
	catch (Scheherexception expected) {
	}
	story.tell(script(STORY));
	// Kept to check that undo returns to this same state ID object.
	Object beforeRemoval = story.getCurrentStateID();
	AssignedAction toss = (AssignedAction) story.getActionsInTransition(TimelineID.REALITY, T01).iterator().next();
	story.execute(new StoryPoint(StoryPointType.RemoveAssignedAction, TimelineID.REALITY, toss));
	assertEquals(0, story.getActionsInTransition(TimelineID.REALITY, T01).size());
	// undo returns the story point it undid.
	assertEquals(StoryPointType.RemoveAssignedAction, story.undo().getType());
	assertSame(beforeRemoval, story.getCurrentStateID());
	assertEquals("undone removeAssignedAction", ear.heard.lastElement());
	assertEquals(toss.render().toString(), only(story.getActionsInTransition(TimelineID.REALITY, T01)));
	// The second undo removes STORY's last point, the property condition happy(Red), leaving the
	// property state empty.
	story.undo();
	assertEquals(0, story.getConditionsInState(TimelineID.REALITY, StateTime.PROPERTY, true).size());
	// sad was declared at the start, before any undone point, so a condition of that type can
	// still be assigned.
	story.execute(new StoryPoint(StoryPointType.AssignCondition, TimelineID.REALITY, StateTime.PROPERTY,
				     new Condition(new ConditionType("sad"), 1, null, new SCHArguments())));
    }

    @Test
    public void persistentConditionsHoldFromTheirBeginningToTheirEnd() throws Exception {
	StoryInterpreter story = told(null);
	// Red's happy condition begins in the 1-2 transition and ends in the 3-4 transition.
	story.tell(script(
	    "assignAction(TimelineID.Reality, TransitionTime.Present_1__Present_2, ^A 1 : null : " +
	    "ActionType.conditionBegins(^[ 1 : null : ConditionType.happy(PropName.Red) ]^) ^A);\n" +
	    "assignAction(TimelineID.Reality, TransitionTime.Present_3__Present_4, ^A 1 : null : " +
	    "ActionType.conditionEnds(^[ 1 : null : ConditionType.happy(PropName.Red) ]^) ^A);\n"));
	// held[i] is the expected count of that persistent condition at Present_i; index 0 is not
	// read. It holds only in states 2 and 3, between its beginning and its end.
	int[] held = { 0, 0, 1, 1, 0 };
	for (int i = 1; i <= 4; i++)
	    assertEquals("state " + i, held[i], story.getConditionsInState(TimelineID.REALITY,
		new StateTime(StateTimeType.Present, i), true).size() - ((i == 1) ? 1 : 0));
	AssignedAction ends = (AssignedAction) story.getActionsInTransition(TimelineID.REALITY,
	    new TransitionTime("TransitionTime.Present_3__Present_4")).iterator().next();
	// The assigned persistent condition is found from its ending action. Its range runs from the
	// beginning transition to the ending one.
	AssignedCondition persistent = story.getAssignedPersistentCondition(ends);
	assertTrue(persistent.isPersistent());
	assertEquals("TransitionTime.Present_1__Present_2", persistent.getPersistentRange().getTransition1().render().toString());
	assertEquals("TransitionTime.Present_3__Present_4", persistent.getPersistentRange().getTransition2().render().toString());
    }

}
