package story.scheherazade.verbalizer;

import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;

/**
 * A sequence of steps, executed in order with one state, so that a SetVerbalizerState step
 * affects the steps after it.
 */
public class DiscoursePlan implements DiscourseExecutable {

    public void add(DiscourseExecutable step) {
	steps.add(step);
    }

    public void intern() {
	for (int i = 0; i < steps.size(); i++) steps.get(i).intern();
    }

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// Has no related symbol. An empty plan gives a Discourse without content, whose serialize
	// throws.
	Discourse result = new Discourse(null);
	for (int i = 0; i < steps.size(); i++) {
	    // Every step gets the same state object, so the order of steps matters.
	    result.add(steps.get(i).execute(verbalizer, story, style, state));
	}
	return result;
    }

    /*---- data ----*/
    private Vector<DiscourseExecutable> steps = new Vector<DiscourseExecutable>();

}
