package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.Action;

/**
 * Says an action as a clause in the given tense, seen plainly (not from a point in time):
 * "John gives the book to Mary".
 */
public class VerbalizeAction implements DiscourseExecutable {

    public VerbalizeAction(Action action, VerbTense tense) {
	this.action = action;
	this.tense = tense;
    }

    /**
     * Holds no text, so there is nothing to intern.
     */
    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// Plain perspective, the action's own truth degree, and the subject kept (subjectless false).
	return verbalizer.verbalizeClause(story, style, action, action.getTruthDegree(), tense, Perspective.Plain,
					  false, state);
    }

    /*---- data ----*/
    private Action action;
    private VerbTense tense;

}
