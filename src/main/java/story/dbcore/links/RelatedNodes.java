package story.dbcore.links;

import java.util.Enumeration;
import java.util.Iterator;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.NodeAddress;

/**
 * RelatedNodes provides access to the linked nodes for a 
 * node, the links connecting them, and inferred links from
 * the same. This is the core functionality for unification of  
 * abstraction hierarchies and subtypes. Queries include results
 * of inferred links propagated up and down managed hierarchies
 * like Nodes, NodeTypes, NodeBindingTypes, LinkLabels, LinkLabelTypes,
 * and LinkLabelBindingTypes.
 */
public class RelatedNodes {

  protected GenericNode originNode;
  protected LinkType linkType;
  protected NodeList relatedNodes;
  protected LinkRepository parentLR;
  protected LinkDirection direction;
  private LinkProperties linkProperties;
  protected LinkLabelRepository labelRepository;
  /**
   * In simple mode only simpleRelation and simpleLabelAddress hold the relation, and relatedNodes
   * stays unused; every query branches on this flag.
   */
  protected boolean simple = false;

  protected GenericNode simpleRelation = null;
  protected LinkLabelAddress simpleLabelAddress = null;

  protected RelatedNodes (
    GenericNode originNode,
    LinkType linkType,
    LinkDirection direction,
    LinkRepository parentLR,
    boolean simple) {
    this.originNode = originNode;
    this.linkType = linkType;
    this.parentLR = parentLR;
    this.direction = direction;
    this.simple = simple;
    // Both collaborators are read once here, so a repository whose properties or labels are
    // swapped later is not seen by this object.
    linkProperties = parentLR.getLinkProperties();
    labelRepository = parentLR.getLabelRepository();
  }

  /** Checks for direct relation to given node */
  public boolean isDirectlyRelatedTo(GenericNode relatedNode, LinkLabelAddress labelAddress)
    throws Scheherexception {
    if (simple) {
      // The node is matched by reference and the label address by equals, as in the non-simple
      // branch.
      return relatedNode == simpleRelation && labelAddress.equals(simpleLabelAddress);
    } else {
      // A null map means no relations at all; WritableRelatedNodes nulls it again when the last
      // node is removed.
      if (relatedNodes == null) return false;
      if (!relatedNodes.containsKey(relatedNode)) return false;
      LabelAddressList labels = relatedNodes.get(relatedNode);
      Iterator<LinkLabelAddress> i = labels.iterator();
      while (i.hasNext()) {
        if (labelAddress.equals(i.next()))
          return true;
      }
      return false;
    }
  }

  /**
   * Searches all direct relations to a node, returning the first label that is EQUIVALENT to the given
   * one.  This is a key feature enabling unification of hierarchical linkLabels.
   * @return null if not directly related to that node
   * @exception Scheherexception
   */
  public LinkLabelAddress findLinkLabelAddress(GenericNode relatedNode, LinkLabel label)
    throws Scheherexception {
    if (simple) {
      // Unlike the branch below, a null simpleRelation still resolves the label, so
      // simpleLabelAddress must be readable by the repository or be null-tolerant.
      if (relatedNode == simpleRelation && label.equivalent(labelRepository.getLabel(simpleLabelAddress))) {
        return simpleLabelAddress;
      } else {
        return null;
      }
    } else {
      if (relatedNodes == null) return null;
      if (!relatedNodes.containsKey(relatedNode)) return null;
      LabelAddressList labels = relatedNodes.get(relatedNode);
      Iterator<LinkLabelAddress> i = labels.iterator();
      while (i.hasNext()) {
        LinkLabelAddress next = i.next();
        // The first equivalent label in list order wins, so with several matching labels the
        // result depends on insertion order.
        if (label.equivalent(labelRepository.getLabel(next))) {
          return next;
        }
      }
      return null;
    }
  }

  /** Checks for direct relation to given node */
  public boolean isDirectlyRelatedTo(GenericNode relatedNode)
    throws Scheherexception {
    return isRelatedTo(relatedNode, true);
  }

