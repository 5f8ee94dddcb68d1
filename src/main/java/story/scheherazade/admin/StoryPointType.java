/*
 * Defines a fixed set of thirteen story point kinds, each pairing a script word with a number from
 * 0 to 12. The static members are built in declaration order. The last member's constructor walks
 * the earlier ones through get(int) and next() to collect the set that getAllTypes returns.
 * Lookups go by number through get(int), or by name through get(String), which also accepts the
 * "StoryPointType." form that render produces. Equality and hashing use the number, while sorting
 * uses the name.
 */
package story.scheherazade.admin;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The kinds of story point: what a StoryPoint asks the StoryInterpreter to do. A story
 * script names them by the word that starts each point ("defineNoun(...);").
 */
public class StoryPointType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int assignAction_num = 0;
    private static final int assignCondition_num = 1;
    private static final int declareAction_num = 2;
    private static final int declareCondition_num = 3;
    private static final int declareModifier_num = 4;
    private static final int declareNounType_num = 5;
    private static final int defineNoun_num = 6;
    private static final int redefineNoun_num = 7;
    private static final int undefineNoun_num = 8;
    private static final int removeAssignedAction_num = 9;
    private static final int removeAssignedCondition_num = 10;
    private static final int newTimeline_num = 11;
    private static final int launchDebugger_num = 12;

    /*-----member objects-----*/
    public static final StoryPointType AssignAction = new StoryPointType("assignAction", assignAction_num);
    /**
     * Declaration order matters: each member must already be assigned to its static field before
     * the last one is built, because that constructor reads the others through those fields.
     */
    public static final StoryPointType AssignCondition = new StoryPointType("assignCondition", assignCondition_num);
    public static final StoryPointType DeclareAction = new StoryPointType("declareAction", declareAction_num);
    public static final StoryPointType DeclareCondition = new StoryPointType("declareCondition", declareCondition_num);
    public static final StoryPointType DeclareModifier = new StoryPointType("declareModifier", declareModifier_num);
    public static final StoryPointType DeclareNounType = new StoryPointType("declareNounType", declareNounType_num);
    public static final StoryPointType DefineNoun = new StoryPointType("defineNoun", defineNoun_num);
    public static final StoryPointType RedefineNoun = new StoryPointType("redefineNoun", redefineNoun_num);
    public static final StoryPointType UndefineNoun = new StoryPointType("undefineNoun", undefineNoun_num);
    public static final StoryPointType RemoveAssignedAction = new StoryPointType("removeAssignedAction", removeAssignedAction_num);
    public static final StoryPointType RemoveAssignedCondition = new StoryPointType("removeAssignedCondition", removeAssignedCondition_num);
    public static final StoryPointType NewTimeline = new StoryPointType("newTimeline", newTimeline_num);
    public static final StoryPointType LaunchDebugger = new StoryPointType("launchDebugger", launchDebugger_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private StoryPointType(String name, int number){
	m_name = name;
	m_number = number;
	// Every constructor sets this to the last number, so numMembers gives 13 once any member
	// exists. The field has no initializer, so the rest of static initialization leaves the value
	// in place.
	highest_number = launchDebugger_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // The walk follows get(m_number + 1) from AssignAction. While LaunchDebugger is still
	    // being built its static field is null, so get(12) gives null and the walk stops after
	    // NewTimeline.
	    for(StoryPointType current = first(); current != null; current = current.next())
		types.add(current);
	    // The walk cannot reach the member under construction, so it is added here.
	    types.add(this);
	    // Only LaunchDebugger holds the set; on every other member allTypes stays null.
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static StoryPointType get(int num){
	// Unknown numbers, including negatives and 13 or more, give null; next() relies on this to end
	// its walks.
	switch(num){
	case assignAction_num : return AssignAction;
	case assignCondition_num : return AssignCondition;
	case declareAction_num : return DeclareAction;
	case declareCondition_num : return DeclareCondition;
	case declareModifier_num : return DeclareModifier;
	case declareNounType_num : return DeclareNounType;
	case defineNoun_num : return DefineNoun;
	case redefineNoun_num : return RedefineNoun;
	case undefineNoun_num : return UndefineNoun;
	case removeAssignedAction_num : return RemoveAssignedAction;
	case removeAssignedCondition_num : return RemoveAssignedCondition;
	case newTimeline_num : return NewTimeline;
	case launchDebugger_num : return LaunchDebugger;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// For example, defineNoun renders as "StoryPointType.DefineNoun", which get(String) maps back
	// to DefineNoun.
	return new StringBuffer("StoryPointType." + capitalize(m_name));
    }

    public boolean equals(Object in){
	// Because equality compares numbers, a deserialized copy equals the constant it was written
	// from.
	if(in instanceof StoryPointType)
	    return m_number == ((StoryPointType) in).m_number;
	else
	    return false;
    }

    public int hashCode() {
	return m_number;
    }

    /*------all types----*/
    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	// Goes through the last member because it alone holds the set.
	return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static StoryPointType first(){
	return AssignAction;
    }

    private static StoryPointType last(){
	return LaunchDebugger;
    }

    private StoryPointType next(){
	// LaunchDebugger has no successor, so its next() is null, which ends the loops in the
	// constructor and in get(String).
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "StoryPointType."; an unknown name gives null.
     */
    public static StoryPointType get(String in){
	// The prefix is stripped only when its case matches exactly. The rest is then matched ignoring
	// case, so "DEFINENOUN" gives DefineNoun.
	String prefix = "StoryPointType.";
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(StoryPointType current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by script name, not by number, so launchDebugger (12) sorts before newTimeline (11).
	if(other instanceof StoryPointType)
	    return m_name.compareTo(((StoryPointType) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// With highest_number at 12 this gives 13.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	// An empty string is returned unchanged, and "assignAction" becomes "AssignAction".
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
