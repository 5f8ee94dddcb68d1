package story.dbcore.nodes;

import java.util.HashSet;

/** A set of node types.
 */

public class NodeTypeSet extends HashSet<NodeType>{
}
