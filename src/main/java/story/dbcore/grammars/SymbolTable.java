package story.dbcore.grammars;

import java.util.Iterator;
import java.util.LinkedHashMap;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.exceptions.VariableNotDefined;
import story.dbcore.misc.RenderableObject;

/**
 * The variables of an SC script or the references of a query: each is declared with a type and
 * may be given a value. Lookups that fail in this table fall back to the enclosing (outer) scope,
 * if any; declarations and values are always stored in this table.
 */
public class SymbolTable implements Cloneable {

    /*------data--------*/
    private SymbolTable outerScope;
    private LinkedHashMap types = new LinkedHashMap();
    private LinkedHashMap values = new LinkedHashMap();

    /*------constructors--------*/
    public SymbolTable() {
    }

    public SymbolTable(SymbolTable outerScope) {
	this.outerScope = outerScope;
    }

    /*------methods--------*/

    /**
     * Declares a variable in this table; a variable of an outer scope may be shadowed.
     */
    public void declare(VariableID ID, VariableType type) throws Scheherexception {
	// Only this table is checked, so a name of an outer scope may be declared again here, but a
	// second declaration in the same table throws.
	if (types.containsKey(ID))
	    throw new Scheherexception("Variable " + ID + " already declared.");
	types.put(ID, type);
    }

    public boolean isDeclared(VariableID ID) {
	return types.containsKey(ID) || (outerScope != null && outerScope.isDeclared(ID));
    }

    /**
     * A variable declared here but not yet set is undefined even if an outer scope defines the
     * same name; the declaration here hides the outer one.
     */
    public boolean isDefined(VariableID ID) {
	if (types.containsKey(ID))
	    return values.containsKey(ID);
	return outerScope != null && outerScope.isDefined(ID);
    }

    public VariableType getType(VariableID ID) throws Scheherexception {
	if (types.containsKey(ID))
	    return (VariableType) types.get(ID);
	if (outerScope == null)
	    throw new Scheherexception("Variable " + ID + " has not been declared.");
	return outerScope.getType(ID);
    }

    /**
     * Gives a value to a declared variable, in the scope that declared it.
     */
    public Object define(VariableID ID, Object value) throws Scheherexception {
	// A name declared both here and outside is set here only; the outer value stays as it was.
	if (types.containsKey(ID))
	    values.put(ID, value);
	else if (outerScope != null)
	    outerScope.define(ID, value);
	else
	    throw new Scheherexception("Variable " + ID + " must be declared before it can be set.");
	return value;
    }

    public Object get(VariableID ID) throws Scheherexception {
	if (types.containsKey(ID)) {
	    // Declared here but never set throws VariableNotDefined rather than reading an outer
	    // variable of the same name.
	    if (!values.containsKey(ID))
		throw new VariableNotDefined("Variable " + ID + " has not been defined.");
	    return values.get(ID);
	}
	if (outerScope == null)
	    throw new Scheherexception("Variable " + ID + " has not been declared.");
	return outerScope.get(ID);
    }

    /**
     * Copies this table's declarations and values (the values themselves are shared); the copy
     * keeps the same outer scope.
     */
    public Object clone() {
	// The outer scope is shared, not copied: setting an outer variable through the clone changes
	// it for this table too.
	SymbolTable clone = new SymbolTable(outerScope);
	clone.types.putAll(types);
	clone.values.putAll(values);
	return clone;
    }

    /**
     * One line per declaration of this table, "ID&lt;tab&gt;type&lt;tab&gt;value", or "(undefined)" in
     * place of the value.
     */
    public StringBuffer render() throws Scheherexception {
	StringBuffer result = new StringBuffer();
	// LinkedHashMap keeps declaration order, so the lines come out in the order the variables were
	// declared.
	Iterator i = types.keySet().iterator();
	while (i.hasNext()) {
	    VariableID ID = (VariableID) i.next();
	    result.append(ID + "\t" + types.get(ID) + "\t");
	    if (!values.containsKey(ID))
		result.append("(undefined)");
	    else if (values.get(ID) instanceof RenderableObject)
		result.append(((RenderableObject) values.get(ID)).render());
	    else
		result.append(values.get(ID));
	    result.append("\n");
	}
	return result;
    }
}
