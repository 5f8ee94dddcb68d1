package story.scheherazade.elements;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * How a new timeline stands to its parent: relative to reality, or relative to
 * another (alternative) timeline.
 */
public class TimelineType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int relativeRefReal_num = 0;
    /**
     * Numbers run from 0 without gaps; next() and the walks over all members stop at the first
     * number get(int) doesn't know.
     */
    private static final int relativeRefAlt_num = 1;

    /*-----member objects-----*/
    public static final TimelineType RelativeRefReal = new TimelineType("relativeRefReal", relativeRefReal_num);
    /**
     * Must stay the last member built: its constructor collects allTypes.
     */
    public static final TimelineType RelativeRefAlt = new TimelineType("relativeRefAlt", relativeRefAlt_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private TimelineType(String name, int number){
	m_name = name;
	m_number = number;
	// Set from the last constant, not counted, so a new member must be numbered after it and also
	// added to get(int) and last().
	highest_number = relativeRefAlt_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    for(TimelineType current = first(); current != null; current = current.next())
		types.add(current);
	    // While this member is being built its static field is still null, so get(1) ends the walk
	    // early and this member is added by hand.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static TimelineType get(int num){
	switch(num){
	case relativeRefReal_num : return RelativeRefReal;
	case relativeRefAlt_num : return RelativeRefAlt;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Gives "TimelineType.RelativeRefReal", which get(String) reads back by stripping the prefix
	// and ignoring case.
	return new StringBuffer("TimelineType." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof TimelineType)
	    return m_number == ((TimelineType) in).m_number;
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

    private static TimelineType first(){
	return RelativeRefReal;
    }

    private static TimelineType last(){
	return RelativeRefAlt;
    }

    private TimelineType next(){
	// For the last member get(int) returns null, which ends walks such as the one in get(String).
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "TimelineType."; an unknown name gives null.
     */
    public static TimelineType get(String in){
	String prefix = "TimelineType.";
	// Only the prefix is matched with exact case: "timelinetype.relativeRefReal" keeps its prefix
	// and so finds nothing.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(TimelineType current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by name, not by number: "relativeRefAlt" sorts before "relativeRefReal", though it
	// has the higher number.
	if(other instanceof TimelineType)
	    return m_name.compareTo(((TimelineType) other).m_name);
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
	// An empty string is returned unchanged.
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
