package story.dbcore.parameters;

import java.util.Enumeration;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.SymbolTable;

/**
 * One answer of a query: the values bound to the references of its ParameterSet, and the
 * elements matched by its MatchingParameters, in their order.
 */
public class QueryResult {

	private SymbolTable references;
	private Vector elements;

	public QueryResult(SymbolTable references, Vector elements) {
		this.references = references;
		this.elements = elements;
	}

	public SymbolTable getReferences() {
		return references;
	}

	public Enumeration getElements() {
		// Walks the held Vector itself.
		return elements.elements();
	}

	/** The elements in order, as (a, b, ...). */
	public StringBuffer render() throws Scheherexception {
		StringBuffer result = new StringBuffer("(");
		for (int i = 0; i < elements.size(); i++) {
			// Separators go only between elements: two give "(a, b)", none gives "()".
			if (i > 0)
				result.append(", ");
			result.append(elements.get(i));
		}
		return result.append(")");
	}
}
