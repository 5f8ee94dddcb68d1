package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;

/**
 * A step of a verbalization plan (or a whole DiscoursePlan): executed against a story, it
 * yields a Verbalization.
 */
public interface DiscourseExecutable {

    /**
     * Called when a planner takes the plan for keeps; plans are shared by many planners, so
     * their text is interned.
     */
    public void intern();

    /**
     * The state is shared with the steps that follow, and a step may change it.
     */
    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception;

}
