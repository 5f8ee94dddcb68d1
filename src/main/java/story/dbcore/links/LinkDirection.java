package story.dbcore.links;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/** Enumerated type for the two directions in which a node's links are read: the links going from it, and the links coming to it.
 */

public class LinkDirection implements GenericType,
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    private int m_number;

    /*-----constants-----*/
    private static final int fromNode_num = 0;
    private static final int toNode_num = 1;

    /*-----member objects-----*/
    public static final LinkDirection FromNode =
	new LinkDirection("fromNode", fromNode_num);
    public static final LinkDirection ToNode =
	new LinkDirection("toNode", toNode_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/

    private LinkDirection(String name, int number){

	m_name = name;
	m_number = number;

	//set the highest number
	highest_number = toNode_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    LinkDirection current = first();

	    while(current != null){
		types.add(current);
		current = current.next();
	    }

	    // ToNode's static field is still null while it is built, so the walk stops after FromNode;
	    // this line adds it.
	    types.add(this);

	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static LinkDirection get(int num){
	// Any other number gives null, which ends the walks made with next().
	switch(num){
	case fromNode_num : return FromNode;
	case toNode_num : return ToNode;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// "fromNode" renders as "LinkDirection.FromNode", a form get(String) reads back.
	return new StringBuffer("LinkDirection."+ capitalize(m_name));
    }

    public boolean equals(Object in){
	// Equality goes by number, so a deserialized copy, whose allTypes is null, still equals its
	// constant.
	if(in instanceof LinkDirection)
	    return m_number == ((LinkDirection) in).m_number;
	else
	    return false;
    }

    public int hashCode(){
	return m_number;
    }

    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	return LinkDirection.last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static LinkDirection first(){
	return FromNode;
    }

    private static LinkDirection last(){
	return ToNode;
    }

    private LinkDirection next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    public static LinkDirection get(String in){

	//delete LinkDirection. if need be
	String prefix = "LinkDirection.";
	// The prefix is optional and case is ignored; an unknown name gives null and a null argument
	// throws.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());

	LinkDirection current = LinkDirection.first();
	while(current != null){
	    if(current.toString().toUpperCase().equals(in.toUpperCase()))
		return current;
	    current = current.next();
	}

	//not found
	return null;
    }

    /*----comparable-----*/

    public int compareTo(Object other) throws ClassCastException {
	// Orders by name; "fromNode" before "toNode" happens to match the numbers.
	if(other instanceof LinkDirection)
	    return m_name.compareTo(((LinkDirection) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	return highest_number + 1;
    }

    /*-----------static functions---------*/
    /** utility fuction to capitalize words.
     */
    public static String capitalize(String in){
	// An empty string is returned as it is; null throws.
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase()+
		in.substring(1);
	return in;
    }
}
