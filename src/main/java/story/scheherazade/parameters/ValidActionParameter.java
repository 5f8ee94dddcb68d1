package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.misc.TimelineID;

/** A slot of a frame definition that takes an action of the timeline.
 *  Its text form is "ACTION(role){timeline}".
 */
public class ValidActionParameter extends StoryAssertionParameter {

    /**
     * Shared constant for a predicate slot of reality. The class has no setters.
     */
    public static final ValidActionParameter REALITY_PREDICATE =
	new ValidActionParameter(SemanticRole.Predicate, TimelineID.REALITY);

    /*---- data ----*/
    private SemanticRole role;
    private TimelineID timeline;

    public ValidActionParameter(SemanticRole role, TimelineID timeline) {
	this.role = role;
	this.timeline = timeline;
    }

    public SemanticRole getRole() {
	return role;
    }

    public SCHReferenceReqSet referenceRequirements() {
	// A slot declares no reference, so it sets no requirement.
	return SCHReferenceReqSet.NO_REQUIREMENTS;
    }

    /** A frame slot restricts an argument; it matches nothing in a query. */
    protected void toCoreParameterSet(Timeline timelineHandler, ParameterSet currentSet) throws Scheherexception {
	// Always throws, because a frame slot must not reach query translation.
	throw new Scheherexception("A frame's action slot is not a query parameter: " + render());
    }

    public StringBuffer specificRender() throws Scheherexception {
	// The role prints by its lowercase name, e.g. ACTION(predicate){, then the timeline, then }.
	return new StringBuffer("ACTION(" + role + "){").append(timeline.render()).append("}");
    }

    public SCHParameter makeCopy() {
	// The copy shares the role and timeline objects with this one.
	return new ValidActionParameter(role, timeline);
    }

    /** Declares no reference. */
    public SCHVariableType referenceType() {
	return null;
    }

}
