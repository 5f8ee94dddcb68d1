package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * Whether a declared condition lasts until something ends it (persistent) or holds
 * only in the state where it is assigned (transient).
 */
public class Conditionality implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int persistent_num = 0;
    private static final int transient_num = 1;

    /*-----member objects-----*/
    public static final Conditionality Persistent = new Conditionality("persistent", persistent_num);
    public static final Conditionality Transient = new Conditionality("transient", transient_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private Conditionality(String name, int number){
	m_name = name;
	m_number = number;
	// Set by every constructor because highest_number has no initializer; giving it one would run
	// after the members are built and undo this.
	highest_number = transient_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // Transient is still null while this runs, so next() from Persistent returns null and ends
	    // the walk; this member is added below.
	    for(Conditionality current = first(); current != null; current = current.next())
		types.add(current);
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static Conditionality get(int num){
	// Numbers other than 0 and 1 give null, which ends the walks over next().
	switch(num){
	case persistent_num : return Persistent;
	case transient_num : return Transient;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// For example, "transient" renders as "Conditionality.Transient", which get(String) reads
	// back.
	return new StringBuffer("Conditionality." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof Conditionality)
	    return m_number == ((Conditionality) in).m_number;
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
	// Null on Persistent, and on deserialized copies, since the field is transient; getAllTypes
	// goes through Transient.
	return allTypes;
    }

    private static Conditionality first(){
	return Persistent;
    }

    private static Conditionality last(){
	return Transient;
    }

    private Conditionality next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "Conditionality."; an unknown name gives null.
     */
    public static Conditionality get(String in){
	String prefix = "Conditionality.";
	// The prefix must match case exactly, unlike the name; a null argument throws
	// NullPointerException.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(Conditionality current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by name; here that agrees with number order, persistent before transient.
	if(other instanceof Conditionality)
	    return m_name.compareTo(((Conditionality) other).m_name);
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
