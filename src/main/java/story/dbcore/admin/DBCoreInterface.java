/*
 * Sorts each Command in execute. History moves (Undo, UndoTo, Redo, RedoTo, Reconstruct) pick a
 * position in targetFrame and reach it in goTo. Reset and the history listing act on the history
 * itself, and any type not in STATE_CHANGING goes straight to perform and leaves no trace. A
 * state-changing command runs through perform, then the current document's link instancings are
 * checked, and only then is it appended to history. perform dispatches on the type's text form and
 * reads arguments through class-checking helpers, and a replay reuses that same path; Document
 * calls back through validateNodeInstancing.
 */
package story.dbcore.admin;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeRegistry;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.SymbolTable;
import story.dbcore.gui.CoreBrowser;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkLabel;
import story.dbcore.links.LinkLabelAddress;
import story.dbcore.links.LinkPropertiesInterface;
import story.dbcore.links.LinkType;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.misc.NonReservedID;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeProxy;
import story.dbcore.nodes.NodeType;
import story.dbcore.parameters.NodeInstancing;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.SatisfactionResult;
import story.dbcore.repositories.RepositoryFactoryInterface;
import story.dbcore.repositories.RepositoryType;

/**
 * The facade of the core. It holds the open documents, the SC global symbol table and the
 * command history, and carries out each Command. Every state-changing command adds one
 * history frame; undo, redo and reconstruct rebuild an earlier state by replaying the
 * history from the start, so a state is always exactly what its commands made it. A
 * state-changing command that fails leaves the state as it was.
 */
public class DBCoreInterface {

    /*---- data ----*/
    private RepositoryFactoryInterface repositoryFactory;
    private LinkPropertiesInterface linkRules;
    private AttributeRegistry attributes = new AttributeRegistry();
    private SymbolTable symbols = new SymbolTable();

    /** raw document name -> Document; current is the one commands act on */
    private Hashtable<String, Document> documents = new Hashtable<String, Document>();
    /**
     * Set by newDocument and openDocument; cleared by Reset, by a rebuild and by closing this very
     * document, after which getDocument throws until another document is made or opened.
     */
    private Document current = null;

    /** the state-changing commands; the first position of them make the current state */
    private Vector<Command> history = new Vector<Command>();
    /**
     * How many history commands the current state reflects; frames keeps one entry more than
     * history, so frames.get(position) names a state for any position from 0 to history.size().
     */
    private int position = 0;
    /** the position of frame 1: the state the history starts from, which can't be undone */
    private int base = 0;
    /** frames.get(k) names the state after k commands */
    private Vector<HistoryFrameID> frames = new Vector<HistoryFrameID>();

    /**
     * Only these types are checked for instancing validity after they run, recorded, and replayed
     * by a rebuild; any other type runs once through perform and stays out of the history.
     */
    private static final HashSet<CommandType> STATE_CHANGING = new HashSet<CommandType>(java.util.Arrays.asList(
	CommandType.Link, CommandType.LinkInstancing, CommandType.MoveNode, CommandType.NewNode,
	CommandType.NewInstanceNode, CommandType.NewSubtypeNode, CommandType.RedefineNode,
	CommandType.NewRepository, CommandType.NewDocument, CommandType.OpenDocument,
	CommandType.CloseDocument, CommandType.RemoveNode, CommandType.RemoveRepository,
	CommandType.RenameNode, CommandType.RenameRepository, CommandType.SetNodeAttribute,
	CommandType.UnlinkAllLinks, CommandType.Unlink, CommandType.UnlinkInstancing));

    /** The commands that may fail after a part of their changes is made. */
    private static final HashSet<CommandType> PARTIAL = new HashSet<CommandType>(java.util.Arrays.asList(
	CommandType.RemoveNode, CommandType.UnlinkAllLinks, CommandType.LinkInstancing));

