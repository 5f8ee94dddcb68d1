package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.prologuer.NounFlavorSet;

/** A slot of a frame definition that takes a noun of the given flavors, defined in the
 *  timeline; e.g. the agent of "something eats something" is a character. Its text form is
 *  "NOUN(role){timeline, optional, flavors}".
 */
public class ValidNounParameter extends StoryAssertionParameter {

    /**
     * Shared by frames whose first slot is a character agent in reality, such as both eat frames.
     * It is fixed to REALITY, whatever timeline those frames are declared in.
     */
    public static final ValidNounParameter REALITY_AGENT_CHAR =
	new ValidNounParameter(SemanticRole.Agent, TimelineID.REALITY, false, new NounFlavorSet(NounFlavor.Character));
    public static final ValidNounParameter REALITY_EXPERIENCER_CHAR =
	new ValidNounParameter(SemanticRole.Experiencer, TimelineID.REALITY, false, new NounFlavorSet(NounFlavor.Character));

    /*---- data ----*/
    private SemanticRole role;
    private TimelineID timeline;
    private boolean optional;
    /**
     * Kept by reference. getFlavors() and makeCopy() hand out this same object.
     */
    private NounFlavorSet flavors;

    /** optional: whether the argument may be left out (the knowledge base's frames pass false). */
    public ValidNounParameter(SemanticRole role, TimelineID timeline, boolean optional, NounFlavorSet flavors) {
	this.role = role;
	this.timeline = timeline;
	this.optional = optional;
	this.flavors = flavors;
    }

    public SemanticRole getRole() {
	return role;
    }

    /** The flavors of noun the slot takes. */
    public NounFlavorSet getFlavors() {
	return flavors;
    }

    public SCHReferenceReqSet referenceRequirements() {
	// Declares no reference, so it requires none.
	return SCHReferenceReqSet.NO_REQUIREMENTS;
    }

    /** A frame slot restricts an argument; it matches nothing in a query. */
    protected void toCoreParameterSet(Timeline timelineHandler, ParameterSet currentSet) throws Scheherexception {
	// Always throws, because a frame slot is not translated into a core query.
	throw new Scheherexception("A frame's noun slot is not a query parameter: " + render());
    }

    public StringBuffer specificRender() throws Scheherexception {
	// The optional flag prints as true or false between the timeline and the flavors, each
	// followed by a comma.
	return new StringBuffer("NOUN(" + role + "){").append(timeline.render())
	    .append(", " + optional + ", ").append(flavors.render()).append("}");
    }

    public SCHParameter makeCopy() {
	// The copy shares the timeline and the very same flavor set object.
	return new ValidNounParameter(role, timeline, optional, flavors);
    }

    /** Declares no reference. */
    public SCHVariableType referenceType() {
	return null;
    }

}
