package story.scheherazade.elements;

import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.TimelineID;

/** The handler of one timeline of a story (work in progress, part 7). */
public class Timeline {

    private StoryInterpreter story;
    private TimelineID id;

    public Timeline(StoryInterpreter story, TimelineID id) {
	this.story = story;
	this.id = id;
    }

    public StoryInterpreter getStory() {
	return story;
    }

    public TimelineID getID() {
	return id;
    }

}
