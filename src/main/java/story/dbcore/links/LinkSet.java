package story.dbcore.links;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.NodeAddress;

/**
 * The result of a link query: the linked nodes, in the order they were
 * found, each with the Vias (direct or inferred links) that join it.
 * Nodes are keyed by their rendered address.
 */
public class LinkSet {

  protected Hashtable links;
  protected Vector order;
  protected LinkLabelRepository labelRepository;

  public LinkSet() {
    links = new Hashtable();
    order = new Vector();
  }

  public Enumeration getLinkedNodes() {
    return order.elements();
  }

  /** A copy of the node list, safe to walk while this set grows. */
  public Enumeration getImmutableLinkedNodes() {
    return new Vector(order).elements();
  }

  public ViaSet getAllVias(NodeAddress node) {
    // Looked up by rendered text, so another NodeAddress object for the same node finds the same
    // ViaSet; a node not in the set gives null.
    return (ViaSet)links.get(node.render().toString());
  }

  public boolean contains(NodeAddress node) {
    return links.containsKey(node.render().toString());
  }

  public int numLinkedNodes() {
    return order.size();
  }

  public NodeAddress getFirstLinkedNode() {
    // Vector.firstElement throws NoSuchElementException when the set is empty.
    return (NodeAddress)order.firstElement();
  }

  public StringBuffer render() throws Scheherexception {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < order.size(); i++) {
      NodeAddress node = (NodeAddress)order.elementAt(i);
      result.append(node.render() + "\n");
      // Every listed node needs a ViaSet under its rendered address, or this throws
      // NullPointerException.
      Iterator j = getAllVias(node).iterator();
      while (j.hasNext()) {
        // Each via goes on its own line, indented two spaces under its node.
        result.append(Tools.indent(((Via)j.next()).render(), "  ") + "\n");
      }
    }
    return result;
  }
}
