/*
 * Creates, checks and removes links between the nodes of one document. Each link is recorded
 * twice, in the from node's forward RelatedNodes and in the to node's backward RelatedNodes, both
 * under the same label address, and its label goes into the LinkLabelRepository owned here.
 * addLink and addLinkWithExtantLabel run the same rule checks in addLinkCommon, driven by
 * LinkProperties, before either node is changed. removeLinks and isolateNode return undo command
 * sequences; isolateNode goes through the document's unlink, so each removal produces its own undo
 * commands.
 */
package story.dbcore.links;

import java.util.Enumeration;
import java.util.Iterator;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandReturn;
import story.dbcore.admin.CommandSequence;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.Document;
import story.dbcore.exceptions.InvalidNodeTypeForLink;
import story.dbcore.exceptions.LinkExists;
import story.dbcore.exceptions.NoSuchLinks;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.InstanceNode;
import story.dbcore.nodes.NodeAddress;

public class LinkRepository {
    private Document parentDocument;
    private LinkProperties linkProperties;
    private LinkLabelRepository labelRepository;

    public LinkRepository(Document parentDocument, LinkProperties linkProperties) {
        this.parentDocument = parentDocument;
        this.linkProperties = linkProperties;
        labelRepository = new LinkLabelRepository(parentDocument);
    }
    
    /**
     * Protected, so only this package and subclasses reach the label tables directly.
     */
    protected LinkLabelRepository getLabelRepository() {
        return labelRepository;
    }
    
    public LinkProperties getLinkProperties() {
        return linkProperties;
    }

    public RelatedNodes getLinksFromNode(GenericNode from, LinkType linkType) throws Scheherexception {
        return from.getRelatedNodes(linkType, LinkDirection.FromNode);
    }

    public RelatedNodes getLinksToNode(GenericNode to, LinkType linkType) throws Scheherexception {
        return to.getRelatedNodes(linkType, LinkDirection.ToNode);
    } 

    public RelatedNodes getLinksOfNode(GenericNode node, LinkType linkType, LinkDirection direction) throws Scheherexception {
        return node.getRelatedNodes(linkType, direction);
    }

    /**
     * The address form lets the document find the node itself before reading its links.
     */
    public RelatedNodes getLinksOfNode(NodeAddress node, LinkType linkType, LinkDirection direction) throws Scheherexception {
        return parentDocument.getLinksOfNode(node, linkType, direction);
    }

    /**
     * Checks first, then registers the label, then records the link on both nodes. An exact
     * duplicate of an InstanceWith link is not an error: the existing label address is returned
     * and nothing new is added. Any other duplicate raises LinkExists.
     */
    public LinkLabelAddress addLink(GenericNode from, LinkType linkType, GenericNode to, LinkLabel label) throws Scheherexception {
	try {
	    addLinkCommon(from, linkType, to, label);
	} catch (LinkExists e) {
	    if (linkType == LinkType.DBCORE_InstanceWith) {
		return e.getAddress();
	    } else {
		throw e;
	    }
	}
	// The label is registered only after every check has passed, so a rejected link leaves the
	// label tables unchanged.
	labelRepository.addLabel(label);
	LinkLabelAddress internalLabelAddress = label.getAddress();
	from.getRelatedNodes(linkType, LinkDirection.FromNode).add(to, internalLabelAddress);
	to.getRelatedNodes(linkType, LinkDirection.ToNode).add(from, internalLabelAddress);
	return internalLabelAddress;
    }
    
    /**
     * There is no LinkExists catch here, so a duplicate throws even for InstanceWith, and the
     * label is already registered, so it is not added again.
     */
    public LinkLabelAddress addLinkWithExtantLabel(GenericNode from, LinkType linkType, GenericNode to, LinkLabelAddress labelAddress) throws  Scheherexception {
        if (! labelRepository.containsLabel(labelAddress)) {
            throw new Scheherexception("Nonexistant label: " + labelAddress);
        }

        addLinkCommon(from, linkType, to, labelRepository.getLabel(labelAddress));
        from.getRelatedNodes(linkType, LinkDirection.FromNode).add(to, labelAddress);
	to.getRelatedNodes(linkType, LinkDirection.ToNode).add(from, labelAddress);
	return labelAddress;
    }

