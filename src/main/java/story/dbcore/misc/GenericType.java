package story.dbcore.misc;

/** Interface helps provide some unity for several enumerated types
 * utilized throughout.
 */

public interface GenericType{
    
    /**
     * Implementations here compare members by their number.
     */
    public boolean equals(Object in);

    
    /**
     * Parses a name into a member of the same type; an unknown name gives null.
     */
    public GenericType getAsGeneric(String in);


    /**
     * The result is Java-style text such as "IDType.Node".
     */
    public StringBuffer render();



    public String toString();


    public ImmutableHashSet getAllTypesNonStatically();



}
