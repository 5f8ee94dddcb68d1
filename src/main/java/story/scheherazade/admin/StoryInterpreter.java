package story.scheherazade.admin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.admin.Document;
import story.dbcore.admin.HistoryFrameID;
import story.dbcore.attributes.AttributeRegistry;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkLabel;
import story.dbcore.links.LinkType;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.misc.selfcontained.WordNetOffset;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;
import story.dbcore.repositories.RepositoryType;
import story.scheherazade.analysis.IntersectionPyramid;
import story.scheherazade.analysis.PredicateSorter;
import story.scheherazade.attributes.ActionTypeAttribute;
import story.scheherazade.attributes.ConditionTypeAttribute;
import story.scheherazade.attributes.ModifiablePredicatesAttribute;
import story.scheherazade.attributes.ModifierTypeAttribute;
import story.scheherazade.attributes.NounNameAttribute;
import story.scheherazade.attributes.NounTypeAttribute;
import story.scheherazade.attributes.SCHArgumentsAttribute;
import story.scheherazade.attributes.StateTimeAttribute;
import story.scheherazade.attributes.StoryAssertionAttribute;
import story.scheherazade.attributes.TimelineIDAttribute;
import story.scheherazade.attributes.TimelineTimeAttribute;
import story.scheherazade.attributes.ValidActionAttribute;
import story.scheherazade.attributes.ValidConditionAttribute;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedActionAddress;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.AssignedConditionAddress;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.CoreAction;
import story.scheherazade.elements.DefinedNoun;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.elements.InvokedState;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.StateTimeType;
import story.scheherazade.elements.Timeline;
import story.scheherazade.elements.TimelineType;
import story.scheherazade.elements.TransitionRange;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.elements.ValidNoun;
import story.scheherazade.exceptions.AlreadyDefined;
import story.scheherazade.exceptions.ElementUsedInAction;
import story.scheherazade.exceptions.ElementUsedInCondition;
import story.scheherazade.exceptions.UnrunnableCommand;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.AssignedActionSet;
import story.scheherazade.misc.AssignedConditionSet;
import story.scheherazade.misc.BehaviorType;
import story.scheherazade.misc.CharacterType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.LanguageModel;
import story.scheherazade.misc.LocationType;
import story.scheherazade.misc.ModifiablePredicates;
import story.scheherazade.misc.ModifierType;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.PropType;
import story.scheherazade.misc.QualityType;
import story.scheherazade.misc.ScheherIDWithType;
import story.scheherazade.misc.StorySet;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.misc.TimelineIDSet;
import story.scheherazade.parameters.NullSCHArgument;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHQueryResultSet;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.parameters.StoryQuery;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

/** A story, kept as a graph in a database core, and the one way to change it: story points.
 *
 *  The story's document holds these repositories:
 *  <ul>
 *  <li>@Frames (FrameRep): the frames, one node "Kind.name" per declared ActionType,
 *      ConditionType, ModifierType and NounType, linked SubtypeOf to its parent up to the
 *      Universal of its kind, with its type, definition (a StoryAssertion) and the rest as
 *      attributes;</li>
 *  <li>one TimelineRep per timeline (@Universal, @Reality, @Timeline1, ...): the Timeline node
 *      "TimelineID.name", linked SubtypeOf to its parent timeline; the nouns defined in the
 *      timeline, as instances of their NounType frames; its timeless properties
 *      (conditions at StateTime.PROPERTY);</li>
 *  <li>one StateRep per state in use (@Reality.StateTime.Present_1): the State node and the
 *      conditions assigned in the state;</li>
 *  <li>one TransitionRep per transition in use (@Reality.TransitionTime.Present_0__Present_1):
 *      the Transition node and the actions assigned in it.</li>
 *  </ul>
 *  An assigned action or condition is an instance of its frame that keeps the predicate as an
 *  attribute and links InstanceWith to the nouns it names; so is a noun naming other nouns.
 *
 *  Each story point is carried out as core commands, so it is core history: undo() goes back
 *  to the state before the last one, and a story point that fails leaves no trace.
 */
public class StoryInterpreter {

    /*---- the database ----*/
    private static final NodeRepositoryID FRAMES = new NodeRepositoryID("Frames", true);
    private static final AttributeID ACTION_TYPE = new AttributeID("actionType", true);
    private static final AttributeID CONDITION_TYPE = new AttributeID("conditionType", true);
    private static final AttributeID MODIFIER_TYPE = new AttributeID("modifierType", true);
    private static final AttributeID NOUN_TYPE = new AttributeID("nounType", true);
    private static final AttributeID DEFINITION = new AttributeID("definition", true);
    private static final AttributeID WORDNET_OFFSET = new AttributeID("wordNetOffset", true);
    private static final AttributeID MODIFIES = new AttributeID("modifies", true);
    private static final AttributeID ANTONYM = new AttributeID("antonym", true);
    private static final AttributeID RELATED_MODIFIER = new AttributeID("relatedModifier", true);
    private static final AttributeID RELATED_CONDITION = new AttributeID("relatedCondition", true);
    private static final AttributeID TIMELINE_ID = new AttributeID("timelineID", true);
    private static final AttributeID TIMELINE_TYPE = new AttributeID("timelineType", true);
    private static final AttributeID NOUN_NAME = new AttributeID("nounName", true);
    private static final AttributeID ARGUMENTS = new AttributeID("arguments", true);
    private static final AttributeID STATE_TIME = new AttributeID("stateTime", true);
    private static final AttributeID TRANSITION_TIME = new AttributeID("transitionTime", true);
    private static final AttributeID ACTION = new AttributeID("action", true);
    private static final AttributeID CONDITION = new AttributeID("condition", true);

    /*---- data ----*/
    private StoryListener listener;
    private DBCoreInterface core;
    /** the story points carried out, and the core state before each */
    private Vector<StoryPoint> told = new Vector<StoryPoint>();
    /**
     * before.get(i) is the core state before told.get(i). The two vectors grow and shrink together
     * in execute, undo and the constructor.
     */
    private Vector<HistoryFrameID> before = new Vector<HistoryFrameID>();
    /** the narratives told and taken out again, kept for compareNarratives */
    private Hashtable<NarrativeID, PredicateSorter> narratives = new Hashtable<NarrativeID, PredicateSorter>();