  /** Checks for all relations to node (direct or inherited) */
  public boolean isIndirectlyRelatedTo(GenericNode relatedNode)
    throws Scheherexception {
    return isRelatedTo(relatedNode, false);
  }

  /** Checks relation to node according to inference rules supplied */
  private boolean isRelatedTo(GenericNode relatedNode, boolean overrideInference)
    throws Scheherexception {
    // Builds the full link set just to test membership, so each call pays for the whole inference
    // walk.
    LinkSet queryResult = getLinkSet(overrideInference);
    return queryResult.contains(relatedNode.address());
  }

  /** Get number of distinct nodes related to the origin node.  No inference.  */
  public int numRelatedNodes() {
    if (simple) {
      if (simpleRelation == null) return 0; else return 1;
    } else {
      if (relatedNodes == null)
        return 0;
      int result = 0;
      Enumeration<LabelAddressList> e = relatedNodes.elements();
      while (e.hasMoreElements()) {
        LabelAddressList labels = e.nextElement();
        // Nodes whose label list has become empty are kept in the map but are not counted here.
        if (labels.size() > 0)
          result++;
      }
      return result;
    }
  }

  /** number of links from the origin node.  No inference. */
  public int numberOfLinks() {
    if (simple) {
      if (simpleRelation == null) return 0; else return 1;
    } else {
      if (relatedNodes == null)
        return 0;
      int result = 0;
      Enumeration<LabelAddressList> e = relatedNodes.elements();
      while (e.hasMoreElements()) {
        LabelAddressList labels = e.nextElement();
        result += labels.size();
      }
      return result;
    }
  }

  /**
   * Prepares result set for rendering.
   *
   * @param   overrideInference        disabled if output is to be user-editable!!!!!
   * @exception Scheherexception
   */
  public StringBuffer render(boolean overrideInference)
    throws Scheherexception {
    LinkSet queryResult = getLinkSet(overrideInference);
    // An empty result gives a fixed message instead of an empty buffer.
    if (queryResult.numLinkedNodes() > 0) {
      return queryResult.render();
    } else {
      return new StringBuffer("No linked nodes.\n");
    }
  }

  public StringBuffer render() throws Scheherexception {
    return render(false);
  }

  public LinkSet getLinkSet(boolean overrideInference)
    throws Scheherexception {
    return getLinkSet(overrideInference, null);
  }

