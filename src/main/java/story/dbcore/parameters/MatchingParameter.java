package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;

/** Superclass of the Parameters that select nodes; a match may be bound to a reference, which
 *  later Parameters of the set can then require. */
public abstract class MatchingParameter extends Parameter {

	private VariableID reference = null;

	public void setReference(VariableID reference) {
		// Passing null leaves the match unbound again.
		this.reference = reference;
	}

	public boolean referenceSet() {
		return reference != null;
	}

	public VariableID getReference() {
		return reference;
	}

	/** As a script writes it: with its reference, if it has one, as "x = ...". */
	public StringBuffer render() throws Scheherexception {
		// With reference x, the output is "x = " followed by specificRender(); without one, just
		// specificRender().
		return referenceSet() ? new StringBuffer(reference + " = ").append(specificRender()) : specificRender();
	}

	/** The type of the values this Parameter matches, and so of its reference. */
	public abstract VariableType referenceType();
}
