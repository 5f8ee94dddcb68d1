/*
 * Answers rule questions about a link type: how many links a node may have, which node types may
 * sit at each end, which links are inferred through the type hierarchy, and when a node may be
 * removed. For the three built-in types SubtypeOf, InstanceOf and InstanceWith most answers are
 * fixed here, and all other types go to the LinkPropertiesInterface given to the constructor. The
 * built-in types therefore keep the same rules whatever the delegate returns, while custom types
 * are defined by the delegate alone. validLeftTypes, validRightTypes and the two
 * missingAttributesInherited queries have no built-in case and always delegate.
 */
package story.dbcore.links;

import java.util.HashSet;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeType;

public class LinkProperties {
    /**
     * Delegate for every type that is not built in; it is stored without a null check, so a null
     * delegate fails only at the first delegated query.
     */
    private LinkPropertiesInterface LPI;
    
    public LinkProperties(LinkPropertiesInterface LPI) {
	this.LPI = LPI;
    }

    /**
     * SubtypeOf and InstanceOf allow one outgoing link per node, InstanceWith allows many. Types
     * are compared with ==, so built-in types must be the shared LinkType constants to match.
     */
    public boolean multipleForwardLinksAllowed(LinkType lt) {
	if (lt == LinkType.DBCORE_SubtypeOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return true;
	}
	return LPI.multipleForwardLinksAllowed(lt);
    }
    
    /**
     * All three built-in types allow any number of incoming links, such as many subtypes of a
     * single node.
     */
    public boolean multipleBackwardLinksAllowed(LinkType lt) {
	if (lt == LinkType.DBCORE_SubtypeOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return true;
	}

	return LPI.multipleBackwardLinksAllowed(lt);
    }

    /**
     * Always delegated, even for built-in types; isValidLeftType does not call it for them.
     */
    public HashSet validLeftTypes(LinkType lt) throws Scheherexception {
	return LPI.validLeftTypes(lt);
    }

    public HashSet validRightTypes(LinkType lt) throws Scheherexception {
	return LPI.validRightTypes(lt);
    }

    /**
     * Built-in types accept any node type. For other types the answer is HashSet.contains, so
     * NodeType equals and hashCode decide membership.
     */
    public boolean isValidLeftType(NodeType nt, LinkType lt) throws Scheherexception {
	if ((lt == LinkType.DBCORE_SubtypeOf) || (lt == LinkType.DBCORE_InstanceOf) || (lt == LinkType.DBCORE_InstanceWith)) {
	    return true;
	}
	HashSet types = validLeftTypes(lt);
	return types.contains(nt);
    }

    public boolean isValidRightType(NodeType nt, LinkType lt) throws Scheherexception {
	if ((lt == LinkType.DBCORE_SubtypeOf) || (lt == LinkType.DBCORE_InstanceOf) || (lt == LinkType.DBCORE_InstanceWith)) {
	    return true;
	}
	HashSet types = validRightTypes(lt);
	return types.contains(nt);
    }

    /**
     * Any direction other than FromNode, including null, is checked as the to-side, right-hand
     * type.
     */
    public boolean isValidTypeForLink(NodeType nt, LinkType lt, LinkDirection ld) throws Scheherexception {
	if (ld == LinkDirection.FromNode) {
	    return isValidLeftType(nt,lt);
	} else {
	    return isValidRightType(nt,lt);
	}
    }

