package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeAddressSet;

/** Superclass for stuff you pass to Queries and QueryResultses. */
public abstract class Parameter {
	
	/** A Parameter's interface to determine if each Reference the Parameter requires is matched
	 * in some way by the previous Parameters.
	 */
	public abstract ReferenceReqSet referenceRequirements();
	
	/** This method handles the implementation-specific rendering of the Parameter; render()
	 *  delegates to it.
	 */  	
	public abstract StringBuffer specificRender() throws Scheherexception;
	
	/** This helps us figure out how we can speed-up retrievals by reducing the number of nodes
	 *  that need inspection individually.
	 */  	
	public abstract NodeAddressSet assumedNodes();
	
	/** Return's a String representation of this Parameter. */  	
	public StringBuffer render() throws Scheherexception {
		return specificRender();
	}
	
	/** returns a parameter of the same type with the same values. */
	public abstract Parameter makeCopy();
	
	/** Returns a copy of this Parameter made by makeCopy(). */
	public Parameter makeClone() {
		// Returns exactly what makeCopy returns, so subclasses implement only makeCopy.
		return makeCopy();
	}
}
