/*
 * Combines two boolean tests into one parameter that renders both sides inside or<...> and merges
 * their requirement and assumed-node sets. Unlike OrMatchingParameter, the constructor makes no
 * checks on type or on references set by either side.
 */
package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeAddressSet;

/** Represents an OR on two BooleanReturnParameters. */
public class OrBooleanParameter extends BooleanReturnParameter {
	BooleanReturnParameter leftParameter;
	BooleanReturnParameter rightParameter;
	ReferenceReqSet referenceRequirements;
	
	public OrBooleanParameter(BooleanReturnParameter leftParameter, BooleanReturnParameter rightParameter) throws Scheherexception {
		/* TODO: Currently don't worry about whether these reqs map correctly. */
		this.referenceRequirements = new ReferenceReqSet(leftParameter.referenceRequirements(), rightParameter.referenceRequirements());
		this.leftParameter = leftParameter;
		this.rightParameter = rightParameter;
	}
	
	public BooleanReturnParameter getLeftParameter() {
		return leftParameter;
	}
	
	public BooleanReturnParameter getRightParameter() {
		return rightParameter;
	}

	public StringBuffer specificRender() throws Scheherexception {
		return new StringBuffer("or<" + leftParameter.specificRender() + ", " + rightParameter.specificRender() + ">");
	}

	public ReferenceReqSet referenceRequirements() {
		return referenceRequirements;
	}
	
	public Parameter makeCopy() {
		try {
			// The copy wraps the same two child objects rather than copies of them, and the
			// constructor computes the merged requirement set again.
			return new OrBooleanParameter(leftParameter, rightParameter);
		} catch (Scheherexception s) {
			/* TODO: Better error handling here? */
			return null;
		}
	}
	
	public NodeAddressSet assumedNodes() {
		// Built anew on each call from both sides' current sets.
		return new NodeAddressSet(leftParameter.assumedNodes(), rightParameter.assumedNodes());
	}
}
