/*
 * Closed set of seven variable types, each a constant with a lowercase name and a number from 0 to
 * 6. The numbers drive equality, hashing, get(int) and the next() walk that get(String) and the
 * all-types set rely on. The names drive toString, render and ordering. The constructor of the
 * highest-numbered constant builds the set of all types, so ParameterSet must stay declared last.
 */
package story.dbcore.grammars;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/** Enumerated type for the declared types of SC-language variables and query references.
 */

public class VariableType implements GenericType,
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    private int m_number;

    /*-----constants-----*/
    private static final int node_num = 0;
    private static final int nodeRepository_num = 1;
    private static final int document_num = 2;
    private static final int attribute_num = 3;
    private static final int boolean_num = 4;
    private static final int integer_num = 5;
    private static final int parameterSet_num = 6;

    /*-----member objects-----*/
    public static final VariableType Node =
	new VariableType("node", node_num);
    public static final VariableType NodeRepository =
	new VariableType("nodeRepository", nodeRepository_num);
    public static final VariableType Document =
	new VariableType("document", document_num);
    public static final VariableType Attribute =
	new VariableType("attribute", attribute_num);
    public static final VariableType Boolean =
	new VariableType("boolean", boolean_num);
    public static final VariableType Integer =
	new VariableType("integer", integer_num);
    public static final VariableType ParameterSet =
	new VariableType("parameterSet", parameterSet_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/

    private VariableType(String name, int number){

	m_name = name;
	m_number = number;
	highest_number = parameterSet_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    // Only the instance numbered highest_number gets this set; the others keep allTypes null,
	    // which is why getAllTypes goes through last().
	    HashSet types = new HashSet();
	    VariableType current = first();
	    while(current != null){
		types.add(current);
		current = current.next();
	    }
	    // While ParameterSet is being constructed its static field is still null, so the walk from
	    // first() stops after Integer and this instance has to be added by hand.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static VariableType get(int num){

	switch(num){
	case node_num : return Node;
	case nodeRepository_num : return NodeRepository;
	case document_num : return Document;
	case attribute_num : return Attribute;
	case boolean_num : return Boolean;
	case integer_num : return Integer;
	case parameterSet_num : return ParameterSet;
	// Any number outside 0 to 6 gives null, which is what ends next() walks after ParameterSet.
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Capitalizes the first letter, so nodeRepository renders as VariableType.NodeRepository,
	// which get(String) reads back.
	return new StringBuffer("VariableType." + m_name.substring(0,1).toUpperCase() + m_name.substring(1));
    }

    public boolean equals(Object in){
	if(in instanceof VariableType)
	    return m_number == ((VariableType) in).m_number;
	else
	    return false;
    }

    public int hashCode(){
	return m_number;
    }

    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	return VariableType.last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static VariableType first(){
	return Node;
    }

    private static VariableType last(){
	return ParameterSet;
    }

    private VariableType next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    public static VariableType get(String in){

	//delete VariableType. if need be
	String prefix = "VariableType.";
	// The prefix is stripped case-sensitively, but the name match below ignores case, so
	// "VariableType.INTEGER" and "integer" both give Integer; no match gives null.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());

	VariableType current = VariableType.first();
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
	// Orders by name, not by number: attribute sorts before node, though node is numbered 0.
	if(other instanceof VariableType)
	    return m_name.compareTo(((VariableType) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// highest_number is 6 once the constants exist, giving seven members.
	return highest_number + 1;
    }
}
