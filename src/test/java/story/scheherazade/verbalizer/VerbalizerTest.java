/*
 * Builds a small PlannerRepository by hand and checks the English the Verbalizer produces for
 * actions, conditions, nouns, noun types and timeline IDs. setUp registers action planners for
 * give, tell and say, each with a postroll for the words after the verb and five conjugations,
 * plus noun planners for book, mouse and man. Each test builds story elements on those types and
 * compares the output. The say helper uses a run with no state passed; display goes through
 * STools.verbalizeUnknownObject. JUnit makes a new instance for each test, so each starts from
 * this repository, and some tests add planners of their own.
 */
package story.scheherazade.verbalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Modifier;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.StateTimeType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.exceptions.NullPlanResult;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.CharacterType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.ModifierType;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.PropType;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.prologuer.Preposition;

/**
 * The planners are built as the generated knowledge base builds them: an ActionPlanner with a
 * menu name, conjugations and a postroll, noun types with their menu names and plurals under the
 * standard planners.
 */
public class VerbalizerTest {

    /**
     * Shared by the verbalizer and the registering helpers, so planners added after construction,
     * as in displayTexts, are still used.
     */
    private PlannerRepository planners = new PlannerRepository();
    private Verbalizer verbalizer = new Verbalizer(planners);
    private ActionType give, tell, say;
    private PropType book, mouse;
    private NounName john, mary;

    @Before
    public void setUp() throws Scheherexception {
	give = new ActionType("verb2316886_give_something_gives_something_to_something");
	ActionPlanner ap = new ActionPlanner(give);
	ap.setMenuName("something gives something to something");
	ap.setPrompt(0, "Who or what is giving?");
	DiscoursePlan postroll = new DiscoursePlan();
	// Argument 0, the agent, comes before the verb. The postroll says argument 1, then to, then
	// argument 2, giving "John gives the book to Mary".
	postroll.add(new VerbalizeNounArg(1));
	postroll.add(VerbalizeSurfaceText.TO);
	postroll.add(new VerbalizeNounArg(2));
	ap.setPostroll(postroll);
	conjugate(ap, "gives", "gave", "give", "giving", "given");
	planners.addActionPlanner(ap);

	tell = new ActionType("verb1009258_tell_something_tells_something_about_something");
	ActionPlanner tp = new ActionPlanner(tell);
	postroll = new DiscoursePlan();
	postroll.add(new VerbalizeNounArg(1));
	// The preposition is an argument of its own at index 2, so a tell action's arguments are
	// agent, listener, preposition and topic.
	postroll.add(new VerbalizePrepositionArg(2));
	postroll.add(new VerbalizeNounArg(3));
	tp.setPostroll(postroll);
	conjugate(tp, "tells", "told", "tell", "telling", "told");
	planners.addActionPlanner(tp);

	say = new ActionType("verb1009258_say_something_says_some_proposition");
	ActionPlanner sp = new ActionPlanner(say);
	postroll = new DiscoursePlan();
	// The proposition argument takes the prevailing tense. Under a past-tense say, the embedded
	// action comes out as "he gave".
	postroll.add(new VerbalizePropositionArg(1, VerbTense.Prevailing, false));
	sp.setPostroll(postroll);
	conjugate(sp, "says", "said", "say", "saying", "said");
	sp.setAssumedAgentArg(0, false);
	planners.addActionPlanner(sp);

	// book is given no plural, so "books" must be formed by the planner; mouse has the irregular
	// plural mice. Each helper call sets the menu name and plural on the type and registers its
	// planner.
	book = (PropType) noun(new PropType("noun6410904:book"), "book", null, NounPlanner.STANDARD_DISCRETE_UNGENDERED);
	mouse = (PropType) noun(new PropType("noun2330245:mouse"), "mouse", "mice", NounPlanner.STANDARD_DISCRETE_UNGENDERED);
	CharacterType man = (CharacterType) noun(new CharacterType("noun10287213:man"), "man", "men", NounPlanner.STANDARD_DISCRETE_MALE);
	john = new NounName("John", NounFlavor.Character);
	// Only John is given a type; Mary stays untyped.
	john.setType(man);
	mary = new NounName("Mary", NounFlavor.Character);
    }