    /**
     * A new story: a core with the story's repository configs, link rules and attribute
     * classes, the Universal frames, and the timelines UNIVERSAL and REALITY. The listener
     * (which may be null) is then told the story has started; what it gives the story then
     * is the state the story's history starts from (frame 1), which can't be undone.
     */
    public StoryInterpreter(StoryListener listener) throws Scheherexception {
	this.listener = listener;
	core = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
	AttributeRegistry attributes = core.getAttributeRegistry();
	// Attributes are registered before any command sets them. ANTONYM and the RELATED ones reuse
	// the attribute class of the type they hold. WORDNET_OFFSET and TIMELINE_TYPE are not
	// registered and are only ever set to Strings.
	attributes.register(ACTION_TYPE, ActionTypeAttribute.class);
	attributes.register(ANTONYM, ActionTypeAttribute.class);
	attributes.register(CONDITION_TYPE, ConditionTypeAttribute.class);
	attributes.register(RELATED_CONDITION, ConditionTypeAttribute.class);
	attributes.register(MODIFIER_TYPE, ModifierTypeAttribute.class);
	attributes.register(RELATED_MODIFIER, ModifierTypeAttribute.class);
	attributes.register(NOUN_TYPE, NounTypeAttribute.class);
	attributes.register(DEFINITION, StoryAssertionAttribute.class);
	attributes.register(MODIFIES, ModifiablePredicatesAttribute.class);
	attributes.register(TIMELINE_ID, TimelineIDAttribute.class);
	attributes.register(NOUN_NAME, NounNameAttribute.class);
	attributes.register(ARGUMENTS, SCHArgumentsAttribute.class);
	attributes.register(STATE_TIME, StateTimeAttribute.class);
	attributes.register(TRANSITION_TIME, TimelineTimeAttribute.class);
	attributes.register(ACTION, ValidActionAttribute.class);
	attributes.register(CONDITION, ValidConditionAttribute.class);

	// The document and @Frames must exist before declareFrame and newTimeline, which run commands
	// in them.
	run(CommandType.NewDocument, new DocumentID("Story"));
	run(CommandType.NewRepository, FRAMES, RepositoryType.FrameRep);
	ScheherIDWithType[] universals = { ActionType.Universal, ConditionType.Universal, ModifierType.Universal,
					   PropType.Universal, CharacterType.Universal, LocationType.Universal,
					   BehaviorType.Universal, QualityType.Universal };
	// The Universal frames are plain nodes with no SubtypeOf parent, so every frame's chain ends
	// at one of them. declareFrame needs a parent frame to exist, so these come first.
	for (int i = 0; i < universals.length; i++) {
	    NodeAddress frame = frameAddress(universals[i]);
	    run(CommandType.NewNode, frame, frameNodeType(universals[i]));
	    run(CommandType.SetNodeAttribute, frame, typeAttribute(universals[i]), universals[i]);
	}
	// the built-in actions that begin and end persistent conditions
	declareFrame(TimelineID.REALITY, new ActionType(CoreAction.ConditionBegins.toString()), null, ActionType.Universal);
	declareFrame(TimelineID.REALITY, new ActionType(CoreAction.ConditionEnds.toString()), null, ActionType.Universal);

	// UNIVERSAL is built by hand because newTimeline needs an existing parent. As the one timeline
	// with no parent, it ends the climb in nounNode.
	NodeRepositoryID universal = new NodeRepositoryID("Universal");
	run(CommandType.NewRepository, universal, RepositoryType.TimelineRep);
	run(CommandType.NewNode, new NodeAddress(universal, timelineNodeID(TimelineID.UNIVERSAL)), NodeType.Timeline);
	run(CommandType.SetNodeAttribute, new NodeAddress(universal, timelineNodeID(TimelineID.UNIVERSAL)),
	    TIMELINE_ID, TimelineID.UNIVERSAL);
	// REALITY gets a named repository. Later timelines get the first free TimelineN.
	newTimeline(TimelineID.REALITY, TimelineType.RelativeRefReal, TimelineID.UNIVERSAL, new NodeRepositoryID("Reality"));
	// The listener may call execute, which records its points. They are cleared below, so whatever
	// it does becomes part of the starting state.
	if (listener != null)
	    listener.storyStarted(this);
	// History starts after the listener has run, and told and before are emptied, so undo can
	// never reach behind frame 1.
	core.startHistoryHere();
	told.clear();
	before.clear();
    }

    /*---- the story's core ----*/

    /** The core that holds the story; the core browser and the SC console open it. */
    public DBCoreInterface getCoreInterface() {
	return core;
    }

    /** The story's state: frame 1 is the story as it started, and each story point makes a new one. */
    public HistoryFrameID getCurrentStateID() {
	return core.getCurrentStateID();
    }

    private Object run(CommandType type, Object... arguments) throws Scheherexception {
	return core.execute(new Command(type, arguments)).getReturnValue();
    }

    private Document document() throws Scheherexception {
	return core.getDocument();
    }

    private Object attribute(NodeAddress node, AttributeID attribute, boolean direct) throws Scheherexception {
	return document().getNodeAttribute(node, attribute, false, direct).value();
    }

    /** The nodes a node is linked to (FromNode) or from (ToNode), stored links only. */
    private Vector<NodeAddress> linked(NodeAddress node, LinkType linkType, LinkDirection direction)
	throws Scheherexception {
	Vector<NodeAddress> result = new Vector<NodeAddress>();
	Enumeration e = document().getLinks(node, linkType, direction, true).getLinkedNodes();
	while (e.hasMoreElements())
	    result.add((NodeAddress) e.nextElement());
	return result;
    }

    private Vector<NodeAddress> nodesIn(NodeRepositoryID repository, NodeType type) throws Scheherexception {
	Vector<NodeAddress> result = new Vector<NodeAddress>();
	if (!document().repositoryExists(repository))
	    return result;
	for (NodeAddress node : document().findNode(null, repository))
	    if (document().getNode(node).getType().equals(type))
		result.add(node);
	return result;
    }

    /*---- story points ----*/

    /**
     * Carries out a story point and returns what it created: the NounName of a defined or
     * redefined noun, the AssignedAction or AssignedCondition of an assignment, the removed
     * assignment, the new TimelineID, the declared type, or what the core browser gives. A
     * point that can't be carried out throws UnrunnableCommand with the reason (such as
     * AlreadyDefined, ElementUsedInAction or ElementUsedInCondition) and changes nothing.
     */
    public Object execute(StoryPoint point) throws Scheherexception {
	// Each point is measured against this state. On failure the core returns to it, and on success
	// a changed state makes the point undoable.
	HistoryFrameID start = core.getCurrentStateID();
	Object created;
	try {
	    created = carryOut(point);
	}
	catch (Scheherexception | RuntimeException e) {
	    // UndoTo runs only if some command already ran. A point that fails its checks before any
	    // command leaves the core as it was.
	    if (core.getCurrentStateID() != start)
		run(CommandType.UndoTo, start);
	    // A RuntimeException is rethrown as it is, after the rollback. Other failures reach the
	    // caller as UnrunnableCommand, wrapped unless they already are one.
	    if (e instanceof RuntimeException)
		throw (RuntimeException) e;
	    throw (e instanceof UnrunnableCommand) ? (Scheherexception) e : new UnrunnableCommand((Scheherexception) e);
	}
	// A point that leaves the state unchanged is not recorded, so undo never takes it back.
	if (core.getCurrentStateID() != start) {
	    told.add(point);
	    before.add(start);
	}
	// The listener hears of every point that succeeded, recorded or not, and only after it is
	// recorded. If the listener throws, the point stays done.
	if (listener != null)
	    listener.storyPointExecuted(this, point, created);
	return created;
    }

    /** Carries out each point of a told story, in order. */
    public void tell(StoryTelling telling) throws Scheherexception {
	// Stops at the first point that fails. Earlier points stay carried out.
	for (Iterator<StoryPoint> i = telling.iterator(); i.hasNext(); )
	    execute(i.next());
    }

