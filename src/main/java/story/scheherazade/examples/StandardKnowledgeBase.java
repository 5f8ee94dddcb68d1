package story.scheherazade.examples;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryListener;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.prologuer.ExternalKB;
import story.scheherazade.verbalizer.PlannerRepository;

/**
 * The knowledge base a story starts with: the noun types, actions, conditions and modifiers that
 * Prologuer imported into ExternalKB, and the planners that say them. A StoryInterpreter started
 * with the startup listener gets them before its first story point.
 */
public class StandardKnowledgeBase {

    /*---- data ----*/
    private TimelineID timeline;
    /**
     * One repository for every story this listener starts; each start adds more planners to it.
     */
    private PlannerRepository planners = new PlannerRepository();

    /** The timeline the knowledge is declared in; null for reality. */
    public StandardKnowledgeBase(TimelineID timeline) {
	// A null timeline is stored as REALITY, so the listener never passes null on.
	this.timeline = (timeline == null) ? TimelineID.REALITY : timeline;
    }

    /** Adds the knowledge base to each story it hears start. */
    public StoryListener getStartupStoryListener() {
	return new StoryListener() {
	    public void storyStarted(StoryInterpreter story) throws Scheherexception {
		// A new ExternalKB is made for each started story, but the planners are shared.
		new ExternalKB().addKnowledge(story, planners, timeline);
	    }

	    // Story points need no knowledge-base work.
	    public void storyPointExecuted(StoryInterpreter story, StoryPoint point, Object created) {}

	    public void storyPointUndone(StoryInterpreter story, StoryPoint point) {}
	};
    }

    /** The planners of the knowledge base, filled when the first story starts. */
    public PlannerRepository getPlannerRepository() {
	return planners;
    }

}
