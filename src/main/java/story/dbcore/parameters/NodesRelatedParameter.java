/*
 * Holds the operands of a two-node test and reports what the query machinery needs from it. Each
 * operand is either a VariableID bound by an earlier parameter or a fixed NodeAddress, and a pair
 * of flags records which. The getters check those flags and throw Scheherexception if the wrong
 * form is asked for. The constructors work out the requirement set (one Node-typed entry per
 * reference operand) and the assumed-node set (each address operand) up front. makeCopy rebuilds
 * through the matching constructor, so a copy gets fresh sets.
 */
package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.links.LinkType;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeAddressSet;

/** This represents a boolean test on two nodes, each given either as a reference or as an
 *  address: either whether they are related by a LinkType, or whether they are identical.
 *  */
public class NodesRelatedParameter extends BooleanReturnParameter {
	/** Todo: the two different references sets and such are terribly klunky. Probably should
	 *  have just one Node Reference and one address per object.  This is a lot of checking to be doing.
	 */
	private VariableID node1ref;
	private VariableID node2ref;
	private NodeAddress node1add;
	private NodeAddress node2add;
	/**
	 * True means the matching ref field holds the operand and the add field is null; false means
	 * the reverse.
	 */
	private boolean node1AsReference;
	private boolean node2AsReference;
	private LinkType linkType;
	private ReferenceReqSet referenceRequirements;
	/**
	 * Only passed through to getOverrideInference and the rendered text; the equality constructors
	 * leave it false.
	 */
	private boolean overrideInference;
	/**
	 * Set true only by the two constructors without a LinkType, which leave linkType null; in that
	 * mode node 1 is always a reference.
	 */
	private boolean equality = false;
	private NodeAddressSet assumedNodes;
	
	public NodesRelatedParameter(VariableID node1reference, LinkType linkType, VariableID node2reference,
			boolean overrideInference) {
		this.node1ref = node1reference;
		this.node2ref = node2reference;
		this.linkType = linkType;
		this.overrideInference = overrideInference;
		equality = false;
		node1AsReference = true;
		node2AsReference = true;
		// Each reference operand becomes a requirement, so ParameterSet.addParameter refuses this
		// parameter unless earlier parameters already declared both VariableIDs with the Node
		// type.
		referenceRequirements = new ReferenceReqSet(
				new ReferenceReq(node1reference, VariableType.Node),
				new ReferenceReq(node2reference, VariableType.Node));
		// Both operands are references, so no node is known before retrieval.
		assumedNodes = new NodeAddressSet(); 
	}

	public NodesRelatedParameter(VariableID node1reference, LinkType linkType, NodeAddress node2,
			boolean overrideInference) {
		this.node1ref = node1reference;
		this.node2add = node2;
		this.linkType = linkType;
		this.overrideInference = overrideInference;
		equality = false;
		node1AsReference = true;
		node2AsReference = false;
		referenceRequirements = new ReferenceReqSet(
				new ReferenceReq(node1reference, VariableType.Node));
		// The fixed address operand is the only node known in advance.
		assumedNodes = new NodeAddressSet(node2); 
	}

	public NodesRelatedParameter(NodeAddress node1, LinkType linkType, VariableID node2reference,
			boolean overrideInference) {
		this.node1add = node1;
		this.node2ref = node2reference;
		this.linkType = linkType;
		this.overrideInference = overrideInference;
		equality = false;
		node1AsReference = false;
		node2AsReference = true;
		referenceRequirements = new ReferenceReqSet(
				new ReferenceReq(node2reference, VariableType.Node));
		assumedNodes = new NodeAddressSet(node1); 
	}

	public NodesRelatedParameter(NodeAddress node1, LinkType linkType, NodeAddress node2,
			boolean overrideInference) {
		this.node1add = node1;
		this.node2add = node2;
		this.linkType = linkType;
		this.overrideInference = overrideInference;
		equality = false;
		node1AsReference = false;
		node2AsReference = false;
		referenceRequirements = new ReferenceReqSet();
		// Both addresses are known ahead of time, and with no references the requirement set is
		// empty.
		assumedNodes = new NodeAddressSet(node1); 
		assumedNodes.add(node2); 
	}
	
	
	/**
	 * Equality form with one reference and one address; with no LinkType given, getLinkType
	 * returns null and getOverrideInference returns false.
	 */
	public NodesRelatedParameter(VariableID node1reference, NodeAddress node2) {
		node1ref = node1reference;
		node2add = node2;
		equality = true;
		node1AsReference = true;
		node2AsReference = false;
		referenceRequirements = new ReferenceReqSet(
				new ReferenceReq(node1reference, VariableType.Node));
		assumedNodes = new NodeAddressSet(node2);
	}
	
