package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.nodes.NodeAddressSet;

/** Represents an OR on two MatchingParameters. The two must have identical reference types. */
public class OrMatchingParameter extends MatchingParameter {
	MatchingParameter leftParameter;
	MatchingParameter rightParameter;
	ReferenceReqSet referenceRequirements;
	
	/**
	 * Both sides must return the same reference type, and neither may set a reference of its own.
	 * Only the OR itself may set one, through the three-argument constructor.
	 */
	public OrMatchingParameter(MatchingParameter leftParameter, MatchingParameter rightParameter) throws Scheherexception {
		/* Both parameters must have identical reference types. */
		if (!leftParameter.referenceType().equals(rightParameter.referenceType())) {
			throw new Scheherexception("Both parameters must have compatible reference types " +
					"for OrMatchingParameter.  Given: " + 
					leftParameter.getClass() + " which returns a " + leftParameter.referenceType() + 
					", and " + rightParameter.getClass() + " which returns a " + 
					rightParameter.referenceType() + ".");
		}
		
		/* Parameters inside an OR may not set references of their own. */
		if (leftParameter.referenceSet()) {
			throw new Scheherexception("References cannot be set for Parameters inside OR: " + leftParameter.render());   
		}
		if (rightParameter.referenceSet()) {
			throw new Scheherexception("References cannot be set for Parameters inside OR: " + rightParameter.render());
		}
		
		/* TODO: Currently don't worry about whether these reqs map correctly. */
		this.referenceRequirements = new ReferenceReqSet(leftParameter.referenceRequirements(), rightParameter.referenceRequirements());
		this.leftParameter = leftParameter;
		this.rightParameter = rightParameter;
	}
	
	public OrMatchingParameter(MatchingParameter leftParameter, MatchingParameter rightParameter,
			VariableID outgoingReference) throws Scheherexception {
		// The checks run first, so the outgoing reference is set only on a pair that passed them.
		this(leftParameter, rightParameter);
		super.setReference(outgoingReference);
	}
	
	public MatchingParameter getLeftParameter() {
		return leftParameter;
	}
	
	public MatchingParameter getRightParameter() {
		return rightParameter;
	}

	/**
	 * Combines both sides' assumed nodes.
	 */
	public NodeAddressSet assumedNodes() {
		return new NodeAddressSet(leftParameter.assumedNodes(), rightParameter.assumedNodes());
	}

	public StringBuffer specificRender() throws Scheherexception {
		return new StringBuffer("or<" + leftParameter.specificRender() + ", " + rightParameter.specificRender() + ">");
	}

	/**
	 * The constructor guarantees equal types, so the left side is enough.
	 */
	public VariableType referenceType() {
		/* Both sides share the same reference type, so the left one stands for both. */
		return leftParameter.referenceType();
	}

	public ReferenceReqSet referenceRequirements() {
		return referenceRequirements;
	}
	
	/**
	 * The copy is rebuilt from the same two sides and reference and runs the same checks. Null is
	 * returned if they throw.
	 */
	public Parameter makeCopy() {
		try {
			return new OrMatchingParameter(leftParameter, rightParameter, getReference());
		} catch (Scheherexception s) {
			/* TODO: Better error handling here? */
			return null;
		}
	}
}
