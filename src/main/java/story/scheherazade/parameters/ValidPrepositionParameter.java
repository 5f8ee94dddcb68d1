package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.prologuer.PrepositionSet;

/** A slot of a frame definition that takes one of the given prepositions, e.g. "to" in
 *  "something gives something to something".
 *  Its text form is "PREPOSITION(role){prepositions}".
 */
public class ValidPrepositionParameter extends StoryAssertionParameter {

    /*---- data ----*/
    private SemanticRole role;
    /**
     * Held by reference. getPrepositions() and makeCopy() share it.
     */
    private PrepositionSet prepositions;

    public ValidPrepositionParameter(SemanticRole role, PrepositionSet prepositions) {
	this.role = role;
	this.prepositions = prepositions;
    }

    public SemanticRole getRole() {
	return role;
    }

    /** The prepositions the slot takes. */
    public PrepositionSet getPrepositions() {
	return prepositions;
    }

    public SCHReferenceReqSet referenceRequirements() {
	// No reference is declared, so none is required.
	return SCHReferenceReqSet.NO_REQUIREMENTS;
    }

    /** A frame slot restricts an argument; it matches nothing in a query. */
    protected void toCoreParameterSet(Timeline timelineHandler, ParameterSet currentSet) throws Scheherexception {
	// Always throws, because frame slots never become core query parameters.
	throw new Scheherexception("A frame's preposition slot is not a query parameter: " + render());
    }

    public StringBuffer specificRender() throws Scheherexception {
	// Unlike the other slot kinds, this one carries no timeline, so the braces hold only the
	// prepositions.
	return new StringBuffer("PREPOSITION(" + role + "){").append(prepositions.render()).append("}");
    }

    public SCHParameter makeCopy() {
	// The copy shares the role and the preposition set.
	return new ValidPrepositionParameter(role, prepositions);
    }

    /** Declares no reference. */
    public SCHVariableType referenceType() {
	return null;
    }

}
