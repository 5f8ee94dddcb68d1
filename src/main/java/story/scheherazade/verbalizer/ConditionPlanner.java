package story.scheherazade.verbalizer;

import story.scheherazade.misc.ConditionType;

/**
 * Plans the clause of a condition type: its subject (argument 0), a form of "be", the degree
 * ("very", "somewhat"...) and the postroll, e.g. "John is very big". Without a postroll the
 * menu name is the predicate ("big").
 */
public class ConditionPlanner extends SymbolPlanner {

    public ConditionPlanner(ConditionType type) {
	this.type = type;
    }

    public ConditionType getType() {
	return type;
    }

    public void setPostroll(DiscoursePlan postroll) {
	// Interned because the plan may be shared. Once set, the postroll can't go back to null.
	postroll.intern();
	this.postroll = postroll;
    }

    /** Null if none is set. */
    public DiscoursePlan getPostroll() {
	return postroll;
    }

    public boolean hasPlan() {
	// Either is enough: a menu name alone gives "John is big".
	return (postroll != null) || (getMenuName() != null);
    }

    /*---- data ----*/
    private ConditionType type;
    private DiscoursePlan postroll = null;

}
