/*
 * Immutable pairing of a timeline and a time on it; the constructor rejects null for either, and
 * render() formats both as "Timeline <timeline>, time <time>".
 */
package story.scheherazade.virgil;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.misc.TimelineID;

public class ViewableTime {

    private TimelineID timeline;
    private TimelineTime time;
    
    public ViewableTime(TimelineID timeline, TimelineTime time) throws Scheherexception {
        this.timeline = timeline;
        this.time = time;
        // The fields are assigned before the checks, but a failed check throws, so no instance
        // with a null part is returned.
        if (timeline == null) {
            throw new Scheherexception("Can't take a null timeline.");
        }
        if (time == null) {
            throw new Scheherexception("Can't take a null time.");
        }
    }
    
    public TimelineID timeline() {
        return timeline;
    }
    
    public TimelineTime time() {
        return time;
    }
    
    public StringBuffer render() throws Scheherexception {
        return new StringBuffer("Timeline " + timeline.render() + ", time " + time.render());
    }
    
}