    /**
     * Throws at the first rule that is broken and changes nothing itself. The exact-duplicate test
     * runs first, so a link repeated with the same label reports LinkExists rather than the
     * multiple-label error.
     */
    private void addLinkCommon(GenericNode from, LinkType linkType, GenericNode to, LinkLabel label) throws Scheherexception {
        // Finalizes the label before any check, so it stays finalized even when the link is then
        // rejected.
        label.finalize();
        label.getAddress();

        //Check to see if the link already exists.
        LinkLabelAddress extantAddress = findLinkLabelAddress(from, linkType, to, label);
        if (extantAddress != null) {
            throw new LinkExists("A link from " + from.getID() + " to " + to.getID() + " of " + linkType.toString() + " with such a label already exists.", extantAddress);
        }

        //link doesn't exist, continue and form sanity checks
        //single direct link between two nodes
        if (from.directlyLinksTo(to, linkType)) {
            if (! linkProperties.canHaveMultipleLabels(linkType)) {
                throw new Scheherexception("A link from " + from.getID() + " to " + to.getID() + " of " + linkType.toString() + " with another label already exists, " +
				   "and only one " + linkType.toString() + " link can only exist between two particular nodes (in the same direction).");
            }
        }
        //reflexive check
        if (! linkProperties.canHaveReflexiveLinks(linkType)) {
            if (from.equals(to)) {
                throw new Scheherexception("Can't link a node to itself with a " + linkType.toString() + " link.");
            }
        }
        //left/right type compatability
        if (! linkProperties.isValidLeftType(from.getType(), linkType)) {
            throw new Scheherexception("Invalid type: a " + from.getType().toString() + " can't " + linkType.toString() + " another node.");
        }
        if (! linkProperties.isValidRightType(to.getType(), linkType)) {
            throw new Scheherexception("Invalid type: no node can " + linkType.toString() + " a " + to.getType().toString() + ".");
        }

        //type equivalence
        if (linkProperties.mustHaveSameTypes(linkType)) {
            if (! from.getType().equals(to.getType()))  {
                throw new Scheherexception("Missing type equivalence: a " + from.getType().toString() + " is not the same as a " + to.getType().toString() + " and can't " +
					   linkType.toString() + " it.");
            }
        }
		
        //no multiple forward links
        if (! linkProperties.multipleForwardLinksAllowed(linkType)) {
            // For example, if A already links to B with SubtypeOf, a new A to C link fails here. A
            // second A to B link passes this check, because only a different target is refused.
            if (from.numNodesLinksTo(linkType) > 0) {
                //there's a previous link of <type>, but it's a new label between the same nodes,
                //so fine
                if (! from.directlyLinksTo(to, linkType)) {
                    throw new Scheherexception("Only one " + linkType.toString() + " link can come from " + from.getID() + ".");
                }
            }
        }
        //no multiple backward links
        if (! linkProperties.multipleBackwardLinksAllowed(linkType)) {
            // Same rule from the target's side: another link from the same source with a new label
            // is allowed.
            if (to.numNodesLinkedFrom(linkType) > 0) {
                //another of the same link to the same node, but a new label
                //perfectly valid.
                if (! to.directlyLinkedFrom(from, linkType)) {
                    throw new Scheherexception("Only one " + linkType.toString() + " link can go to " + to.getID() + ".");
                }
            }
        }
        //circularity
        if (! linkProperties.canHaveCircularLinks(linkType)) {
            // An InvalidNodeTypeForLink thrown by isRelatedTo is swallowed, so the cycle check
            // then counts as passed.
            try {
                if (to.isRelatedTo(from, linkType)) {
                    throw new Scheherexception("Circular links are invalid for " + linkType.toString() + ": " + to.getID() + 
					       " --" + linkType.toString().toUpperCase() +
					       "--> " + from.getID() + ", " +
					       "possibly indirectly.");
                }
            } catch (InvalidNodeTypeForLink e) {
            }
        }

        //NODEINSTANCING SPECIAL CASES
        //no "instance-nodes" in a subtypeof
        if (linkType == LinkType.DBCORE_SubtypeOf) {
            if (from instanceof InstanceNode) {
                throw new Scheherexception("An instance node can't be made a subtype of a node.");
            }
            if (to instanceof InstanceNode) {
                throw new Scheherexception("An instance node can't have a node as a subtype.");
            }
        }
    }

    /**
     * Both nodes must record the link under this label, or nothing is removed. The label stays in
     * the label repository; removeLinkLabel drops it separately.
     */
    public void removeLink(GenericNode from, LinkType linkType, GenericNode to, LinkLabelAddress labelAddress) throws Scheherexception {
        Scheherexception s = new NoSuchLinks("No such " + linkType.toString() + " link from \"" + from.getID() + "\" to \"" + to.getID() + "\" with label \"" + labelAddress.render() + "\" exists.");

        if (! from.directlyLinksTo(to, linkType, labelAddress)) {
            throw s;
        }
        if (! to.directlyLinkedFrom(from, linkType, labelAddress)) {
            throw s;
        }
	from.unlinkLinkTo(to, linkType, labelAddress);
	to.unlinkLinkFrom(from, linkType, labelAddress);

    }

