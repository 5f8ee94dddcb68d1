package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.prologuer.PredicateModeSet;

/** A slot of a frame definition that takes a proposition, an action, condition or timeline of
 *  the timeline in one of the given predicate modes, e.g. what is said in "something says that ...".
 *  Its text form is "PROPOSITION(role){timeline, modes}".
 */
public class ValidPropositionParameter extends StoryAssertionParameter {

    /*---- data ----*/
    private SemanticRole role;
    private TimelineID timeline;
    /**
     * Several modes are allowed at once, unlike the single mode of a timeline slot.
     */
    private PredicateModeSet modes;

    public ValidPropositionParameter(SemanticRole role, TimelineID timeline, PredicateModeSet modes) {
	this.role = role;
	this.timeline = timeline;
	this.modes = modes;
    }

    public SemanticRole getRole() {
	return role;
    }

    public PredicateModeSet getModes() {
	return modes;
    }

    public SCHReferenceReqSet referenceRequirements() {
	// Declares no reference, so it requires none.
	return SCHReferenceReqSet.NO_REQUIREMENTS;
    }

    /** A frame slot restricts an argument; it matches nothing in a query. */
    protected void toCoreParameterSet(Timeline timelineHandler, ParameterSet currentSet) throws Scheherexception {
	// Always throws, because a frame definition slot matches nothing in a query.
	throw new Scheherexception("A frame's proposition slot is not a query parameter: " + render());
    }

    public StringBuffer specificRender() throws Scheherexception {
	// E.g. PROPOSITION(predicate){, then the timeline, a comma, the modes, and }.
	return new StringBuffer("PROPOSITION(" + role + "){").append(timeline.render())
	    .append(", ").append(modes.render()).append("}");
    }

    public SCHParameter makeCopy() {
	// The copy shares the role, the timeline and the mode set.
	return new ValidPropositionParameter(role, timeline, modes);
    }

    /** Declares no reference. */
    public SCHVariableType referenceType() {
	return null;
    }

}
