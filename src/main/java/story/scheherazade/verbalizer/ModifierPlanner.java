package story.scheherazade.verbalizer;

import story.scheherazade.misc.ModifierType;

/**
 * Plans the words of a modifier type, e.g. "sadly"; its plan may verbalize the modifier's
 * arguments. Without a plan the menu name is said.
 */
public class ModifierPlanner extends SymbolPlanner {

    public ModifierPlanner(ModifierType type) {
	this.type = type;
    }

    public ModifierType getType() {
	return type;
    }

    public void setPlan(DiscourseExecutable plan) {
	// Interned because the plan may be shared. A null plan throws, so none can be unset.
	plan.intern();
	this.plan = plan;
    }

    /** Null if none is set. */
    public DiscourseExecutable getPlan() {
	return plan;
    }

    public boolean hasPlan() {
	// A menu name alone is enough, e.g. "sadly".
	return (plan != null) || (getMenuName() != null);
    }

    /*---- data ----*/
    private ModifierType type;
    private DiscourseExecutable plan = null;

}
