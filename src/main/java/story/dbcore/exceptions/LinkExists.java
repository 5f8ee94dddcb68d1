package story.dbcore.exceptions;

import story.dbcore.links.LinkLabelAddress;

/** Thrown when a link with an equivalent label already joins the two nodes;
 *  it carries the address of that label.
 */

public class LinkExists extends Scheherexception{

    /**
     * The label of the link already there, so callers can reach it.
     */
    private LinkLabelAddress address;

    public LinkExists(String message, LinkLabelAddress address){
	super(message);
	this.address = address;
    }

    public LinkLabelAddress getAddress(){
	return address;
    }

}
