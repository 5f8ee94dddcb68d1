package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.NounType;

/**
 * Says a noun type in the singular or the plural ("dragon", "dragons"), by the type plan of its
 * planner; a type with a shared standard planner, or none, is said by its menu name and plural
 * form as registered (NounPlanner.getStandardTypePlan).
 */
public class VerbalizeNounType implements DiscourseExecutable {

    public VerbalizeNounType(NounType type, NounPlurality plurality) {
	this.type = type;
	this.plurality = plurality;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	return typePlan(verbalizer.getPlanners(), type, plurality).execute(verbalizer, story, style, state);
    }

    static DiscourseExecutable typePlan(PlannerRepository planners, NounType type, NounPlurality plurality)
	throws Scheherexception {
	// Only a planner with a type has a plan for that type. A standard one (type null) falls
	// through, as a type with no planner does.
	if (planners.hasNounPlanner(type)) {
	    NounPlanner planner = planners.getNounPlanner(type);
	    // the standard planners are shared by many types and know none of them
	    if (planner.getType() != null) return planner.getTypePlan(plurality);
	}
	// The registered type supplies the menu name and the plural form.
	return NounPlanner.getStandardTypePlan(planners.getRegisteredNounType(type), plurality);
    }

    /*---- data ----*/
    private NounType type;
    private NounPlurality plurality;

}