  /**
   * This method resolves links recursively across aliases and hierarchies.
   *
   * @param   overrideInference        disabled if output is to be user-editable!!!!!
   * @exception Scheherexception
   * @todo Must implement cycle detector or al probability of infinite loops,
   *       particularly in InstanceOf/SubtypeOf traversal.
   */
  private LinkSet getLinkSet(boolean overrideInference, Via originVia)
    throws Scheherexception {

    // Direct relations are added first so that the SubtypeOf and InstanceOf branches below can
    // reuse them as the hierarchy to walk.
    WritableLinkSet result = new WritableLinkSet(labelRepository);

    // Process all direct relations from the origin node first

    if (simple) {
      if (simpleRelation != null) {
        processDirectRelation(simpleRelation, simpleLabelAddress, result, overrideInference, originVia);
      }
    } else {
      if (relatedNodes != null) {
        Enumeration e = relatedNodes.keys();
        while (e.hasMoreElements()) {
          GenericNode relatedNode = (GenericNode)e.nextElement();
          LabelAddressList labels = relatedNodes.get(relatedNode);
          // An empty label list should not happen, because remove drops the node when its last
          // label goes; it is reported and skipped rather than treated as an error.
          if (labels.size()<1) {
            System.err.println(
              "Warning: node " + 
              originNode.getID() + 
              "'s label LabelAddressList to " + 
              relatedNode.getID() + 
              " exists but is 0-size");
            continue;
          }
          Iterator i = labels.iterator();
          while (i.hasNext()) {
            LinkLabelAddress labelAddress = (LinkLabelAddress)i.next();
            processDirectRelation(relatedNode, labelAddress, result, overrideInference, originVia);
          } //while each label in list
        } //while each node in list
      }
    }

    // Process additional relations dictated by instanceOf/subtypeOf property inheritance.
    // Rebuild from each related node to stop with SubtypeOf or InstanceOf, per direction
    // specified.
    //
    // Can be overridden with "overrideInference" to avoid this behavior,
    // as necessary when expected to modify links through the RelatedNodes object.
    // Property inference rules should still be kept in mind for modifying links.

    boolean rerunOnSubtypes;
    if (direction == LinkDirection.ToNode) {
      rerunOnSubtypes = linkProperties.inferToSideNodesInheritLinksToSubtypes(linkType);
    } else {
      rerunOnSubtypes = linkProperties.inferFromSideNodesInheritLinksFromSubtypes(linkType);
    }
    // With overrideInference set, only stored links are returned, so an editable view never shows
    // inherited links as if they were removable.
    rerunOnSubtypes = overrideInference ? false : rerunOnSubtypes;

    if (rerunOnSubtypes) {
      // For InstanceOf itself, walking subtypes would mix the two hierarchies, so this branch is
      // skipped.
      if (linkType != LinkType.DBCORE_InstanceOf) {
        Enumeration subtypeNodes;
        if (linkType == LinkType.DBCORE_SubtypeOf) {
          // When the query is itself SubtypeOf, the direct results already are the subtype nodes;
          // any other type fetches them separately with inference off.
          subtypeNodes = result.getImmutableLinkedNodes();
        } else {
          subtypeNodes = parentLR.getLinksToNode(originNode, LinkType.DBCORE_SubtypeOf).
            getLinkSet(true, null).getLinkedNodes();
        }
        while (subtypeNodes.hasMoreElements()) {
          NodeAddress subtypeNode = (NodeAddress)subtypeNodes.nextElement();
          // Each absorbed set is tagged with a Via recording the subtype step, so rendered results
          // show the inheritance path. Nothing here stops a cycle in the hierarchy from recursing
          // forever.
          result.absorb(
            parentLR.
              getLinksOfNode(subtypeNode, linkType, direction).
              getLinkSet(
                overrideInference,
                new Via(labelRepository, 
                  subtypeNode,
                  LinkType.DBCORE_SubtypeOf,
                  originNode.address(),
                  null,
                  null,
                  originVia)
                  ));
        } // while each subtypeNode
      }
      // Mirrors the subtype branch for InstanceOf, skipped when the query is SubtypeOf.
      if (linkType != LinkType.DBCORE_SubtypeOf) {
        Enumeration instanceNodes;
        if (linkType == LinkType.DBCORE_InstanceOf) {
          instanceNodes = result.getImmutableLinkedNodes();
        } else {
          instanceNodes = parentLR.getLinksToNode(originNode, LinkType.DBCORE_InstanceOf).
            getLinkSet(true, null).getLinkedNodes();
        }
        while (instanceNodes.hasMoreElements()) {
          NodeAddress instanceNode = (NodeAddress)instanceNodes.nextElement();
          result.absorb(parentLR.
              getLinksOfNode(instanceNode, linkType, direction).
              getLinkSet(
                overrideInference,
                new Via(labelRepository,
                  instanceNode,
                  LinkType.DBCORE_InstanceOf,
                  originNode.address(),
                  null,
                  null,
                  originVia)));
        } // while each instanceNode
      }
    } // if rerunOnSubtypes

    // Search up supertype/instance hierarchies from origin node for additional links

    boolean rerunOnSupertypes = false;
    if (direction == LinkDirection.ToNode) {
      rerunOnSupertypes = linkProperties.inferToSideNodesInheritLinksToSupertypes(linkType);
    } else {
      rerunOnSupertypes = linkProperties.inferFromSideNodesInheritLinksFromSupertypes(linkType);
    }
    rerunOnSupertypes = overrideInference ? false : rerunOnSupertypes;

    if (rerunOnSupertypes) {
      if (linkType != LinkType.DBCORE_InstanceOf) {
        LinkSet supertypeNodes;
        if (linkType == LinkType.DBCORE_SubtypeOf) {
          supertypeNodes = result;
        } else {
          supertypeNodes = parentLR.getLinksFromNode(originNode, LinkType.DBCORE_SubtypeOf).
            getLinkSet(true, null);
        }
        // Only the first supertype is followed, so with several supertypes the inherited links
        // come from one of them alone.
        if (supertypeNodes.numLinkedNodes() > 0) {
          // The Via here runs from the origin to the supertype, the reverse of the subtype case,
          // because the step goes upward.
          NodeAddress supertypeNode = supertypeNodes.getFirstLinkedNode();
          result.absorb(
            parentLR.
              getLinksOfNode(supertypeNode, linkType, direction).
              getLinkSet(
                overrideInference,
                new Via(labelRepository,
                  originNode.address(),
                  LinkType.DBCORE_SubtypeOf,
                  supertypeNode,
                  null,
                  null,
                  originVia)));
        } // if got supertypes
      }
      if (linkType != LinkType.DBCORE_SubtypeOf) {
        LinkSet prototypeNodes;
        if (linkType == LinkType.DBCORE_InstanceOf) {
          prototypeNodes = result;
        } else {
          prototypeNodes = parentLR.getLinksFromNode(originNode, LinkType.DBCORE_InstanceOf).
            getLinkSet(true, null);
        }
        if (prototypeNodes.numLinkedNodes() > 0) {
          // As with supertypes, only the first prototype contributes inherited links.
          NodeAddress prototypeNode = prototypeNodes.getFirstLinkedNode();
          result.absorb(
            parentLR.
              getLinksOfNode(prototypeNode, linkType, direction).
              getLinkSet(
                overrideInference,
                new Via(labelRepository,
                  originNode.address(),
                  LinkType.DBCORE_InstanceOf,
                  prototypeNode,
                  null,
                  null,
                  originVia)));
        } // if got prototypes
      }
    } // if rerunOnSupertypes
    return result;
  } // getLinkSet

