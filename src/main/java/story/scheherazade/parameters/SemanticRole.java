/*
 * A closed set of sixteen SemanticRole objects, each holding a lowercase name and a number from 0
 * to 15; get(int) and get(String) return these same static objects. Building the last member also
 * builds the immutable set of all members, which getAllTypes() reaches through that member.
 * Members are equal when their numbers match but sort by name, and render() writes a Java-style
 * form that get(String) reads back.
 */
package story.scheherazade.parameters;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The roles that the arguments of a predicate play, as named by the slots of its
 * frame's StoryAssertion.
 */
public class SemanticRole implements GenericType, Comparable, Serializable, RenderableObject
{
    /*------- data-------------*/
    private String m_name;
    /**
     * Members are numbered from 0 without gaps; equality, get(int) and next() rest on this number.
     */
    private int m_number;

    /*-----constants-----*/
    private static final int agent_num = 0;
    private static final int agent2_num = 1;
    private static final int mover_num = 2;
    private static final int experiencer_num = 3;
    private static final int patient_num = 4;
    private static final int patient2_num = 5;
    private static final int destination_num = 6;
    private static final int source_num = 7;
    private static final int instrument_num = 8;
    private static final int predicate_num = 9;
    private static final int cause_num = 10;
    private static final int product_num = 11;
    private static final int asset_num = 12;
    private static final int communication_num = 13;
    private static final int preposition_num = 14;
    private static final int preposition2_num = 15;

    /*-----member objects-----*/
    public static final SemanticRole Agent = new SemanticRole("agent", agent_num);
    public static final SemanticRole Agent2 = new SemanticRole("agent2", agent2_num);
    public static final SemanticRole Mover = new SemanticRole("mover", mover_num);
    public static final SemanticRole Experiencer = new SemanticRole("experiencer", experiencer_num);
    public static final SemanticRole Patient = new SemanticRole("patient", patient_num);
    public static final SemanticRole Patient2 = new SemanticRole("patient2", patient2_num);
    public static final SemanticRole Destination = new SemanticRole("destination", destination_num);
    public static final SemanticRole Source = new SemanticRole("source", source_num);
    public static final SemanticRole Instrument = new SemanticRole("instrument", instrument_num);
    public static final SemanticRole Predicate = new SemanticRole("predicate", predicate_num);
    public static final SemanticRole Cause = new SemanticRole("cause", cause_num);
    public static final SemanticRole Product = new SemanticRole("product", product_num);
    public static final SemanticRole Asset = new SemanticRole("asset", asset_num);
    public static final SemanticRole Communication = new SemanticRole("communication", communication_num);
    public static final SemanticRole Preposition = new SemanticRole("preposition", preposition_num);
    public static final SemanticRole Preposition2 = new SemanticRole("preposition2", preposition2_num);

    /*----static variables-----*/
    private static int highest_number;

    /*------ construction functions---------*/
    private SemanticRole(String name, int number){
	m_name = name;
	m_number = number;
	// Every constructor call stores 15 here. The field has no initializer, so the static
	// initialization that runs after the members, in textual order, leaves it at 15 instead of
	// resetting it.
	highest_number = preposition2_num;
	// the last member, built when all others exist, collects the set of all members
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    // This runs while Preposition2 is still being constructed, so its static field is still
	    // null: walking from Agent, next() on Preposition returns get(15), which is that null
	    // field, and the loop stops after fifteen members; the line below adds this object as the
	    // sixteenth.
	    for(SemanticRole current = first(); current != null; current = current.next())
		types.add(current);
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /*----unique factory function-----*/
    public static SemanticRole get(int num){
	// Any number outside 0 to 15 gives null, e.g. get(16), which is how next() on the last member
	// ends a walk.
	switch(num){
	case agent_num : return Agent;
	case agent2_num : return Agent2;
	case mover_num : return Mover;
	case experiencer_num : return Experiencer;
	case patient_num : return Patient;
	case patient2_num : return Patient2;
	case destination_num : return Destination;
	case source_num : return Source;
	case instrument_num : return Instrument;
	case predicate_num : return Predicate;
	case cause_num : return Cause;
	case product_num : return Product;
	case asset_num : return Asset;
	case communication_num : return Communication;
	case preposition_num : return Preposition;
	case preposition2_num : return Preposition2;
	default : return null;
	}
    }

    /*----methods-----*/
    public String toString(){
	return m_name;
    }

    public StringBuffer render(){
	// Agent2 renders as "SemanticRole.Agent2", a form that get(String) accepts.
	return new StringBuffer("SemanticRole." + capitalize(m_name));
    }

    public boolean equals(Object in){
	// Equality and hashCode both rest on the number alone, so the two agree when members are kept
	// in hash sets.
	if(in instanceof SemanticRole)
	    return m_number == ((SemanticRole) in).m_number;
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
     * Only the last member has allTypes set, so on any other member this returns null;
     * getAllTypes() goes through last().
     */
    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;
    }

    private static SemanticRole first(){
	return Agent;
    }

    private static SemanticRole last(){
	return Preposition2;
    }

    private SemanticRole next(){
	return get(m_number + 1);
    }

    /*----get as generic function----*/
    public GenericType getAsGeneric(String in){
	return get(in);
    }

    /*-------get_by_string -----*/
    /**
     * Ignores case and a leading "SemanticRole."; an unknown name gives null.
     */
    public static SemanticRole get(String in){
	String prefix = "SemanticRole.";
	// The prefix check is case-sensitive, and a null name throws NullPointerException here; the
	// name match below ignores case, so "SemanticRole.Patient2" and "PATIENT2" both give Patient2.
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	for(SemanticRole current = first(); current != null; current = current.next())
	    if(current.toString().equalsIgnoreCase(in))
		return current;
	return null;
    }

    /*----comparable-----*/
    public int compareTo(Object other) throws ClassCastException {
	// Orders by name, not by number: Cause (10) sorts before Mover (2). An argument that is not a
	// SemanticRole throws ClassCastException.
	if(other instanceof SemanticRole)
	    return m_name.compareTo(((SemanticRole) other).m_name);
	else
	    throw new ClassCastException();
    }

    public int getUniqueID(){
	return m_number;
    }

    public static int numMembers(){
	// The last number plus one: 15 + 1 = 16 members.
	return highest_number + 1;
    }

    /** utility function to capitalize words. */
    public static String capitalize(String in){
	// "agent2" becomes "Agent2"; an empty string comes back unchanged, and null throws
	// NullPointerException.
	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }

}
