/*
 * Holds eight fixed VerbTense members, each with a name and a number from 0 to 7. Walks over the
 * members start at first() and step through next(), which asks get(int) for the following number
 * until it gets null. get(String) and the set of all members are built on that walk. equals,
 * hashCode and getUniqueID use the number, while compareTo orders by name.
 */
package story.scheherazade.verbalizer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The tenses a clause can be asked for, which are also the forms of a verb that an ActionPlanner
 * holds (setVerbConjugation): PresentSimple "eats", PastSimple "ate", Progressive "eating",
 * Infinitive "eat", PastParticiple "eaten". Prevailing and PrevailingProgressive stand for the
 * prevailing tense of the VerbalizerState (simple or progressive); Imperative is the bare verb
 * without a subject.
 */
public class VerbTense implements GenericType,Comparable,Serializable,RenderableObject {

    private static final int presentSimple_num = 0;
    private static final int pastSimple_num = 1;
    private static final int progressive_num = 2;
    private static final int infinitive_num = 3;
    private static final int imperative_num = 4;
    private static final int pastParticiple_num = 5;
    private static final int prevailing_num = 6;
    private static final int prevailingProgressive_num = 7;

    public static final VerbTense PresentSimple = new VerbTense("presentSimple",presentSimple_num);
    public static final VerbTense PastSimple = new VerbTense("pastSimple",pastSimple_num);
    public static final VerbTense Progressive = new VerbTense("progressive",progressive_num);
    public static final VerbTense Infinitive = new VerbTense("infinitive",infinitive_num);
    public static final VerbTense Imperative = new VerbTense("imperative",imperative_num);
    public static final VerbTense PastParticiple = new VerbTense("pastParticiple",pastParticiple_num);
    public static final VerbTense Prevailing = new VerbTense("prevailing",prevailing_num);
    public static final VerbTense PrevailingProgressive = new VerbTense("prevailingProgressive",prevailingProgressive_num);

    private String m_name;

    private int m_number;
    private static int highest_number;
    private transient ImmutableHashSet allTypes;
    /**
     * Only the last member (PrevailingProgressive) builds allTypes; its own field is still null
     * while it is built, so "this" is added explicitly.
     */
    private VerbTense(String name,int number) {
	m_name = name;
	m_number = number;
	// Each construction sets this to 7, so after class initialization numMembers() gives 8.
	highest_number = prevailingProgressive_num;
	if (m_number == highest_number) {
	    HashSet types = new HashSet();
	    // The static fields are assigned in declaration order, so while PrevailingProgressive is
	    // being built, PresentSimple through Prevailing exist but PrevailingProgressive is still
	    // null. get(7) therefore ends this walk after seven members, which is why the line below
	    // adds this one.
	    for (VerbTense current=first();current != null;current=current.next()) {
		types.add(current);
	    }
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /**
     * Returns null outside 0..7; next() relies on this to end iteration.
     */
    static public VerbTense get(int number) {
	switch(number) {
	case presentSimple_num: return PresentSimple;
	case pastSimple_num: return PastSimple;
	case progressive_num: return Progressive;
	case infinitive_num: return Infinitive;
	case imperative_num: return Imperative;
	case pastParticiple_num: return PastParticiple;
	case prevailing_num: return Prevailing;
	case prevailingProgressive_num: return PrevailingProgressive;
	default: return null;
	}
    }

    public String toString() {
	return m_name;
    }
    
	
	public java.lang.StringBuffer render()
	{
		// For example, "pastSimple" renders as "VerbTense.PastSimple", a form get(String) accepts
		// back.
		return new StringBuffer("VerbTense."+capitalize(m_name));
	}

    public boolean equals(java.lang.Object o) {
	if (o instanceof VerbTense)
	    return m_number == ((VerbTense) o).m_number;
	else
	    return false;
    }

    public int hashCode() {
	return m_number;
    }
    
        
	public static ImmutableHashSet getAllTypes()  {
    	// Only the last member holds the set; for every other member getAllTypesNonStatically
    	// returns null.
    	return last().getAllTypesNonStatically();
	}
	
    public ImmutableHashSet getAllTypesNonStatically() {
	return allTypes;
    }

    private static VerbTense first() {
			
  			return PresentSimple;
		  	
  	}
	
    private static VerbTense last() {
			
  			return PrevailingProgressive;
		  	
  	}

    /**
     * For PrevailingProgressive this is get(8), which is null and ends every walk.
     */
    private VerbTense next() { return get(m_number + 1); }  
  			

  			  	
  	public GenericType getAsGeneric(String genericName) {
	    // Resolves by name through get(String), so both render() output and bare names work.
	    return get(genericName);
	}

    static public VerbTense get(String string) {
	// Strips an optional "VerbTense." prefix and then compares case-insensitively.
	// "VerbTense.PastSimple", "pastsimple" and "PASTSIMPLE" all give PastSimple, and an unknown
	// name gives null.
	String prefix = "VerbTense.";
	if (string.startsWith(prefix)) {
	    string = string.substring(prefix.length());
	}
	for (VerbTense current=first(); current != null; current=current.next()) {
	    if (current.toString().toUpperCase().equals(string.toUpperCase())) {
		return current;
	    }
	}
	return null;
    }

    public int compareTo(Object o) throws ClassCastException {
	if (o instanceof VerbTense) {
	    // Alphabetical by name, not by number: "imperative" sorts before "pastSimple" although its
	    // number is higher.
	    return m_name.compareTo(((VerbTense) o).m_name);
	}
	else throw new ClassCastException();
    }

    public int getUniqueID() { return m_number; }
    public static int numMembers() { return highest_number + 1; }
    public static String capitalize(String in) {
	// Only the first character is uppercased, and an empty string comes back unchanged.
	if (in.length() > 0) 
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }
}