  private void processDirectRelation(
    GenericNode relatedNode, LinkLabelAddress labelAddress, WritableLinkSet result, boolean overrideInference, Via originVia)
    throws Scheherexception {
    Via viaOfThisLink;

    // The Via always reads from the from-side to the to-side, so the origin sits on the right for
    // ToNode queries, and originVia is attached on the side it came from.
    if (direction.equals(LinkDirection.ToNode)) {
      viaOfThisLink =
        new Via(labelRepository, relatedNode.address(), linkType, originNode.address(), labelAddress, null, originVia);
    } else {
      viaOfThisLink =
        new Via(labelRepository, originNode.address(), linkType, relatedNode.address(), labelAddress, originVia, null);
    }
    //building results of query here
    result.add(relatedNode.address(), viaOfThisLink);

    //include subtype and instance links on the other side?
    boolean includeSupertypes;
    // The direction test is reversed here because it chooses whether the far side's supertypes
    // count as linked.
    if (direction == LinkDirection.FromNode) {
      includeSupertypes = linkProperties.inferSupertypesOfToSideNodesAreLinked(linkType);
    } else {
      includeSupertypes = linkProperties.inferSupertypesOfFromSideNodesAreLinked(linkType);
    }
    includeSupertypes = overrideInference ? false : includeSupertypes;

    if (includeSupertypes) {
      result.absorb(
        parentLR.
          getLinksFromNode(relatedNode, LinkType.DBCORE_SubtypeOf).
          getLinkSet(false, viaOfThisLink));
      result.absorb(
        parentLR.
          getLinksFromNode(relatedNode, LinkType.DBCORE_InstanceOf).
          getLinkSet(false, viaOfThisLink));
    }
  } // processDirectRelation
} //RelatedNodes
