package story.scheherazade.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.NodeType;
import story.dbcore.repositories.NodeRepositoryConfig;
import story.dbcore.repositories.RepositoryType;

/**
 * Configuration of the State repository.
 *
 **/
public class StateRepository implements NodeRepositoryConfig {

/** 
 * Get the type of the repo.
 *
 * @return the RepositoryType, one of the several kinds this application uses.
 */
public RepositoryType getType () {
    return RepositoryType.StateRep;
}


    /**
     * Check if a node is valid for this repository.  If it isn't, throw an exception.
     * (Not all node types are valid in every repository.)
     * 
     * @param gn The GenericNode to check.
     * @throws Scheherexception 
     */
public void assertValidity (GenericNode gn) throws Scheherexception {
    
    NodeType type;
    
    // A null gn throws NullPointerException here instead of a Scheherexception.
    type = gn.getType();
    // Only State, Condition, Noun and Modifier nodes are allowed; Action, Timeline, Transition and
    // the remaining types are refused.
    if ((type != NodeType.State) && (type != NodeType.Condition) && (type != NodeType.Noun) && (type != NodeType.Modifier))
    {
	throw new Scheherexception("Can't add a " + type + " node to a state repository.");
    }
}
}
