/*
 * Defines a closed set of three verb tenses as singleton constants, each with a lowercase name and
 * a number from 0 to 2. Lookup works by number or by name, and the constants can be walked in
 * number order through first() and next(). The set of all tenses is built once, while the last
 * constant is being constructed, and getAllTypes() reaches it through that constant.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;

/**
 * Generic TYPE implementation for COMLEX verb tenses.
 **/
public class COMLEXVerbTense
    implements GenericType, Comparable, Serializable {

    private static final int past_num = 0;
    private static final int presentParticiple_num = 1;
    private static final int pastParticiple_num = 2;

    public static final COMLEXVerbTense Past
    = new COMLEXVerbTense("past",past_num);
    public static final COMLEXVerbTense PresentParticiple
    = new COMLEXVerbTense("presentParticiple",presentParticiple_num);
    public static final COMLEXVerbTense PastParticiple
    = new COMLEXVerbTense("pastParticiple",pastParticiple_num);

    private String m_name;
    private int m_number;
    private static int highest_number;
    /**
     * Set only on the instance whose number equals highest_number (PastParticiple). It stays null
     * on Past and PresentParticiple, which is why getAllTypes() goes through last().
     */
    private transient ImmutableHashSet allTypes;

    private COMLEXVerbTense (String name, int number) {
	m_name = name;
	m_number = number;
	highest_number = pastParticiple_num;
	// Static fields are assigned in declaration order. When PastParticiple is built, Past and
	// PresentParticiple are already set, but PastParticiple itself is still null. The walk
	// therefore visits Past, then get(1) PresentParticiple, then get(2) null, and stops. `this` is
	// then added by hand, giving all three tenses.
	if (m_number == highest_number) {
	    HashSet types = new HashSet();
	    COMLEXVerbTense current = first();
	    while (current != null) {
		types.add(current);
		current = current.next();
	    }		
	    types.add(this);
	    allTypes = new ImmutableHashSet(types);
	}
    }

    public GenericType getAsGeneric(String s) {
	return get(s);
    }

    public static COMLEXVerbTense get (int number) {
	switch (number) {
	case past_num: return Past;
	case presentParticiple_num: return PresentParticiple;
	case pastParticiple_num: return PastParticiple;
	default: return null; 
	}
    }

    public String toString () {
	return m_name;
    }
    
    // Renders in the form <theClass>.<theConstant> (e.g.: "COMLEXVerbTense.Past")
    public StringBuffer render () {
	return new StringBuffer("COMLEXVerbTense." + capitalize(m_name));
    }

    public boolean equals(Object o) {
	if (! (o instanceof COMLEXVerbTense)) {
	    return false;
	}
	// Identity is the number alone, so two instances with the same number are equal; hashCode
	// returns the same number to match.
	return (m_number == ((COMLEXVerbTense) o).m_number);
    }

    public int hashCode() {
	return m_number;
    }

    public static ImmutableHashSet getAllTypes()  {
	return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically()  {
	return allTypes;
    }

    private static COMLEXVerbTense first() {
	return Past;
    }

    private static COMLEXVerbTense last() {
	return PastParticiple;
    }

    private COMLEXVerbTense next() {
	return get(m_number+1);
    }
    
    /** Will return null if given an invalid name; the comparison ignores case */
    public static COMLEXVerbTense get (String name) {
    	// The prefix check is case-sensitive and the name match is not. For example,
    	// "COMLEXVerbTense.Past" becomes "Past" and matches "past", so the output of render() maps
    	// back to its constant.
    	String prefix = "COMLEXVerbTense.";
    	if (name.startsWith(prefix))
    		name = name.substring(prefix.length());
		COMLEXVerbTense cur = first();
		while (cur != null) {
			if (cur.toString().toUpperCase().equals(name.toUpperCase()))
			    return cur;
			cur = cur.next();
		}
		return null;
    }

	@Override
	public int compareTo(Object other) throws ClassCastException {
		if (other instanceof COMLEXVerbTense)
			return m_name.compareTo(((COMLEXVerbTense)other).m_name);
		throw new ClassCastException();
	}
	
    public int getUniqueID() {
    	return m_number;
    }
    
    public static int numMembers() {
    	// highest_number is set to 2 by every constructor, so after class initialisation this
    	// returns 3.
    	return highest_number + 1;
    }
	
    /** Capitalize the first character in the given string */
    public static String capitalize(String in) {
    	// An empty string is returned unchanged.
    	if (in.length() > 0)
    		in = in.substring(0,1).toUpperCase() + in.substring(1);
    	return in;
    }
}
