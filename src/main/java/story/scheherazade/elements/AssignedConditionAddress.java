/*
 * Pairs a state with a condition by value, with no timeline. It renders as "{state : condition}",
 * the text an AssignedCondition writes, persistent or not.
 */
package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;

/** The address "{state : condition}" of a condition assigned to a state, by value.
 */
public class AssignedConditionAddress implements RenderableObject {

    private StateTime state;
    private Condition condition;

    public AssignedConditionAddress(StateTime state, Condition condition) {
	this.state = state;
	this.condition = condition;
    }

    public StateTime getState() {
	return state;
    }

    public Condition getCondition() {
	return condition;
    }

    /**
     * Both fields must be non-null here, as each is rendered.
     */
    public StringBuffer render() throws Scheherexception {
	return AssignedPredicate.renderAddress(state.render(), condition.render());
    }

}