    /** Takes back the last story point that changed the story, and returns it. */
    public StoryPoint undo() throws Scheherexception {
	if (told.isEmpty())
	    throw new Scheherexception("There is no story point to undo.");
	// This also drops any change made after that point outside execute, such as by
	// declareMorphologicalRelation or declareAntonymy.
	run(CommandType.UndoTo, before.lastElement());
	// told and before are shortened only after UndoTo succeeded, so a failed undo leaves them in
	// step with each other.
	StoryPoint point = told.remove(told.size() - 1);
	before.remove(before.size() - 1);
	if (listener != null)
	    listener.storyPointUndone(this, point);
	return point;
    }

    /** The story points carried out so far, as a story script tells them. */
    public StoryTelling getStoryTelling() {
	// A new telling is built on each call, so changes to it do not reach told.
	StoryTelling telling = new StoryTelling();
	for (StoryPoint point : told)
	    telling.add(point);
	return telling;
    }

    private Object carryOut(StoryPoint point) throws Scheherexception {
	StoryPointType type = point.getType();
	// LaunchDebugger takes no timeline. Every other point needs a TimelineID as argument 1.
	if (type == StoryPointType.LaunchDebugger)
	    return run(CommandType.CoreBrowser);
	// For NewTimeline this is the timeline to create, so it must not yet exist.
	TimelineID timeline = (TimelineID) argument(point, 0, TimelineID.class);
	if (type == StoryPointType.NewTimeline) {
	    TimelineType timelineType = (TimelineType) argument(point, 1, TimelineType.class);
	    // The parent defaults to REALITY when argument 3 is missing or null.
	    TimelineID parent = (optional(point, 2) == null) ? TimelineID.REALITY
		: (TimelineID) argument(point, 2, TimelineID.class);
	    // For example, a RelativeRefReal timeline under Timeline1 is refused.
	    if (timelineType.equals(TimelineType.RelativeRefReal) && !parent.equals(TimelineID.REALITY))
		throw new Scheherexception("A timeline relative to reality can't stand under " + parent + ".");
	    return newTimeline(timeline, timelineType, parent, null);
	}
	// Every other point must name an existing timeline, and throws before doing anything if it
	// does not.
	timelineAddress(timeline);
	if (type == StoryPointType.DeclareAction || type == StoryPointType.DeclareCondition
	    || type == StoryPointType.DeclareModifier || type == StoryPointType.DeclareNounType)
	    return declare(point, type, timeline);
	if (type == StoryPointType.DefineNoun) {
	    // A NamedNoun's own name is used only when no name is given as argument 3.
	    Object noun = argument(point, 1, Noun.class, NamedNoun.class);
	    Object name = (optional(point, 2) == null) ? null : argument(point, 2, NounName.class);
	    if (noun instanceof NamedNoun) {
		name = (name == null) ? ((NamedNoun) noun).getName() : name;
		noun = ((NamedNoun) noun).getNoun();
	    }
	    // The name may still be null here, in which case defineNoun makes one.
	    return defineNoun(timeline, (Noun) noun, (name instanceof NounName) ? (NounName) name : null);
	}
	if (type == StoryPointType.RedefineNoun)
	    return redefineNoun(timeline, (NounName) argument(point, 1, NounName.class),
				(NounName) argument(point, 2, NounName.class), (Noun) argument(point, 3, Noun.class));
	if (type == StoryPointType.UndefineNoun)
	    return undefineNoun(timeline, (NounName) argument(point, 1, NounName.class));
	if (type == StoryPointType.AssignAction)
	    return assign(timeline, (TransitionTime) argument(point, 1, TransitionTime.class),
			  (Action) argument(point, 2, Action.class));
	if (type == StoryPointType.AssignCondition)
	    return assign(timeline, (StateTime) argument(point, 1, StateTime.class),
			  (Condition) argument(point, 2, Condition.class));
	if (type == StoryPointType.RemoveAssignedAction) {
	    // Both forms carry a time and a predicate, and both are removed the same way.
	    Object assigned = argument(point, 1, AssignedAction.class, AssignedActionAddress.class);
	    if (assigned instanceof AssignedAction)
		return remove(timeline, ((AssignedAction) assigned).getTime(), ((AssignedAction) assigned).getAction());
	    return remove(timeline, ((AssignedActionAddress) assigned).getTime(), ((AssignedActionAddress) assigned).getAction());
	}
	if (type == StoryPointType.RemoveAssignedCondition) {
	    Object assigned = argument(point, 1, AssignedCondition.class, AssignedConditionAddress.class);
	    if (assigned instanceof AssignedCondition)
		return remove(timeline, ((AssignedCondition) assigned).getState(), ((AssignedCondition) assigned).getCondition());
	    return remove(timeline, ((AssignedConditionAddress) assigned).getState(),
			  ((AssignedConditionAddress) assigned).getCondition());
	}
	throw new Scheherexception("Story points of type " + type + " can't be carried out.");
    }

    /** The point's argument, of one of the given classes. */
    private static Object argument(StoryPoint point, int index, Class... classes) throws Scheherexception {
	// A missing argument or a NullSCHArgument gives null, which matches no class, so a required
	// argument that is absent throws. The message counts arguments from 1.
	Object argument = optional(point, index);
	for (int i = 0; i < classes.length; i++)
	    if (classes[i].isInstance(argument))
		return argument;
	throw new Scheherexception("A " + point.getType() + " story point needs a " + classes[0].getSimpleName()
				   + " as argument " + (index + 1) + ", not " + argument + ".");
    }

    /** The point's argument, or null if it has none there or a script's null (NullSCHArgument). */
    private static Object optional(StoryPoint point, int index) throws Scheherexception {
	// An index past the end gives null rather than throwing.
	Object argument = (index < point.numArguments()) ? point.getArgument(index) : null;
	return (argument instanceof NullSCHArgument) ? null : argument;
    }

    /*---- frames ----*/

    /** DeclareX (timeline, type, definition, ..., parent): the parent is the last argument. */
    private Object declare(StoryPoint point, StoryPointType type, TimelineID timeline) throws Scheherexception {
	// DeclareAction has 5 arguments (timeline, type, definition, WordNet offset, parent) and
	// DeclareCondition has 4. With only 3 (timeline, type, parent) there is no definition, and
	// index 3 is an offset or modifies only when there are more than 4.
	Class kind = (type == StoryPointType.DeclareAction) ? ActionType.class
	    : (type == StoryPointType.DeclareCondition) ? ConditionType.class
	    : (type == StoryPointType.DeclareModifier) ? ModifierType.class : NounType.class;
	ScheherIDWithType declared = (ScheherIDWithType) argument(point, 1, kind);
	// The parent is read from the last position, so short and long forms both work.
	ScheherIDWithType parent = (ScheherIDWithType) argument(point, point.numArguments() - 1, kind);
	StoryAssertion definition = (point.numArguments() > 3)
	    ? (StoryAssertion) optionalOf(point, 2, StoryAssertion.class) : null;
	NodeAddress frame = declareFrame(timeline, declared, definition, parent);
	if (type == StoryPointType.DeclareAction && point.numArguments() > 4 && optional(point, 3) != null)
	    run(CommandType.SetNodeAttribute, frame, WORDNET_OFFSET, optional(point, 3).toString());
	if (type == StoryPointType.DeclareModifier && point.numArguments() > 4 && optional(point, 3) != null)
	    run(CommandType.SetNodeAttribute, frame, MODIFIES, optionalOf(point, 3, ModifiablePredicates.class));
	// By now declareFrame has given declared its parent as its type.
	return declared;
    }

