package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * How a modifier's words stand in a sentence: as an adverbial, which may come before the verb
 * ("sadly", "quickly"), or like a subordinate clause, after the clause it modifies ("again").
 */
public class ModifierGrammaticalType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int adverbial_num = 0;
    private static final int subordinateClause_num = 1;

    /*-----member objects-----*/
    public static final ModifierGrammaticalType Adverbial = new ModifierGrammaticalType("adverbial", adverbial_num);
    public static final ModifierGrammaticalType SubordinateClause = new ModifierGrammaticalType("subordinateClause", subordinateClause_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private ModifierGrammaticalType(String name, int number){
	m_name = name;
	m_number = number;
	// Set in the constructor because the members are built before highest_number's declaration.
	// That declaration has no initializer, so it does not reset the value; with "= 0" there,
	// numMembers() would return 1.
	highest_number = subordinateClause_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    for(ModifierGrammaticalType current = first(); current != null; current = current.next())
		types.add(current);
	    // While this last member is built, its own static field is still null. The walk above
	    // therefore stops after Adverbial, because next() gets null, and this member must be added
	    // by hand.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static ModifierGrammaticalType get(int num){
	switch(num){
	case adverbial_num : return Adverbial;
	case subordinateClause_num : return SubordinateClause;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Gives e.g. "ModifierGrammaticalType.SubordinateClause", which get(String) reads back by
	// stripping the prefix and ignoring case.
	return new StringBuffer("ModifierGrammaticalType." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof ModifierGrammaticalType)
	    return m_number == ((ModifierGrammaticalType) in).m_number;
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
     * Null on every member but the last, and on any member read back by serialization, since the
     * field is transient.
     */
    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static ModifierGrammaticalType first(){
	return Adverbial;
    }

    private static ModifierGrammaticalType last(){
	return SubordinateClause;
    }

    private ModifierGrammaticalType next(){
	// One past the last number gives null, which ends the walks over all members.
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "ModifierGrammaticalType."; an unknown name gives null.
     */
    public static ModifierGrammaticalType get(String in){
	// A null name throws NullPointerException at startsWith.
	String prefix = "ModifierGrammaticalType.";
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(ModifierGrammaticalType current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by name, not by number; for these two members both orders agree ("adverbial" before
	// "subordinateClause").
	if(other instanceof ModifierGrammaticalType)
	    return m_name.compareTo(((ModifierGrammaticalType) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// Counts from the highest number, which holds only while members are numbered from 0 without
	// gaps: 1 + 1 = 2.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
