package story.dbcore.links;

import java.util.TreeSet;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.parameters.NodeInstancing;

/** The data on a link: entries of (class, attribute, value), written in
 *  the SC language as |class, attribute, value; ...|, and, on a link to a
 *  node instancing, the instancing. finalize() freezes the label and fixes
 *  its address.
 */

public class LinkLabel implements RenderableObject{

    /*------data--------*/
    /** rendered entries "class, attribute, value;", sorted */
    private TreeSet<String> entries = new TreeSet<String>();
    private NodeInstancing instancing = null;
    private NodeAddress instancingAddress = null;
    private LinkLabelAddress address = null;
    private boolean finalized = false;

    /**
     * Counts from 0 for all labels together, so no finalized label shares the null label's -1.
     */
    private static int nextAddress = 0;

    /** The label with no entries; its address is the null label's, -1. */
    public static final LinkLabel EMPTY_LABEL = new LinkLabel(new LinkLabelAddress(-1));

    public LinkLabel(){
    }

    /**
     * Finalized from the start, so EMPTY_LABEL can take no entries and never gets a new address.
     */
    private LinkLabel(LinkLabelAddress address){
	this.address = address;
	finalized = true;
    }

    /** The label of a link from the node at instancingAddress to an instancing. */
    public LinkLabel(NodeAddress instancingAddress, NodeInstancing instancing){
	this.instancingAddress = instancingAddress;
	this.instancing = instancing;
    }

    /*------methods-------*/
    public void addEntry(String className, String attribute, String value) throws Scheherexception{
	// Entries are frozen at finalization, so an address always stands for one fixed set of
	// entries.
	if(finalized)
	    throw new Scheherexception("Can't change a finalized LinkLabel.");
	entries.add(className + ", " + attribute + ", " + value + ";");
    }

    /** Freezes the label and gives it an address; calling it again changes nothing. The
     *  collector calls it too, from its own thread, so the numbering is locked. */
    public void finalize(){
	// nextAddress is static, so the lock is on the class rather than on the label.
	synchronized(LinkLabel.class){
	    if(!finalized){
		finalized = true;
		// Labels numbered by the collector take numbers too, so the addresses in use may have
		// gaps.
		address = new LinkLabelAddress(nextAddress++);
	    }
	}
    }

    /** The address; null until the label is finalized. */
    public LinkLabelAddress getAddress(){
	return address;
    }

    public NodeInstancing getInstancing(){
	return instancing;
    }

    public NodeAddress getInstancingAddress(){
	return instancingAddress;
    }

    /** Same entries and the same instancing. */
    public boolean equivalent(LinkLabel other){
	// The instancing is compared by identity and the address not at all, so two labels with
	// different addresses can be equivalent.
	return entries.equals(other.entries) && instancing == other.instancing;
    }

    public StringBuffer render(){
	StringBuffer result = new StringBuffer("|");
	String separator = "";
	// Entries are separated by one space; a label with no entries renders as "||".
	for(String entry : entries){
	    result.append(separator).append(entry);
	    separator = " ";
	}
	return result.append("|");
    }

    public StringBuffer renderForHumans() throws Scheherexception{
	if(entries.isEmpty() && instancing == null)
	    return new StringBuffer("(empty label)");
	StringBuffer result = new StringBuffer(String.join(" ", entries));
	if(instancing != null)
	    result.append((entries.isEmpty() ? "" : " ") + "instancing " + instancing.render());
	return result;
    }

    public String renderInstancing(LinkType linkType) throws Scheherexception{
	// Needs both the instancing and its address, which only the two-argument constructor sets; on
	// other labels this throws.
	return instancingAddress.render() + " --" + linkType.toString().toUpperCase() + "--> " + instancing.render();
    }
}