    /**
     * Gives null for a missing or null argument. Otherwise the argument must be of the given kind.
     */
    private static Object optionalOf(StoryPoint point, int index, Class kind) throws Scheherexception {
	return (optional(point, index) == null) ? null : argument(point, index, kind);
    }

    private NodeAddress declareFrame(TimelineID timeline, ScheherIDWithType declared, StoryAssertion definition,
				     ScheherIDWithType parent) throws Scheherexception {
	NodeAddress frame = frameAddress(declared);
	// @Frames is one repository whose node IDs do not include the timeline, so a kind and raw name
	// can be declared only once in the whole story.
	if (document().nodeExists(frame))
	    throw new AlreadyDefined(kindOf(declared) + " " + declared.toRawString() + " is already declared.");
	// For noun types the exact classes must match, not just both be noun types. For other kinds,
	// argument() already keeps both to one class.
	if ((declared instanceof NounType) && !declared.getClass().equals(parent.getClass()))
	    throw new Scheherexception("A " + kindOf(declared) + " can't stand under a " + kindOf(parent) + ".");
	// existingFrame throws before any command runs if the parent is not declared.
	run(CommandType.NewSubtypeNode, frame, existingFrame(parent));
	run(CommandType.SetNodeAttribute, frame, typeAttribute(declared), declared);
	if (definition != null)
	    run(CommandType.SetNodeAttribute, frame, DEFINITION, definition);
	// This changes the caller's object: the declared ID now carries its parent.
	declared.setType(parent);
	return frame;
    }

    private static String kindOf(ScheherIDWithType type) {
	return type.getClass().getSimpleName();
    }

    private static NodeAddress frameAddress(ScheherIDWithType type) throws Scheherexception {
	// For example, ActionType "walk" becomes node "ActionType.walk" in @Frames.
	return new NodeAddress(FRAMES, new NodeID(kindOf(type) + "." + type.toRawString()));
    }

    private NodeAddress existingFrame(ScheherIDWithType type) throws Scheherexception {
	NodeAddress frame = frameAddress(type);
	if (!document().nodeExists(frame))
	    throw new Scheherexception(kindOf(type) + " " + type.toRawString() + " is not declared.");
	return frame;
    }

    private static NodeType frameNodeType(ScheherIDWithType type) {
	// Anything that is not an action, condition or modifier type counts as a noun type.
	return (type instanceof ActionType) ? NodeType.Action : (type instanceof ConditionType) ? NodeType.Condition
	    : (type instanceof ModifierType) ? NodeType.Modifier : NodeType.Noun;
    }

    private static AttributeID typeAttribute(ScheherIDWithType type) {
	return (type instanceof ActionType) ? ACTION_TYPE : (type instanceof ConditionType) ? CONDITION_TYPE
	    : (type instanceof ModifierType) ? MODIFIER_TYPE : NOUN_TYPE;
    }

    /** The frame's definition, its own or its nearest ancestor's; an empty one if none has one. */
    private StoryAssertion definitionOf(NodeAddress frame) throws Scheherexception {
	StoryAssertion definition = (StoryAssertion) attribute(frame, DEFINITION, false);
	// Callers never get null; a frame with no definition anywhere gives an empty assertion.
	return (definition == null) ? new StoryAssertion() : definition;
    }

    /** Checks that the predicate's frame is declared, and gives the predicate its definition. */
    private NodeAddress frameOf(FramedPredicate predicate) throws Scheherexception {
	// This changes the predicate: it is given its frame's definition, and its frame type is given
	// its parent type.
	ScheherIDWithType type = (ScheherIDWithType) predicate.getFrameType();
	NodeAddress frame = existingFrame(type);
	predicate.setFrameDefinition(definitionOf(frame));
	// Only the first SubtypeOf parent is used. A Universal frame has none and keeps its type.
	Vector<NodeAddress> parents = linked(frame, LinkType.DBCORE_SubtypeOf, LinkDirection.FromNode);
	if (parents.size() > 0)
	    type.setType((ScheherIDWithType) attribute(parents.get(0), typeAttribute(type), true));
	return frame;
    }

    /*---- the calls of knowledge-base code ----*/

    /** An action frame (a folder when the definition is null) under its parent. */
    public void declareAction(TimelineID timeline, ActionType type, StoryAssertion definition, WordNetOffset wordNetOffset,
			      ActionType parent) throws Scheherexception {
	// Going through execute makes the declaration undoable and recorded. The parent stays last,
	// where declare() reads it.
	execute(new StoryPoint(StoryPointType.DeclareAction, timeline, type, definition, wordNetOffset, parent));
    }

    public void declareCondition(TimelineID timeline, ConditionType type, StoryAssertion definition, ConditionType parent)
	throws Scheherexception {
	execute(new StoryPoint(StoryPointType.DeclareCondition, timeline, type, definition, parent));
    }

    public void declareModifier(TimelineID timeline, ModifierType type, StoryAssertion definition,
				ModifiablePredicates modifies, ModifierType parent) throws Scheherexception {
	execute(new StoryPoint(StoryPointType.DeclareModifier, timeline, type, definition, modifies, parent));
    }

    /** The adverb (modifier) made from an adjective (condition), recorded on both frames. */
    public void declareMorphologicalRelation(TimelineID timeline, ConditionType condition, ModifierType modifier)
	throws Scheherexception {
	// These commands run directly, not as a story point. They are not recorded, the listener is
	// not told, and if the second command fails the first stays in place.
	run(CommandType.SetNodeAttribute, existingFrame(condition), RELATED_MODIFIER, modifier);
	run(CommandType.SetNodeAttribute, existingFrame(modifier), RELATED_CONDITION, condition);
    }

    /** Two actions that undo each other, recorded on both frames. */
    public void declareAntonymy(TimelineID timeline, ActionType action1, ActionType action2) throws Scheherexception {
	run(CommandType.SetNodeAttribute, existingFrame(action1), ANTONYM, action2);
	run(CommandType.SetNodeAttribute, existingFrame(action2), ANTONYM, action1);
    }

    /*---- timelines ----*/

    private static NodeID timelineNodeID(TimelineID timeline) throws Scheherexception {
	// For example, a timeline with raw name "Timeline7" has node "TimelineID.Timeline7".
	return new NodeID("TimelineID." + timeline.toRawString());
    }

    /** The Timeline node, which stands in the timeline's own repository. */
    private NodeAddress timelineAddress(TimelineID timeline) throws Scheherexception {
	NodeAddress node = timelineNode(timeline);
	if (node == null)
	    throw new Scheherexception("No timeline " + timeline.toRawString() + " exists.");
	return node;
    }

