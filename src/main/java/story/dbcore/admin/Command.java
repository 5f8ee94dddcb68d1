package story.dbcore.admin;

import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.exceptions.Unrenderable;
import story.dbcore.links.LinkPropertiesInterface;
import story.dbcore.misc.GenericID;
import story.dbcore.misc.Tools;

/** One command to the core: a CommandType and its arguments, in the
 *  order DBCoreInterface.execute reads them.
 */

public class Command{

    /*------data--------*/
    private CommandType type;
    private Object[] args;

    public Command(CommandType type, Object... args){
	this.type = type;
	this.args = args;
    }

    /*------methods-------*/
    public CommandType getType(){
	return type;
    }

    public int numArgs(){
	return args.length;
    }

    /** The i-th argument, or null past the last one. */
    public Object getArg(int i){
	// Past the end gives null, so a trailing argument left out reads the same as one passed as
	// null.
	return (i < args.length) ? args[i] : null;
    }

    /** The command as an SC statement, "name(arg, ...);". A document's own
     *  LinkPropertiesInterface has no text form and is left out.
     */
    public StringBuffer render() throws Scheherexception{
	StringBuffer result = new StringBuffer(type.toString() + "(");
	String separator = "";
	for(int i = 0; i < args.length; i++){
	    if(args[i] instanceof LinkPropertiesInterface)
		continue;
	    result.append(separator).append(renderArg(args[i]));
	    // Set only after an argument is written, so a skipped first argument leaves no leading
	    // comma.
	    separator = ", ";
	}
	return result.append(");");
    }

    /** Strings are quoted; an object with no text form of its own is written as the quoted
     *  text an attribute parses. */
    private static StringBuffer renderArg(Object arg) throws Scheherexception{
	// A null argument is written as the bare word null, without quotes.
	if(arg == null)
	    return new StringBuffer("null");
	if(arg instanceof String)
	    return new AttributeValue(arg).render();
	if(arg instanceof GenericID)
	    return new StringBuffer(arg.toString());
	try{
	    return Tools.renderUnknownObject(arg);
	}catch(Unrenderable u){
	    return new AttributeValue(arg).render();
	}
    }
}
