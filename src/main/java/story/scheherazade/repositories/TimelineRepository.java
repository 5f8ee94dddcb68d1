package story.scheherazade.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.NodeType;
import story.dbcore.repositories.NodeRepositoryConfig;
import story.dbcore.repositories.RepositoryType;

/**
 * Configuration of the Timeline repository.
 *
 **/
public class TimelineRepository implements NodeRepositoryConfig 
{

/** 
 * Get the type of the repo.
 *
 * @return the RepositoryType, one of the several kinds this application uses.
 */
public RepositoryType getType () 
{
    return RepositoryType.TimelineRep;
}


    /**
     * Check if a node is valid for this repository.  If it isn't, throw an exception.
     * (Not all node types are valid in every repository.)
     * 
     * @throws Scheherexception 
     */
public void assertValidity (GenericNode gn) throws Scheherexception 
{
    NodeType type;
    
    // A null gn fails here with NullPointerException, not with the Scheherexception below.
    type = gn.getType();
    // Allowed types are Timeline, Setting, Condition, Modifier, Action and Noun. State, Transition
    // and Interp nodes are refused.
    if ((type != NodeType.Timeline) && (type != NodeType.Setting) && (type != NodeType.Condition) && (type != NodeType.Modifier) && (type != NodeType.Action) && (type != NodeType.Noun))
    {
	throw new Scheherexception("Can't add a " + type + " node to a timeline repository.");
    }
}
}
