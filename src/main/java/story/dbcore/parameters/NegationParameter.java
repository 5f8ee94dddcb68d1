package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeAddressSet;

/** Holds where the Parameter it wraps does not: a test that fails, or a match that finds no node
 *  for the bindings made so far. */
public class NegationParameter extends BooleanReturnParameter {

	private Parameter parameter;

	public NegationParameter(Parameter parameter) {
		this.parameter = parameter;
	}

	public Parameter getParameter() {
		return parameter;
	}

	public ReferenceReqSet referenceRequirements() {
		// The wrapped Parameter still needs its references bound before it can be tested.
		return parameter.referenceRequirements();
	}

	public StringBuffer specificRender() throws Scheherexception {
		return new StringBuffer("!" + parameter.render());
	}

	public NodeAddressSet assumedNodes() {
		// Nothing the wrapped Parameter matches is kept as a binding.
		return new NodeAddressSet();
	}

	public Parameter makeCopy() {
		// Copies the wrapped Parameter too, so the copy shares no Parameter with this one.
		return new NegationParameter(parameter.makeCopy());
	}
}