    /**
     * @param repositoryFactory  the application's repository configs
     * @param linkRules          the link rules of documents made without rules of their own
     */
    public DBCoreInterface(RepositoryFactoryInterface repositoryFactory, LinkPropertiesInterface linkRules) {
	this.repositoryFactory = repositoryFactory;
	this.linkRules = linkRules;
	// The entry for the state after zero commands, so getCurrentStateID works before the first
	// command.
	frames.add(new HistoryFrameID(1));
    }

    /** Where the application registers the Attribute class of each AttributeID. */
    public AttributeRegistry getAttributeRegistry() {
	return attributes;
    }

    /** The same object while the state is unchanged. */
    public HistoryFrameID getCurrentStateID() {
	// A fresh HistoryFrameID is stored each time a command is recorded, while undo, redo and
	// rebuilds leave frames alone, so undoing and then redoing back to a position gives back the
	// identical object.
	return frames.get(position);
    }

    /**
     * Makes the current state frame 1, the state the history starts from: the commands that
     * made it stay (a rebuild replays them) but can no longer be undone.
     */
    public void startHistoryHere() {
	// Example: at position 5 with 7 recorded commands, base becomes 5, the two redoable commands
	// are dropped and frames[5] becomes a new frame 1, so Undo now reports nothing to undo while a
	// rebuild still replays history[0..4].
	base = position;
	history.setSize(position);
	frames.setSize(position + 1);
	frames.set(position, new HistoryFrameID(1));
    }

    public SymbolTable getSymbolTable() {
	return symbols;
    }

    public void setSymbolTable(SymbolTable symbols) {
	// Neither Reset nor a rebuild touches the symbol table; it is swapped only here.
	this.symbols = symbols;
    }

    /** The document commands act on. */
    public Document getDocument() throws Scheherexception {
	// Every document command in perform reaches the document through here, so each fails with this
	// message while none is open.
	if (current == null) {
	    throw new Scheherexception("No document is open.");
	}
	return current;
    }

    /*---- execution ----*/

    public CommandReturn execute(Command c) throws Scheherexception {
	CommandType t = c.getType();
	// History moves are never recorded themselves; they only shift position, and the value
	// returned is the HistoryFrameID of the state reached.
	if (t == CommandType.Undo || t == CommandType.UndoTo || t == CommandType.Redo
	    || t == CommandType.RedoTo || t == CommandType.Reconstruct) {
	    goTo(targetFrame(c));
	    return new CommandReturn(getCurrentStateID(), null);
	}
	if (t == CommandType.Reset) {
	    // Reset is not recorded and can't be undone; it empties documents and history but keeps
	    // the symbol table and the attribute registry.
	    documents.clear();
	    current = null;
	    history.clear();
	    frames.clear();
	    position = 0;
	    base = 0;
	    frames.add(new HistoryFrameID(1));
	    return new CommandReturn(null, null);
	}
	if (t == CommandType.CommandHistory || t == CommandType.GetCommandHistory) {
	    CommandSequence sequence = new CommandSequence();
	    // Only the commands up to position are listed: after 5 commands and two undos the sequence
	    // holds 3, leaving out the ones Redo would reapply.
	    for (int i = 0; i < position; i++) {
		sequence.add(history.get(i));
	    }
	    return new CommandReturn(sequence, null);
	}
	if (!STATE_CHANGING.contains(t)) {
	    // Read-only commands run once, with no history entry and no rollback.
	    return perform(c);
	}
	CommandReturn result = null;
	try {
	    // perform changes the state first; the instancing check runs afterwards on whichever
	    // document is then current, possibly one this very command made or opened.
	    result = perform(c);
	    if (current != null) {
		current.getLinkRepository().validateLinkInstancings();
	    }
	} catch (Scheherexception | RuntimeException e) {
	    // The other commands check everything before they change anything.
	    if (result != null || e instanceof RuntimeException || PARTIAL.contains(t)) {
		rebuild(position);
	    }
	    throw e;
	}
	// Recording drops any redoable tail first. Example with base 0: history of 5, position 3 after
	// two undos; history is cut to 3 and frames to 4, the command goes in at index 3, position
	// becomes 4 and frames[4] gets frame number 4 + 1 - 0 = 5, so Redo now finds nothing.
	history.setSize(position);
	frames.setSize(position + 1);
	history.add(c);
	position++;
	frames.add(new HistoryFrameID(position + 1 - base));
	// Only for unlink without a label and unlinkAllLinks does this come from Document, with
	// whatever undo sequence it holds; every other command's undo sequence is null.
	return result;
    }

