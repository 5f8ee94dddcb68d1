/*
 * Closed set of two grammatical numbers, singular and plural, kept as fixed instances that callers
 * look up by number or by name and render back to a name that can be parsed again. Equality and
 * hashing use the number, ordering uses the name, and the set of every member is built once, while
 * the last member is constructed.
 */
package story.scheherazade.verbalizer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

public class NounPlurality implements GenericType,Comparable,Serializable,RenderableObject {

    private static final int singular_num = 0;
    private static final int plural_num = 1;

    /**
     * Declaration order matters: the set of all members is built while Plural, the highest number,
     * is constructed, so Singular must already be assigned by then.
     */
    public static final NounPlurality Singular = new NounPlurality("singular",singular_num);
    public static final NounPlurality Plural = new NounPlurality("plural",plural_num);

    
    private String m_name;

    private int m_number;
    private static int highest_number;
    private transient ImmutableHashSet allTypes;
    private NounPlurality(String name,int number) {
	m_name = name;
	m_number = number;
	highest_number = plural_num;
	if (m_number == highest_number) {
	    HashSet types = new HashSet();
	    // While Plural is still being constructed its static field is null, so next() from
	    // Singular yields null and the walk stops after Singular; adding this supplies the missing
	    // member.
	    for (NounPlurality current=first();current != null;current=current.next()) {
		types.add(current);
	    }
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    static public NounPlurality get(int number) {
	switch(number) {
	case singular_num: return Singular;
	case plural_num: return Plural;
	default: return null;
	}
    }

    public String toString() {
	return m_name;
    }
    
	
	public java.lang.StringBuffer render()
	{
		return new StringBuffer("NounPlurality."+capitalize(m_name));
	}

    public boolean equals(java.lang.Object o) {
	if (o instanceof NounPlurality)
	    return m_number == ((NounPlurality) o).m_number;
	else
	    return false;
    }

    public int hashCode() {
	return m_number;
    }
    
        
	/**
	 * Only the highest member holds the set, so calling getAllTypesNonStatically on Singular
	 * returns null.
	 */
	public static ImmutableHashSet getAllTypes()  {
    	return last().getAllTypesNonStatically();
	}
	
    public ImmutableHashSet getAllTypesNonStatically() {
	return allTypes;
    }

    private static NounPlurality first() {
			
  			return Singular;
		  	
  	}
	
    private static NounPlurality last() {
			
  			return Plural;
		  	
  	}

    private NounPlurality next() { return get(m_number + 1); }  
  			

  			  	
  	public GenericType getAsGeneric(String genericName) {
	    return get(genericName);
	}

    /**
     * Accepts the form that render gives, with or without the prefix, and matches without regard
     * to case: "NounPlurality.PLURAL" and "plural" both give Plural, and an unknown name gives
     * null.
     */
    static public NounPlurality get(String string) {
	String prefix = "NounPlurality.";
	if (string.startsWith(prefix)) {
	    string = string.substring(prefix.length());
	}
	for (NounPlurality current=first(); current != null; current=current.next()) {
	    if (current.toString().toUpperCase().equals(string.toUpperCase())) {
		return current;
	    }
	}
	return null;
    }

    public int compareTo(Object o) throws ClassCastException {
	if (o instanceof NounPlurality) {
	    return m_name.compareTo(((NounPlurality) o).m_name);
	}
	else throw new ClassCastException();
    }

    public int getUniqueID() { return m_number; }
    /**
     * Returns 2, since every constructor call sets highest_number to the plural number.
     */
    public static int numMembers() { return highest_number + 1; }
    public static String capitalize(String in) {
	if (in.length() > 0) 
	    in = in.substring(0,1).toUpperCase() + in.substring(1);
	return in;
    }
}