    private NodeAddress timelineNode(TimelineID timeline) throws Scheherexception {
	// Every repository is searched because a timeline's repository name (Reality, Timeline1) is
	// not derived from its ID. The node type check keeps other nodes with the same ID from
	// matching.
	for (Object repository : document().listRepositories()) {
	    NodeAddress node = new NodeAddress((NodeRepositoryID) repository, timelineNodeID(timeline));
	    if (document().nodeExists(node) && document().getNode(node).getType().equals(NodeType.Timeline))
		return node;
	}
	return null;
    }

    private TimelineID newTimeline(TimelineID timeline, TimelineType type, TimelineID parent, NodeRepositoryID repository)
	throws Scheherexception {
	if (timelineNode(timeline) != null)
	    throw new AlreadyDefined("A timeline " + timeline.toRawString() + " already exists.");
	NodeAddress parentNode = timelineAddress(parent);
	// For example, with Timeline1 and Timeline2 taken, the new timeline goes into Timeline3.
	for (int i = 1; repository == null; i++)
	    if (!document().repositoryExists(new NodeRepositoryID("Timeline" + i)))
		repository = new NodeRepositoryID("Timeline" + i);
	run(CommandType.NewRepository, repository, RepositoryType.TimelineRep);
	NodeAddress node = new NodeAddress(repository, timelineNodeID(timeline));
	run(CommandType.NewSubtypeNode, node, parentNode);
	run(CommandType.SetNodeAttribute, node, TIMELINE_ID, timeline);
	// The type is stored as its rendered text.
	run(CommandType.SetNodeAttribute, node, TIMELINE_TYPE, type.render().toString());
	// This compares by identity, so only the REALITY constant itself is left without a type.
	if (timeline != TimelineID.REALITY)
	    timeline.setType(parent);
	return timeline;
    }

    /** The timeline's ID as stored; REALITY and UNIVERSAL are the constants themselves. */
    private TimelineID timelineOf(NodeAddress node) throws Scheherexception {
	TimelineID stored = (TimelineID) attribute(node, TIMELINE_ID, true);
	if (stored.equals(TimelineID.REALITY))
	    return TimelineID.REALITY;
	if (stored.equals(TimelineID.UNIVERSAL))
	    return TimelineID.UNIVERSAL;
	TimelineID timeline = new TimelineID(stored.toRawString());
	// Every timeline except UNIVERSAL is made with a parent, so get(0) finds one. The recursion
	// ends at REALITY or UNIVERSAL.
	timeline.setType(timelineOf(linked(node, LinkType.DBCORE_SubtypeOf, LinkDirection.FromNode).get(0)));
	return timeline;
    }

    /** Every timeline but UNIVERSAL, the root; the type of each is its parent. */
    public TimelineIDSet getAllTimelines() throws Scheherexception {
	TimelineIDSet timelines = new TimelineIDSet();
	for (Object repository : document().listRepositories())
	    for (NodeAddress node : nodesIn((NodeRepositoryID) repository, NodeType.Timeline))
		if (!node.getNodeID().toRawString().equals(timelineNodeID(TimelineID.UNIVERSAL).toRawString()))
		    timelines.add(timelineOf(node));
	return timelines;
    }

    /** The handler that translates story queries on the timeline. */
    public Timeline getTimeline(TimelineID timeline) throws Scheherexception {
	timelineAddress(timeline);
	return new Timeline(this, timeline);
    }

    /** Answers a story query on a timeline. */
    public SCHQueryResultSet query(TimelineID timeline, StoryQuery query) throws Scheherexception {
	return getTimeline(timeline).query(query);
    }

    /** The repository of the timeline's nouns and properties. */
    public NodeRepositoryID getTimelineRepository(TimelineID timeline) throws Scheherexception {
	return timelineAddress(timeline).getRepositoryID();
    }

    /** The repository of a state or a transition of the timeline. */
    private NodeRepositoryID timeRepository(TimelineID timeline, Object time) throws Scheherexception {
	// Timeless properties live in the timeline's own repository, not a state repository.
	if (StateTime.PROPERTY.equals(time))
	    return getTimelineRepository(timeline);
	StringBuffer rendered = (time instanceof StateTime) ? ((StateTime) time).render() : ((TransitionTime) time).render();
	// This gives names like "Reality.StateTime.Present_1". getStoryElement and coreActions depend
	// on this form.
	return new NodeRepositoryID(getTimelineRepository(timeline).toRawString() + "." + rendered);
    }

    /*---- nouns ----*/

    private static NodeID nounNodeID(NounName name) throws Scheherexception {
	// The flavor prefix keeps nouns of different flavors with the same raw name apart.
	return new NodeID(NounName.kindOf(name.getNounFlavor()) + "." + name.toRawString());
    }

    /** The noun's node in the timeline itself, or null. */
    private NodeAddress ownNoun(TimelineID timeline, NounName name) throws Scheherexception {
	NodeAddress node = new NodeAddress(getTimelineRepository(timeline), nounNodeID(name));
	return document().nodeExists(node) ? node : null;
    }

    /** The noun's node in the timeline or, failing that, in the timelines it stands under. */
    private NodeAddress nounNode(TimelineID timeline, NounName name) throws Scheherexception {
	// The search climbs SubtypeOf from the timeline node, so a noun in the timeline hides one of
	// the same name above it. The climb ends at UNIVERSAL, which has no parent.
	for (NodeAddress node = timelineAddress(timeline); ; ) {
	    NodeAddress noun = new NodeAddress(node.getRepositoryID(), nounNodeID(name));
	    if (document().nodeExists(noun))
		return noun;
	    Vector<NodeAddress> parents = linked(node, LinkType.DBCORE_SubtypeOf, LinkDirection.FromNode);
	    if (parents.isEmpty())
		throw new Scheherexception("No " + NounName.kindOf(name.getNounFlavor()) + " " + name.toRawString()
					   + " is defined in timeline " + timeline.toRawString() + ".");
	    node = parents.get(0);
	}
    }

    /** A name for an unnamed noun: the raw type with the first free number. */
    private NounName newName(TimelineID timeline, Noun noun) throws Scheherexception {
	// For example, an unnamed noun of type "dog" gets "dog 1", or "dog 2" if "dog 1" is defined in
	// this timeline itself. A name defined only in a parent timeline is reused and hides that
	// noun.
	for (int i = 1; ; i++) {
	    NounName name = new NounName(noun.getType().toRawString() + " " + i, noun.getNounFlavor());
	    if (ownNoun(timeline, name) == null)
		return name;
	}
    }

    private NounName defineNoun(TimelineID timeline, Noun noun, NounName name) throws Scheherexception {
	if (name == null)
	    name = newName(timeline, noun);
	// The name may come from a NamedNoun or from argument 3, so its flavor can differ from the
	// noun's.
	if (!name.getNounFlavor().equals(noun.getNounFlavor()))
	    throw new Scheherexception("A " + noun.getNounFlavor() + " can't be named as a " + name.getNounFlavor() + ".");
	// Only the timeline's own nouns conflict. The same name in a parent timeline is allowed.
	if (ownNoun(timeline, name) != null)
	    throw new AlreadyDefined("A " + name.getNounFlavor() + " named " + name.toRawString()
				     + " is already defined in timeline " + timeline.toRawString() + ".");
	NodeAddress node = new NodeAddress(getTimelineRepository(timeline), nounNodeID(name));
	// frameOf and nounsIn run before any command, so a missing frame or noun fails with nothing to
	// undo.
	NodeAddress frame = frameOf(noun);
	Vector<NodeAddress> nouns = nounsIn(timeline, noun);
	run(CommandType.NewInstanceNode, node, frame);
	run(CommandType.SetNodeAttribute, node, NOUN_NAME, name);
	run(CommandType.SetNodeAttribute, node, ARGUMENTS, noun.getArguments());
	link(node, nouns);
	name.setType(noun.getType());
	return name;
    }