    /** The history position a history command asks for. */
    private int targetFrame(Command c) throws Scheherexception {
	CommandType t = c.getType();
	// Undo stops at base and Redo at the end of history; each moves one position.
	if (t == CommandType.Undo) {
	    if (position == base) {
		throw new Scheherexception("Nothing to undo.");
	    }
	    return position - 1;
	}
	if (t == CommandType.Redo) {
	    if (position == history.size()) {
		throw new Scheherexception("Nothing to redo.");
	    }
	    return position + 1;
	}
	// UndoTo, RedoTo and Reconstruct take either a frame number counted from 1 at base or a
	// HistoryFrameID looked up by indexOf. Example: with base 2, frame 3 gives k = 3 - 1 + 2 = 4.
	// An ID that isn't found gives -1 and fails the range check below.
	Object frame = c.getArg(0);
	int k = (frame instanceof Number) ? ((Number) frame).intValue() - 1 + base : frames.indexOf(frame);
	if (k < base || k > history.size()) {
	    throw new Scheherexception("No history frame " + frame + " exists.");
	}
	// Reconstruct may move either way; UndoTo can't go forward nor RedoTo back, while asking for
	// the current frame passes and changes nothing.
	if ((t == CommandType.UndoTo && k > position) || (t == CommandType.RedoTo && k < position)) {
	    throw new Scheherexception("Can't " + t + " frame " + frame + " from frame " + getCurrentStateID() + ".");
	}
	return k;
    }

    /** Brings the state to the one after the first k commands of the history. */
    private void goTo(int k) throws Scheherexception {
	// Going back always rebuilds from empty rather than using undo sequences; going forward
	// replays history entries through perform alone, so they are neither rechecked for instancings
	// nor recorded again. If a replayed command throws, position stays at the count already
	// replayed.
	if (k < position) {
	    rebuild(k);
	}
	while (position < k) {
	    perform(history.get(position));
	    position++;
	}
    }

    private void rebuild(int k) throws Scheherexception {
	// Clears only the documents and the current document; the symbol table, attribute registry,
	// history and frames stay, and goTo(k) then replays from position 0, so the cost grows with k.
	documents.clear();
	current = null;
	position = 0;
	goTo(k);
    }

    /*---- the commands ----*/

