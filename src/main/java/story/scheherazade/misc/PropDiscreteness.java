package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * Whether a noun is counted (discrete: "an apple", "apples") or measured
 * (continuous: "some water").
 */
public class PropDiscreteness implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int discrete_num = 0;
    private static final int continuous_num = 1;

    /*-----member objects-----*/
    public static final PropDiscreteness Discrete = new PropDiscreteness("discrete", discrete_num);
    public static final PropDiscreteness Continuous = new PropDiscreteness("continuous", continuous_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private PropDiscreteness(String name, int number){
	m_name = name;
	m_number = number;
	// Survives because highest_number, declared below the members with no initializer, is not
	// reset after they are built; numMembers() gives 2.
	highest_number = continuous_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    for(PropDiscreteness current = first(); current != null; current = current.next())
		types.add(current);
	    // The walk stops after Discrete, since Continuous is still null while it is being built;
	    // so it is added here.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static PropDiscreteness get(int num){
	switch(num){
	case discrete_num : return Discrete;
	case continuous_num : return Continuous;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Continuous renders "PropDiscreteness.Continuous", which get(String) maps back.
	return new StringBuffer("PropDiscreteness." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof PropDiscreteness)
	    return m_number == ((PropDiscreteness) in).m_number;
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
	// Only Continuous holds the set; Discrete and deserialized members (transient field) return
	// null.
	return allTypes;
    }

    private static PropDiscreteness first(){
	return Discrete;
    }

    private static PropDiscreteness last(){
	return Continuous;
    }

    private PropDiscreteness next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "PropDiscreteness."; an unknown name gives null.
     */
    public static PropDiscreteness get(String in){
	String prefix = "PropDiscreteness.";
	// A null name throws NullPointerException.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(PropDiscreteness current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// By name: "continuous" sorts before "discrete", the reverse of their numbers.
	if(other instanceof PropDiscreteness)
	    return m_name.compareTo(((PropDiscreteness) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
