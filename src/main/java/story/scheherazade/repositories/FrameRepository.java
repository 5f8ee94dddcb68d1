package story.scheherazade.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.InstanceNode;
import story.dbcore.repositories.NodeRepositoryConfig;
import story.dbcore.repositories.RepositoryType;

/**
 * Configuration of the frame repository.  Instance nodes are not allowed here.
 *
 **/
public class FrameRepository implements NodeRepositoryConfig {

/** 
 * Get the type of the repo.
 *
 * @return the RepositoryType, one of the several kinds this application uses.
 */
public RepositoryType getType () {
    return RepositoryType.FrameRep;
}


    /**
     * Check if a node is valid for this repository.  If it isn't, throw an exception.
     * (Not all node types are valid in every repository.)
     * 
     * @throws Scheherexception 
     */
public void assertValidity (GenericNode gn) throws Scheherexception {
    // Only instance nodes are rejected. Every other node type, including those StateRepository or
    // TimelineRepository would refuse, is accepted here.
    if (gn instanceof InstanceNode) {
	throw new Scheherexception("Can't add an instance node to a frame repository.");
    }
}
}
