package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.NodeAddressSet;

/** Tests an attribute of a referenced node: whether it equals a value, or (ordering) is greater
 *  than it. A direct test leaves out the values the node inherits; a node without the attribute
 *  fails the test. */
public class NodeAttributeParameter extends BooleanReturnParameter {

	private VariableID node;
	private AttributeID attribute;
	private Object value;
	private boolean ordering;
	private boolean direct;

	public NodeAttributeParameter(VariableID node, AttributeID attribute, Object value, boolean ordering,
			boolean direct) {
		this.node = node;
		this.attribute = attribute;
		this.value = value;
		this.ordering = ordering;
		this.direct = direct;
	}

	public VariableID getNodeReferenceID() {
		return node;
	}

	public AttributeID getAttributeID() {
		return attribute;
	}

	public Object getValue() {
		return value;
	}

	public boolean getOrdering() {
		return ordering;
	}

	public boolean getDirect() {
		return direct;
	}

	public ReferenceReqSet referenceRequirements() {
		// x must be bound, as a Node, by an earlier Parameter of the set.
		return new ReferenceReqSet(new ReferenceReq(node, VariableType.Node));
	}

	/** Written as in a query: true(x.*a* == v), true(x ~. *a* > v). */
	public StringBuffer specificRender() throws Scheherexception {
		// Strings are quoted, so the string "5" and the number 5 render differently.
		String text = (value instanceof String) ? "\"" + value + "\"" : Tools.renderUnknownObject(value).toString();
		// A direct test is written "x.a"; an inherited one is written "x ~. a".
		return new StringBuffer("true(" + node + (direct ? "." : " ~. ") + attribute + (ordering ? " > " : " == ")
				+ text + ")");
	}

	public NodeAddressSet assumedNodes() {
		return new NodeAddressSet();
	}

	public Parameter makeCopy() {
		// The value object is shared, not copied.
		return new NodeAttributeParameter(node, attribute, value, ordering, direct);
	}
}
