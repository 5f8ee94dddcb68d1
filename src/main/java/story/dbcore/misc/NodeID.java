/*
 * Wraps a node ID written as [name]: setup strips one pair of enclosing brackets, unescapes \[ and
 * \], then refuses the reserved name and any remaining bracket before GenericID.setID validates
 * and stores the text; toString re-adds the brackets, so "[cave]" stores cave.
 */
package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Wrapper class for a node ID meaning
 *  this string (minus brackets!) a node.
 */

public class NodeID extends GenericID{
    /*------constructors--------*/

    public NodeID(String in) throws Scheherexception{

	setup(in);

    }

    /*-----non-exception constructor-------*/
    public NodeID(String in, boolean ignoreErrors)  {
	try{
	    setup(in);    
	}catch(Scheherexception s){
	    // Invalid input is printed and the JVM exits with status 1 instead of throwing.
	    System.err.println(s);
	    System.exit(1);
	}

    }

    private void setup(String in) throws Scheherexception{

	//chomp off brackets
	if(in.startsWith("[") && in.endsWith("]"))
	    in = in.substring(1,in.length() - 1);


	//change \[ into [
	in = in.replaceAll("\\\\\\[", "[");
	//change \] into ]
	in = in.replaceAll("\\\\\\]", "]");

	// Case-insensitive, so "[Node]" is refused once its brackets are stripped.
	if(in.toLowerCase().equals("node"))
	    throw new Scheherexception("Can't name a node \"node\" -- " +
				       "it is a reserved name.");

	if(in.indexOf("[") >= 0)
	    throw new Scheherexception("Node ID's can't contain the \"[\" "+
				       "character.");

	if(in.indexOf("]") >= 0)
	    throw new Scheherexception("Node ID's can't contain the \"]\" "+
				       "character.");



	type = IDType.Node;
	setID(in);

    }

    /*----methods-----*/
    public String toString(){
	return "[" + toRawString() + "]";
    }

    
}
