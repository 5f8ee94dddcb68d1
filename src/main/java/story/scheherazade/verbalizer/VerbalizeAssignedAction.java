package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.STools;

/**
 * Says an assigned action as it is seen from the perception time: the slice of its time that is
 * spoken of (actionTime, the whole of it or a part) and the perception time give the perspective
 * (STools.getPerspective), which chooses the aspect: "John is eating the apple" (continuing),
 * "John has eaten the apple" (past), "John will begin to eat the apple" (later began)...
 * Subjectless, the clause leaves out its subject.
 */
public class VerbalizeAssignedAction implements DiscourseExecutable {

    public VerbalizeAssignedAction(AssignedAction action, TransitionTime actionTime, TimelineTime perceptionTime,
				   VerbTense tense, boolean subjectless) {
	this.action = action;
	this.actionTime = actionTime;
	this.perceptionTime = perceptionTime;
	this.tense = tense;
	this.subjectless = subjectless;
    }

    /**
     * Holds no text, so there is nothing to intern.
     */
    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// The assigned action's whole time, the slice spoken of and the perception time together
	// choose the aspect.
	Perspective perspective = STools.getPerspective(action.getTime(), actionTime, perceptionTime, false);
	// The truth degree is that of the inner action, not of the assignment.
	return verbalizer.verbalizeClause(story, style, action.getAction(), action.getAction().getTruthDegree(), tense,
					  perspective, subjectless, state);
    }

    /*---- data ----*/
    private AssignedAction action;
    private TransitionTime actionTime;
    private TimelineTime perceptionTime;
    private VerbTense tense;
    private boolean subjectless;

}
