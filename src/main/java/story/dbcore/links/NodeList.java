package story.dbcore.links;

import java.util.Hashtable;

import story.dbcore.nodes.GenericNode;

/** The nodes a node is related to, each with the labels of its links.
 */

public class NodeList extends Hashtable<GenericNode, LabelAddressList>{
}
