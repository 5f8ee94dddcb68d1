/*
 * Enumerates seven node kinds as singleton constants numbered 0 to 6. They are found by number
 * with get(int) or by name with get(String), and render() writes a form that get(String) accepts.
 * Members are built in declaration order, and the last one, Obligation, gathers the set of all
 * members that getAllTypes() returns. Equality and hash codes use the number, ordering uses the
 * name.
 */
package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The kinds of node in the interpretative layer of a story: propositions of the
 * timeline and the goals, plans, beliefs and obligations of its characters.
 */
public class InterpretativeNodeType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int proposition_num = 0;
    private static final int interpAction_num = 1;
    private static final int interpCondition_num = 2;
    private static final int goal_num = 3;
    private static final int plan_num = 4;
    private static final int belief_num = 5;
    private static final int obligation_num = 6;

    /*-----member objects-----*/
    public static final InterpretativeNodeType Proposition = new InterpretativeNodeType("proposition", proposition_num);
    public static final InterpretativeNodeType InterpAction = new InterpretativeNodeType("interpAction", interpAction_num);
    public static final InterpretativeNodeType InterpCondition = new InterpretativeNodeType("interpCondition", interpCondition_num);
    public static final InterpretativeNodeType Goal = new InterpretativeNodeType("goal", goal_num);
    public static final InterpretativeNodeType Plan = new InterpretativeNodeType("plan", plan_num);
    public static final InterpretativeNodeType Belief = new InterpretativeNodeType("belief", belief_num);
    public static final InterpretativeNodeType Obligation = new InterpretativeNodeType("obligation", obligation_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private InterpretativeNodeType(String name, int number){
	m_name = name;
	m_number = number;
	// This is set before the check below, so even Proposition compares against 6. A new kind needs
	// a number above obligation_num, a declaration after Obligation, and matching updates here, in
	// get(int) and in last().
	highest_number = obligation_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // While Obligation is still being constructed its static field is null, so get(6) yields
	    // null and this walk covers only numbers 0 to 5.
	    for(InterpretativeNodeType current = first(); current != null; current = current.next())
		types.add(current);
	    // Supplies Obligation itself, which the walk could not reach, giving the full seven-member
	    // set.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static InterpretativeNodeType get(int num){
	switch(num){
	case proposition_num : return Proposition;
	case interpAction_num : return InterpAction;
	case interpCondition_num : return InterpCondition;
	case goal_num : return Goal;
	case plan_num : return Plan;
	case belief_num : return Belief;
	case obligation_num : return Obligation;
	// next() relies on this null to end its walk after Obligation.
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Goal renders as "InterpretativeNodeType.Goal" and InterpAction as
	// "InterpretativeNodeType.InterpAction"; both read back through get(String).
	return new StringBuffer("InterpretativeNodeType." + capitalize(m_name));
    }

    public boolean equals(Object in){
	if(in instanceof InterpretativeNodeType)
	    return m_number == ((InterpretativeNodeType) in).m_number;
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

    private static InterpretativeNodeType first(){
	return Proposition;
    }

    private static InterpretativeNodeType last(){
	// getAllTypes() depends on this being the member built last, since only that member holds the
	// set.
	return Obligation;
    }

    private InterpretativeNodeType next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "InterpretativeNodeType."; an unknown name gives null.
     */
    public static InterpretativeNodeType get(String in){
	String prefix = "InterpretativeNodeType.";
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	// For example "interpaction" fails against proposition and then matches InterpAction at number
	// 1. A name that matches none gives null after all seven are tried.
	for(InterpretativeNodeType current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Sorting by name puts Belief first and Proposition after Plan, unlike the numeric order.
	if(other instanceof InterpretativeNodeType)
	    return m_name.compareTo(((InterpretativeNodeType) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// Yields 7.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	// A null argument throws NullPointerException; an empty one is returned as is.
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