    private CommandReturn perform(Command c) throws Scheherexception {
	Object value = null;
	// Case labels must equal c.getType().toString() exactly; an unmatched type ends in the default
	// error.
	switch (c.getType().toString()) {
	    /*---- documents ----*/
	case "newDocument": {
	    DocumentID id = (DocumentID) arg(c, 0, DocumentID.class);
	    // Documents are keyed by raw name, and the duplicate check runs before anything changes.
	    if (documents.containsKey(id.toRawString())) {
		throw new Scheherexception("Document " + id + " already exists.");
	    }
	    // A null argument 1 falls back to the core's default rules; the new document becomes
	    // current.
	    LinkPropertiesInterface rules = (c.getArg(1) != null) ? (LinkPropertiesInterface) arg(c, 1, LinkPropertiesInterface.class) : linkRules;
	    current = new Document(id, rules, this, repositoryFactory, attributes);
	    documents.put(id.toRawString(), current);
	    value = id;
	    break;
	}
	case "openDocument":
	    // Only switches the current document; it is recorded so that a replay restores which
	    // document is current.
	    current = document((DocumentID) arg(c, 0, DocumentID.class));
	    value = current.getID();
	    break;
	case "closeDocument": {
	    Document d = document((DocumentID) arg(c, 0, DocumentID.class));
	    documents.remove(d.getID().toRawString());
	    // Closing another document leaves current as it is.
	    if (d == current) {
		current = null;
	    }
	    break;
	}
	case "renderDocument":
	    // Argument 0 is optional; the rendered text is handed back wrapped in a NonReservedID.
	    value = new NonReservedID(((c.getArg(0) != null) ? document((DocumentID) arg(c, 0, DocumentID.class)) : getDocument()).render().toString());
	    break;

	    /*---- repositories ----*/
	case "newRepository":
	    getDocument().newRepository(repository(c, 0), (RepositoryType) arg(c, 1, RepositoryType.class));
	    // Returns argument 0 itself as the value.
	    value = c.getArg(0);
	    break;
	case "removeRepository":
	    getDocument().removeRepository(repository(c, 0));
	    break;
	case "renameRepository":
	    getDocument().renameRepository(repository(c, 0), repository(c, 1));
	    value = c.getArg(1);
	    break;
	case "listRepositories":
	    value = getDocument().listRepositories();
	    break;
	case "nodeRepositoryExists":
	    value = getDocument().repositoryExists(repository(c, 0));
	    break;
	case "getRepositoryType":
	    value = getDocument().getRepositoryType(repository(c, 0));
	    break;
	case "renderRepositoryContents":
	    // A null argument renders every repository.
	    value = new NonReservedID(getDocument().renderRepositoryContents(
		(c.getArg(0) != null) ? repository(c, 0) : NodeRepositoryID.ALL_REPOSITORIES).toString());
	    break;

	    /*---- nodes ----*/
	case "newNodeAddress":
	    // Only builds an address; nothing checks that the repository or node exists.
	    value = new NodeAddress(repository(c, 0), (NodeID) arg(c, 1, NodeID.class));
	    break;
	case "generate":
	    // The prefix is the raw text of a NodeID, else the argument's toString, else "node"; an
	    // address is returned but no node is made.
	    value = getDocument().generate(repository(c, 0), (c.getArg(1) instanceof NodeID) ? ((NodeID) c.getArg(1)).toRawString()
					    : (c.getArg(1) != null) ? c.getArg(1).toString() : "node");
	    break;
	case "newNode":
	    value = getDocument().newNode(node(c, 0), (NodeType) arg(c, 1, NodeType.class));
	    break;
	case "newInstanceNode":
	    value = getDocument().newInstanceNode(node(c, 0), node(c, 1));
	    break;
	case "newSubtypeNode":
	    value = getDocument().newSubtypeNode(node(c, 0), node(c, 1));
	    break;
	case "redefineNode":
	    getDocument().redefineNode(node(c, 0), (NodeType) arg(c, 1, NodeType.class));
	    // Returns argument 0 as passed, which may be a NodeProxy rather than a NodeAddress.
	    value = c.getArg(0);
	    break;
	case "moveNode":
	    value = getDocument().moveNode(node(c, 0), repository(c, 1));
	    break;
	case "renameNode":
	    value = getDocument().renameNode(node(c, 0), (NodeID) arg(c, 1, NodeID.class));
	    break;
	case "removeNode":
	    getDocument().removeNode(node(c, 0));
	    break;
	case "findNode":
	    // Both arguments are optional: a null ID matches every node and a null repository searches
	    // all of them.
	    value = getDocument().findNode((c.getArg(0) != null) ? (NodeID) arg(c, 0, NodeID.class) : null,
					   (c.getArg(1) != null) ? repository(c, 1) : NodeRepositoryID.ALL_REPOSITORIES);
	    break;
	case "nodeExists":
	    value = getDocument().nodeExists(node(c, 0));
	    break;
	case "getNode":
	    value = getDocument().getNode(node(c, 0));
	    break;
	case "getNodeType":
	    value = getDocument().getNode(node(c, 0)).getType();
	    break;
	case "getNodeProxy":
	    // The proxy pairs the address with the node's type at this moment; getNode throws first if
	    // the node is missing.
	    value = new NodeProxy(node(c, 0), getDocument().getNode(node(c, 0)).getType());
	    break;
	case "getNodeDefinition":
	    value = new NonReservedID(getDocument().getNodeDefinition(node(c, 0)).toString());
	    break;
	case "renderNode":
	    value = new NonReservedID(getDocument().renderNode(node(c, 0)).toString());
	    break;
	case "renderNodeAttributes":
	    value = new NonReservedID(getDocument().renderNodeAttributes(node(c, 0)).toString());
	    break;

	    /*---- attributes ----*/
	case "setNodeAttribute":
	    // Argument 2 goes through unchecked: an AttributeValue, text to parse, or null to remove
	    // the attribute.
	    getDocument().setNodeAttribute(node(c, 0), attribute(c, 1), c.getArg(2));
	    break;
	case "getNodeAttribute":
	    // Missing flags count as false: not strict, and inherited values allowed.
	    value = getDocument().getNodeAttribute(node(c, 0), attribute(c, 1), flag(c, 2, false), flag(c, 3, false));
	    break;
	case "getNodeAttributeIDs":
	    value = getDocument().getNode(node(c, 0)).getAttributeIDs();
	    break;
	case "nodeAttributeEquals":
	case "nodeAttributeGreaterThan": {
	    // Argument 3 is the direct flag; a missing value throws here instead of comparing as
	    // false.
	    Attribute a = getDocument().getAttribute(node(c, 0), attribute(c, 1), flag(c, 3, false));
	    if (a == null) {
		throw new Scheherexception("Node " + c.getArg(0) + " has no value for " + c.getArg(1) + ".");
	    }
	    // Argument 2 is wrapped unless it already is an AttributeValue, and the command type picks
	    // equals or greaterThan on the stored attribute.
	    AttributeValue other = (c.getArg(2) instanceof AttributeValue) ? (AttributeValue) c.getArg(2) : new AttributeValue(c.getArg(2));
	    value = (c.getType() == CommandType.NodeAttributeEquals) ? a.equals(other) : a.greaterThan(other);
	    break;
	}
	case "maxAttributeLength":
	    // Reads the last argument, whatever the count, and asks a fresh attribute of that ID for
	    // its maximum length; no document is needed.
	    value = attributes.newAttribute(attribute(c, c.numArgs() - 1)).maxLength();
	    break;

	    /*---- links ----*/
	case "link":
	    value = getDocument().link(node(c, 0), linkType(c, 1), node(c, 2),
				       (c.getArg(3) != null) ? (LinkLabel) arg(c, 3, LinkLabel.class) : null);
	    break;
	case "unlink":
	    // Without a label address every link of the type between the two nodes goes and Document's
	    // CommandReturn is passed on; with one, only that link goes.
	    if (c.getArg(3) == null) {
		return getDocument().unlink(node(c, 0), linkType(c, 1), node(c, 2));
	    }
	    getDocument().unlink(node(c, 0), linkType(c, 1), node(c, 2), labelAddress(c, 3));
	    break;
	case "unlinkAllLinks":
	    // Returned as Document gives it, like the labelless unlink.
	    return getDocument().unlinkAllLinks(node(c, 0), linkType(c, 1));
	case "getLinksFromNode":
	    // Argument 2 is overrideInference, false when absent.
	    value = getDocument().getLinks(node(c, 0), linkType(c, 1), LinkDirection.FromNode, flag(c, 2, false));
	    break;
	case "getLinksToNode":
	    value = getDocument().getLinks(node(c, 0), linkType(c, 1), LinkDirection.ToNode, flag(c, 2, false));
	    break;
	case "getLinkVias":
	    // These three work on the node objects, so both ends must exist.
	    value = getDocument().getLinkRepository().getLinkVias(getDocument().getNode(node(c, 0)), linkType(c, 1),
								   getDocument().getNode(node(c, 2)));
	    break;
	case "areRelatedDirectly":
	    value = getDocument().getLinkRepository().areRelatedDirectly(getDocument().getNode(node(c, 0)), linkType(c, 1),
									 getDocument().getNode(node(c, 2)));
	    break;
	case "areRelatedIndirectly":
	    value = getDocument().getLinkRepository().areRelatedIndirectly(getDocument().getNode(node(c, 0)), linkType(c, 1),
									   getDocument().getNode(node(c, 2)));
	    break;
	case "renderRawLinkTables":
	    value = new NonReservedID(getDocument().renderRawLinkTables().toString());
	    break;

	    /*---- instancings ----*/
	case "newInstancing":
	case "linkInstancing":
	case "unlinkInstancing":
	case "validateNodeInstancing":
	    // All four go through instancing, which hands ValidateNodeInstancing on to evaluate.
	    value = instancing(c);
	    break;

	    /*---- query evaluation ----*/
	case "query":
	case "testSatisfaction":
	    value = evaluate(c);
	    break;

	    /*---- the node browser ----*/
	case "coreBrowser":
	    value = coreBrowser();
	    break;

	default:
	    // Any type without a case here ends in this error before anything changes.
	    throw new Scheherexception("Unknown command " + c.getType() + ".");
	}
	return new CommandReturn(value, null);
    }

