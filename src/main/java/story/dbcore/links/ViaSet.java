package story.dbcore.links;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A ViaSet contains multiple Vias to describe all links
 * connecting two nodes.  Stores Via objects in a list
 * for easy access.
 */
public class ViaSet {

  private ArrayList vias;

  public ViaSet() {
    // Most node pairs have only a few vias, so the list starts small.
    vias = new ArrayList(3);
  }

  public void add(Via via) {
    vias.add(via);
  }

  public Iterator iterator() {
    return vias.iterator();
  }

  public int size() {
    return this.vias.size();
  }
}