    private static void conjugate(ActionPlanner planner, String present, String past, String infinitive,
				  String progressive, String participle) {
	planner.setVerbConjugation(VerbTense.PresentSimple, present);
	planner.setVerbConjugation(VerbTense.PastSimple, past);
	planner.setVerbConjugation(VerbTense.Infinitive, infinitive);
	planner.setVerbConjugation(VerbTense.Progressive, progressive);
	planner.setVerbConjugation(VerbTense.PastParticiple, participle);
    }

    private NounType noun(NounType type, String menuName, String plural, NounPlanner planner) {
	type.setMenuName(menuName);
	type.setPluralForm(plural);
	planners.addNounPlanner(type, planner);
	return type;
    }

    private String say(DiscourseExecutable step) throws Scheherexception {
	// No VerbalizerState is passed. Tests that need a prevailing tense call verbalize with a state
	// of their own.
	return verbalizer.verbalize(null, Style.DEFAULT_STYLE, step).toString();
    }

    private Action giving(int degree) throws Scheherexception {
	// the book as it is met in a story: a type without its menu name
	Noun theBook = new Noun(new PropType("noun6410904:book"), null);
	// Degree 1 asserts the action and -1 negates it ("does not give"). The book here is a new
	// PropType equal by ID to the registered one, and the expected "the book" shows the lookup
	// goes by ID.
	return new Action(give, degree, null, new SCHArguments(john, new NamedNoun(theBook, null), mary));
    }

    /** The display text of story elements, through STools as the GUI asks for it. */
    @Test
    public void displayTexts() throws Scheherexception {
	TransitionTime time = new TransitionTime(state(1), state(2));
	assertEquals("John gives the book to Mary", display(giving(1)));
	// An AssignedAction displays as its inner action, with no tense taken from its transition.
	assertEquals("John gives the book to Mary", display(new AssignedAction(TimelineID.REALITY, time, giving(1))));
	assertEquals("something gives something to something", display(give));
	// The menu name of mouse is found for a new type object with the same ID.
	assertEquals("mouse", display(new PropType("noun2330245:mouse")));
	assertEquals("the book", display(new NamedNoun(new Noun(book, null), null)));
	ModifierType sadly = new ModifierType("sadly");
	ModifierPlanner mp = new ModifierPlanner(sadly);
	mp.setMenuName("sadly");
	planners.addModifierPlanner(mp);
	assertEquals("sadly", display(new Modifier(sadly, null)));
	// no planner: the raw ID
	assertEquals("verb1_fly", display(new ActionType("verb1_fly#x")));
    }

    private String display(Object element) {
	return STools.verbalizeUnknownObject(element, null, verbalizer, planners);
    }

    @Test
    public void actionsInTenses() throws Scheherexception {
	assertEquals("John gave the book to Mary", say(new VerbalizeAction(giving(1), VerbTense.PastSimple)));
	assertEquals("John is giving the book to Mary", say(new VerbalizeAction(giving(1), VerbTense.Progressive)));
	assertEquals("John does not give the book to Mary", say(new VerbalizeAction(giving(-1), VerbTense.PresentSimple)));
	// With the prevailing tense set to PastSimple in this state, a step in VerbTense.Prevailing
	// resolves to the past: "did not give".
	VerbalizerState past = verbalizer.freshState();
	past.setVerbTense(VerbalizerState.PREVAILING_TENSE, VerbTense.PastSimple);
	assertEquals("John did not give the book to Mary",
		     verbalizer.verbalize(null, Style.DEFAULT_STYLE, new VerbalizeAction(giving(-1), VerbTense.Prevailing), past).toString());
	// a noun type as an argument is indefinite; a proposition says its agent as a pronoun
	Action telling = new Action(tell, 1, null, new SCHArguments(mary, john, Preposition.About, book));
	assertEquals("Mary told John about a book",
		     verbalizer.verbalize(null, Style.DEFAULT_STYLE, new VerbalizeAction(telling, VerbTense.Prevailing), past).toString());
	Action givingMouse = new Action(give, 1, null, new SCHArguments(john, mouse, mary));
	// The second argument of say is a whole Action. It becomes a that-clause in which the shared
	// agent is said as he.
	Action saying = new Action(say, 1, null, new SCHArguments(john, givingMouse));
	assertEquals("John said that he gave a mouse to Mary", say(new VerbalizeAction(saying, VerbTense.PastSimple)));
    }

