package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The grammatical gender of a character; the noun planners choose pronouns by it.
 */
public class CharacterGender implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int male_num = 0;
    private static final int female_num = 1;
    private static final int ungendered_num = 2;

    /*-----member objects-----*/
    public static final CharacterGender Male = new CharacterGender("male", male_num);
    public static final CharacterGender Female = new CharacterGender("female", female_num);
    public static final CharacterGender Ungendered = new CharacterGender("ungendered", ungendered_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private CharacterGender(String name, int number){
	m_name = name;
	m_number = number;
	// Set by every constructor because highest_number has no initializer; giving it one would run
	// after the members are built and undo this.
	highest_number = ungendered_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // Ungendered is still null while this runs, so next() from Female returns null and ends
	    // the walk; this member is added below.
	    for(CharacterGender current = first(); current != null; current = current.next())
		types.add(current);
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static CharacterGender get(int num){
	// Numbers outside 0 to 2 give null, which is what ends every walk over next().
	switch(num){
	case male_num : return Male;
	case female_num : return Female;
	case ungendered_num : return Ungendered;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// For example, "male" renders as "CharacterGender.Male", which get(String) reads back.
	return new StringBuffer("CharacterGender." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof CharacterGender)
	    return m_number == ((CharacterGender) in).m_number;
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
     * Null on every member but the last, and on deserialized copies, since the field is transient.
     */
    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static CharacterGender first(){
	return Male;
    }

    private static CharacterGender last(){
	return Ungendered;
    }

    private CharacterGender next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "CharacterGender."; an unknown name gives null.
     */
    public static CharacterGender get(String in){
	String prefix = "CharacterGender.";
	// The prefix must match case exactly, unlike the name; a null argument throws
	// NullPointerException.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(CharacterGender current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by name, not number: female, male, ungendered.
	if(other instanceof CharacterGender)
	    return m_name.compareTo(((CharacterGender) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// 2 + 1 = 3.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