    /** Opens a story.dbcore.gui.CoreBrowser window on this core. */
    private Object coreBrowser() throws Scheherexception {
	new CoreBrowser(this);
	return null;
    }

    /** Query, TestSatisfaction and ValidateNodeInstancing go to the query evaluator. */
    private Object evaluate(Command c) throws Scheherexception {
	// A new evaluator for each call, bound to the current document; with none open this throws
	// before any argument is read.
	QueryEvaluator evaluator = new QueryEvaluator(getDocument());
	if (c.getType() == CommandType.ValidateNodeInstancing) {
	    return evaluator.validateNodeInstancing((NodeInstancing) arg(c, 0, NodeInstancing.class));
	}
	ParameterSet set = (ParameterSet) arg(c, 0, ParameterSet.class);
	return (c.getType() == CommandType.Query) ? evaluator.query(set) : evaluator.testSatisfaction(set);
    }

    /**
     * newInstancing(ParameterSet, argument...): a NodeInstancing. linkInstancing(from, LinkType,
     * to, NodeInstancing): a link whose label carries the instancing, plus, where the link rules
     * say so, InstanceWith links from the from node to the argument nodes. unlinkInstancing(from,
     * LinkType, to, NodeInstancing) removes the link and its label.
     */
    private Object instancing(Command c) throws Scheherexception {
	CommandType t = c.getType();
	if (t == CommandType.NewInstancing) {
	    // Arguments from index 1 on are kept as given, with no class checks.
	    Vector arguments = new Vector();
	    for (int i = 1; i < c.numArgs(); i++) {
		arguments.add(c.getArg(i));
	    }
	    return new NodeInstancing((ParameterSet) arg(c, 0, ParameterSet.class), arguments);
	}
	if (t == CommandType.ValidateNodeInstancing) {
	    return evaluate(c);
	}
	Document d = getDocument();
	GenericNode from = d.getNode(node(c, 0));
	LinkType lt = linkType(c, 1);
	GenericNode to = d.getNode(node(c, 2));
	NodeInstancing instancing = (NodeInstancing) arg(c, 3, NodeInstancing.class);
	// The label pairs the source's address with the instancing, and UnlinkInstancing finds its
	// link by such a label.
	LinkLabel label = new LinkLabel(from.address(), instancing);
	if (t == CommandType.UnlinkInstancing) {
	    // The link and then its label are removed only once a matching label address is found;
	    // with none, nothing changes.
	    LinkLabelAddress address = d.getLinkRepository().findLinkLabelAddress(from, lt, to, label);
	    if (address == null) {
		throw new Scheherexception("No " + lt + " link from " + from.address() + " to " + to.address() + " carries that instancing.");
	    }
	    d.getLinkRepository().removeLink(from, lt, to, address);
	    d.getLinkRepository().removeLinkLabel(address);
	    return null;
	}
	// The main link is added first; an InstanceWith link that then fails leaves it in place, which
	// is why LinkInstancing is in PARTIAL and its failure triggers a rebuild.
	LinkLabelAddress address = d.getLinkRepository().addLink(from, lt, to, label);
	if (d.getLinkRepository().getLinkProperties().linksToInstancingsIncludeArguments(lt)) {
	    for (Object argument : instancing.getArguments()) {
		// Only NodeAddress arguments get an InstanceWith link, each with an empty label; other
		// arguments are skipped.
		if (argument instanceof NodeAddress) {
		    d.getLinkRepository().addLink(from, LinkType.DBCORE_InstanceWith, d.getNode((NodeAddress) argument), new LinkLabel());
		}
	    }
	}
	// The address of the main link's label, not of any InstanceWith link.
	return address;
    }

