package story.dbcore.links;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/** Enumerated type for the types of links between nodes. The built-in
 *  types carry the "DBCORE_" prefix; LinkProperties answers their rules
 *  itself and asks the document's LinkPropertiesInterface about the others.
 */

public class LinkType implements GenericType,
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    private int m_number;

    /*-----constants-----*/
    private static final int subtypeOf_num = 0;
    private static final int instanceOf_num = 1;
    private static final int instanceWith_num = 2;

    /*-----member objects-----*/
    public static final LinkType DBCORE_SubtypeOf =
	new LinkType("DBCORE_SubtypeOf", subtypeOf_num);
    public static final LinkType DBCORE_InstanceOf =
	new LinkType("DBCORE_InstanceOf", instanceOf_num);
    public static final LinkType DBCORE_InstanceWith =
	new LinkType("DBCORE_InstanceWith", instanceWith_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/

    private LinkType(String name, int number){

	m_name = name;
	m_number = number;

	//set the highest number
	highest_number = instanceWith_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // Statics are assigned in textual order, so the earlier members exist here. The walk stops
	    // at null, because get() still returns null for the member under construction.
	    LinkType current = first();

	    while(current != null){
		types.add(current);
		current = current.next();
	    }

	    // Needed because the walk above never reaches this member.
	    types.add(this);

	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static LinkType get(int num){
	switch(num){
	case subtypeOf_num : return DBCORE_SubtypeOf;
	case instanceOf_num : return DBCORE_InstanceOf;
	case instanceWith_num : return DBCORE_InstanceWith;
	// Any number outside 0..2 gives null.
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	return new StringBuffer("LinkType."+ m_name);
    }

    public boolean equals(Object in){
	if(in instanceof LinkType)
	    return m_number == ((LinkType) in).m_number;
	else
	    return false;
    }

    public int hashCode(){
	return m_number;
    }

    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	return LinkType.last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static LinkType first(){
	return DBCORE_SubtypeOf;
    }

    private static LinkType last(){
	return DBCORE_InstanceWith;
    }

    private LinkType next(){
	// Null after the last member, which ends the walks.
	return get(m_number + 1);
    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    public static LinkType get(String in){

	//delete LinkType. if need be
	String prefix = "LinkType.";
	// The prefix is optional and case is ignored: "LinkType.dbcore_subtypeof" and
	// "DBCORE_SUBTYPEOF" both give DBCORE_SubtypeOf. Unknown names give null; a null name throws.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());

	LinkType current = LinkType.first();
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
	// Orders by name, while equals compares numbers; the names differ, so both agree on equality.
	if(other instanceof LinkType)
	    return m_name.compareTo(((LinkType) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// 2 + 1 = 3 members.
	return highest_number + 1;
    }
}
