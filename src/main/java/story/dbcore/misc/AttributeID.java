/*
 * Wraps an attribute ID written as *name*: setup strips the outer asterisks and unescapes \*
 * before GenericID.setID validates and stores the text, and toString adds the asterisks back, so
 * "*hp*" stores hp.
 */
package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Wrapper class for a Non-reserved ID meaning
 *  an attribute ID. */

public class AttributeID extends GenericID{

    /*------constructors--------*/

    public AttributeID(String in) throws Scheherexception{

	setup(in);
	
    }

    /*-----non-exception constructor-------*/
    public AttributeID(String in, boolean ignoreErrors)  {
	// On invalid input this prints the stack trace and exits the JVM with status 1 instead of
	// throwing.
	try{
	    setup(in);
	}catch(Scheherexception s){
	    s.printStackTrace();
	    System.exit(1);
	}
	    
    }

    private void setup(String in) throws Scheherexception{

	if(in.length() > 1 && in.startsWith("*") && in.endsWith("*"))
	    in = in.substring(1,in.length() - 1);
	//unescape \* into *
	in = in.replaceAll("\\\\\\*", "*");

	// Set before setID, whose error text for a null ID names the type.
	type = IDType.Attribute;
	setID(in);

    }

    /*----methods-----*/
    public String toString(){
	return "*"+ toRawString() + "*";
    }

    
}
