/*
 * Declares the rules a document supplies for its own link types; LinkProperties asks it only after
 * handling the built-in types itself. The methods fall into linking limits, inference of implied
 * links along the subtype and supertype hierarchy, and rules for removal and attribute
 * inheritance.
 */
package story.dbcore.links;

import java.util.HashSet;

import story.dbcore.exceptions.Scheherexception;

public interface LinkPropertiesInterface {
    //global linking characteristics
    public boolean multipleForwardLinksAllowed(LinkType lt);
    public boolean multipleBackwardLinksAllowed(LinkType lt);
    /**
     * LinkProperties tests a node's type with contains on this set, so it should hold NodeType
     * objects.
     */
    public HashSet validLeftTypes(LinkType lt) throws Scheherexception;
    public HashSet validRightTypes(LinkType lt) throws Scheherexception;
    public boolean mustHaveSameTypes(LinkType lt);
    public boolean canHaveMultipleLabels(LinkType lt);
    public boolean canHaveReflexiveLinks(LinkType lt);
    public boolean canHaveCircularLinks(LinkType lt);

    //inferrals
    public boolean inferSupertypesOfToSideNodesAreLinked(LinkType lt);
    public boolean inferSupertypesOfFromSideNodesAreLinked(LinkType lt);
    public boolean inferFromSideNodesInheritLinksFromSupertypes(LinkType lt);
    public boolean inferFromSideNodesInheritLinksFromSubtypes(LinkType lt);
    public boolean inferToSideNodesInheritLinksToSupertypes(LinkType lt);
    public boolean inferToSideNodesInheritLinksToSubtypes(LinkType lt);
    
    /**
     * Removal rules: the first blocks removing a node that is the target of such a link, the
     * second one that is its source.
     */
    public boolean cannotRemoveIfLinkedTo(LinkType lt);
    public boolean cannotRemoveIfLinks(LinkType lt);
    public boolean linksToInstancingsIncludeArguments(LinkType lt);
    public boolean missingAttributesInheritedForward(LinkType lt);
    public boolean missingAttributesInheritedBackward(LinkType lt);
}
