package story.dbcore.parameters;

import java.util.Iterator;
import java.util.LinkedHashMap;

import story.dbcore.exceptions.Scheherexception;

/**
 * The answers of a query, each binding of the set's references once, in the order found.
 */
public class QueryResultSet {

	/**
	 * Keyed by each result's rendered text, so two results that render alike count as one.
	 * Insertion order is kept.
	 */
	private LinkedHashMap queryResults = new LinkedHashMap();

	/** A result whose elements equal an earlier one's is not added again. */
	public void add(QueryResult result) throws Scheherexception {
		// If render() throws, nothing is added.
		String key = result.render().toString();
		if (!queryResults.containsKey(key))
			queryResults.put(key, result);
	}

	public Iterator getQueryResults() {
		return queryResults.values().iterator();
	}

	public int size() {
		return queryResults.size();
	}

	/** One line per result; "(no results)" when empty. */
	public StringBuffer render() throws Scheherexception {
		if (queryResults.isEmpty())
			return new StringBuffer("(no results)\n");
		StringBuffer result = new StringBuffer();
		// The keys are already the rendered results, so no result is rendered again here.
		for (Iterator i = queryResults.keySet().iterator(); i.hasNext(); )
			result.append(i.next()).append("\n");
		return result;
	}
}
