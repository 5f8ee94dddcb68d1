package story.scheherazade.parameters;

import java.util.HashSet;
import java.util.Iterator;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.exceptions.TooManyResults;
import story.dbcore.parameters.QueryResult;
import story.dbcore.parameters.QueryResultSet;
import story.scheherazade.elements.Timeline;

/**
 * This class is a simple Scheherazade specific wrapper for the core
 * QueryResultSet object. The outer container for Scheherazade Story DatabaseQuery
 * operations, this class also includes utilities for merging QueryResultSets
 * together.
 */
public class SCHQueryResultSet
{
    //
    // Data members
    //
    /**
     * The set of individual SCHQueryResults currently being held by this object.
     */
    private HashSet queryResults;

    
    /**
     * Upper bound on held results; add compares against it before inserting and throws
     * TooManyResults once the set has grown past it.
     */
    private static final int MAX_SIZE = 1000000;
    
    
    //
    // Constructors
    //
    /**
     * Creates an empty QueryResultSet.  New QueryResults can be added to
     * it using <code>add(SCHQueryResult)</code>
     */
    public SCHQueryResultSet()
    {
        queryResults = new HashSet();
    }
    
    
    /**
     * Adds a new query result to the member hash set.
     * 
     * @requires		Nothing - <code>null</code> values are not checked for. 
     * @effects 		Adds <code>result</code> to the set of
     *         			<code>SCHQueryResults</code> held by this class.
     * @param result 	A new SCHQueryResult to be packed into this
     *               	QueryResultSet.
     * @throws TooManyResults if the set already holds more than the maximum size.
     */
    public void add(SCHQueryResult result) throws Scheherexception
    {
        // The check comes before insertion, so a rejected add leaves the set unchanged.
        if (queryResults.size() > MAX_SIZE)
            throw new TooManyResults(MAX_SIZE);
        // As a HashSet, the set stores a result equal to one already held only once, and the count
        // does not grow.
        queryResults.add(result);
    }
    
    
    /**
     * Removes a query result from the member hash set.
     * 
     * @requires		Nothing - <code>null</code> values are not checked for. 
     * @effects 		Removes <code>result</code> from the set of
     *         			<code>SCHQueryResults</code> held by this class, if it is present.
     * @param result 	The SCHQueryResult to be removed.
     */
    public void remove(SCHQueryResult result)
    {
        queryResults.remove(result);
    }
    
    
    /**
     *  A method for getting at the held query results.
     *  
     * @return An iterator over <code>queryResults</code>.
     */
    public Iterator getQueryResults()
    {
        // The iterator runs over the live set. Calling add or remove on this object while
        // iterating makes the iterator's next step fail.
        return queryResults.iterator();
    }
    
    
    /**
     * Selects one of the results to return for future reference.
     *  
     * @return            A sample SCHQueryResult from the result set.
     * @throws Scheherexception if there are no results.
     */
    public SCHQueryResult getResult() throws Scheherexception
    {
        // HashSet has no order, so the result returned is whichever the iterator yields first, not
        // the first one added.
        if (queryResults.size() < 1)
            throw new Scheherexception("No results to sample.");
        return (SCHQueryResult) queryResults.iterator().next();
    }
    
    
    public int numResults() { return queryResults.size(); }
    

