package story.dbcore.links;

import java.util.Vector;

/** The addresses of the labels of the links between two nodes.
 */

public class LabelAddressList extends Vector<LinkLabelAddress>{
}
