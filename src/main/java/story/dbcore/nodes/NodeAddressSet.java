package story.dbcore.nodes;

import java.util.LinkedHashSet;

/** A set of node addresses, in the order they were added.
 */

public class NodeAddressSet extends LinkedHashSet<NodeAddress>{

    public NodeAddressSet(){
	super();
    }

    public NodeAddressSet(NodeAddress address){
	super();
	add(address);
    }

    /** The union of the two sets. */
    public NodeAddressSet(NodeAddressSet a, NodeAddressSet b){
	// Elements of a come first, then the new ones from b; duplicates keep their first position.
	super(a);
	addAll(b);
    }

    public void add(NodeAddressSet other){
	// Adds in other's order and skips addresses already present.
	addAll(other);
    }
}
