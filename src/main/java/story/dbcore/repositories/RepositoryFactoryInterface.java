package story.dbcore.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeTypeSet;

/** Implemented by the application to give the core the config of each
 *  kind of repository it creates.
 */

public interface RepositoryFactoryInterface{

    /**
     * Both calls may throw for a kind the application gives no rules for.
     */
    public NodeRepositoryConfig getConfig(RepositoryType type) throws Scheherexception;

    public NodeTypeSet validNodeTypes(RepositoryType type) throws Scheherexception;

}
