package story.scheherazade.repositories;

import java.util.HashSet;

import story.dbcore.links.LinkPropertiesInterface;
import story.dbcore.links.LinkType;

/**
 * The link rules of a story document. The story model links its nodes only with the
 * built-in SubtypeOf, InstanceOf and InstanceWith links, whose rules LinkProperties
 * answers itself; other link types are not used, so every rule here refuses them. A node
 * that lacks an attribute takes it from its supertype or its prototype.
 *
 **/
public class StoryLinkProperties implements LinkPropertiesInterface
{
    /**
     * No link type here allows more than one link from or to a node.
     */
    public boolean multipleForwardLinksAllowed(LinkType lt) { return false; }
    public boolean multipleBackwardLinksAllowed(LinkType lt) { return false; }
    /**
     * Empty sets: no node type is valid on either side.
     */
    public HashSet validLeftTypes(LinkType lt) { return new HashSet(); }
    public HashSet validRightTypes(LinkType lt) { return new HashSet(); }
    public boolean mustHaveSameTypes(LinkType lt) { return true; }
    public boolean canHaveMultipleLabels(LinkType lt) { return false; }
    public boolean canHaveReflexiveLinks(LinkType lt) { return false; }
    public boolean canHaveCircularLinks(LinkType lt) { return false; }

    /**
     * Nothing is inferred through supertypes or subtypes for these link types.
     */
    public boolean inferSupertypesOfToSideNodesAreLinked(LinkType lt) { return false; }
    public boolean inferSupertypesOfFromSideNodesAreLinked(LinkType lt) { return false; }
    public boolean inferFromSideNodesInheritLinksFromSupertypes(LinkType lt) { return false; }
    public boolean inferFromSideNodesInheritLinksFromSubtypes(LinkType lt) { return false; }
    public boolean inferToSideNodesInheritLinksToSupertypes(LinkType lt) { return false; }
    public boolean inferToSideNodesInheritLinksToSubtypes(LinkType lt) { return false; }

    /**
     * A node that others link to can't be removed. Its own outgoing links don't stop its removal.
     */
    public boolean cannotRemoveIfLinkedTo(LinkType lt) { return true; }
    public boolean cannotRemoveIfLinks(LinkType lt) { return false; }
    public boolean linksToInstancingsIncludeArguments(LinkType lt) { return false; }

    /**
     * Forward along SubtypeOf and InstanceOf: from the subtype or instance to the node it
     * is made from.
     */
    public boolean missingAttributesInheritedForward(LinkType lt)
    {
	// Compared by identity with the LinkType constants.
	return lt == LinkType.DBCORE_SubtypeOf || lt == LinkType.DBCORE_InstanceOf;
    }

    /**
     * Never backward, so a supertype or prototype takes nothing from its subtypes or instances.
     */
    public boolean missingAttributesInheritedBackward(LinkType lt) { return false; }
}
