package story.scheherazade.misc;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The kinds of story predicates: actions, conditions, modifiers and the five noun flavors.
 * The noun members carry the names of the NounFlavors, so that a NounType's kind
 * ("PropType" less "Type") is found with get(String).
 */
public class PredicateFlavor implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int action_num = 0;
    private static final int condition_num = 1;
    private static final int modifier_num = 2;
    private static final int prop_num = 3;
    private static final int character_num = 4;
    private static final int location_num = 5;
    private static final int behavior_num = 6;
    private static final int quality_num = 7;

    /*-----member objects-----*/
    public static final PredicateFlavor Action = new PredicateFlavor("action", action_num);
    public static final PredicateFlavor Condition = new PredicateFlavor("condition", condition_num);
    public static final PredicateFlavor Modifier = new PredicateFlavor("modifier", modifier_num);
    public static final PredicateFlavor Prop = new PredicateFlavor("prop", prop_num);
    public static final PredicateFlavor Character = new PredicateFlavor("character", character_num);
    public static final PredicateFlavor Location = new PredicateFlavor("location", location_num);
    public static final PredicateFlavor Behavior = new PredicateFlavor("behavior", behavior_num);
    public static final PredicateFlavor Quality = new PredicateFlavor("quality", quality_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private PredicateFlavor(String name, int number){
	m_name = name;
	m_number = number;
	// Written by each constructor because the eight members are built before highest_number's
	// declaration. Lacking an initializer, that declaration leaves the value at 7, so numMembers()
	// returns 8.
	highest_number = quality_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    for(PredicateFlavor current = first(); current != null; current = current.next())
		types.add(current);
	    // While Quality is built its static field is still null. The walk collects Action through
	    // Behavior, since get(7) yields null, and Quality is added here.
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static PredicateFlavor get(int num){
	switch(num){
	case action_num : return Action;
	case condition_num : return Condition;
	case modifier_num : return Modifier;
	case prop_num : return Prop;
	case character_num : return Character;
	case location_num : return Location;
	case behavior_num : return Behavior;
	case quality_num : return Quality;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// E.g. Prop renders "PredicateFlavor.Prop", and both get("PredicateFlavor.Prop") and
	// get("PROP") return Prop again.
	return new StringBuffer("PredicateFlavor." + capitalize(m_name));
    }

    /**
     * Equality depends only on the number.
     */
    public boolean equals(Object in){
	if(in instanceof PredicateFlavor)
	    return m_number == ((PredicateFlavor) in).m_number;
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
	// Holds the set only on Quality. Other members, and any deserialized member (the field is
	// transient), return null.
	return allTypes;
    }

    private static PredicateFlavor first(){
	return Action;
    }

    private static PredicateFlavor last(){
	return Quality;
    }

    private PredicateFlavor next(){
	// After Quality, get(8) gives null and ends each walk. A new member needs its own number and a
	// case in get(int); if it comes last, it also needs last() and the constructor's
	// highest_number changed.
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "PredicateFlavor."; an unknown name gives null.
     */
    public static PredicateFlavor get(String in){
	String prefix = "PredicateFlavor.";
	// A null name throws NullPointerException.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	// A NounType's kind less "Type" resolves here: "Prop" matches "prop" when case is ignored.
	for(PredicateFlavor current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders alphabetically by name, not by number: Action, Behavior, Character, Condition,
	// Location, Modifier, Prop, Quality.
	if(other instanceof PredicateFlavor)
	    return m_name.compareTo(((PredicateFlavor) other).m_name);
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
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