    /**
     * Removes every label of the type between the pair. For custom types each label becomes a Link
     * command in the undo sequence, read before unlinking while the vias still exist; built-in
     * types get an empty sequence.
     */
    public CommandReturn removeLinks(GenericNode from, LinkType linkType, GenericNode to) throws Scheherexception {
        NoSuchLinks s = new NoSuchLinks("No " + linkType.toString() + " links from " + from.getID() + " to " + to.getID() + " exist.");
	if (! from.directlyLinksTo(to, linkType)) {
	    throw s;
	}
	if (! to.directlyLinkedFrom(from, linkType)) {
	    throw s;
	}

	CommandSequence undoSequence = new CommandSequence();
	if (linkType.equals(LinkType.DBCORE_InstanceOf) || linkType.equals(LinkType.DBCORE_InstanceWith) || linkType.equals(LinkType.DBCORE_SubtypeOf)) {
	    //no undo sequence needed
	} else {
	    // Collects every via from the forward links that leads to the to node, one per label.
	    ViaSet links = from.getRelatedNodes(linkType, LinkDirection.FromNode).
		                getLinkSet(true).
		                getAllVias(to.address());
	    Iterator linkIterator = links.iterator();
	    while (linkIterator.hasNext()) {
		LinkLabel label = ((Via) linkIterator.next()).label();
		undoSequence.add(new Command(CommandType.Link,
					     from.address(),
					     linkType,
					     to.address(),
					     label));
	    }
	}


	from.unlinkLinksTo(to, linkType);
	to.unlinkLinksFrom(from,linkType);

	return new CommandReturn(null, undoSequence);
    }

    /**
     * Returns null when no link of the type runs from one node to the other; otherwise the forward
     * RelatedNodes matches on the label.
     */
    public LinkLabelAddress findLinkLabelAddress(GenericNode from, LinkType linkType, 
    												   GenericNode to, LinkLabel label) throws Scheherexception {
         if (! from.directlyLinksTo(to, linkType)) {
    		return null;
    	}

    	RelatedNodes relateds = from.getRelatedNodes(linkType, LinkDirection.FromNode);
    	return relateds.findLinkLabelAddress(to, label); 
    	            
	}

	public void removeLinkLabel(LinkLabelAddress labelAddress) throws Scheherexception {
	    labelRepository.removeLabel(labelAddress);
	}

	/**
	 * Unlinks incoming links first, then outgoing ones, through parentDocument.unlink by address,
	 * which clears every label between each pair. The undo sequences are appended in that order.
	 */
	public CommandReturn isolateNode(GenericNode node, LinkType linkType) throws Scheherexception {

	    //unlink every incoming and outgoing link of this type, collecting the undo commands
	    
	    NodeAddress nodeAddress = node.address();
	    CommandSequence undoSequence = new CommandSequence();
	    LinkSet fromNodes = getLinksToNode(node, linkType).getLinkSet(true);
	    Enumeration fromNodeEnumeration = fromNodes.getLinkedNodes();
	    while (fromNodeEnumeration.hasMoreElements()) {
		NodeAddress fromNode = (NodeAddress) fromNodeEnumeration.nextElement();
		CommandReturn unlinkReturn = parentDocument.unlink(fromNode, linkType, nodeAddress);
		undoSequence.add(unlinkReturn.getUndoSequence());
	    }

	    LinkSet toNodes = getLinksFromNode(node, linkType).getLinkSet(true);
	    Enumeration toNodeEnumeration = toNodes.getLinkedNodes();
	    while (toNodeEnumeration.hasMoreElements()) {
		NodeAddress toNode = (NodeAddress) toNodeEnumeration.nextElement();
		CommandReturn unlinkReturn = parentDocument.unlink(nodeAddress, linkType, toNode);
		undoSequence.add(unlinkReturn.getUndoSequence());
	    }
	    
	    return new CommandReturn(null, undoSequence);
	    
	}

	/**
	 * Throws NoSuchLinks when isRelatedTo is false for the pair; otherwise the vias are read from
	 * the from node's forward link set for the to node's address.
	 */
	public ViaSet getLinkVias(GenericNode from, LinkType linkType, GenericNode to) throws Scheherexception {
		if (!(from.isRelatedTo(to, linkType))) {
			throw new NoSuchLinks();
		}
		return from.getRelatedNodes(linkType, LinkDirection.FromNode).getLinkSet(false).getAllVias(to.address());
	}

	public void validateLinkInstancings() throws Scheherexception {
	    labelRepository.validateLinkInstancings();
	}

	/**
	 * Only a direct link of this type counts.
	 */
	public boolean areRelatedDirectly(GenericNode from, LinkType linkType, GenericNode to) throws Scheherexception {
		return from.directlyLinksTo(to, linkType);
	}

	/**
	 * Uses isRelatedTo, the same test addLinkCommon uses for cycles, which may also follow links
	 * indirectly.
	 */
	public boolean areRelatedIndirectly(GenericNode from, LinkType linkType, GenericNode to) throws Scheherexception {
		return from.isRelatedTo(to, linkType);
	}
}
