/*
 * Keeps the direct relations of one origin node for one link type and direction, which the
 * inherited RelatedNodes queries then read. Mode is fixed at construction: simple mode holds a
 * single node and label in two fields, otherwise a map from related node to its list of label
 * addresses is used. Removals throw Scheherexception when no matching link exists. After a
 * removal, an empty label list is dropped and an empty map is reset to null, so the readers' null
 * checks see no relations.
 */
package story.dbcore.links;

import java.util.Iterator;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;

/**
 * A RelatedNodes whose direct relations can be added,
 * removed and cleared.
 */
public class WritableRelatedNodes extends RelatedNodes {

  public WritableRelatedNodes(
    GenericNode newOriginNode,
    LinkType newLinkType,
    LinkDirection direction,
    LinkRepository linkRepository,
    boolean simple) {
    super(newOriginNode, newLinkType, direction, linkRepository, simple);
  }

  /** add the node/labelAddress to the list of relations */
  public void add(GenericNode newRelatedNode, LinkLabelAddress newLabelAddress)
    throws Scheherexception {
    // Simple mode stores at most one relation, so a second add throws instead of overwriting the
    // first.
    if (simple) {
      if (simpleRelation != null) {
        throw new Scheherexception("Multiple links attempted on a WritableRelatedNode that assumes only 1 link allowed.  Bug in LinkRepository.");
      } else {
        simpleRelation = newRelatedNode;
        simpleLabelAddress = newLabelAddress;
        return;
      }
    } else {
      // The map is created lazily, and the inherited read methods treat a null map as having no
      // relations.
      if (relatedNodes == null) {
        relatedNodes = new NodeList();
      }
      if (!relatedNodes.containsKey(newRelatedNode)) {
        relatedNodes.put(newRelatedNode, new LabelAddressList());
      }
      LabelAddressList labels = relatedNodes.get(newRelatedNode);
      labels.add(newLabelAddress);
    }
  }

  public void remove(GenericNode deadRelatedNode, LinkLabelAddress deadLabelAddress)
    throws Scheherexception {
    Scheherexception s;

    // One exception is built up front and thrown by every branch below where the node or label has
    // no match.
    s = new Scheherexception(
      "There is no link between \"" + originNode.getID() + "\" and \"" + deadRelatedNode.getID() + "\" of label " + deadLabelAddress.render() + " to remove."
    );

    if (simple) {
      // The node is matched by reference and the label by equals, as in isDirectlyRelatedTo.
      if (simpleRelation != deadRelatedNode) {
        throw s;
      }
      if (!deadLabelAddress.equals(simpleLabelAddress)) {
        throw s;
      }
      simpleRelation = null;
      simpleLabelAddress = null;
    } else {
      if (relatedNodes == null)
        throw s;
      if (!relatedNodes.containsKey(deadRelatedNode)) {
        throw s;
      }
      LabelAddressList labels = relatedNodes.get(deadRelatedNode);
      boolean deletedIt = false;
      Iterator i = labels.iterator();
      // Only the first equal label is removed, and the break stops iterating as soon as the list
      // has been changed.
      while (i.hasNext()) {
        LinkLabelAddress next = (LinkLabelAddress)i.next();
        if (deadLabelAddress.equals(next)) {
          if (!labels.remove(next))
            throw new Scheherexception("Couldn't remove label for some strange internal reason (in WritableRelatedNodes");
          deletedIt = true;
          break;
        }
      }
      if (!deletedIt) {
        throw s;
      }
      // The node's entry is dropped only when its last label is gone. For example, with labels A
      // and B, removing A leaves B and the entry stays. Short-circuiting means remove is called
      // only in that case.
      if (labels.size() < 1 && (relatedNodes.remove(deadRelatedNode)) == null)
        throw new Scheherexception("Removed the link, but for some reason, the LabelAddressList vanished before I removed it!");
      // An empty map goes back to null, the same state as before the first add.
      if (relatedNodes.size() == 0) {
        relatedNodes = null;
      }
    }

  }

  public void remove(GenericNode deadRelatedNode)
    throws Scheherexception {
    Scheherexception s = new Scheherexception(
      "There are no links between " + originNode.getID() + " and " + deadRelatedNode.getID() + " to remove.");

    if (simple) {
      if (simpleRelation != deadRelatedNode) {
        throw s;
      }
      // Links carrying an instancing must be removed separately, so this removal is refused before
      // any field is cleared.
      LinkLabel label = labelRepository.getLabel(simpleLabelAddress);
      if (label.getInstancing() != null) {
        throw new Scheherexception(
          "Cannot remove all links between "
            + originNode.address().render()
            + " and "
            + deadRelatedNode.address().render()
            + " because they include a linkInstancing that must be removed separately:\n"
            + "  "
            + label.renderInstancing(linkType));
      }
      simpleRelation = null;
      simpleLabelAddress = null;
      return;
    } else {
      if (relatedNodes == null)
        throw s;
      if (!relatedNodes.containsKey(deadRelatedNode)) {
        throw s;
      }
      LabelAddressList labels = relatedNodes.get(deadRelatedNode);
      if (labels.size() < 1)
        throw s;
      {
        // Every label is checked before anything is removed, so a refusal leaves all links to the
        // node in place.
        Iterator i = labels.iterator();
        while (i.hasNext()) {
          LinkLabel label = labelRepository.getLabel((LinkLabelAddress)i.next());
          if (label.getInstancing() != null) {
            throw new Scheherexception(
              "Cannot remove all links between "
                + originNode.address().render()
                + " and "
                + deadRelatedNode.address().render()
                + " because they include a linkInstancing that must be removed separately:\n"
                + "  "
                + label.renderInstancing(linkType));
          }
        }
      }
      if ((relatedNodes.remove(deadRelatedNode)) == null)
        throw new Scheherexception("The LabelAddressList vanished before I removed it!");
      if (relatedNodes.size() == 0) {
        relatedNodes = null;
      }
    }
  }

  public void clearAllRelations() {
    if (simple) {
      simpleRelation = null;
      simpleLabelAddress = null;
    } else {
      // The map is cleared but not set to null, so the count methods see no entries and return 0.
      if (relatedNodes != null)
        relatedNodes.clear();
    }
  }
}
