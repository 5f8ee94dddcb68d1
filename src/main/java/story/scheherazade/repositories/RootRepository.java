package story.scheherazade.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;
import story.dbcore.repositories.NodeRepositoryConfig;
import story.dbcore.repositories.RepositoryType;

/**
 * Configuration of the root repository, which accepts every node.
 *
 **/
public class RootRepository implements NodeRepositoryConfig {

/** 
 * Get the type of the repo.
 *
 * @return the RepositoryType, one of the several kinds this application uses.
 */
public RepositoryType getType () {
    return RepositoryType.RootRep;
}


    /**
     * Check if a node is valid for this repository.  If it isn't, throw an exception.
     * (Not all node types are valid in every repository.)
     * 
     * @throws Scheherexception 
     */
public void assertValidity (GenericNode gn) throws Scheherexception {
    // nothing is invalid here
}
}
