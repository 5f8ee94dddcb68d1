package story.scheherazade.repositories;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.nodes.NodeType;
import story.dbcore.nodes.NodeTypeSet;
import story.dbcore.repositories.NodeRepositoryConfig;
import story.dbcore.repositories.RepositoryFactoryInterface;
import story.dbcore.repositories.RepositoryType;

/**
 * Creates repository configurations and reports which node types repositories accept.
 *
 **/
public class RepositoryFactory implements RepositoryFactoryInterface 
{
    
    /**
     * Given the type of a repository, return a reference to the appropriate config object.  If the type
     * is undefined, throw an exception.
     */
    public NodeRepositoryConfig getConfig (RepositoryType repType) throws Scheherexception 
    {
	// The comparisons run in order, and a null repType throws NullPointerException before any
	// branch is tried.
	if (repType.equals(RepositoryType.FrameRep))
	{
	    return new FrameRepository();
	} 
	else if (repType.equals(RepositoryType.RootRep))
	{
	    return new RootRepository();
	}
	else if (repType.equals(RepositoryType.TimelineRep))
	{
	    return new TimelineRepository();
	}
	else if (repType.equals(RepositoryType.StateRep))
	{
	    return new StateRepository();
	}
	else if (repType.equals(RepositoryType.TransitionRep))
	{
	    return new TransitionRepository(); 
	}

	else
	{
	    // Any RepositoryType without a branch here fails at runtime, so adding a type also needs a
	    // branch.
	    throw new Scheherexception("Repository type \"" + repType.toString() + "\" not implemented yet.");
	}
    }
 
    

/**
 * The rt argument is never read. Note that Noun and Modifier are absent from this set, although
 * the State, Timeline and Transition configs accept them.
 */
public NodeTypeSet validNodeTypes (RepositoryType rt) throws Scheherexception 
{
    // The same node types are returned for every repository type.
    
    NodeTypeSet answer;
    
    // A fresh set is built on every call, so callers may change the returned set without affecting
    // later calls.
    answer = new NodeTypeSet();
    
    answer.add( NodeType.Timeline );
    answer.add( NodeType.State );
    answer.add( NodeType.Condition );
    answer.add( NodeType.Action );
    answer.add( NodeType.Transition );
    answer.add( NodeType.Setting );
    answer.add( NodeType.Narrative );
    answer.add( NodeType.Interp );
    
    return answer;

}

}
