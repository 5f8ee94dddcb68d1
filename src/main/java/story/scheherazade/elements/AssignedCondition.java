package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.TimelineID;

/** A condition assigned to a timeline: either in one state, or persistent over a range
 *  of transitions (from the one in which it begins to the one in which it ends).
 */
public class AssignedCondition extends AssignedPredicate {

    private StateTime state;
    /**
     * This stays null for a condition that holds in one state only.
     */
    private TransitionRange persistentRange = null;
    private Condition condition;

    public AssignedCondition(TimelineID timeline, StateTime state, Condition condition) {
	super(timeline);
	this.state = state;
	this.condition = condition;
    }

    /** A persistent condition; its state is the first one in which it holds. */
    public AssignedCondition(TimelineID timeline, TransitionRange persistentRange, Condition condition) {
	// The state is time2() of the range's first transition. The range is set after this() because
	// a delegating constructor call must come first.
	this(timeline, persistentRange.getTransition1().time2(), condition);
	this.persistentRange = persistentRange;
    }

    public boolean isPersistent() {
	return persistentRange != null;
    }

    /** Null unless the condition is persistent. */
    public TransitionRange getPersistentRange() {
	return persistentRange;
    }

    public StateTime getState() {
	return state;
    }

    public Condition getCondition() {
	return condition;
    }

    public ValidPredicate getValidPredicate() {
	return condition;
    }

    public StringBuffer render() throws Scheherexception {
	// Only the first state is written, not the range, so a persistent condition renders like a
	// one-state condition at that state.
	return renderAddress(state.render(), condition.render());
    }

}
