package story.dbcore.parameters;

import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;

/**
 * A node applied to arguments: the ParameterSet the arguments must satisfy and the arguments,
 * which bind, in order, the references that the set's MatchingParameters declare. The document
 * validates it by testing the set with those bindings.
 */
public class NodeInstancing {

	private ParameterSet parameters;
	private Vector arguments;

	public NodeInstancing(ParameterSet parameters, Vector arguments) {
		this.parameters = parameters;
		// The Vector is kept as given, so later changes to it show here.
		this.arguments = arguments;
	}

	public ParameterSet getParameters() {
		return parameters;
	}

	public Vector getArguments() {
		return arguments;
	}

	public StringBuffer render() throws Scheherexception {
		StringBuffer result = new StringBuffer("newInstancing(" + parameters.render());
		for (int i = 0; i < arguments.size(); i++)
			result.append(", " + arguments.get(i));
		return result.append(")");
	}
}