    @Test
    public void assignedActionsFromPerceptionTimes() throws Scheherexception {
	TransitionTime time = new TransitionTime(state(1), state(2));
	AssignedAction aa = new AssignedAction(TimelineID.REALITY, time, giving(1));
	// The perception time sets the aspect. Perceived at state 3, after the transition from 1 to 2,
	// the action is "has given"; at state 0, before it, "will give". In PastSimple at state 3 it
	// becomes "had given".
	assertEquals("John has given the book to Mary", say(new VerbalizeAssignedAction(aa, time, state(3), VerbTense.PresentSimple, false)));
	assertEquals("John will give the book to Mary", say(new VerbalizeAssignedAction(aa, time, state(0), VerbTense.PresentSimple, false)));
	assertEquals("John had given the book to Mary", say(new VerbalizeAssignedAction(aa, time, state(3), VerbTense.PastSimple, false)));
    }

    @Test
    public void nounTypesAndNouns() throws Scheherexception {
	// A new PropType with the mouse ID still finds the registered irregular plural.
	assertEquals("mice", say(new VerbalizeNounType(new PropType("noun2330245:mouse"), NounPlurality.Plural)));
	assertEquals("books", say(new VerbalizeNounType(book, NounPlurality.Plural)));
	assertEquals("mouse", say(new VerbalizeNounType(mouse, NounPlurality.Singular)));
	// a type no planner knows is said by its ID
	assertEquals("dragons", say(new VerbalizeNounType(new PropType("noun1:dragon"), NounPlurality.Plural)));
	assertEquals("the book", say(new VerbalizeNoun(new NamedNoun(new Noun(book, null), null))));
	// A noun with a name is said by that name, here John, not by its type.
	assertEquals("John", say(new VerbalizeNoun(new NamedNoun(new Noun(book, null), john))));
	assertEquals("Reality", say(new VerbalizeTimelineID(TimelineID.REALITY)));
    }

    @Test
    public void conditions() throws Scheherexception {
	ConditionType big = new ConditionType("big#adj01382086.1");
	ConditionPlanner cp = new ConditionPlanner(big);
	cp.setMenuName("big");
	planners.addConditionPlanner(cp);
	Condition bookIsBig = new Condition(big, 1, null, new SCHArguments(new NamedNoun(new Noun(book, null), null)));
	assertEquals("the book is big", display(bookIsBig));
	// Degree -2 reads as negated and strengthened: "not very big".
	Condition notVeryBig = new Condition(big, -2, null, new SCHArguments(john));
	assertEquals("John was not very big", say(new VerbalizeCondition(notVeryBig, VerbTense.PastSimple)));
	AssignedCondition ac = new AssignedCondition(TimelineID.REALITY, state(2), bookIsBig);
	// The condition holds at state 2. Perceived at 2 it is present, from 1 it is future, and from
	// 4 it is present perfect.
	assertEquals("the book is big", say(new VerbalizeAssignedCondition(ac, state(2), VerbTense.PresentSimple, false)));
	assertEquals("the book will be big", say(new VerbalizeAssignedCondition(ac, state(1), VerbTense.PresentSimple, false)));
	assertEquals("the book has been big", say(new VerbalizeAssignedCondition(ac, state(4), VerbTense.PresentSimple, false)));
    }

    @Test
    public void withoutPlanOrContent() throws Scheherexception {
	Action unknown = new Action(new ActionType("verb1_fly"), 1, null, new SCHArguments(john));
	try {
	    say(new VerbalizeAction(unknown, VerbTense.PresentSimple));
	    fail("an action type without a planner was verbalized");
	}
	catch (Scheherexception s) {
	    // The message names the type with its kind prefix.
	    assertEquals("No planner for ActionType.verb1_fly.", s.getMessage());
	}
	try {
	    // An empty DiscoursePlan must throw NullPlanResult, which the empty catch takes as a pass.
	    say(new DiscoursePlan());
	    fail("an empty plan was verbalized");
	}
	catch (NullPlanResult n) {}
    }

    /**
     * Every time in these tests is a Present state time, chosen by its index.
     */
    private static StateTime state(int index) {
	return new StateTime(StateTimeType.Present, index);
    }

}
