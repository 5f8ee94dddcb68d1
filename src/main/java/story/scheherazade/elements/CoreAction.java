package story.scheherazade.elements;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The built-in actions, looked up by the raw string of an ActionType: the beginning
 * and the end of a persistent condition.
 */
public class CoreAction implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int conditionBegins_num = 0;
    /**
     * This must stay the number of the last member, because the constructor builds the member set
     * when it reaches that number.
     */
    private static final int conditionEnds_num = 1;

    /*-----member objects-----*/
    public static final CoreAction ConditionBegins = new CoreAction("conditionBegins", conditionBegins_num);
    /**
     * Order matters: the last member must be declared last so that the members before it are
     * already assigned when its constructor runs.
     */
    public static final CoreAction ConditionEnds = new CoreAction("conditionEnds", conditionEnds_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private CoreAction(String name, int number){
	m_name = name;
	m_number = number;
	// highest_number is declared after the members and has no initializer, so only these
	// assignments set it. An initializer there would run after the members and overwrite the
	// value.
	highest_number = conditionEnds_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // While ConditionEnds is still being built, its static field is null. get(1) returns null,
	    // so the walk stops early and the member itself is added by hand.
	    for(CoreAction current = first(); current != null; current = current.next())
		types.add(current);
	    types.add(this);
	    // Only the last member holds the set; the others keep null. The field is transient, so a
	    // deserialized instance has none.
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static CoreAction get(int num){
	switch(num){
	case conditionBegins_num : return ConditionBegins;
	case conditionEnds_num : return ConditionEnds;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	return new StringBuffer("CoreAction." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	// Because equality compares numbers, a deserialized instance equals its constant.
	if(in instanceof CoreAction)
	    return m_number == ((CoreAction) in).m_number;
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

    private static CoreAction first(){
	return ConditionBegins;
    }

    private static CoreAction last(){
	return ConditionEnds;
    }

    private CoreAction next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "CoreAction."; an unknown name gives null.
     */
    public static CoreAction get(String in){
	String prefix = "CoreAction.";
	// The prefix must match in case, while the name after it is compared ignoring case.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(CoreAction current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// The order is by name, not number; "conditionBegins" sorts before "conditionEnds".
	if(other instanceof CoreAction)
	    return m_name.compareTo(((CoreAction) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// With two members, this returns 2.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	// An empty string is returned unchanged; "conditionEnds" becomes "ConditionEnds".
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
