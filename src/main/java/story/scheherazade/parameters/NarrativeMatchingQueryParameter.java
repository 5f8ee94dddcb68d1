package story.scheherazade.parameters;

import java.util.Enumeration;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.scheherazade.elements.Timeline;

/** A story query parameter that matches story elements, as a core MatchingParameter
 *  matches nodes. It may bind what it matches to a reference (a query variable), and it
 *  turns the core results it consumes back into story objects.
 */
public abstract class NarrativeMatchingQueryParameter extends SCHParameter {

    /**
     * Null means the parameter binds nothing. It is set only in the constructor.
     */
    private VariableID reference;

    /** The reference may be null: the parameter then binds nothing. */
    public NarrativeMatchingQueryParameter(VariableID reference) {
	super();
	this.reference = reference;
    }

    /**
     * True exactly when a reference was passed to the constructor.
     */
    public boolean referenceSet() {
	return reference != null;
    }

    public VariableID getReference() {
	return reference;
    }

    /**
     * Subclasses say what kind of variable their reference declares.
     */
    public abstract SCHVariableType referenceType();

    /**
     * Reads the core result elements this parameter matched from the shared enumeration,
     * defines the reference in the symbol table, and returns the story object.
     */
    protected abstract Object interpretCoreQueryResult(Timeline timelineHandler, Enumeration coreResult,
						       SCHSymbolTable references) throws Scheherexception;

}
