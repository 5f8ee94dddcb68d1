package story.scheherazade.verbalizer;

import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.ModifierType;
import story.scheherazade.misc.NounType;

/**
 * The planners of the knowledge base, one per symbol type. The knowledge base fills it
 * (addActionPlanner, addConditionPlanner, addModifierPlanner, addNounPlanner); a type with no
 * planner can't be verbalized, and the getters throw.
 */
public class PlannerRepository {

    public void addActionPlanner(ActionPlanner planner) {
	// Keyed by the planner's own type. Adding again for an equal type replaces the earlier
	// planner.
	actionPlanners.put(planner.getType(), planner);
    }

    public ActionPlanner getActionPlanner(ActionType type) throws Scheherexception {
	ActionPlanner planner = actionPlanners.get(type);
	if (planner == null) throw new Scheherexception("No planner for " + type + ".");
	return planner;
    }

    public void addConditionPlanner(ConditionPlanner planner) {
	conditionPlanners.put(planner.getType(), planner);
    }

    public ConditionPlanner getConditionPlanner(ConditionType type) throws Scheherexception {
	ConditionPlanner planner = conditionPlanners.get(type);
	if (planner == null) throw new Scheherexception("No planner for " + type + ".");
	return planner;
    }

    public void addModifierPlanner(ModifierPlanner planner) {
	modifierPlanners.put(planner.getType(), planner);
    }

    public ModifierPlanner getModifierPlanner(ModifierType type) throws Scheherexception {
	ModifierPlanner planner = modifierPlanners.get(type);
	if (planner == null) throw new Scheherexception("No planner for " + type + ".");
	return planner;
    }

    /**
     * The planner may be one of the shared NounPlanner.STANDARD_ ones. The type is kept as given:
     * with its menu name and plural form, it is the complete form of the same type met in a
     * story.
     */
    public void addNounPlanner(NounType type, NounPlanner planner) {
	nounPlanners.put(type, planner);
	// Maps the type to itself. An equal type met in a story, lacking menu name and plural, can
	// then be swapped for this complete instance (getRegisteredNounType).
	nounTypes.put(type, type);
    }

    public NounPlanner getNounPlanner(NounType type) throws Scheherexception {
	NounPlanner planner = nounPlanners.get(type);
	// The message uses render() so it shows the noun type readably. A null type throws at the
	// lookup.
	if (planner == null) throw new Scheherexception("No planner for " + type.render() + ".");
	return planner;
    }

    /**
     * True even for a shared STANDARD_ planner registered under this type.
     */
    boolean hasNounPlanner(NounType type) {
	return nounPlanners.containsKey(type);
    }

    /** The registered (complete) form of the type, or the type itself if it isn't registered. */
    NounType getRegisteredNounType(NounType type) {
	NounType registered = nounTypes.get(type);
	// Falls back to the given type, so callers always get a non-null type for a non-null argument.
	return (registered == null) ? type : registered;
    }

    /*---- data ----*/
    private Hashtable<ActionType, ActionPlanner> actionPlanners = new Hashtable<ActionType, ActionPlanner>();
    private Hashtable<ConditionType, ConditionPlanner> conditionPlanners = new Hashtable<ConditionType, ConditionPlanner>();
    private Hashtable<ModifierType, ModifierPlanner> modifierPlanners = new Hashtable<ModifierType, ModifierPlanner>();
    private Hashtable<NounType, NounPlanner> nounPlanners = new Hashtable<NounType, NounPlanner>();
    private Hashtable<NounType, NounType> nounTypes = new Hashtable<NounType, NounType>();

}
