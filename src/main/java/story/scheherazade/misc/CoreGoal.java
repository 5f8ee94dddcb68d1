package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The interpretative node types that count as a character's core goals, which alone
 * can receive ProvidesFor and Damages arcs. Looked up by the node type's name.
 */
public class CoreGoal implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int goal_num = 0;

    /*-----member objects-----*/
    public static final CoreGoal Goal = new CoreGoal("goal", goal_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private CoreGoal(String name, int number){
	m_name = name;
	m_number = number;
	// Set by every constructor because highest_number has no initializer; giving it one would run
	// after Goal is built and undo this.
	highest_number = goal_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // Goal is the only member and is still null while it is built, so first() gives null, the
	    // loop never runs, and the add below is the only one.
	    for(CoreGoal current = first(); current != null; current = current.next())
		types.add(current);
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static CoreGoal get(int num){
	// Only 0 gives a member; any other number gives null.
	switch(num){
	case goal_num : return Goal;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// "goal" renders as "CoreGoal.Goal", which get(String) reads back.
	return new StringBuffer("CoreGoal." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof CoreGoal)
	    return m_number == ((CoreGoal) in).m_number;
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
	// Null on a deserialized copy since the field is transient; getAllTypes goes through the Goal
	// constant instead.
	return allTypes;
    }

    private static CoreGoal first(){
	return Goal;
    }

    private static CoreGoal last(){
	return Goal;
    }

    private CoreGoal next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "CoreGoal."; an unknown name gives null.
     */
    public static CoreGoal get(String in){
	String prefix = "CoreGoal.";
	// The prefix must match case exactly, unlike the name; a null argument throws
	// NullPointerException.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(CoreGoal current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	if(other instanceof CoreGoal)
	    return m_name.compareTo(((CoreGoal) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// 0 + 1 = 1.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
