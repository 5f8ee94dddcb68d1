/*
 * Closed set of twelve perspectives, kept as fixed instances numbered 0 to 11 from Plain to
 * APrioriPerfect. Lookups go by number through a switch, or by name through a walk that follows
 * number order via next(). Equality and hashing use the number, while compareTo orders by name.
 * Only the last member, APrioriPerfect, holds the set of every member, built while it is
 * constructed.
 */
package story.scheherazade.verbalizer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

public class Perspective implements GenericType,Comparable,Serializable,RenderableObject {

    private static final int plain_num = 0;
    private static final int beginning_num = 1;
    private static final int continuing_num = 2;
    private static final int ending_num = 3;
    private static final int future_num = 4;
    private static final int past_num = 5;
    private static final int apriori_num = 6;
    private static final int hadBegun_num = 7;
    private static final int laterBegan_num = 8;
    private static final int laterStopped_num = 9;
    private static final int hadStopped_num = 10;
    private static final int aPrioriPerfect_num = 11;

    /**
     * Declaration order must follow the numbers: the constructor of APrioriPerfect walks the
     * earlier static fields, and any field not yet assigned would end that walk early.
     */
    public static final Perspective Plain = new Perspective("plain",plain_num);
    public static final Perspective Beginning = new Perspective("beginning",beginning_num);
    public static final Perspective Continuing = new Perspective("continuing",continuing_num);
    public static final Perspective Ending = new Perspective("ending",ending_num);
    public static final Perspective Future = new Perspective("future",future_num);
    public static final Perspective Past = new Perspective("past",past_num);
    public static final Perspective Apriori = new Perspective("apriori",apriori_num);
    public static final Perspective HadBegun = new Perspective("hadBegun",hadBegun_num);
    public static final Perspective LaterBegan = new Perspective("laterBegan",laterBegan_num);
    public static final Perspective LaterStopped = new Perspective("laterStopped",laterStopped_num);
    public static final Perspective HadStopped = new Perspective("hadStopped",hadStopped_num);
    public static final Perspective APrioriPerfect = new Perspective("aPrioriPerfect",aPrioriPerfect_num);
    

    private String m_name;

    private int m_number;
    private static int highest_number;
    /**
     * Transient, so a deserialized copy has no set; getAllTypes avoids this by reading the set
     * from the static last member.
     */
    private transient ImmutableHashSet allTypes;
    private Perspective(String name,int number) {
	m_name = name;
	m_number = number;
	highest_number = aPrioriPerfect_num;
	if (m_number == highest_number) {
	    HashSet types = new HashSet();
	    // When this runs, APrioriPerfect's own field is still null, so the walk ends after
	    // HadStopped with eleven members, and adding this brings the set to twelve.
	    for (Perspective current=first();current != null;current=current.next()) {
		types.add(current);
	    }
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    static public Perspective get(int number) {
	switch(number) {
	case plain_num: return Plain;
	case beginning_num: return Beginning;
	case continuing_num: return Continuing;
	case ending_num: return Ending;
	case future_num: return Future;
	case past_num: return Past;
	case apriori_num: return Apriori;
	case hadBegun_num: return HadBegun;
	case laterBegan_num: return LaterBegan;
	case laterStopped_num: return LaterStopped;
	case hadStopped_num: return HadStopped;
	case aPrioriPerfect_num: return APrioriPerfect;	
	default: return null;
	}
    }

    public String toString() {
	return m_name;
    }
    
	
	/**
	 * Gives "Perspective." plus the capitalized name; for example, hadBegun becomes
	 * Perspective.HadBegun, which get(String) maps back to the same member.
	 */
	public java.lang.StringBuffer render()
	{
		return new StringBuffer("Perspective."+capitalize(m_name));
	}

    public boolean equals(java.lang.Object o) {
	if (o instanceof Perspective)
	    return m_number == ((Perspective) o).m_number;
	else
	    return false;
    }

    public int hashCode() {
	return m_number;
    }
    
        
	public static ImmutableHashSet getAllTypes()  {
    	return last().getAllTypesNonStatically();
	}
	
    public ImmutableHashSet getAllTypesNonStatically() {
	return allTypes;
    }

    private static Perspective first() {
			
  			return Plain;
		  	
  	}
	
    private static Perspective last() {
			
  			return APrioriPerfect;
		  	
  	}

    private Perspective next() { return get(m_number + 1); }  
  			

  			  	
  	public GenericType getAsGeneric(String genericName) {
	    return get(genericName);
	}

    /**
     * Strips an optional prefix and compares names without regard to case, so
     * "Perspective.HADBEGUN" and "hadbegun" both give HadBegun, and no match gives null. A null
     * string fails at startsWith.
     */
    static public Perspective get(String string) {
	String prefix = "Perspective.";
	if (string.startsWith(prefix)) {
	    string = string.substring(prefix.length());
	}
	for (Perspective current=first(); current != null; current=current.next()) {
	    if (current.toString().toUpperCase().equals(string.toUpperCase())) {
		return current;
	    }
	}
	return null;
    }

    /**
     * Orders by case-sensitive name comparison, not by number: "aPrioriPerfect" sorts before
     * "apriori" because uppercase P precedes lowercase p, and "future" sorts before "hadBegun".
     */
    public int compareTo(Object o) throws ClassCastException {
	if (o instanceof Perspective) {
	    return m_name.compareTo(((Perspective) o).m_name);
	}
	else throw new ClassCastException();
    }

    public int getUniqueID() { return m_number; }
    /**
     * Returns 12, since every constructor call sets highest_number to the last number.
     */
    public static int numMembers() { return highest_number + 1; }
    public static String capitalize(String in) {
	if (in.length() > 0) 
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }
}
