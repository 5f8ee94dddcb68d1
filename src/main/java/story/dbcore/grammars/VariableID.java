package story.dbcore.grammars;

/**
 * The name of a variable of the SC language or of a query reference. Two IDs with the same name
 * are equal.
 */
public class VariableID {

    /*------data--------*/
    private String name;

    /*------constructors--------*/
    public VariableID(String name) {
	this.name = name;
    }

    /*------methods--------*/
    public String toString() {
	return name;
    }

    /**
     * Equality and hash both go by the name alone, which makes separately built IDs find the same
     * entry in a SymbolTable.
     */
    public boolean equals(Object other) {
	return other instanceof VariableID && name.equals(((VariableID) other).name);
    }

    public int hashCode() {
	return name.hashCode();
    }
}
