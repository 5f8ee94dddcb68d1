package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;

/**
 * Says an assigned condition as it is seen from the perception time: "the dragon is big" while
 * it holds, "the dragon has been big" once it no longer does, "the dragon will be big" before
 * it does. A transition is seen from its second state. Subjectless, the clause leaves out its
 * subject.
 */
public class VerbalizeAssignedCondition implements DiscourseExecutable {

    public VerbalizeAssignedCondition(AssignedCondition condition, TimelineTime perceptionTime, VerbTense tense,
				      boolean subjectless) {
	this.condition = condition;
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
	// A persistent condition holds from just after its first transition to just before its second.
	// Otherwise both bounds are its single state.
	StateTime from = condition.isPersistent() ? condition.getPersistentRange().getTransition1().time2() : condition.getState();
	StateTime to = condition.isPersistent() ? condition.getPersistentRange().getTransition2().time1() : condition.getState();
	// Any perception time that isn't a TransitionTime must be a StateTime, or the cast throws.
	StateTime seen = (perceptionTime instanceof TransitionTime) ? ((TransitionTime) perceptionTime).time2()
	    : (StateTime) perceptionTime;
	Perspective perspective = Perspective.Plain;
	// Without a time index on any side, the condition is said plainly.
	if ((seen != null) && seen.hasTimeIndex()) {
	    // Strict comparisons: with from 3 and to 5, seen 2 is Future, seen 6 is Past, and seen 3,
	    // 4 or 5 is Plain.
	    if (from.hasTimeIndex() && from.greaterThan(seen)) perspective = Perspective.Future;
	    else if (to.hasTimeIndex() && seen.greaterThan(to)) perspective = Perspective.Past;
	}
	return verbalizer.verbalizeClause(story, style, condition.getCondition(), condition.getCondition().getTruthDegree(),
					  tense, perspective, subjectless, state);
    }

    /*---- data ----*/
    private AssignedCondition condition;
    private TimelineTime perceptionTime;
    private VerbTense tense;
    private boolean subjectless;

}
