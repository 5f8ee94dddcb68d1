package story.dbcore.links;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import story.dbcore.nodes.NodeAddress;

/**
 * WritableLinkSet adds limited write access to a LinkSet.
 */
public class WritableLinkSet extends LinkSet {

  /**
   * Creates an empty set of links associated with a
   * single node.  
   */
  public WritableLinkSet(LinkLabelRepository labelRepository) {
    super();
    // links maps a node's string key to its ViaSet, and order keeps first-insertion order for
    // iteration and getFirstLinkedNode.
    links = new Hashtable(3);
    order = new Vector();
    this.labelRepository = labelRepository;
  }

  /** adds via to the target node's list of links */
  public void add(NodeAddress node, Via via) {
    // Nodes are keyed by toString here, while absorb keys them by render(); the two must produce
    // the same text or one node gets two entries.
    String key = node.toString();
    if (!links.containsKey(key)) {
      links.put(key, new ViaSet());
      order.add(node);
    }
    ViaSet viaSet = (ViaSet)links.get(key);
    viaSet.add(via);
  }

  /**
   * Merges the given linkset into this one,
   * adding each of its nodes and the Vias
   * recorded for them.
   */
  public void absorb(LinkSet other) {
    for (int i = 0; i < other.order.size(); i++) {
      NodeAddress otherNode = (NodeAddress)other.order.elementAt(i);
      String renderedNode = otherNode.render().toString();
      // The key is created here and add below finds it already present, so order gains the node
      // only once.
      if (!links.containsKey(renderedNode)) {
        links.put(renderedNode, new ViaSet());
        order.add(otherNode);
      }
      // The vias are read from the other set's map, so that set must hold an entry under the same
      // rendered key.
      ViaSet viaSet = (ViaSet)other.links.get(renderedNode);
      Iterator j = viaSet.iterator();
      while (j.hasNext()) {
        Via otherVia = (Via)j.next();
        add(otherNode, otherVia);
      }
    }
  }

};
