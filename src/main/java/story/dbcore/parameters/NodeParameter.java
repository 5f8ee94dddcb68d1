/*
 * Describes a query parameter that matches nodes, narrowed by any mix of a node type, a prototype
 * address and a repository, and that may bind the matched node to a Node-typed reference. Each
 * constructor fills in only the fields it takes and leaves the rest null or false. Each also gives
 * the instance its own ReferenceReqSet, which nothing here adds to. specificRender turns the
 * chosen fields into text, assumedNodes exposes the prototype so retrieval can start from it, and
 * makeCopy copies the fields into a fresh instance.
 */
package story.dbcore.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeAddressSet;
import story.dbcore.nodes.NodeType;

public class NodeParameter extends MatchingParameter {
	/**
	 * No constructor sets both nodeType and nodePrototype; if both were non-null, specificRender
	 * would use the type and ignore the prototype.
	 */
	NodeType nodeType = null;
	NodeAddress nodePrototype = null;
	NodeRepositoryID nodeRepository = null;
	ReferenceReqSet referenceRequirements;
	/**
	 * Read by specificRender only when a prototype is given and no repository is set; only
	 * constructors taking a NodeAddress can set it true.
	 */
	boolean exactNodeOnly = false;

	public NodeParameter(NodeType nodeType) {
		referenceRequirements = new ReferenceReqSet();
		this.nodeType = nodeType;
	}
	
	public NodeParameter(NodeType nodeType, VariableID reference) {
		referenceRequirements = new ReferenceReqSet();
		this.nodeType = nodeType;
		super.setReference(reference);
	}
	
	public NodeParameter(NodeAddress nodePrototype) {
		referenceRequirements = new ReferenceReqSet();
		this.nodePrototype = nodePrototype;		
	}
	
	public NodeParameter(NodeAddress nodePrototype, boolean exactNodeOnly) {
		referenceRequirements = new ReferenceReqSet();
		this.nodePrototype = nodePrototype;		
		this.exactNodeOnly = exactNodeOnly;
	}
	
	public NodeParameter(NodeAddress nodePrototype, VariableID reference) {
		referenceRequirements = new ReferenceReqSet();
		this.nodePrototype = nodePrototype;		
		super.setReference(reference);
	}
	
	public NodeParameter(NodeAddress nodePrototype, VariableID reference, boolean exactNodeOnly) {
		referenceRequirements = new ReferenceReqSet();
		this.nodePrototype = nodePrototype;		
		this.exactNodeOnly = exactNodeOnly;
		super.setReference(reference);
	}
	
	public NodeParameter() {
		referenceRequirements = new ReferenceReqSet();
	}
	
	public NodeParameter(VariableID reference) {
		referenceRequirements = new ReferenceReqSet();
		super.setReference(reference);		
	}
	
	public NodeParameter(NodeType nodeType, NodeRepositoryID nodeRepository) {
		referenceRequirements = new ReferenceReqSet();
		this.nodeType = nodeType;
		this.nodeRepository = nodeRepository;		
	}
	
	public NodeParameter(NodeType nodeType, NodeRepositoryID nodeRepository, VariableID reference) {
		referenceRequirements = new ReferenceReqSet();
		this.nodeType = nodeType;
		this.nodeRepository = nodeRepository;		
		super.setReference(reference);
	}
	
	public NodeParameter(NodeAddress nodePrototype, NodeRepositoryID nodeRepository) {
		referenceRequirements = new ReferenceReqSet();
		this.nodePrototype = nodePrototype;
		this.nodeRepository = nodeRepository;		
	}
	
	public NodeParameter(NodeAddress nodePrototype, NodeRepositoryID nodeRepository, VariableID reference) {
		referenceRequirements = new ReferenceReqSet();
		this.nodePrototype = nodePrototype;
		this.nodeRepository = nodeRepository;		
		super.setReference(reference);
	}
	
	public NodeParameter(NodeRepositoryID nodeRepository) {
		referenceRequirements = new ReferenceReqSet();
		this.nodeRepository = nodeRepository;		
	}
	
	public NodeParameter(NodeRepositoryID nodeRepository, VariableID reference) {
		referenceRequirements = new ReferenceReqSet();
		this.nodeRepository = nodeRepository;		
		super.setReference(reference);
	}
	
	public NodeType getNodeType() {
		return nodeType;
	}
	
	public NodeAddress getNodePrototype() {
		return nodePrototype;
	}
	
	public NodeRepositoryID getNodeRepositoryID() {
		return nodeRepository;
	}
	/**
	 * Only a prototype pins down a node ahead of time; type and repository filters do not, so
	 * without a prototype the set is empty.
	 */
	public NodeAddressSet assumedNodes() {
		if (nodePrototype == null) {
			return new NodeAddressSet();
		} else {
			return new NodeAddressSet(nodePrototype);
		}
	}
	
	/**
	 * Checks the fields in a fixed order: type first, then prototype, then repository alone. For
	 * example, a prototype with exactNodeOnly true and no repository renders as exactNode(...)
	 * around the prototype's own render, but once a repository is set the exact flag is dropped
	 * and nodeOfProtoInRep is used. The repository is appended by string concatenation, so its
	 * toString text appears.
	 */
	public StringBuffer specificRender() throws Scheherexception {
		if (nodeType != null) {
			if (nodeRepository != null) {
				return new StringBuffer("nodeOfTypeInRep(" + nodeType.render() + ", " + nodeRepository + ")");				
			} else {
				return new StringBuffer("nodeOfType(" + nodeType.render() + ")");
			}
		} else if (nodePrototype != null) {
			if (nodeRepository != null) {
				return new StringBuffer("nodeOfProtoInRep(" + nodePrototype.render() + ", " + nodeRepository + ")");
			} else if (exactNodeOnly == true)  {
				return new StringBuffer("exactNode(" + nodePrototype.render() + ")");
			} else {
				return new StringBuffer("nodeOfProto(" + nodePrototype.render() + ")");
			}
		} else {
			if (nodeRepository != null) {
				return new StringBuffer("nodeInRep(" + nodeRepository + ")");
			} else {
				// No filter at all, so this form matches any node.
				return new StringBuffer("node()");
			}
		} 
	}

	/**
	 * Fixed whatever constructor was used, so a bound reference is declared as a Node variable.
	 */
	public VariableType referenceType() {
		return VariableType.Node;
	}

	/**
	 * Returns the field itself rather than a copy.
	 */
	public ReferenceReqSet referenceRequirements() {
		return referenceRequirements;
	}
	
	public boolean exactNodeOnly() {
		return exactNodeOnly;
	}
	
	/**
	 * The copy refers to the same field objects and reference as this one and gets its own empty
	 * requirement set.
	 */
	public Parameter makeCopy() {
		// The no-argument constructor supplies the new requirement set; assigning the other fields
		// directly avoids choosing among the many constructors.
		NodeParameter copy = new NodeParameter();
		copy.nodeType = nodeType;
		copy.nodeRepository = nodeRepository;
		copy.nodePrototype = nodePrototype;
		copy.exactNodeOnly = exactNodeOnly;
		copy.setReference(getReference());
		return copy;
	}
}
