package story.scheherazade.elements;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The kinds of StateTime: a numbered state of the timeline (Present), the timeless
 * state of properties, the open end of a range, and the interpretative layer.
 */
public class StateTimeType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int present_num = 0;
    private static final int property_num = 1;
    private static final int unbounded_num = 2;
    /**
     * This must stay the highest number, because the constructor builds the member set when it
     * reaches it.
     */
    private static final int interp_num = 3;

    /*-----member objects-----*/
    public static final StateTimeType Present = new StateTimeType("present", present_num);
    public static final StateTimeType Property = new StateTimeType("property", property_num);
    public static final StateTimeType Unbounded = new StateTimeType("unbounded", unbounded_num);
    /**
     * Interp must be declared last so that the other three are already assigned when its
     * constructor walks them.
     */
    public static final StateTimeType Interp = new StateTimeType("interp", interp_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private StateTimeType(String name, int number){
	m_name = name;
	m_number = number;
	// highest_number is declared after the members and has no initializer, so only these
	// assignments set it. An initializer there would reset it after the members are built.
	highest_number = interp_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // While Interp is being built, get(3) still returns null, so the walk ends after Unbounded
	    // and Interp adds itself.
	    for(StateTimeType current = first(); current != null; current = current.next())
		types.add(current);
	    types.add(this);
	    // Only Interp holds the set; the other members keep null. The field is transient, so a
	    // deserialized instance has none.
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static StateTimeType get(int num){
	switch(num){
	case present_num : return Present;
	case property_num : return Property;
	case unbounded_num : return Unbounded;
	case interp_num : return Interp;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// This writes e.g. "StateTimeType.Unbounded", which get(String) reads back.
	return new StringBuffer("StateTimeType." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof StateTimeType)
	    return m_number == ((StateTimeType) in).m_number;
	else
	    return false;
    }

    public int hashCode() {
	return m_number;
    }

    /*------all types----*/
    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static StateTimeType first(){
	return Present;
    }

    private static StateTimeType last(){
	return Interp;
    }

    private StateTimeType next(){
	// After the last member, get returns null, which ends every walk.
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "StateTimeType."; an unknown name gives null.
     */
    public static StateTimeType get(String in){
	String prefix = "StateTimeType.";
	// The prefix must match in case, while the name after it is compared ignoring case.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(StateTimeType current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// The order is alphabetical: interp, present, property, unbounded. This is neither the
	// numbering nor StateTime's order.
	if(other instanceof StateTimeType)
	    return m_name.compareTo(((StateTimeType) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// With four members, this returns 4.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	// An empty string is returned unchanged; "interp" becomes "Interp".
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
