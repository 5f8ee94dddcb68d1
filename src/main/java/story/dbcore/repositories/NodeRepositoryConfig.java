package story.dbcore.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;

/** The application's rules for one kind of node repository.
 */

public interface NodeRepositoryConfig{

    /**
     * The kind of repository whose rules this config holds.
     */
    public RepositoryType getType();

    /** Throws if the node may not enter a repository of this kind. */
    public void assertValidity(GenericNode node) throws Scheherexception;

}
