package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.misc.TimelineID;

/** A slot of a frame definition that takes a condition of the timeline.
 *  Its text form is "CONDITION(role){timeline}".
 */
public class ValidConditionParameter extends StoryAssertionParameter {

    /**
     * Shared constant for a predicate slot of reality. The class has no setters.
     */
    public static final ValidConditionParameter REALITY_PREDICATE =
	new ValidConditionParameter(SemanticRole.Predicate, TimelineID.REALITY);

    /*---- data ----*/
    private SemanticRole role;
    private TimelineID timeline;

    public ValidConditionParameter(SemanticRole role, TimelineID timeline) {
	this.role = role;
	this.timeline = timeline;
    }

    public SemanticRole getRole() {
	return role;
    }

    public SCHReferenceReqSet referenceRequirements() {
	// Declares no reference, so it sets no requirement.
	return SCHReferenceReqSet.NO_REQUIREMENTS;
    }

    /** A frame slot restricts an argument; it matches nothing in a query. */
    protected void toCoreParameterSet(Timeline timelineHandler, ParameterSet currentSet) throws Scheherexception {
	// Always throws, because condition slots never take part in a query.
	throw new Scheherexception("A frame's condition slot is not a query parameter: " + render());
    }

    public StringBuffer specificRender() throws Scheherexception {
	// The role prints lowercase, e.g. CONDITION(predicate){, then the timeline's rendering, then
	// }.
	return new StringBuffer("CONDITION(" + role + "){").append(timeline.render()).append("}");
    }

    public SCHParameter makeCopy() {
	// The copy shares the role and timeline objects with this one.
	return new ValidConditionParameter(role, timeline);
    }

    /** Declares no reference. */
    public SCHVariableType referenceType() {
	return null;
    }

}
