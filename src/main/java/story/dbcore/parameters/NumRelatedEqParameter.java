/*
 * Stores a node reference, LinkType, direction, target count and inference flag for a link-count
 * test and reports them to the query machinery. The single reference is the only requirement, so
 * ParameterSet accepts this parameter only after that reference has been declared as a Node.
 */
package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkType;
import story.dbcore.nodes.NodeAddressSet;

/** Tests whether the number of links of a LinkType in a direction from a referenced Node
 *  equals a target. */
public class NumRelatedEqParameter extends BooleanReturnParameter {
	VariableID node;
	LinkType linkType;
	LinkDirection linkDirection;
	int target;
	boolean overrideInference;
	ReferenceReqSet referenceRequirements;

	public NumRelatedEqParameter(VariableID nodeReference, LinkType linkType, LinkDirection linkDirection, int target,
			boolean overrideInference) {
		this.node = nodeReference;
		this.linkType = linkType;
		this.linkDirection = linkDirection;
		this.target = target;
		this.overrideInference = overrideInference;
		referenceRequirements = new ReferenceReqSet(
				new ReferenceReq(nodeReference, VariableType.Node));
	}
	public VariableID getNodeReferenceID() {
		return node;
	}
	public LinkType getLinkType() {
		return linkType;
	}
	public LinkDirection getLinkDirection() {
		return linkDirection;
	}
	public int getTarget() {
		return target;
	}
	public boolean getOverrideInference() {
		return overrideInference;
	}
	
	public StringBuffer specificRender() throws Scheherexception {
		// With override true, direction ToNode and target 3, the text is true(linkType->node==3);
		// with override false and any other direction it is true(node~>linkType==3).
		String linkOperator = overrideInference ? "->" : "~>";
		if (linkDirection == LinkDirection.ToNode) {
			return new StringBuffer("true(" + linkType + linkOperator + node + "==" + target + ")");
		} else {
			return new StringBuffer("true(" + node + linkOperator + linkType + "==" + target + ")");
		}
	}

	public ReferenceReqSet referenceRequirements() {
		return referenceRequirements;
	}

	public Parameter makeCopy() {
		return new NumRelatedEqParameter(node, linkType, linkDirection, target, overrideInference);
	}

	/**
	 * The node is given only as a reference, so no address is known in advance.
	 */
	public NodeAddressSet assumedNodes() {
		return new NodeAddressSet();
	}
}
