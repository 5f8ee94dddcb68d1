/*
 * Serializes a timeline's raw name with each underscore turned into a space, keeping the timeline
 * as the related symbol; for example, north_road is said as "north road".
 */
package story.scheherazade.verbalizer;

import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.TimelineID;

/**
 * Says the name of a timeline, with spaces for underscores.
 */
public class VerbalizeTimelineID implements DiscourseExecutable {

    public VerbalizeTimelineID(TimelineID timeline) {
	this.timeline = timeline;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state) {
	return new Serialization(timeline.toRawString().replace('_', ' '), timeline);
    }

    /*---- data ----*/
    private TimelineID timeline;

}
