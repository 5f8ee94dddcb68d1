package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;

/** A query over a story: parameters that match story elements and bind them to references,
 *  translated through a Timeline into a core query, whose results come back as an
 *  SCHQueryResultSet.
 */
public class StoryQuery extends SCHParameterSet {

    public StoryQuery() {
	super();
    }

    public StoryQuery(SCHParameter... parameters) throws Scheherexception {
	super();
	// Each parameter is added in order through addParameter. Passing no arguments gives an empty
	// query.
	for (int i = 0; i < parameters.length; i++)
	    addParameter(parameters[i]);
    }

}
