/*
 * Enumerates twelve arc kinds as singleton constants numbered 0 to 11. They are found by number
 * through get(int) or by name through get(String), and render() writes a text form that
 * get(String) reads back. The constants are built in declaration order, and the last one builds
 * the shared set of all members by walking first() and next(). Equality and hashing use the number
 * while compareTo uses the name, so sorted collections order arcs alphabetically rather than by
 * number.
 */
package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The kinds of arc between interpretative nodes, or between a story proposition and
 * an interpretative node (see STools.isValidInterpLeftType/RightType).
 */
public class InterpretativeArcType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int interpretedAs_num = 0;
    private static final int implies_num = 1;
    private static final int attemptToCause_num = 2;
    private static final int attemptToPrevent_num = 3;
    private static final int actualizes_num = 4;
    private static final int ceases_num = 5;
    private static final int providesFor_num = 6;
    private static final int preconditionFor_num = 7;
    private static final int damages_num = 8;
    private static final int because_num = 9;
    private static final int wouldCause_num = 10;
    private static final int wouldPrevent_num = 11;

    /*-----member objects-----*/
    public static final InterpretativeArcType InterpretedAs = new InterpretativeArcType("interpretedAs", interpretedAs_num);
    public static final InterpretativeArcType Implies = new InterpretativeArcType("implies", implies_num);
    public static final InterpretativeArcType AttemptToCause = new InterpretativeArcType("attemptToCause", attemptToCause_num);
    public static final InterpretativeArcType AttemptToPrevent = new InterpretativeArcType("attemptToPrevent", attemptToPrevent_num);
    public static final InterpretativeArcType Actualizes = new InterpretativeArcType("actualizes", actualizes_num);
    public static final InterpretativeArcType Ceases = new InterpretativeArcType("ceases", ceases_num);
    public static final InterpretativeArcType ProvidesFor = new InterpretativeArcType("providesFor", providesFor_num);
    public static final InterpretativeArcType PreconditionFor = new InterpretativeArcType("preconditionFor", preconditionFor_num);
    public static final InterpretativeArcType Damages = new InterpretativeArcType("damages", damages_num);
    public static final InterpretativeArcType Because = new InterpretativeArcType("because", because_num);
    public static final InterpretativeArcType WouldCause = new InterpretativeArcType("wouldCause", wouldCause_num);
    public static final InterpretativeArcType WouldPrevent = new InterpretativeArcType("wouldPrevent", wouldPrevent_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private InterpretativeArcType(String name, int number){
	m_name = name;
	m_number = number;
	// Every constructor call writes the same top number before the check below, so even the first
	// member compares against 11. A new member must be declared after WouldPrevent, and this line,
	// last() and the switch in get(int) must be raised to match.
	highest_number = wouldPrevent_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // The walk follows get(m_number + 1). While this constructor runs, the WouldPrevent field
	    // is still null, so get(11) gives null and the loop stops after Because.
	    for(InterpretativeArcType current = first(); current != null; current = current.next())
		types.add(current);
	    // Adds the member under construction, which the walk above cannot reach; without it the
	    // set would hold only eleven arcs.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static InterpretativeArcType get(int num){
	// Any number outside 0 to 11 gives null, which is how next() marks the end of the members.
	switch(num){
	case interpretedAs_num : return InterpretedAs;
	case implies_num : return Implies;
	case attemptToCause_num : return AttemptToCause;
	case attemptToPrevent_num : return AttemptToPrevent;
	case actualizes_num : return Actualizes;
	case ceases_num : return Ceases;
	case providesFor_num : return ProvidesFor;
	case preconditionFor_num : return PreconditionFor;
	case damages_num : return Damages;
	case because_num : return Because;
	case wouldCause_num : return WouldCause;
	case wouldPrevent_num : return WouldPrevent;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// ProvidesFor renders as "InterpretativeArcType.ProvidesFor", which get(String) turns back
	// into ProvidesFor by stripping the prefix and matching case-insensitively.
	return new StringBuffer("InterpretativeArcType." + capitalize(m_name));
    }

    public boolean equals(Object in){
	// A null argument fails instanceof and gives false.
	if(in instanceof InterpretativeArcType)
	    return m_number == ((InterpretativeArcType) in).m_number;
	else
	    return false;
    }

    public int hashCode() {
	return m_number;
    }

    /*------all types----*/
    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	// Only the last member's allTypes is set by the constructor, so the set is read through
	// last().
	return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static InterpretativeArcType first(){
	return InterpretedAs;
    }

    private static InterpretativeArcType last(){
	return WouldPrevent;
    }

    private InterpretativeArcType next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "InterpretativeArcType."; an unknown name gives null.
     */
    public static InterpretativeArcType get(String in){
	String prefix = "InterpretativeArcType.";
	// The prefix test is case-sensitive even though the name match after it is not; a null
	// argument throws NullPointerException here.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	// Walks 0, 1, ... until next() returns null past WouldPrevent, so an unmatched name is tried
	// against all twelve members before null is returned.
	for(InterpretativeArcType current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by name, so Actualizes sorts before AttemptToCause although its number is higher.
	if(other instanceof InterpretativeArcType)
	    return m_name.compareTo(((InterpretativeArcType) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// Gives 12 once the class is initialized.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	// An empty string comes back unchanged; "providesFor" becomes "ProvidesFor".
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
