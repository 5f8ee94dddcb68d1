/*
 * Defines the fixed set of ten node kinds as singletons numbered 0 to 9, which can be looked up by
 * number or by name. The constants are built in the order they appear, and the last one, Modifier,
 * collects all members into the set that getAllTypes returns. That walk steps through get(number +
 * 1), so the numbers must stay contiguous and Modifier must stay last.
 */
package story.dbcore.nodes;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/** Enumerated type for the kinds of nodes the application keeps in the core.
 */

public class NodeType implements GenericType,
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    /**
     * The member's identity: equals and hashCode use only this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int timeline_num = 0;
    private static final int state_num = 1;
    private static final int condition_num = 2;
    private static final int action_num = 3;
    private static final int transition_num = 4;
    private static final int setting_num = 5;
    private static final int narrative_num = 6;
    private static final int interp_num = 7;
    private static final int noun_num = 8;
    private static final int modifier_num = 9;

    /*-----member objects-----*/
    public static final NodeType Timeline =
	new NodeType("timeline", timeline_num);
    public static final NodeType State =
	new NodeType("state", state_num);
    public static final NodeType Condition =
	new NodeType("condition", condition_num);
    public static final NodeType Action =
	new NodeType("action", action_num);
    public static final NodeType Transition =
	new NodeType("transition", transition_num);
    public static final NodeType Setting =
	new NodeType("setting", setting_num);
    public static final NodeType Narrative =
	new NodeType("narrative", narrative_num);
    public static final NodeType Interp =
	new NodeType("interp", interp_num);
    public static final NodeType Noun =
	new NodeType("noun", noun_num);
    public static final NodeType Modifier =
	new NodeType("modifier", modifier_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/

    private NodeType(String name, int number){

	m_name = name;
	m_number = number;

	//set the highest number
	highest_number = modifier_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    NodeType current = first();

	    // While Modifier is being constructed its static field is still null, so get(9) yields
	    // null and the walk stops after Noun.
	    while(current != null){
		types.add(current);
		current = current.next();
	    }

	    // Adds Modifier itself, which the walk could not reach, so the result has all ten members.
	    types.add(this);

	    // Only Modifier holds the set, which is why getAllTypes goes through last().
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static NodeType get(int num){
	switch(num){
	case timeline_num : return Timeline;
	case state_num : return State;
	case condition_num : return Condition;
	case action_num : return Action;
	case transition_num : return Transition;
	case setting_num : return Setting;
	case narrative_num : return Narrative;
	case interp_num : return Interp;
	case noun_num : return Noun;
	case modifier_num : return Modifier;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// For example, "interp" renders as "NodeType.Interp", which get(String) turns back into
	// Interp.
	return new StringBuffer("NodeType."+ capitalize(m_name));
    }

    public boolean equals(Object in){
	if(in instanceof NodeType)
	    return m_number == ((NodeType) in).m_number;
	else
	    return false;
    }

    public int hashCode(){
	return m_number;
    }

    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	return NodeType.last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static NodeType first(){
	return Timeline;
    }

    private static NodeType last(){
	return Modifier;
    }

    private NodeType next(){
	// Past Modifier, get(10) is null, which ends walks over the members.
	return get(m_number + 1);
    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    public static NodeType get(String in){

	//delete NodeType. if need be
	String prefix = "NodeType.";
	// The prefix must match in case; only the name after it is compared ignoring case, so "STATE"
	// and "NodeType.state" both find State.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());

	NodeType current = NodeType.first();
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
	// Orders by name, not by number: Action sorts first and Transition last.
	if(other instanceof NodeType)
	    return m_name.compareTo(((NodeType) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }

    /**
     * Ten, once the constants exist.
     */
    public static int numMembers(){
	return highest_number + 1;
    }

    /*-----------static functions---------*/
    /** utility fuction to capitalize words.
     */
    public static String capitalize(String in){
	// An empty string is returned unchanged.
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase()+
		in.substring(1);
	return in;
    }
}
