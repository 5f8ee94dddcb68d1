package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * What a declared modifier applies to: the predicate it is attached to, or the
 * whole sentence that verbalizes it.
 */
public class ModifierScope implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int predicate_num = 0;
    private static final int sentence_num = 1;

    /*-----member objects-----*/
    public static final ModifierScope Predicate = new ModifierScope("predicate", predicate_num);
    public static final ModifierScope Sentence = new ModifierScope("sentence", sentence_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private ModifierScope(String name, int number){
	m_name = name;
	m_number = number;
	// highest_number is declared after the members and has no initializer, so this value, written
	// while the members are built, survives static initialization. An initializer there would
	// overwrite it.
	highest_number = sentence_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    for(ModifierScope current = first(); current != null; current = current.next())
		types.add(current);
	    // While Sentence is built its static field is still null, so the walk collects only
	    // Predicate and stops; this adds Sentence itself.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static ModifierScope get(int num){
	switch(num){
	case predicate_num : return Predicate;
	case sentence_num : return Sentence;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Sentence renders "ModifierScope.Sentence", and get(String) accepts that text back.
	return new StringBuffer("ModifierScope." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof ModifierScope)
	    return m_number == ((ModifierScope) in).m_number;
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

    /**
     * Returns null on Predicate and on deserialized members, since the field is transient.
     * getAllTypes() goes through the last member.
     */
    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static ModifierScope first(){
	return Predicate;
    }

    private static ModifierScope last(){
	return Sentence;
    }

    private ModifierScope next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "ModifierScope."; an unknown name gives null.
     */
    public static ModifierScope get(String in){
	String prefix = "ModifierScope.";
	// A null name throws NullPointerException.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(ModifierScope current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Compares names: "predicate" sorts before "sentence".
	if(other instanceof ModifierScope)
	    return m_name.compareTo(((ModifierScope) other).m_name);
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