    /** Called back by Document while links to instancings are checked. */
    SatisfactionResult validateNodeInstancing(NodeInstancing instancing) throws Scheherexception {
	// Runs as a throwaway Command that is never recorded; it ends in evaluate, bound to the core's
	// current document.
	return (SatisfactionResult) instancing(new Command(CommandType.ValidateNodeInstancing, instancing));
    }

    /*---- arguments ----*/

    private Object arg(Command c, int i, Class type) throws Scheherexception {
	Object a = c.getArg(i);
	// isInstance is false for null, so a missing argument fails here too. Example: link with
	// nothing at index 1 reports that it needs a LinkType as argument 2, not nothing.
	if (!type.isInstance(a)) {
	    throw new Scheherexception(c.getType() + " needs a " + type.getSimpleName() + " as argument " + (i + 1)
				       + ", not " + ((a == null) ? "nothing" : a.getClass().getSimpleName() + " " + a) + ".");
	}
	return a;
    }

    private NodeAddress node(Command c, int i) throws Scheherexception {
	// A NodeProxy is accepted wherever a node address is, and reduced to its address.
	if (c.getArg(i) instanceof NodeProxy) {
	    return ((NodeProxy) c.getArg(i)).getAddress();
	}
	return (NodeAddress) arg(c, i, NodeAddress.class);
    }