    /** RedefineNoun (timeline, old name, new name, noun): a new name or definition, or both. */
    private NounName redefineNoun(TimelineID timeline, NounName oldName, NounName newName, Noun noun)
	throws Scheherexception {
	NodeAddress node = ownNoun(timeline, oldName);
	if (node == null)
	    throw new Scheherexception("No " + oldName.getNounFlavor() + " named " + oldName.toRawString()
				       + " is defined in timeline " + timeline.toRawString() + ".");
	NodeAddress frame = frameOf(noun);
	Vector<NodeAddress> nouns = nounsIn(timeline, noun);
	// A rename is refused while anything names the noun, because the users' stored predicates
	// still name it by the old name.
	if (!oldName.equals(newName)) {
	    if (ownNoun(timeline, newName) != null)
		throw new AlreadyDefined("A " + newName.getNounFlavor() + " named " + newName.toRawString()
					 + " is already defined in timeline " + timeline.toRawString() + ".");
	    assertUnused(node, oldName);
	    // RenameNode returns the new address, and every later command must use it.
	    node = (NodeAddress) run(CommandType.RenameNode, node, nounNodeID(newName));
	    run(CommandType.SetNodeAttribute, node, NOUN_NAME, newName);
	}
	// Only a frame different from the new one is swapped.
	for (NodeAddress oldFrame : linked(node, LinkType.DBCORE_InstanceOf, LinkDirection.FromNode))
	    if (!oldFrame.equals(frame)) {
		run(CommandType.Unlink, node, LinkType.DBCORE_InstanceOf, oldFrame);
		run(CommandType.Link, node, LinkType.DBCORE_InstanceOf, frame, new LinkLabel());
	    }
	// All InstanceWith links are dropped and then rebuilt from the new noun's arguments.
	for (NodeAddress used : linked(node, LinkType.DBCORE_InstanceWith, LinkDirection.FromNode))
	    run(CommandType.Unlink, node, LinkType.DBCORE_InstanceWith, used);
	run(CommandType.SetNodeAttribute, node, ARGUMENTS, noun.getArguments());
	link(node, nouns);
	newName.setType(noun.getType());
	return newName;
    }

    private NounName undefineNoun(TimelineID timeline, NounName name) throws Scheherexception {
	NodeAddress node = ownNoun(timeline, name);
	if (node == null)
	    throw new Scheherexception("No " + name.getNounFlavor() + " named " + name.toRawString()
				       + " is defined in timeline " + timeline.toRawString() + ".");
	// Only a noun that nothing names is removed.
	assertUnused(node, name);
	run(CommandType.RemoveNode, node);
	return name;
    }

    /** Refuses when an action, a condition or another noun names the noun, in that order. */
    private void assertUnused(NodeAddress node, NounName name) throws Scheherexception {
	// ToNode gives the nodes that link to this noun.
	Vector<NodeAddress> users = linked(node, LinkType.DBCORE_InstanceWith, LinkDirection.ToNode);
	for (NodeAddress user : users)
	    if (document().getNode(user).getType().equals(NodeType.Action))
		throw new ElementUsedInAction(name.toRawString() + " is used in the action "
					      + ((Action) attribute(user, ACTION, true)).render() + ".");
	for (NodeAddress user : users)
	    if (document().getNode(user).getType().equals(NodeType.Condition))
		throw new ElementUsedInCondition(name.toRawString() + " is used in the condition "
						 + ((Condition) attribute(user, CONDITION, true)).render() + ".");
	if (!users.isEmpty())
	    throw new Scheherexception(name.toRawString() + " is used in the definition of " + users.get(0) + ".");
    }

    /** The nodes of the nouns the predicate names, also inside propositions; each must be defined. */
    private Vector<NodeAddress> nounsIn(TimelineID timeline, FramedPredicate predicate) throws Scheherexception {
	Vector<NodeAddress> nouns = new Vector<NodeAddress>();
	collectNouns(timeline, predicate.getArguments(), nouns);
	return nouns;
    }

    /** Links the node InstanceWith to each of the nouns. */
    private void link(NodeAddress node, Vector<NodeAddress> nouns) throws Scheherexception {
	for (NodeAddress noun : nouns)
	    run(CommandType.Link, node, LinkType.DBCORE_InstanceWith, noun, new LinkLabel());
    }

    private void collectNouns(TimelineID timeline, SCHArguments arguments, Vector<NodeAddress> nouns)
	throws Scheherexception {
	// Nested predicates and argument lists are searched too. Each noun is added once however often
	// it is named, and an undefined noun makes nounNode throw, failing the point.
	for (Enumeration e = arguments.elements(); e.hasMoreElements(); ) {
	    Object argument = e.nextElement();
	    if (argument instanceof NounName) {
		NodeAddress noun = nounNode(timeline, (NounName) argument);
		if (!nouns.contains(noun))
		    nouns.add(noun);
	    }
	    else if (argument instanceof FramedPredicate)
		collectNouns(timeline, ((FramedPredicate) argument).getArguments(), nouns);
	    else if (argument instanceof SCHArguments)
		collectNouns(timeline, (SCHArguments) argument, nouns);
	}
    }

    /** The noun's definition (its type and arguments), from the timeline or one it stands under. */
    public ValidNoun findNounDefinition(TimelineID timeline, NounName name) throws Scheherexception {
	NodeAddress node = nounNode(timeline, name);
	// NOUN_TYPE is read through the frame, because defineNoun never sets it on the noun node.
	// ARGUMENTS are read from the node itself.
	Noun noun = new Noun((NounType) attribute(node, NOUN_TYPE, false), (SCHArguments) attribute(node, ARGUMENTS, true));
	frameOf(noun);
	return noun;
    }

    /*---- assignments ----*/

