/*
 * Tests the database core through its command interface: run builds each command and passes it to
 * DBCoreInterface.execute, returning the command's return value. setUp gives every test a fresh
 * document with three repositories, one each for frames, states and transitions. refused checks
 * both that a command throws Scheherexception and that the current history frame afterwards is the
 * very same object, so a rejected command leaves no trace in the history. The tests cover
 * attributes and their inheritance, direct and inferred links, undo and redo, instancings,
 * repository type rules and refused edits.
 */
package story.dbcore.admin;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.NullAttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkLabelAddress;
import story.dbcore.links.LinkSet;
import story.dbcore.links.LinkType;
import story.dbcore.grammars.VariableID;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;
import story.dbcore.parameters.NodeInstancing;
import story.dbcore.parameters.NodeParameter;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.SatisfactionResult;
import story.dbcore.repositories.RepositoryType;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

/** The core commands, run through DBCoreInterface.execute with the program's own repository configs. */
public class DBCoreInterfaceTest{

    private DBCoreInterface dbci;
    private NodeRepositoryID frames, states, story;

    private Object run(CommandType type, Object... args) throws Scheherexception{
	return dbci.execute(new Command(type, args)).getReturnValue();
    }

    private NodeAddress node(NodeRepositoryID rep, String id) throws Scheherexception{
	return new NodeAddress(rep, new NodeID(id));
    }

    private String state() throws Scheherexception{
	return run(CommandType.RenderDocument).toString();
    }

    /**
     * The assertSame on the history frame ID shows that a refused command added or changed no
     * frame, even one that failed partway through.
     */
    private void refused(CommandType type, Object... args){
	HistoryFrameID before = dbci.getCurrentStateID();
	try{
	    run(type, args);
	    fail(type + " was accepted");
	}catch(Scheherexception expected){ }
	assertSame(before, dbci.getCurrentStateID());
    }

    @Before
    public void setUp() throws Scheherexception{
	// A fresh interface per test, so no history or nodes carry over between tests.
	dbci = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
	frames = new NodeRepositoryID("@frames");
	states = new NodeRepositoryID("@states");
	story = new NodeRepositoryID("@story");
	run(CommandType.NewDocument, new DocumentID("#story#"));
	run(CommandType.NewRepository, frames, RepositoryType.FrameRep);
	run(CommandType.NewRepository, states, RepositoryType.StateRep);
	// The story repository is a TransitionRep; the instance nodes step and e are made there.
	run(CommandType.NewRepository, story, RepositoryType.TransitionRep);
    }

    @Test
    public void nodesWithAttributes() throws Scheherexception{
	NodeAddress walk = (NodeAddress) run(CommandType.NewNode, node(frames, "walk"), NodeType.Action);
	NodeAddress step = (NodeAddress) run(CommandType.NewInstanceNode, node(story, "step"), walk);
	AttributeID comment = new AttributeID("comment");
	DBCAccessor dbca = new DBCAccessor(dbci);
	dbca.setNodeAttribute(walk, comment, "moves<BR>on foot");
	assertEquals("moves<BR>on foot", dbca.getNodeAttribute(walk, comment).toRawString());
	assertEquals(NodeType.Action, dbca.getNodeType(step));
	// the instance takes the prototype's comment unless asked directly
	assertEquals("moves<BR>on foot", dbca.getNodeAttribute(step, comment, true).value());
	// Asked with the third argument false, the instance's own empty comment comes back as a null
	// AttributeValue; with it true, as below, NullAttributeValue is thrown instead.
	assertTrue(((AttributeValue) run(CommandType.GetNodeAttribute, step, comment, false, true)).nullValue());
	try{
	    run(CommandType.GetNodeAttribute, step, comment, true, true);
	    fail("no NullAttributeValue");
	}catch(NullAttributeValue expected){ }
	// Values compare as strings: moves... begins with m, after a, so greater-than holds and equals
	// does not.
	assertEquals(Boolean.TRUE, run(CommandType.NodeAttributeGreaterThan, walk, comment, "a"));
	assertEquals(Boolean.FALSE, run(CommandType.NodeAttributeEquals, walk, comment, "a"));
	// RenameNode returns the new address, and step's instance link follows the node to stroll.
	NodeAddress moved = (NodeAddress) run(CommandType.RenameNode, walk, new NodeID("stroll"));
	assertFalse(dbca.nodeExists(walk));
	assertEquals(step, ((LinkSet) run(CommandType.GetLinksToNode, moved, LinkType.DBCORE_InstanceOf)).getFirstLinkedNode());
    }

