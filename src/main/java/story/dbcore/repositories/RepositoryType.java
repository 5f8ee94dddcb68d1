/*
 * Defines five repository kinds as singleton instances, each with a name and a number from 0 to 4.
 * Numbers drive get(int), equality, hashing and the next() walk from FrameRep; names drive
 * rendering, string lookup and ordering. The set of all kinds is built once, while the last member
 * is constructed, and read back through getAllTypes.
 */
package story.dbcore.repositories;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/** Enumerated type for the kinds of node repositories; the application's RepositoryFactoryInterface gives the config of each.
 */

public class RepositoryType implements GenericType,
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    private int m_number;

    /*-----constants-----*/
    private static final int frameRep_num = 0;
    private static final int rootRep_num = 1;
    private static final int timelineRep_num = 2;
    private static final int stateRep_num = 3;
    private static final int transitionRep_num = 4;

    /*-----member objects-----*/
    public static final RepositoryType FrameRep =
	new RepositoryType("frameRep", frameRep_num);
    public static final RepositoryType RootRep =
	new RepositoryType("rootRep", rootRep_num);
    public static final RepositoryType TimelineRep =
	new RepositoryType("timelineRep", timelineRep_num);
    public static final RepositoryType StateRep =
	new RepositoryType("stateRep", stateRep_num);
    public static final RepositoryType TransitionRep =
	new RepositoryType("transitionRep", transitionRep_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/

    private RepositoryType(String name, int number){

	m_name = name;
	m_number = number;

	//set the highest number
	highest_number = transitionRep_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    RepositoryType current = first();

	    while(current != null){
		types.add(current);
		current = current.next();
	    }

	    // While TransitionRep is still being constructed its static field is unset, so the walk
	    // from FrameRep stops at StateRep when get(4) returns null; this line adds the last
	    // member.
	    types.add(this);

	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static RepositoryType get(int num){
	switch(num){
	case frameRep_num : return FrameRep;
	case rootRep_num : return RootRep;
	case timelineRep_num : return TimelineRep;
	case stateRep_num : return StateRep;
	case transitionRep_num : return TransitionRep;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// For example timelineRep renders as "RepositoryType.TimelineRep", which get(String) accepts
	// back.
	return new StringBuffer("RepositoryType."+ capitalize(m_name));
    }

    public boolean equals(Object in){
	if(in instanceof RepositoryType)
	    return m_number == ((RepositoryType) in).m_number;
	else
	    return false;
    }

    public int hashCode(){
	return m_number;
    }

    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	// Only TransitionRep carries the set, so it is read from last().
	return RepositoryType.last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static RepositoryType first(){
	return FrameRep;
    }

    private static RepositoryType last(){
	return TransitionRep;
    }

    private RepositoryType next(){
	// Gives null past TransitionRep, which ends the walks in the constructor and get(String).
	return get(m_number + 1);
    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    public static RepositoryType get(String in){

	//delete RepositoryType. if need be
	String prefix = "RepositoryType.";
	// The prefix is optional and the match ignores case, so "RepositoryType.StateRep", "StateRep"
	// and "staterep" all give StateRep; an unknown name gives null.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());

	RepositoryType current = RepositoryType.first();
	while(current != null){
	    if(current.toString().toUpperCase().equals(in.toUpperCase()))
		return current;
	    current = current.next();
	}

	//not found
	return null;
    }

    /*----comparable-----*/

    public int compareTo(Object other) throws ClassCastException {
	// Orders by name, not number: frameRep, rootRep, stateRep, timelineRep, transitionRep.
	if(other instanceof RepositoryType)
	    return m_name.compareTo(((RepositoryType) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	return highest_number + 1;
    }

    /*-----------static functions---------*/
    /** utility fuction to capitalize words.
     */
    public static String capitalize(String in){
	// An empty string comes back unchanged; otherwise only the first character changes, as
	// "rootRep" to "RootRep".
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase()+
		in.substring(1);
	return in;
    }
}
