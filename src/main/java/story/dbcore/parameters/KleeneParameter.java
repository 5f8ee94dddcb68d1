package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeAddressSet;

/** Holds where the inner set matches repeatedly, between min and max times (max below 0: no
 *  limit). The repetitions form a chain: the first uses the reference of the enclosing set that
 *  the inner set requires, and each next one uses in its place the node the previous repetition
 *  bound to the inner set's last reference of the same type. */
public class KleeneParameter extends BooleanReturnParameter {

	private ParameterSet inner;
	private int min, max;

	public KleeneParameter(ParameterSet inner, int min, int max) {
		this.inner = inner;
		this.min = min;
		this.max = max;
	}

	public ParameterSet getInnerSet() {
		return inner;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	/** The inner set checked its requirements against the enclosing set when it was built. */
	public ReferenceReqSet referenceRequirements() {
		return new ReferenceReqSet();
	}

	public StringBuffer specificRender() throws Scheherexception {
		// E.g. min 1 and max -1 render as "kleene(..., 1, -1)": one or more repetitions, no upper
		// limit.
		return new StringBuffer("kleene(" + inner.render() + ", " + min + ", " + max + ")");
	}

	public NodeAddressSet assumedNodes() {
		// Binds no node of its own to the enclosing set.
		return new NodeAddressSet();
	}

	public Parameter makeCopy() {
		// The copy shares the same inner ParameterSet object.
		return new KleeneParameter(inner, min, max);
	}
}
