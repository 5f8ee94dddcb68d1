package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.prologuer.PredicateMode;

/** A slot of a frame definition that takes a timeline under the given one, asserted in the
 *  predicate mode, e.g. what a character imagines.
 *  Its text form is "TIMELINE(role){timeline, mode}".
 */
public class ValidTimelineParameter extends StoryAssertionParameter {

    /**
     * Shared constant: the predicate slot of reality, asserted in TimelineAssert mode.
     */
    public static final ValidTimelineParameter REALITY_PREDICATE =
	new ValidTimelineParameter(SemanticRole.Predicate, TimelineID.REALITY, PredicateMode.TimelineAssert);

    /*---- data ----*/
    private SemanticRole role;
    private TimelineID timeline;
    /**
     * Holds one mode only, unlike the mode set of a proposition slot.
     */
    private PredicateMode mode;

    public ValidTimelineParameter(SemanticRole role, TimelineID timeline, PredicateMode mode) {
	this.role = role;
	this.timeline = timeline;
	this.mode = mode;
    }

    public SemanticRole getRole() {
	return role;
    }

    public SCHReferenceReqSet referenceRequirements() {
	// No reference is declared, so none is required.
	return SCHReferenceReqSet.NO_REQUIREMENTS;
    }

    /** A frame slot restricts an argument; it matches nothing in a query. */
    protected void toCoreParameterSet(Timeline timelineHandler, ParameterSet currentSet) throws Scheherexception {
	// Always throws, because frame slots are not query parameters.
	throw new Scheherexception("A frame's timeline slot is not a query parameter: " + render());
    }

    public StringBuffer specificRender() throws Scheherexception {
	// E.g. TIMELINE(predicate){, then the timeline, a comma, the mode, and }.
	return new StringBuffer("TIMELINE(" + role + "){").append(timeline.render())
	    .append(", ").append(mode.render()).append("}");
    }

    public SCHParameter makeCopy() {
	// The copy shares the role, timeline and mode objects.
	return new ValidTimelineParameter(role, timeline, mode);
    }

    /** Declares no reference. */
    public SCHVariableType referenceType() {
	return null;
    }

}
