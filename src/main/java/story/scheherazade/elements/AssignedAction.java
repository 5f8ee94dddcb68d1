/*
 * Ties an Action to a transition time of a timeline. render writes it as the address "{time :
 * action}" through AssignedPredicate.renderAddress, the same text AssignedActionAddress gives for
 * that pair.
 */
package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.TimelineID;

/** An action assigned to a transition of a timeline.
 */
public class AssignedAction extends AssignedPredicate {

    private TransitionTime time;
    private Action action;

    public AssignedAction(TimelineID timeline, TransitionTime time, Action action) {
	super(timeline);
	this.time = time;
	this.action = action;
    }

    public TransitionTime getTime() {
	return time;
    }

    public Action getAction() {
	return action;
    }

    public ValidPredicate getValidPredicate() {
	return action;
    }

    /**
     * The timeline held by the superclass is not written, so actions on different timelines can
     * render alike.
     */
    public StringBuffer render() throws Scheherexception {
	return renderAddress(time.render(), action.render());
    }

}
