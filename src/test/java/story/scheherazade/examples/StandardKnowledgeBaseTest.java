/*
 * Starts a story with the standard knowledge base's startup listener, defines two characters, and
 * assigns an eating action and a sad condition to them. It then checks the English the verbalizer
 * produces for them and for several noun types. Each check runs one DiscourseExecutable through
 * say with the default style and compares the resulting text.
 */
package story.scheherazade.examples;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.StateTimeType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.CharacterType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.PropType;
import story.scheherazade.misc.QualityType;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SemanticRole;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.verbalizer.DiscourseExecutable;
import story.scheherazade.verbalizer.NounPlurality;
import story.scheherazade.verbalizer.Style;
import story.scheherazade.verbalizer.VerbTense;
import story.scheherazade.verbalizer.VerbalizeAction;
import story.scheherazade.verbalizer.VerbalizeAssignedCondition;
import story.scheherazade.verbalizer.VerbalizeNoun;
import story.scheherazade.verbalizer.VerbalizeNounType;
import story.scheherazade.verbalizer.Verbalizer;

/** A story started with the standard knowledge base, as ACL09Evaluation and Virgil start one. */
public class StandardKnowledgeBaseTest {

    @Test
    public void aStoryToldWithTheKnowledgeBase() throws Exception {
	StandardKnowledgeBase kb = new StandardKnowledgeBase(null);
	StoryInterpreter story = new StoryInterpreter(kb.getStartupStoryListener());
	Verbalizer verbalizer = new Verbalizer(kb.getPlannerRepository());

	// DefineNoun returns the NounName it was given, which the later arguments refer to.
	NounName goose = (NounName) story.execute(new StoryPoint(StoryPointType.DefineNoun, TimelineID.REALITY,
	    new Noun(new CharacterType("noun4222:goose"), null), new NounName("Gertrude", NounFlavor.Character)));
	NounName fox = (NounName) story.execute(new StoryPoint(StoryPointType.DefineNoun, TimelineID.REALITY,
	    new Noun(new CharacterType("noun5177:fox"), null), new NounName("Reynard", NounFlavor.Character)));
	// The raw type text keeps its "noun4222:" prefix.
	assertEquals("noun4222:goose", story.findNounDefinition(TimelineID.REALITY, goose).getType().toRawString());

	Action eating = new Action(new ActionType("verb2656_eat_something_eats_something"), 1, null,
				   new SCHArguments(fox, goose));
	AssignedAction eaten = (AssignedAction) story.execute(new StoryPoint(StoryPointType.AssignAction,
	    TimelineID.REALITY, TransitionTime.TRANSITION_0_1, eating));
	// PastSimple gives the past form of the verb, "ate".
	assertEquals("Reynard ate Gertrude", say(verbalizer, story, new VerbalizeAction(eaten.getAction(), VerbTense.PastSimple)));

	// an adjective is a condition on its subject, the agent
	Condition sad = new Condition(new ConditionType("sad#adj00002989.1"), 1, null, new SCHArguments(goose));
	StateTime now = new StateTime(StateTimeType.Present, 1);
	AssignedCondition isSad = (AssignedCondition) story.execute(new StoryPoint(StoryPointType.AssignCondition,
	    TimelineID.REALITY, now, sad));
	// PresentSimple at the state where the condition holds gives "is".
	assertEquals("Gertrude is sad", say(verbalizer, story, new VerbalizeAssignedCondition(isSad, now, VerbTense.PresentSimple, false)));
	// The goose, the condition's only argument, is returned under the Agent role.
	assertEquals(goose, isSad.getCondition().getArgsOfRole(SemanticRole.Agent).get(0));

	// a plural of COMLEX; a made plural; a continuous prop; a quality is proper, said without an article
	assertEquals("geese", say(verbalizer, story, new VerbalizeNounType(new CharacterType("noun4222:goose"), NounPlurality.Plural)));
	// "keys" is the plural made when no listed plural is found.
	assertEquals("keys", say(verbalizer, story, new VerbalizeNounType(new PropType("noun7383:key"), NounPlurality.Plural)));
	// Asked for a plural, the continuous prop stays "water".
	assertEquals("water", say(verbalizer, story, new VerbalizeNounType(new PropType("noun15907:water"), NounPlurality.Plural)));
	assertEquals("courage", say(verbalizer, story, new VerbalizeNoun(new NamedNoun(new Noun(new QualityType("noun9636:courage"), null), null))));
	// A prop noun with no name is said with "the", unlike the quality above it.
	assertEquals("the door", say(verbalizer, story, new VerbalizeNoun(new NamedNoun(new Noun(new PropType("noun6256:door"), null), null))));
    }

    /**
     * Verbalizes one step under the default style against the story's current state and returns
     * the text.
     */
    private static String say(Verbalizer verbalizer, StoryInterpreter story, DiscourseExecutable step) throws Exception {
	return verbalizer.verbalize(story, Style.DEFAULT_STYLE, step).toString();
    }

}
