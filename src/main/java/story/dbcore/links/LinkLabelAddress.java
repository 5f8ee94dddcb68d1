package story.dbcore.links;

import story.dbcore.misc.RenderableObject;

/** The handle of a stored LinkLabel; -1 stands for the null (empty) label.
 *  Addresses are equal when their numbers are.
 */

public class LinkLabelAddress implements RenderableObject{

    private int address;

    public LinkLabelAddress(int address){
	this.address = address;
    }

    public int toInt(){
	return address;
    }

    public StringBuffer render(){
	return new StringBuffer("" + address);
    }

    public String toString(){
	return "" + address;
    }

    public boolean equals(Object other){
	return (other instanceof LinkLabelAddress) && ((LinkLabelAddress) other).address == address;
    }

    /**
     * The number itself is the hash, so equal addresses hash alike; the null label hashes to -1.
     */
    public int hashCode(){
	return address;
    }
}