    private NodeRepositoryID repository(Command c, int i) throws Scheherexception {
	return (NodeRepositoryID) arg(c, i, NodeRepositoryID.class);
    }

    private AttributeID attribute(Command c, int i) throws Scheherexception {
	return (AttributeID) arg(c, i, AttributeID.class);
    }

    private LinkType linkType(Command c, int i) throws Scheherexception {
	return (LinkType) arg(c, i, LinkType.class);
    }

    private LinkLabelAddress labelAddress(Command c, int i) throws Scheherexception {
	// A plain Integer is accepted and turned into a LinkLabelAddress.
	if (c.getArg(i) instanceof Integer) {
	    return new LinkLabelAddress((Integer) c.getArg(i));
	}
	return (LinkLabelAddress) arg(c, i, LinkLabelAddress.class);
    }

    private boolean flag(Command c, int i, boolean absent) throws Scheherexception {
	// Null gives the default; anything other than a Boolean throws.
	return (c.getArg(i) == null) ? absent : (Boolean) arg(c, i, Boolean.class);
    }

    private Document document(DocumentID id) throws Scheherexception {
	// Looked up by raw name, as newDocument stores it.
	Document d = documents.get(id.toRawString());
	if (d == null) {
	    throw new Scheherexception("No document " + id + " exists.");
	}
	return d;
    }
}
