package story.scheherazade.elements;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandType;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.QueryResultSet;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.ScheherIDWithType;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHQueryResultSet;
import story.scheherazade.parameters.StoryQuery;

/** The handler of one timeline of a story: story parameters ask it for the nodes that stand
 *  for story elements when they become core parameters, and turn the nodes of core results
 *  back into story elements through it. It answers story queries on the timeline.
 */
public class Timeline {

    /**
     * The story answers every lookup; this class only fixes which timeline they are made for.
     */
    private StoryInterpreter story;
    private TimelineID id;

    public Timeline(StoryInterpreter story, TimelineID id) {
	this.story = story;
	this.id = id;
    }

    public StoryInterpreter getStory() {
	return story;
    }

    public TimelineID getID() {
	return id;
    }

    /** The repository of the timeline's nouns and properties. */
    public NodeRepositoryID getRepository() throws Scheherexception {
	// Looked up through the story on every call, by this timeline's id.
	return story.getTimelineRepository(id);
    }

    /** The node of a declared ActionType, ConditionType, ModifierType or NounType. */
    public NodeAddress getFrameAddress(ScheherIDWithType type) throws Scheherexception {
	return story.getFrameAddress(type);
    }

    /** The node of a noun defined in the timeline or in one it stands under. */
    public NodeAddress getNounAddress(NounName name) throws Scheherexception {
	return story.getNounAddress(id, name);
    }

    /** The story element that a node of a core result stands for. */
    public Object getStoryElement(NodeAddress node) throws Scheherexception {
	return story.getStoryElement(node);
    }

    /** The story query as a core query on the story's database, and its results as story elements. */
    public SCHQueryResultSet query(StoryQuery query) throws Scheherexception {
	// The query is translated with this timeline, so its parameters can ask here for the nodes of
	// frames and nouns.
	ParameterSet coreQuery = query.toCoreParameterSet(this);
	// The core command's return value is taken to be a QueryResultSet.
	QueryResultSet results = (QueryResultSet) story.getCoreInterface().execute(
	    new Command(CommandType.Query, coreQuery)).getReturnValue();
	// The results keep the timeline, so their nodes can later be turned back into story elements
	// through getStoryElement.
	return new SCHQueryResultSet(this, query, results);
    }

}
