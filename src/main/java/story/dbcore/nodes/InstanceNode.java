package story.dbcore.nodes;

import story.dbcore.links.LinkRepository;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;

/** A node made as an instance of a prototype node (DBCORE_InstanceOf). It
 *  may take part in no SubtypeOf link, and no frame repository holds one.
 */

public class InstanceNode extends GenericNode{

    public InstanceNode(NodeID id, NodeType type, NodeRepositoryID repository, LinkRepository linkRepository){
	// Adds no state; the class itself is what sets an instance apart.
	super(id, type, repository, linkRepository);
    }
}