    /** AssignAction (timeline, transition, action) and AssignCondition (timeline, state, condition). */
    private Object assign(TimelineID timeline, Object time, FramedPredicate predicate) throws Scheherexception {
	// The frame, noun and duplicate checks all run before the first command.
	NodeAddress frame = frameOf(predicate);
	Vector<NodeAddress> nouns = nounsIn(timeline, predicate);
	NodeRepositoryID repository = timeRepository(timeline, time);
	boolean action = predicate instanceof Action;
	// find gives null while the time repository does not yet exist, because nodesIn returns an
	// empty list then.
	if (find(repository, predicate) != null)
	    throw new AlreadyDefined(predicate.render() + " is already assigned at " + renderTime(time) + ".");
	// The first assignment at a time creates its repository and its State or Transition node.
	// PROPERTY uses the timeline's existing repository, so no State node is made there.
	if (!document().repositoryExists(repository)) {
	    boolean state = time instanceof StateTime;
	    run(CommandType.NewRepository, repository, state ? RepositoryType.StateRep : RepositoryType.TransitionRep);
	    NodeAddress timeNode = new NodeAddress(repository, new NodeID(state ? "State" : "Transition"));
	    run(CommandType.NewNode, timeNode, state ? NodeType.State : NodeType.Transition);
	    run(CommandType.SetNodeAttribute, timeNode, state ? STATE_TIME : TRANSITION_TIME, time);
	}
	// Generate returns the address of a fresh node in the repository.
	NodeAddress node = (NodeAddress) run(CommandType.Generate, repository, action ? "action" : "condition");
	run(CommandType.NewInstanceNode, node, frame);
	run(CommandType.SetNodeAttribute, node, action ? ACTION : CONDITION, predicate);
	link(node, nouns);
	if (action)
	    return new AssignedAction(timeline, (TransitionTime) time, (Action) predicate);
	return new AssignedCondition(timeline, (StateTime) time, (Condition) predicate);
    }

    private static StringBuffer renderTime(Object time) {
	return (time instanceof StateTime) ? ((StateTime) time).render() : ((TransitionTime) time).render();
    }

    /** The node of an assigned predicate equal to the given one, or null. */
    private NodeAddress find(NodeRepositoryID repository, FramedPredicate predicate) throws Scheherexception {
	boolean action = predicate instanceof Action;
	for (NodeAddress node : nodesIn(repository, action ? NodeType.Action : NodeType.Condition))
	    if (predicate.equals(attribute(node, action ? ACTION : CONDITION, true)))
		return node;
	return null;
    }

    /** RemoveAssignedAction and RemoveAssignedCondition; gives back what was removed. */
    private Object remove(TimelineID timeline, Object time, FramedPredicate predicate) throws Scheherexception {
	NodeAddress node = find(timeRepository(timeline, time), predicate);
	if (node == null)
	    throw new Scheherexception(predicate.render() + " is not assigned at " + renderTime(time)
				       + " in timeline " + timeline.toRawString() + ".");
	// The time repository and its State or Transition node stay even after the last assignment is
	// removed.
	run(CommandType.RemoveNode, node);
	// This runs after the removal. If it throws, execute rolls the removal back.
	frameOf(predicate);
	if (predicate instanceof Action)
	    return new AssignedAction(timeline, (TransitionTime) time, (Action) predicate);
	return new AssignedCondition(timeline, (StateTime) time, (Condition) predicate);
    }

    /*---- nodes and the story elements they stand for ----*/

    /** The node of a declared frame. */
    public NodeAddress getFrameAddress(ScheherIDWithType type) throws Scheherexception {
	return existingFrame(type);
    }

    /** The node of a noun defined in the timeline or in one it stands under. */
    public NodeAddress getNounAddress(TimelineID timeline, NounName name) throws Scheherexception {
	return nounNode(timeline, name);
    }

    /**
     * What a node of the story's document stands for: the type of a frame, a TimelineID, a
     * DefinedNoun, an AssignedAction, an AssignedCondition, the InvokedState of a State node or
     * the TransitionTime of a Transition node.
     */
    public Object getStoryElement(NodeAddress node) throws Scheherexception {
	NodeType type = document().getNode(node).getType();
	if (node.getRepositoryID().equals(FRAMES))
	    return attribute(node, type.equals(NodeType.Action) ? ACTION_TYPE : type.equals(NodeType.Condition)
			     ? CONDITION_TYPE : type.equals(NodeType.Modifier) ? MODIFIER_TYPE : NOUN_TYPE, true);
	if (type.equals(NodeType.Timeline))
	    return timelineOf(node);
	String repository = node.getRepositoryID().toRawString();
	// The timeline's repository is the part before the first dot, so "Reality.StateTime.Present_1"
	// gives "Reality". Timeline repository names contain no dot.
	NodeRepositoryID timelineRepository = new NodeRepositoryID(repository.split("\\.")[0]);
	TimelineID timeline = timelineOf(nodesIn(timelineRepository, NodeType.Timeline).get(0));
	if (type.equals(NodeType.Noun)) {
	    NounName name = (NounName) attribute(node, NOUN_NAME, true);
	    // The type is read through the frame, as in findNounDefinition.
	    name.setType((NounType) attribute(node, NOUN_TYPE, false));
	    return new DefinedNoun((Noun) findNounDefinition(timeline, name), name);
	}
	// State and Transition nodes have these fixed IDs in their repository, as set in assign.
	NodeAddress state = new NodeAddress(node.getRepositoryID(), new NodeID("State"));
	NodeAddress transition = new NodeAddress(node.getRepositoryID(), new NodeID("Transition"));
	if (type.equals(NodeType.State))
	    return new InvokedState(timeline, (StateTime) attribute(state, STATE_TIME, true));
	if (type.equals(NodeType.Transition))
	    return attribute(transition, TRANSITION_TIME, true);
	if (type.equals(NodeType.Action)) {
	    Action action = (Action) attribute(node, ACTION, true);
	    frameOf(action);
	    return new AssignedAction(timeline, (TransitionTime) attribute(transition, TRANSITION_TIME, true), action);
	}
	if (type.equals(NodeType.Condition)) {
	    Condition condition = (Condition) attribute(node, CONDITION, true);
	    frameOf(condition);
	    // A condition in the timeline's own repository is a timeless property.
	    StateTime time = repository.equals(timelineRepository.toRawString()) ? StateTime.PROPERTY
		: (StateTime) attribute(state, STATE_TIME, true);
	    return new AssignedCondition(timeline, time, condition);
	}
	throw new Scheherexception("Node " + node + " stands for no story element.");
    }

    /*---- queries ----*/

    /** The actions assigned in the transition. */
    public AssignedActionSet getActionsInTransition(TimelineID timeline, TransitionTime transition)
	throws Scheherexception {
	AssignedActionSet actions = new AssignedActionSet();
	for (NodeAddress node : nodesIn(timeRepository(timeline, transition), NodeType.Action)) {
	    Action action = (Action) attribute(node, ACTION, true);
	    frameOf(action);
	    actions.add(new AssignedAction(timeline, transition, action));
	}
	return actions;
    }

    /**
     * The conditions assigned in the state (the timeless properties for StateTime.PROPERTY);
     * with persistent, also the persistent conditions that hold in it: begun by a
     * ConditionBegins action in a transition that ends at the state or before, and not ended
     * by a ConditionEnds action in such a transition.
     */
    public AssignedConditionSet getConditionsInState(TimelineID timeline, StateTime state, boolean persistent)
	throws Scheherexception {
	AssignedConditionSet conditions = new AssignedConditionSet();
	for (NodeAddress node : nodesIn(timeRepository(timeline, state), NodeType.Condition)) {
	    Condition condition = (Condition) attribute(node, CONDITION, true);
	    frameOf(condition);
	    conditions.add(new AssignedCondition(timeline, state, condition));
	}
	// Only states with a time index can hold persistent conditions.
	if (persistent && state.hasTimeIndex())
	    for (AssignedAction begins : coreActions(timeline, CoreAction.ConditionBegins)) {
		AssignedCondition held = persistentCondition(begins);
		// For example, a condition begun in Present_0→Present_1 and ended in Present_3→Present_4
		// holds at Present_1, 2 and 3, but not at 0 or 4.
		if (!begins.getTime().time2().greaterThan(state)
		    && held.getPersistentRange().getTransition2().time2().greaterThan(state))
		    conditions.add(held);
	    }
	return conditions;
    }

