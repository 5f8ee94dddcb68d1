package story.dbcore.nodes;

import story.dbcore.misc.RenderableObject;

/** A stand-in for a node that can be passed around as a value: its address
 *  and its type at the time the proxy was made.
 */

public class NodeProxy implements RenderableObject{

    private NodeAddress address;
    /**
     * Captured when the proxy is made; a later setType on the node does not change it.
     */
    private NodeType type;

    public NodeProxy(NodeAddress address, NodeType type){
	this.address = address;
	this.type = type;
    }

    public NodeAddress getAddress(){
	return address;
    }

    public NodeType getType(){
	return type;
    }

    public StringBuffer render(){
	// Shows the address only, not the type.
	return address.render();
    }
}
