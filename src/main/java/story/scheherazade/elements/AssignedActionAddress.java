package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;

/** The address "{time : action}" of an action assigned to a transition, by value.
 */
public class AssignedActionAddress implements RenderableObject {

    private TransitionTime time;
    private Action action;

    public AssignedActionAddress(TransitionTime time, Action action) {
	this.time = time;
	this.action = action;
    }

    public TransitionTime getTime() {
	return time;
    }

    public Action getAction() {
	return action;
    }

    public StringBuffer render() throws Scheherexception {
	// This gives the same text as AssignedAction.render for the same time and action, so the two
	// can be matched by their text.
	return AssignedPredicate.renderAddress(time.render(), action.render());
    }

}