    @Test
    public void linksWithInference() throws Scheherexception{
	NodeAddress act = (NodeAddress) run(CommandType.NewNode, node(frames, "act"), NodeType.Action);
	NodeAddress walk = (NodeAddress) run(CommandType.NewSubtypeNode, node(frames, "walk"), act);
	NodeAddress run1 = (NodeAddress) run(CommandType.NewSubtypeNode, node(frames, "run"), walk);
	NodeAddress step = (NodeAddress) run(CommandType.NewInstanceNode, node(story, "step"), run1);
	// run1 reaches act only through walk, so the indirect check holds and the direct one fails;
	// step, an instance of run1, counts as an instance of act by the same inference.
	assertEquals(Boolean.TRUE, run(CommandType.AreRelatedIndirectly, run1, LinkType.DBCORE_SubtypeOf, act));
	assertEquals(Boolean.FALSE, run(CommandType.AreRelatedDirectly, run1, LinkType.DBCORE_SubtypeOf, act));
	assertEquals(Boolean.TRUE, run(CommandType.AreRelatedIndirectly, step, LinkType.DBCORE_InstanceOf, act));
	LinkSet subtypes = new DBCAccessor(dbci).getLinksOfNode(LinkType.DBCORE_SubtypeOf, LinkDirection.ToNode, act, false);
	// With the last argument false both walk and run1 count as subtypes of act; with true only
	// walk, the direct one.
	assertEquals(2, subtypes.numLinkedNodes());
	assertTrue(subtypes.contains(run1));
	assertEquals(1, new DBCAccessor(dbci).getLinksOfNode(LinkType.DBCORE_SubtypeOf, LinkDirection.ToNode, act, true).numLinkedNodes());
	// Cutting run1 from walk breaks the only chain from step up to act.
	run(CommandType.Unlink, run1, LinkType.DBCORE_SubtypeOf, walk);
	assertEquals(Boolean.FALSE, run(CommandType.AreRelatedIndirectly, step, LinkType.DBCORE_InstanceOf, act));
	// one label removed by its number, as a script gives it
	LinkLabelAddress label = (LinkLabelAddress) run(CommandType.Link, run1, LinkType.DBCORE_SubtypeOf, act);
	// The label's number, passed as an Integer, picks that one link to remove.
	run(CommandType.Unlink, run1, LinkType.DBCORE_SubtypeOf, act, Integer.valueOf(label.toInt()));
	assertEquals(Boolean.FALSE, run(CommandType.AreRelatedDirectly, run1, LinkType.DBCORE_SubtypeOf, act));
    }

    @Test
    public void undoRedoReconstruct() throws Scheherexception{
	HistoryFrameID start = dbci.getCurrentStateID();
	String empty = state();
	NodeAddress act = (NodeAddress) run(CommandType.NewNode, node(frames, "act"), NodeType.Action);
	NodeAddress walk = (NodeAddress) run(CommandType.NewSubtypeNode, node(frames, "walk"), act);
	run(CommandType.SetNodeAttribute, walk, new AttributeID("comment"), "on foot");
	// The two undos below must return to this very frame object, not to an equal copy.
	HistoryFrameID full = dbci.getCurrentStateID();
	assertSame(full, dbci.getCurrentStateID());
	String before = state();
	run(CommandType.Unlink, walk, LinkType.DBCORE_SubtypeOf, act);
	run(CommandType.RemoveNode, act);
	run(CommandType.Undo);
	run(CommandType.Undo);
	assertEquals(before, state());
	assertSame(full, dbci.getCurrentStateID());
	// Redo applies the Unlink again, so walk is no longer a direct subtype of act.
	run(CommandType.Redo);
	assertFalse(((Boolean) run(CommandType.AreRelatedDirectly, walk, LinkType.DBCORE_SubtypeOf, act)));
	// Reconstruct jumps to an earlier frame by its ID, here to the empty document and then back to
	// full.
	run(CommandType.Reconstruct, start);
	assertEquals(empty, state());
	run(CommandType.Reconstruct, full);
	assertEquals(before, state());
	// the history renders as SC statements, one per state-changing command
	String script = ((CommandSequence) run(CommandType.CommandHistory)).render().toString();
	assertTrue(script, script.startsWith("newDocument(#story#);\nnewRepository(@frames, RepositoryType.FrameRep);\n"));
	// Seven statements: the four of setUp and the three up to full; the redone Unlink is not among
	// them after reconstructing full.
	assertEquals(7, script.split("\n").length);
	// a new command after an undo drops the frames that were undone
	run(CommandType.Undo);
	run(CommandType.NewNode, node(frames, "sit"), NodeType.Action);
	refused(CommandType.Redo);
	run(CommandType.Reset);
	// Reset returns the history to its first frame, numbered 1.
	assertEquals(1, dbci.getCurrentStateID().toLong());
    }