    /**
     * Iterates through the contained <code>SCHQueryResult</code>s rendering
     * each of them.
     * 
     * @return A StringBuffer containing the rendered version of each
     *         SCHQueryResult (sequentially).
     */
    public StringBuffer render() throws Scheherexception
    {
        return render(false);
    }
    
    
    /**
     * Writes one line per result, indented two spaces and ending in a newline, in HashSet order;
     * an empty set gives an empty buffer. references is passed on to each result's render.
     */
    public StringBuffer render(boolean references) throws Scheherexception
    {
        StringBuffer result = new StringBuffer();
        Iterator i = queryResults.iterator();
        while (i.hasNext()) 
            result.append("  " +
            	((SCHQueryResult) i.next()).render(references) + "\n");
        
        return result;
    }
    
    
    /**
     * A static utility function that performs a "dot product" on two query
     * result sets by matching each result from <code>first</code> with each
     * result from <code>second</code>, combining their symbol tables.
     * 
     * If one argument is <code>null</code>, the other one is returned; if both
     * are <code>null</code>, <code>null</code> is returned.
     * 
     * @modifies     Nothing.
     * @return       A new query result set containing one result for each
     *               pair of results from <code>first</code> and <code>second</code>.
     */
    public static SCHQueryResultSet dotProduct(SCHQueryResultSet first,
        				SCHQueryResultSet second) throws Scheherexception
    {
        // A null argument returns the other argument itself, not a copy, so later changes to the
        // returned set also change that argument.
        if ((first == null) && (second == null)) return null;
        if (first == null) return second;
        if (second == null) return first;

        SCHQueryResultSet result = new SCHQueryResultSet();
        
        // If either query result set is empty, the result is empty.
        if ((first.numResults() < 1) || (second.numResults() < 1))
            return result;
        
        Iterator i;
        
        // Perform the dot product.
        for (i = first.getQueryResults(); i.hasNext();)
        {
            SCHQueryResult lower = (SCHQueryResult) i.next();
            // second is walked afresh for every result of first, giving one result per pair: 3 and
            // 4 results yield up to 12. A product beyond MAX_SIZE makes add throw.
            for (Iterator j = second.getQueryResults(); j.hasNext();)
            {
                // mergeTables copies its second argument first, so where both tables hold a
                // variable, upper's type and value win. A value from lower that does not fit
                // upper's type makes the whole product fail.
                SCHQueryResult upper = (SCHQueryResult) j.next();
                
                // Perform the actual "dot product" operation for the table
                SCHSymbolTable mergedReferences =
                    SCHSymbolTable.mergeTables(lower.getReferences(),
                                           	   upper.getReferences());
                
                // Finally, create a new query result based on merged tables.
                result.add(new SCHQueryResult(mergedReferences, lower, upper));
            }
        }
        return result;
    }
    
    
    /** 
     * A general utility function to unify the results of two result sets.
     * Results from <code>second</code> whose rendering and references match
     * a result from <code>first</code> are skipped.
     * 
     * @param first	First SCHQueryResultSet.
     * @param second	Second SCHQueryResultSet.
     * @return QueryResultSet A new <code>SCHQueryResultSet</code> whose QueryResult members
     * are the union of those from <code>first</code> and <code>second</code>.
     */
    public static SCHQueryResultSet union(SCHQueryResultSet first,
        							  	   SCHQueryResultSet second) throws Scheherexception
    {
        // Duplicates are found by the rendered text of the result plus its references, not by
        // equals. Only first's results are recorded, so duplicates within second are not filtered
        // here.
        HashSet alreadyAdded = new HashSet();
        SCHQueryResultSet results = new SCHQueryResultSet();
        
        SCHQueryResult result;
        Iterator i;
        
        // Unlike dotProduct, neither argument may be null.
        for (i = first.getQueryResults(); i.hasNext(); )
        {
            result = (SCHQueryResult) i.next();
            // Results are added by reference, so the output shares its SCHQueryResult objects with
            // the inputs.
            results.add(result);
            alreadyAdded.add(result.render().toString() +
                         	 result.getReferences().render().toString());
        }
                        
        for (i = second.getQueryResults(); i.hasNext(); )
        {
            result = (SCHQueryResult) i.next();
            // Make sure that this was not yet added in the first argument pass.
            if (alreadyAdded.contains(result.render().toString() +
                    				  result.getReferences().render().toString()))
                continue;
            results.add(result);
        }
        
        return results;
    }
    
    
    /**
     * Obtain a shallow copy of this object, in case it is necessary to
     * maintain the state of this SCHQueryResultSet but also return
     * the SCHQueryResultSet in a volatile form.
     */
    public SCHQueryResultSet makeCopy()
    {
        SCHQueryResultSet copy = new SCHQueryResultSet();
        // HashSet.clone copies the set but not its elements. Adding to or removing from the copy
        // leaves this set intact, but changes inside a shared SCHQueryResult show in both.
        copy.queryResults = (HashSet) queryResults.clone();
        return copy;
    }
    
    
    /**
     * Converts each core query result of <code>in</code> into a
     * SCHQueryResult using <code>query</code>.
     */
    public SCHQueryResultSet(Timeline timelineHandler,
                             StoryQuery query,
                             QueryResultSet in) throws Scheherexception
    {
        // All three arguments are checked before any core result is read.
        if (timelineHandler == null)
            throw new Scheherexception("The timelineHandler argument is null.");
        if (query == null)
            throw new Scheherexception("The query argument is null.");
        if (in == null)
            throw new Scheherexception("The QueryResultSet argument is null.");
        
        queryResults = new HashSet();
                
        Iterator i = in.getQueryResults();
        while (i.hasNext())
        {
            QueryResult coreResult = (QueryResult) i.next();
            SCHSymbolTable schReferences = query.newReferenceTable();
            SCHQueryResult schResult =
              query.interpretCoreQueryResult(timelineHandler,
                                             coreResult,
                                             schReferences);
            // add enforces MAX_SIZE, so an oversized core set throws TooManyResults partway
            // through the conversion.
            add(schResult);
        }
    }
}