	public NodesRelatedParameter(VariableID node1reference, VariableID node2reference) {
		node1ref = node1reference;
		node2ref = node2reference;
		equality = true;
		node1AsReference = true;
		node2AsReference = true;
		referenceRequirements = new ReferenceReqSet(
				new ReferenceReq(node1reference, VariableType.Node),
				new ReferenceReq(node2reference, VariableType.Node));
		assumedNodes = new NodeAddressSet();
	}

	
	public boolean node1UsesReference() {
		return node1AsReference;
	}

	public boolean node2UsesReference() {
		return node2AsReference;
	}

	/**
	 * Callers should check node1UsesReference first; asking for the form not chosen at
	 * construction throws rather than returning the null field.
	 */
	public VariableID getNode1AsReference() throws Scheherexception {
		if (node1AsReference) {
			return node1ref;
		} else {
			throw new Scheherexception("Node 1 is not set up as a reference, " +
					"call getNode1AsAddress() instead.");
		}
	}

	public VariableID getNode2AsReference() throws Scheherexception {
		if (node2AsReference) {
			return node2ref;
		} else {
			throw new Scheherexception("Node 2 is not set up as a reference, " +
					"call getNode2AsAddress() instead.");
		}
	}

	public NodeAddress getNode1AsAddress() throws Scheherexception {
		if (node1AsReference) {
			throw new Scheherexception("Node 1 is set up as a reference, " +
					"call getNode1AsReference() instead.");
		} else {
			return node1add;
		}
	}

	public NodeAddress getNode2AsAddress() throws Scheherexception {
		if (node2AsReference) {
			throw new Scheherexception("Node 2 is set up as a reference, " +
					"call getNode2AsReference() instead.");
		} else {
			return node2add;
		}
	}

	public boolean getOverrideInference() {
		return overrideInference;
	}

	public boolean getTestingEquality() {
		return equality;
	}

	public LinkType getLinkType() {
		return linkType;
	}
	
	/**
	 * Equality mode branches only on node 2 because node 1 is always a reference there. Operands
	 * are joined by string concatenation, so a reference, a LinkType, an address and override true
	 * render as nodesRelated(ref, linkType, address, true), using each object's toString.
	 */
	public StringBuffer specificRender() throws Scheherexception {
		if (equality) {
			if (node2AsReference) {
				return new StringBuffer("nodesIdentical(" + node1ref + ", " + node2ref + ")");				
			} else {
				return new StringBuffer("nodesIdentical(" + node1ref + ", " + node2add + ")");				
			}
		} else {
			if (node1AsReference) {
				if (node2AsReference) {
					return new StringBuffer("nodesRelated(" + node1ref + ", " + linkType + ", " + 
							node2ref + ", " + overrideInference + ")");
				} else {
					return new StringBuffer("nodesRelated(" + node1ref + ", " + linkType + ", " + 
							node2add + ", " + overrideInference + ")");
				}				
			} else {
				if (node2AsReference) {
					return new StringBuffer("nodesRelated(" + node1add + ", " + linkType + ", " + 
							node2ref + ", " + overrideInference + ")");
				} else {
					return new StringBuffer("nodesRelated(" + node1add + ", " + linkType + ", " + 
							node2add + ", " + overrideInference + ")");
				}								
			}
		}
	}

	public ReferenceReqSet referenceRequirements() {
		return referenceRequirements;
	}
	
	/**
	 * Dispatches on the same flags as specificRender to reach the constructor that built this
	 * instance. The copy gets newly built requirement and assumed-node sets but shares the same
	 * VariableID, NodeAddress and LinkType objects.
	 */
	public Parameter makeCopy() {
		if (equality) {
			if (node2AsReference) {
				return new NodesRelatedParameter(node1ref, node2ref);				
			} else {
				return new NodesRelatedParameter(node1ref, node2add);				
			}
		} else {
			if (node1AsReference) {
				if (node2AsReference) {
					return new NodesRelatedParameter(node1ref, linkType, node2ref, overrideInference);
				} else {
					return new NodesRelatedParameter(node1ref, linkType, node2add, overrideInference);
				}				
			} else {
				if (node2AsReference) {
					return new NodesRelatedParameter(node1add, linkType, node2ref, overrideInference);
				} else {
					return new NodesRelatedParameter(node1add, linkType, node2add, overrideInference);
				}								
			}
		}
	}
	
	/**
	 * Returns the set built by the constructor, not a fresh one.
	 */
	public NodeAddressSet assumedNodes() {
		return assumedNodes;
	}
}
