package story.scheherazade.elements;

import story.dbcore.misc.RenderableObject;
import story.scheherazade.misc.TimelineID;

/** A state of a timeline, as the value of an InvokedState query variable.
 */
public class InvokedState implements RenderableObject {

    private TimelineID timeline;
    private StateTime state;

    public InvokedState(TimelineID timeline, StateTime state) {
	this.timeline = timeline;
	this.state = state;
    }

    public TimelineID getTimeline() {
	return timeline;
    }

    public StateTime getState() {
	return state;
    }

    public StringBuffer render() {
	// The timeline's text and the state are separated by one space, e.g. timeline text followed by
	// " StateTime.Present_2".
	return new StringBuffer(timeline.render()).append(" ").append(state.render());
    }

}
