package story.dbcore.misc;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import story.dbcore.admin.CommandReturn;
import story.dbcore.admin.HistoryFrameID;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.exceptions.Unrenderable;
import story.dbcore.grammars.ReturnValue;
import story.dbcore.links.LinkLabel;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.parameters.NodeInstancing;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.QueryResultSet;
import story.dbcore.parameters.SatisfactionResult;

/** random tools for characters etc.
 *
 */

public class Tools{
    
    /*------public static functions-----*/
    
    /**
     *  Indent a StringBuffer with the (possibly multiple character)
     *  indentation string specified. 
     *
     * Inserts the indent at the start of the string buffer 
     * and after each newline except any at the very
     * end of the buffer.
     */
    public static StringBuffer indent(StringBuffer in, String indentation) throws Scheherexception{
	
	// The buffer is changed in place and returned; an empty buffer gets no indent.
	if(in.length() < 1)
	    return in;
	
	//see if indentation has a newline
	
	if(indentation.indexOf("\n") >= 0)
	    throw new Scheherexception("An indentation can't have a newline!");
	//indent the beginning
	in.insert(0, indentation);
	int finishedIndex = 0;
	int newlineIndex = in.indexOf("\n", finishedIndex);
	// A newline that is the last character is not followed by an indent: "a\nb\n" with "  " gives
	// "  a\n  b\n".
	while(newlineIndex > 0 &&
	      newlineIndex < in.length()-1){
	    in.insert(newlineIndex + 1, indentation);
	    finishedIndex = newlineIndex + 1;
	    newlineIndex = in.indexOf("\n", finishedIndex);
	}
	
	return in;
	
    }
    
    /** function returns true if the given class is the 
     *  same as the required class or is a subclass of the
     *  required class
     */
    
    public static boolean satisfies(Class given, String required){
	
	//see how far up the chain we should go; this will 
	//likely catch any reasonable case.
	for(int i=0;i < 5;i++){
	    
	    // Matches the fully qualified name; interfaces are never checked.
	    if(given.getName().equals(required))
		return true;
	    
	    // Only the class itself and four superclasses are checked; deeper ancestors return false.
	    given = given.getSuperclass();
	    
	    //stop going up the tree if we see null
	    if(given == null)
		return false;
	    
	    
	}
	
	//didn't find on the first round
	return false;
	
    }
    
    /** utility function to convert a java object into StringBuffer.
     *  Uses its toString method, or the native render function if
     *  it can.
     */
    
    public static StringBuffer renderUnknownObject(Object o) throws Scheherexception{
	
	// Order matters: any RenderableObject uses its own render(), which is how IDType and
	// ComparisonType are reached before the GenericType branch.
	if(o instanceof RenderableObject)
	    return ((RenderableObject) o).render();
	
	else if(o instanceof NodeID || o instanceof AttributeID)
	    return new StringBuffer(o.toString());
	
	else if(o instanceof NodeAddress)
	    return ((NodeAddress) o).render();
	
	
	else if(o instanceof AttributeValue)
	    return ((AttributeValue) o).render();
	
	else if(o instanceof ParameterSet)
	    return ((ParameterSet) o).render();

	
	else if(o instanceof QueryResultSet)
	    return ((QueryResultSet) o).render();
	
	else if(o instanceof Boolean)
	    return new StringBuffer(((Boolean) o) + "");
	
	else if(o instanceof Integer)
	    return new StringBuffer(((Integer) o) + "");
	
	else if(o instanceof Long)
	    return new StringBuffer(((Long) o) + "");

	else if(o instanceof DocumentID)
	    return new StringBuffer(((DocumentID) o) + "");
	
	else if(o instanceof NodeRepositoryID)
	    return new StringBuffer(((NodeRepositoryID) o) + "");

	else if(o instanceof NodeID)
	    return new StringBuffer(((NodeID) o) + "");

	else if(o instanceof NodeAddress)
	    return ((NodeAddress) o).render();

	else if(o instanceof GenericType)
	    return ((GenericType) o).render();

	else if(o instanceof NodeInstancing)
	    return ((NodeInstancing) o).render();

	else if(o instanceof HistoryFrameID)
	    return new StringBuffer(((HistoryFrameID) o).toString() + "");

	else if(o instanceof NonReservedID)
	    return new StringBuffer("\"" + (NonReservedID) o + "\"");

	else if(o instanceof LinkLabel)
	    return ((LinkLabel) o).render();


	else if(o instanceof Float)
	    return new StringBuffer(((Float) o).toString());

	else if(o instanceof Double)
	    return new StringBuffer(((Double) o).toString());


	else if(o instanceof ReturnValue){
	    StringBuffer result = new StringBuffer();
	    result.append("Return value (within return value): ");
	    // The inner value is rendered recursively and indented by two spaces.
	    result.append(indent(Tools.renderUnknownObject(((ReturnValue) o).value()),
				 "  "));
	    return result;
	}
	else if(o instanceof CommandReturn){
	    // A CommandReturn renders as its wrapped return value.
	    return Tools.renderUnknownObject(((CommandReturn) o).getReturnValue());

	}
	else if(o instanceof HashSet){
	    StringBuffer result = new StringBuffer();
	    Iterator i = ((HashSet) o).iterator();
	    // Elements come out in HashSet order, one per line; for a multi-line element only the
	    // first line gets the two spaces.
	    while(i.hasNext())
	       result.append("  " + renderUnknownObject(i.next()) + "\n");

	    return result;
	}
	else if(o instanceof SatisfactionResult){
	    SatisfactionResult result = (SatisfactionResult) o;
	    Boolean booleanValue = result.isSatisfied();
	    
	    StringBuffer resultBuffer = new StringBuffer(booleanValue.toString());
	    resultBuffer.append("\n");

	    // Notes are added only when the result is not satisfied.
	    if(!result.isSatisfied())
		resultBuffer.append(result.getNotes());

	    return resultBuffer;
	}
	

	else if(o == null){
	    // null fails every instanceof test above, so it reaches this branch.
	    throw new Unrenderable("Can't render null object");
	}
	else
	    throw new Unrenderable("Can't render object of type \"" + 
				   o.getClass().getName() + "\".");
    }
    
    

    /*-------sort an enumeration---------*/
    public static Iterator sortFromEnumeration(Enumeration e){
	//put into treeset
	TreeSet sortedTypes = new TreeSet();
	
	// TreeSet drops elements that compare equal, and mixing element types that cannot be compared
	// throws ClassCastException.
	while(e.hasMoreElements()){
	    sortedTypes.add(e.nextElement());
	}
	
	return sortedTypes.iterator();
    }

    /*------sort an iterator-------*/
    public static Iterator sortFromIterator(Iterator e){
	// The same rules apply as for sortFromEnumeration: duplicates are dropped and elements must be
	// mutually comparable.
	TreeSet sortedTypes = new TreeSet();
	
	while(e.hasNext()){
	    sortedTypes.add(e.next());
	}
	
	return sortedTypes.iterator();
    }


    /*------profiling tools ----*/
    /** Profiling hook; currently does nothing.
     */
	
	public static void profile(String label){
	    }
	
}