    /**
     * SubtypeOf and InstanceOf require both ends to have the same node type; InstanceWith may join
     * different types.
     */
    public boolean mustHaveSameTypes(LinkType lt) {
        if (lt == LinkType.DBCORE_SubtypeOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.mustHaveSameTypes(lt);
    }

    /**
     * None of the built-in types allows a second label between the same two nodes in the same
     * direction, and LinkRepository.addLinkCommon rejects such a link.
     */
    public boolean canHaveMultipleLabels(LinkType lt) {
        if (lt == LinkType.DBCORE_SubtypeOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.canHaveMultipleLabels(lt);
    }

    /**
     * None of the built-in types may link a node to itself.
     */
    public boolean canHaveReflexiveLinks(LinkType lt) {
        if (lt == LinkType.DBCORE_SubtypeOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.canHaveReflexiveLinks(lt);
    }
    
    /**
     * None of the built-in types may form a cycle; addLinkCommon checks this through isRelatedTo
     * on the reverse direction.
     */
    public boolean canHaveCircularLinks(LinkType lt) {
        if (lt == LinkType.DBCORE_SubtypeOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.canHaveCircularLinks(lt);
    }

    /**
     * For SubtypeOf and InstanceOf, the supertypes of the to-side node also count as linked. The
     * first two checks use equals, the third uses ==.
     */
    public boolean inferSupertypesOfToSideNodesAreLinked(LinkType lt) {
	if (lt.equals(LinkType.DBCORE_SubtypeOf)) {
	    return true;
	}
	if (lt.equals(LinkType.DBCORE_InstanceOf)) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.inferSupertypesOfToSideNodesAreLinked(lt);
    }

    /**
     * False for all built-in types, so no supertypes of the from-side node are inferred as linked.
     */
    public boolean inferSupertypesOfFromSideNodesAreLinked(LinkType lt) {
	if (lt.equals(LinkType.DBCORE_SubtypeOf)) {
	    return false;
	}
	if (lt.equals(LinkType.DBCORE_InstanceOf)) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.inferSupertypesOfFromSideNodesAreLinked(lt);
    }

    /**
     * True for all three built-in types: links to a to-side node also pass to that node's
     * subtypes.
     */
    public boolean inferToSideNodesInheritLinksToSubtypes(LinkType lt) {
	if (lt.equals(LinkType.DBCORE_SubtypeOf)) {
	    return true;
	}
	if (lt.equals(LinkType.DBCORE_InstanceOf)) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return true;
	}
	return LPI.inferToSideNodesInheritLinksToSubtypes(lt);
    }

    /**
     * False for all built-in types, so links do not pass upward to supertypes of the to-side node.
     */
    public boolean inferToSideNodesInheritLinksToSupertypes(LinkType lt) {
	if (lt.equals(LinkType.DBCORE_SubtypeOf)) {
	    return false;
	}
	if (lt.equals(LinkType.DBCORE_InstanceOf)) {
	    return false;
	}

	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}

	return LPI.inferToSideNodesInheritLinksToSupertypes(lt);
    }

    public boolean inferFromSideNodesInheritLinksFromSupertypes(LinkType lt) {	
	if (lt.equals(LinkType.DBCORE_SubtypeOf)) {
	    return false;
	}
	if (lt.equals(LinkType.DBCORE_InstanceOf)) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.inferFromSideNodesInheritLinksFromSupertypes(lt);
    }
    
    public boolean inferFromSideNodesInheritLinksFromSubtypes(LinkType lt) {
	if (lt.equals(LinkType.DBCORE_SubtypeOf)) {
	    return false;
	}
	if (lt.equals(LinkType.DBCORE_InstanceOf)) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.inferFromSideNodesInheritLinksFromSubtypes(lt);
    }
    
    
    /**
     * All built-in types block removing a node while it is the target of such a link, but not
     * while it is the source (see cannotRemoveIfLinks).
     */
    public boolean cannotRemoveIfLinkedTo(LinkType lt) {
	if (lt == LinkType.DBCORE_SubtypeOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return true;
	}
	return LPI.cannotRemoveIfLinkedTo(lt);
    }

    public boolean cannotRemoveIfLinks(LinkType lt) {
	if (lt == LinkType.DBCORE_SubtypeOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return false;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return false;
	}
	return LPI.cannotRemoveIfLinks(lt);
    } 

    /**
     * True for all three built-in types.
     */
    public boolean linksToInstancingsIncludeArguments(LinkType lt) {
	if (lt == LinkType.DBCORE_SubtypeOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceOf) {
	    return true;
	}
	if (lt == LinkType.DBCORE_InstanceWith) {
	    return true;
	}
	return LPI.linksToInstancingsIncludeArguments(lt);
    }

    /**
     * Always delegated, even for built-in types.
     */
    public boolean missingAttributesInheritedForward(LinkType lt) {
	return LPI.missingAttributesInheritedForward(lt);
    }

    public boolean missingAttributesInheritedBackward(LinkType lt) {
	return LPI.missingAttributesInheritedBackward(lt);
    }
}
