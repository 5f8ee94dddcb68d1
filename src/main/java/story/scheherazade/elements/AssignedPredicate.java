package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.scheherazade.misc.TimelineID;

/** A predicate placed at a time of a timeline: an assigned action, condition or modifier.
 *  Its text form is that of its address, "{time : predicate}", which the story grammar
 *  reads back as an Assigned*Address.
 */
public abstract class AssignedPredicate implements RenderableObject {

    /**
     * The timeline is never part of the text form.
     */
    private TimelineID timeline;

    protected AssignedPredicate(TimelineID timeline) {
	this.timeline = timeline;
    }

    public TimelineID getTimeline() {
	return timeline;
    }

    public abstract ValidPredicate getValidPredicate();

    /** "{where : what}", the form the story grammar reads as an address. */
    static StringBuffer renderAddress(StringBuffer where, StringBuffer what) {
	// Both parts are appended unchanged, e.g. "{StateTime.Present_1 : ^[ ... ]^}".
	return new StringBuffer("{").append(where).append(" : ").append(what).append("}");
    }

}
