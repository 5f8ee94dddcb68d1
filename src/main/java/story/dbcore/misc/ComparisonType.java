/*
 * Hand-built enumeration of three comparison kinds, each a fixed instance with a name and a number
 * from 0 to 2. A switch maps numbers to instances, and text lookup walks the members in number
 * order through next(), which stops when get returns null past the last one. Only the last
 * constructor builds the shared set of all members, and the static accessor reaches it through
 * last(). Equality and hashing use the number, while ordering uses the name.
 */
package story.dbcore.misc;

import java.io.Serializable;
import java.util.HashSet;

/** Enumerated type for possible comparison types.
 */

public class ComparisonType implements GenericType, 
					    Comparable,
					    Serializable,
					    RenderableObject{

    /*------- data-------------*/
    private String m_name;
    private int m_number;


    
    /*-----constants-----*/
    private static final int atLeast_num = 0;
    private static final int atMost_num = 1;
    private static final int exactly_num = 2;
    
    /*-----member objects-----*/
    public static final ComparisonType 
	AtLeast = new ComparisonType("atLeast", atLeast_num);
    public static final ComparisonType
	AtMost = new ComparisonType("atMost", atMost_num);
    public static final ComparisonType
	Exactly = new ComparisonType("exactly", exactly_num);

    /*----static variables-----*/

    private static int highest_number;


    /*------ construction functions---------*/

    private ComparisonType(String name, int number){

	m_name = name;
	m_number = number;

	//set the highest number
	highest_number = exactly_num;

	//create allTypes if this is the last
	if(m_number == highest_number){
	    HashSet types = new HashSet();
	    ComparisonType current = first();

	    while(current != null){
		types.add(current);
		current = current.next();
	    }

	    // Needed because the walk above runs while the Exactly field is still unassigned, so
	    // next() from AtMost gets null; without this the set would hold only two members.
	    types.add(this);

	    allTypes = new ImmutableHashSet(types);
	}


    }

    /*----unique factory function-----*/
    public static ComparisonType get(int num){

	switch(num){
	case atLeast_num : return AtLeast;
	case atMost_num : return AtMost;
	case exactly_num : return Exactly;
	default : return null;
	}

    }

    /*----methods-----*/
    public String toString(){
	return m_name;

    }

    public StringBuffer render(){
	// Gives, for example, ComparisonType.AtLeast, which get(String) parses back after stripping
	// the prefix.
	return new StringBuffer("ComparisonType."+ capitalize(m_name));
    }

    public boolean equals(Object in){
	if(in instanceof ComparisonType)
	    return m_number == ((ComparisonType) in).m_number;
	else
	    return false;

    }

    public int hashCode(){
	return m_number;
    }


    /*------all types----*/

    private transient ImmutableHashSet allTypes;

    public static ImmutableHashSet getAllTypes(){
	// Only the last instance has allTypes filled in, so the static lookup goes through it.
	return ComparisonType.last().getAllTypesNonStatically();

    }


    public ImmutableHashSet getAllTypesNonStatically(){
	return allTypes;

    }



    private static ComparisonType first(){
	return AtLeast;
	
    }
	
    private static ComparisonType last(){
	return Exactly;
    }

    private ComparisonType next(){
	return get(m_number + 1);

    }

    /*----get as generic function----*/

    public GenericType getAsGeneric(String in){
	return get(in);
    }


    /*-------get_by_string -----*/
    public static ComparisonType get(String in){

	//delete ComparisonType. if need be
	String prefix = "ComparisonType.";
	if(in.startsWith(prefix))
	    in = in.substring(prefix.length());
	    


	ComparisonType current = ComparisonType.first();
	while(current != null){
	    // Matching ignores case, so "EXACTLY" and "ComparisonType.AtMost" both resolve, and
	    // unknown text returns null; the prefix strip above is case-sensitive.
	    if(current.toString().toUpperCase().equals(in.toUpperCase()))
		return current;

	    current = current.next();


	}

	//not found
	return null;

    }

    /*----comparable-----*/
    
    public int compareTo(Object other) throws ClassCastException {
	// Orders alphabetically by name (atLeast, atMost, exactly), not by number.
	if(other instanceof ComparisonType)
	    return m_name.compareTo(((ComparisonType) other).m_name);
	else
	    throw new ClassCastException();
    }

    /*----get unique id----*/
    public int getUniqueID(){
	return m_number;
    }


    public static int numMembers(){
	// highest_number is 2 once any member exists, giving 3.
	return highest_number + 1;
    }

    /*-----------static functions---------*/
    /** utility fuction to capitalize words.
     */

    public static String capitalize(String in){

	if(in.length() > 0)
	    in = in.substring(0,1).toUpperCase()+ 
		in.substring(1);

	return in;

    }


}
