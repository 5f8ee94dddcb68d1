/*
 * Hand-built enumeration of the four ID kinds (document, node repository, node, attribute), each a
 * fixed instance numbered 0 to 3. A switch maps numbers to instances, and text lookup walks them
 * in number order via next(), stopping when get returns null. Only the final constructor collects
 * every member into the shared immutable set. Equality and hashing use the number; ordering uses
 * the name.
 */
package story.dbcore.misc;

import java.io.Serializable;
import java.util.HashSet;

/** Enumerated type for possible IDs
 */

public class IDType implements GenericType, 
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    private int m_number;


    
    /*-----constants-----*/
    private static final int document_num = 0;
    private static final int nodeRepository_num = 1;
    private static final int node_num = 2;
    private static final int attribute_num = 3;
    
    /*-----member objects-----*/
    public static final IDType Document =
	new IDType("document", document_num);
    public static final IDType NodeRepository =
	new IDType("nodeRepository", nodeRepository_num);
    public static final IDType Node =
	new IDType("node", node_num);
    public static final IDType Attribute =
	new IDType("attribute", attribute_num);

    /*----static variables-----*/

    private static int highest_number;


    /*------ construction functions---------*/

    private IDType(String name, int number){

	m_name = name;
	m_number = number;

	//set the highest number
	highest_number = attribute_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    IDType current = first();

	    while(current != null){
		types.add(current);
		current = current.next();
	    }

	    // While Attribute is being built its static field is still null, so the walk stops after
	    // Node; adding this is what puts Attribute in the set.
	    types.add(this);

	    allTypes = new ImmutableHashSet(types);
	}


    }

    /*----unique factory function-----*/
    public static IDType get(int num){

	switch(num){
	case document_num : return Document;
	case nodeRepository_num : return NodeRepository;
	case node_num : return Node;
	case attribute_num : return Attribute;
	default : return null;
	}

    }

    /*----methods-----*/
    public String toString(){
	return m_name;

    }

    public StringBuffer render(){
	// Produces, for example, IDType.NodeRepository, text that get(String) maps back to the same
	// member.
	return new StringBuffer("IDType."+ capitalize(m_name));
    }

    public boolean equals(Object in){
	if(in instanceof IDType)
	    return m_number == ((IDType) in).m_number;
	else
	    return false;

    }

    public int hashCode(){
	return m_number;
    }


    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	// allTypes is filled only on Attribute, the instance whose number matches highest_number.
	return IDType.last().getAllTypesNonStatically();

    }


    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;

    }



    private static IDType first(){
	return Document;
	
    }
	
    private static IDType last(){
	return Attribute;
    }

    private IDType next(){
	// Past Attribute this is get(4), which returns null and ends any walk.
	return get(m_number + 1);

    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }


    /*-------get_by_string -----*/
    public static IDType get(String in){

	//delete IDType. if need be
	String prefix = "IDType.";
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	    


	IDType current = IDType.first();
	while(current != null){
	    // Case-insensitive, so "node", "NODE" and "IDType.Node" all give Node, and no match
	    // returns null; only the exact-case prefix "IDType." is removed.
	    if(current.toString().toUpperCase().equals(in.toUpperCase()))
		return current;

	    current = current.next();


	}

	//not found
	return null;

    }

    /*----comparable-----*/
    
    public int compareTo(Object other) throws ClassCastException {
	// Alphabetical by name: attribute, document, node, nodeRepository.
	if(other instanceof IDType)
	    return m_name.compareTo(((IDType) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }


    public static int numMembers(){
	// With highest_number at 3 this reports 4 members.
	return highest_number + 1;
    }

    /*-----------static functions---------*/
    /** utility fuction to capitalize words.
     */

    public static String capitalize(String in){

	// Upper-cases only the first character, so nodeRepository becomes NodeRepository; empty input
	// comes back unchanged.
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase()+ 
		in.substring(1);

	return in;

    }


}
