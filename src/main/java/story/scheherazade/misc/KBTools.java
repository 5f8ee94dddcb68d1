package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.parameters.SemanticRole;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.parameters.ValidNounParameter;
import story.scheherazade.prologuer.NounFlavorSet;
import story.scheherazade.verbalizer.ConditionPlanner;
import story.scheherazade.verbalizer.ModifierPlanner;
import story.scheherazade.verbalizer.NounPlanner;
import story.scheherazade.verbalizer.NounPlurality;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.VerbalizeSurfaceNoun;

/**
 * What knowledge-base code (the class Prologuer writes) calls for each noun type, adjective and
 * adverb: the type is declared to the story interpreter, and a planner that says it is added
 * to the planners.
 */
public class KBTools {

    /**
     * Declares a noun type under its parent, with its menu name and its plural (null when
     * regular or unknown), and gives it the standard planner of its discreteness and gender (a
     * null gender is ungendered). A proper type (an instance, such as "Rex", or a quality) gets
     * a planner of its own, which says it without an article. The WordNet offset ("noun_123")
     * is where the type comes from; the interpreter keeps none for noun types.
     */
    public static void registerStandardPlannerNounType(StoryInterpreter interpreter, PlannerRepository planners,
						       TimelineID timeline, NounType type, NounType parent,
						       String menuName, String wordNetOffset, String pluralForm,
						       boolean proper, PropDiscreteness discreteness, CharacterGender gender)
	throws Scheherexception {
	// The menu name and plural are set on the type before it is declared, so the interpreter
	// receives a type that is already complete (isCompleteType is true for any non-null menu
	// name).
	type.setMenuName(menuName);
	type.setPluralForm(pluralForm);
	interpreter.execute(new StoryPoint(StoryPointType.DeclareNounType, timeline, type, parent));
	NounPlanner planner;
	// A proper type needs a planner of its own because its menu name and plural belong to it
	// alone; the standard planners below are single static objects shared by many types.
	if (proper) {
	    planner = new NounPlanner(type, true);
	    planner.setMenuName(menuName);
	    // With a null plural no plural plan is set here.
	    if (pluralForm != null)
		planner.setTypePlan(new VerbalizeSurfaceNoun(pluralForm), NounPlurality.Plural);
	    planner.setDiscreteness(discreteness);
	    planner.setGender(gender);
	}
	else if (PropDiscreteness.Continuous.equals(discreteness))
	    planner = CharacterGender.Male.equals(gender) ? NounPlanner.STANDARD_CONTINUOUS_MALE
		: CharacterGender.Female.equals(gender) ? NounPlanner.STANDARD_CONTINUOUS_FEMALE
		: NounPlanner.STANDARD_CONTINUOUS_UNGENDERED;
	else
	    planner = CharacterGender.Male.equals(gender) ? NounPlanner.STANDARD_DISCRETE_MALE
		: CharacterGender.Female.equals(gender) ? NounPlanner.STANDARD_DISCRETE_FEMALE
		: NounPlanner.STANDARD_DISCRETE_UNGENDERED;
	// For a non-proper type this is the same object that every other type of that discreteness and
	// gender gets, so a change made to it reaches them all.
	planners.addNounPlanner(type, planner);
    }

    /**
     * Declares an adjective as a condition on one noun of the given flavors (its subject, in
     * the agent role, so that the condition goes with the character it describes), said "is
     * <adjective>".
     */
    public static void registerSimpleAdjectival(StoryInterpreter interpreter, PlannerRepository planners,
						TimelineID timeline, String adjective, ConditionType type,
						ConditionType parent, NounFlavorSet flavors) throws Scheherexception {
	// The condition takes one argument: a noun in the agent role, limited to the given flavors.
	interpreter.declareCondition(timeline, type,
				     new StoryAssertion(new ValidNounParameter(SemanticRole.Agent, timeline, false, flavors)),
				     parent);
	ConditionPlanner planner = new ConditionPlanner(type);
	// The adjective itself is the menu name.
	planner.setMenuName(adjective);
	planners.addConditionPlanner(planner);
    }

    /**
     * Declares an adverb as a modifier without arguments, said by its word. The verbalizer says
     * a modifier on its own, so the grammatical type does not change the words.
     */
    public static void registerSimpleAdverb(StoryInterpreter interpreter, PlannerRepository planners,
					    TimelineID timeline, String adverb, ModifierType type, ModifierType parent,
					    ModifierGrammaticalType grammaticalType) throws Scheherexception {
	interpreter.declareModifier(timeline, type, null, null, parent);
	ModifierPlanner planner = new ModifierPlanner(type);
	planner.setMenuName(adverb);
	planners.addModifierPlanner(planner);
    }

}