    /** The persistent condition that a ConditionBegins or ConditionEnds action begins or ends. */
    public AssignedCondition getAssignedPersistentCondition(AssignedAction action) throws Scheherexception {
	CoreAction core = CoreAction.get(action.getAction().getType().toRawString());
	if (core == CoreAction.ConditionBegins)
	    return persistentCondition(action);
	if (core == CoreAction.ConditionEnds) {
	    Condition condition = persistedCondition(action.getAction());
	    AssignedAction latest = null;
	    // This picks the latest ConditionBegins of the same condition whose transition ends no
	    // later than this ConditionEnds starts. For example, with begins at 0→1 and 2→3 and the
	    // end at 4→5, it picks 2→3. On a tie, the first found is kept.
	    for (AssignedAction begins : coreActions(action.getTimeline(), CoreAction.ConditionBegins))
		if (condition.equals(persistedCondition(begins.getAction()))
		    && !begins.getTime().time2().greaterThan(action.getTime().time1())
		    && (latest == null || begins.getTime().time2().greaterThan(latest.getTime().time2())))
		    latest = begins;
	    if (latest != null)
		return persistentCondition(latest);
	    throw new Scheherexception(action.render() + " ends no persistent condition that has begun.");
	}
	throw new Scheherexception(action.render() + " neither begins nor ends a persistent condition.");
    }

    /** The condition argument of a ConditionBegins or ConditionEnds action. */
    private Condition persistedCondition(Action action) throws Scheherexception {
	for (Enumeration e = action.getArguments().elements(); e.hasMoreElements(); ) {
	    Object argument = e.nextElement();
	    if (argument instanceof Condition) {
		frameOf((Condition) argument);
		return (Condition) argument;
	    }
	}
	throw new Scheherexception(action.render() + " names no condition.");
    }

    /** From the transition of the ConditionBegins to that of the first ConditionEnds after it (unbounded if none). */
    private AssignedCondition persistentCondition(AssignedAction begins) throws Scheherexception {
	Condition condition = persistedCondition(begins.getAction());
	TransitionTime end = null;
	// This picks the earliest ConditionEnds of the same condition that starts no earlier than the
	// begin ends. For example, with a begin at 0→1 and ends at 1→2 and 3→4, it picks 1→2.
	for (AssignedAction ends : coreActions(begins.getTimeline(), CoreAction.ConditionEnds))
	    if (condition.equals(persistedCondition(ends.getAction()))
		&& !begins.getTime().time2().greaterThan(ends.getTime().time1())
		&& (end == null || end.time1().greaterThan(ends.getTime().time1())))
		end = ends.getTime();
	if (end == null)
	    end = new TransitionTime(StateTime.UNBOUNDED, StateTime.UNBOUNDED);
	return new AssignedCondition(begins.getTimeline(), new TransitionRange(begins.getTime(), end), condition);
    }

    /** The assigned actions of a built-in type in every transition of the timeline. */
    private Vector<AssignedAction> coreActions(TimelineID timeline, CoreAction type) throws Scheherexception {
	Vector<AssignedAction> result = new Vector<AssignedAction>();
	// The trailing dot keeps "Timeline1." from matching "Timeline10.". Only the timeline's own
	// transitions are searched, not those of timelines above it.
	String prefix = getTimelineRepository(timeline).toRawString() + ".TransitionTime.";
	for (Object repository : document().listRepositories()) {
	    if (!((NodeRepositoryID) repository).toRawString().startsWith(prefix))
		continue;
	    TransitionTime time = (TransitionTime) attribute(new NodeAddress((NodeRepositoryID) repository,
								    new NodeID("Transition")), TRANSITION_TIME, true);
	    for (Object action : getActionsInTransition(timeline, time))
		if (CoreAction.get(((AssignedAction) action).getAction().getType().toRawString()) == type)
		    result.add((AssignedAction) action);
	}
	return result;
    }

    /*---- narratives compared ----*/

    /** Keeps a narrative (AnalysisTools.loadNarrative) for compareNarratives. */
    public void addNarrative(PredicateSorter narrative) {
	// A narrative with the same story ID replaces the earlier one. Kept narratives are not story
	// history and undo leaves them.
	narratives.put(narrative.getStoryID(), narrative);
    }

    /** What the kept narratives of the set share. */
    public IntersectionPyramid compareNarratives(StorySet stories) throws Scheherexception {
	Vector<PredicateSorter> compared = new Vector<PredicateSorter>();
	for (Object storyID : stories) {
	    // Every story of the set must have been loaded, or nothing is compared.
	    if (!narratives.containsKey(storyID))
		throw new Scheherexception("No narrative " + storyID + " has been loaded.");
	    compared.add(narratives.get(storyID));
	}
	return new IntersectionPyramid(this, compared);
    }

    /**
     * Tells a random story in the timeline, a baseline for comparing narratives: n actions
     * without arguments, one a transition from StateTime.TIME_0 on. Their types are drawn from
     * the model: as often as the kept narratives use them and, if the model includes unseen
     * predicates, once more for each action frame that has a definition.
     */
    public void generateRandomNarrative(TimelineID timeline, int n, LanguageModel model) throws Scheherexception {
	Vector<ActionType> drawn = new Vector<ActionType>();
	// Repeats are kept, so a type used 3 times among 10 drawn actions has a 3 in 10 chance on each
	// draw.
	for (PredicateSorter narrative : narratives.values())
	    for (int k = 0; k < narrative.size(); k++)
		if (narrative.get(k) instanceof AssignedAction)
		    drawn.add(((AssignedAction) narrative.get(k)).getAction().getType());
	if (model.includesUnseen())
	    for (NodeAddress frame : nodesIn(FRAMES, NodeType.Action))
		if (attribute(frame, DEFINITION, true) != null)
		    drawn.add((ActionType) attribute(frame, ACTION_TYPE, true));
	// This check runs even when n is 0 or less.
	if (drawn.isEmpty())
	    throw new Scheherexception("The language model has no actions to draw.");
	// The generator is unseeded, so each run tells a different story.
	Random random = new Random();
	// Each action is its own story point, so a failure midway keeps the earlier ones. For example,
	// n = 3 fills Present_0→Present_1, Present_1→Present_2 and Present_2→Present_3.
	for (int i = 0; i < n; i++)
	    execute(new StoryPoint(StoryPointType.AssignAction, timeline,
				   new TransitionTime(new StateTime(StateTimeType.Present, i),
						      new StateTime(StateTimeType.Present, i + 1)),
				   new Action(drawn.get(random.nextInt(drawn.size())), 1, null, new SCHArguments())));
    }

}