    @Test
    public void instancings() throws Scheherexception{
	NodeAddress act = (NodeAddress) run(CommandType.NewNode, node(frames, "act"), NodeType.Action);
	NodeAddress walk = (NodeAddress) run(CommandType.NewSubtypeNode, node(frames, "walk"), act);
	NodeAddress cond = (NodeAddress) run(CommandType.NewNode, node(frames, "cond"), NodeType.Condition);
	NodeAddress e = (NodeAddress) run(CommandType.NewNode, node(story, "e"), NodeType.Action);
	// x takes a node of prototype act: walk, a subtype of act, fits, and cond, a Condition, does
	// not.
	ParameterSet anAct = new ParameterSet(new NodeParameter(act, new VariableID("x")));
	NodeInstancing good = (NodeInstancing) run(CommandType.NewInstancing, anAct, walk);
	NodeInstancing bad = (NodeInstancing) run(CommandType.NewInstancing, anAct, cond);
	assertFalse(((SatisfactionResult) run(CommandType.ValidateNodeInstancing, bad)).isSatisfied());
	// Linking through an instancing that fails validation is refused.
	refused(CommandType.LinkInstancing, e, LinkType.DBCORE_InstanceOf, act, bad);
	run(CommandType.LinkInstancing, e, LinkType.DBCORE_InstanceOf, act, good);
	// the history writes it as the script that makes it again, its reference kept
	assertEquals("newInstancing(<x = nodeOfProto(@frames [act])>, @frames [walk])", good.render().toString());
	// the link to the instancing brings an InstanceWith link to its argument
	assertEquals(Boolean.TRUE, run(CommandType.AreRelatedDirectly, e, LinkType.DBCORE_InstanceWith, walk));
	// While the link carries an instancing a plain Unlink is refused; UnlinkInstancing with the
	// same instancing removes it.
	refused(CommandType.Unlink, e, LinkType.DBCORE_InstanceOf, act);
	// removing e fails at the instancing, after some of its links may be gone: all come back
	refused(CommandType.RemoveNode, e);
	assertEquals(Boolean.TRUE, run(CommandType.AreRelatedDirectly, e, LinkType.DBCORE_InstanceWith, walk));
	run(CommandType.UnlinkInstancing, e, LinkType.DBCORE_InstanceOf, act, good);
	assertEquals(Boolean.FALSE, run(CommandType.AreRelatedDirectly, e, LinkType.DBCORE_InstanceOf, act));
    }

    @Test
    public void repositoryRefusesNodeOfWrongType() throws Scheherexception{
	// The states repository refuses an Action node but takes a State node and an instance of one.
	refused(CommandType.NewNode, node(states, "walk"), NodeType.Action);
	NodeAddress s = (NodeAddress) run(CommandType.NewNode, node(states, "s1"), NodeType.State);
	NodeAddress act = (NodeAddress) run(CommandType.NewNode, node(frames, "act"), NodeType.Action);
	NodeAddress inst = (NodeAddress) run(CommandType.NewInstanceNode, node(states, "i"), s);
	refused(CommandType.MoveNode, act, states);
	refused(CommandType.MoveNode, inst, frames);
	// The refused move leaves no node i in frames.
	assertEquals(Boolean.FALSE, run(CommandType.NodeExists, node(frames, "i")));
    }

    @Test
    public void errorPaths() throws Scheherexception{
	NodeAddress act = (NodeAddress) run(CommandType.NewNode, node(frames, "act"), NodeType.Action);
	NodeAddress walk = (NodeAddress) run(CommandType.NewSubtypeNode, node(frames, "walk"), act);
	NodeAddress cond = (NodeAddress) run(CommandType.NewNode, node(frames, "cond"), NodeType.Condition);
	refused(CommandType.SetNodeAttribute, node(frames, "nowhere"), new AttributeID("comment"), "x");
	refused(CommandType.Link, node(frames, "nowhere"), LinkType.DBCORE_SubtypeOf, act);
	// A Condition can't be made a subtype of an Action.
	refused(CommandType.Link, cond, LinkType.DBCORE_SubtypeOf, act);
	// act as a subtype of walk would close a loop, since walk is already a subtype of act.
	refused(CommandType.Link, act, LinkType.DBCORE_SubtypeOf, walk);
	// walk's address is taken, so a second NewNode there is refused.
	refused(CommandType.NewNode, walk, NodeType.Action);
	// act can't be removed while walk links to it, nor frames while it holds nodes; removing walk
	// first frees act.
	refused(CommandType.RemoveNode, act);
	refused(CommandType.RemoveRepository, frames);
	run(CommandType.RemoveNode, walk);
	run(CommandType.RemoveNode, act);
	assertEquals(Boolean.FALSE, run(CommandType.NodeExists, act));
    }
}
