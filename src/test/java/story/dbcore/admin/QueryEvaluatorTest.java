/*
 * Builds four frame nodes in a fresh core before every test and checks what query, satisfaction
 * and instancing commands return over them. Every command goes through exec, and every query
 * answer goes through results, which turns the bindings into one sorted string so that assertions
 * do not depend on the order the core returns them in. Because setUp rebuilds the interface each
 * time, an attribute set in one test is not seen by another.
 */
package story.dbcore.admin;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;


import org.junit.Before;
import org.junit.Test;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.links.LinkType;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;
import story.dbcore.parameters.KleeneParameter;
import story.dbcore.parameters.NegationParameter;
import story.dbcore.parameters.NodeAttributeParameter;
import story.dbcore.parameters.NodeParameter;
import story.dbcore.parameters.NodesRelatedParameter;
import story.dbcore.parameters.OrMatchingParameter;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.QueryResult;
import story.dbcore.parameters.QueryResultSet;
import story.dbcore.parameters.SatisfactionResult;
import story.dbcore.repositories.RepositoryType;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

/** Queries over run SubtypeOf walk SubtypeOf act, plus an unrelated condition. */
public class QueryEvaluatorTest {

    /**
     * Replaced in setUp before each test; exec, results and valid all read it.
     */
    private DBCoreInterface dbci;
    /**
     * Addresses handed back by the creation commands in setUp; tests use them both as exact nodes
     * and as link targets.
     */
    private NodeAddress act, walk, run, cond;
    /**
     * The two reference names shared by the parameters of a set: parameters that name the same
     * reference constrain the same binding.
     */
    private VariableID x = new VariableID("x"), y = new VariableID("y");

    /**
     * Wraps the arguments in a Command, runs it, and returns its return value for the caller to
     * cast; a Scheherexception from the core propagates and fails the test.
     */
    private Object exec(CommandType type, Object... args) throws Scheherexception {
	return dbci.execute(new Command(type, args)).getReturnValue();
    }

    /**
     * Each QueryResult becomes its elements' raw node IDs joined by spaces in element order, so x
     * bound to run and y to walk gives "run walk". The strings are sorted and rendered by
     * ArrayList.toString, giving "[run walk, walk act]", or "[]" when nothing matches.
     */
    private String results(ParameterSet set) throws Scheherexception {
	ArrayList found = new ArrayList();
	for (Iterator i = ((QueryResultSet) exec(CommandType.Query, set)).getQueryResults(); i.hasNext(); ) {
	    StringBuffer elements = new StringBuffer();
	    for (Enumeration e = ((QueryResult) i.next()).getElements(); e.hasMoreElements(); )
		elements.append(((NodeAddress) e.nextElement()).getNodeID().toRawString()).append(' ');
	    // trim drops the space appended after the last element.
	    found.add(elements.toString().trim());
	}
	// Sorting makes the expected strings independent of the order in which bindings come back.
	Collections.sort(found);
	return found.toString();
    }

    @Before
    public void setUp() throws Scheherexception {
	// A new interface per test, so no document, repository or attribute survives from the previous
	// test.
	dbci = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
	NodeRepositoryID frames = new NodeRepositoryID("@frames");
	exec(CommandType.NewDocument, new DocumentID("#story#"));
	exec(CommandType.NewRepository, frames, RepositoryType.FrameRep);
	act = (NodeAddress) exec(CommandType.NewNode, new NodeAddress(frames, new NodeID("act")), NodeType.Action);
	// The subtype is made from act's returned address, and run is then made under walk, giving a
	// chain two links deep.
	walk = (NodeAddress) exec(CommandType.NewSubtypeNode, new NodeAddress(frames, new NodeID("walk")), act);
	run = (NodeAddress) exec(CommandType.NewSubtypeNode, new NodeAddress(frames, new NodeID("run")), walk);
	cond = (NodeAddress) exec(CommandType.NewNode, new NodeAddress(frames, new NodeID("cond")), NodeType.Condition);
    }

    @Test
    public void bindingsOverLinks() throws Scheherexception {
	ParameterSet set = new ParameterSet(new NodeParameter(NodeType.Action, x), new NodeParameter(y),
					    new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	assertEquals("[run walk, walk act]", results(set));
	// with inference run is also a subtype of act
	set = new ParameterSet(new NodeParameter(NodeType.Action, x), new NodeParameter(y),
			       new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, false));
	assertEquals("[run act, run walk, walk act]", results(set));
	// the same reference bound twice must hold the same node
	set = new ParameterSet(new NodeParameter(walk, x, true), new NodeParameter(NodeType.Action, x));
	// The first parameter pins x to walk exactly; the second names x again and passes only because
	// walk is an Action, so the single result lists walk twice.
	assertEquals("[walk walk]", results(set));
	// attribute tests: run inherits walk's comment unless the test is direct
	AttributeID comment = new AttributeID("comment");
	exec(CommandType.SetNodeAttribute, walk, comment, "moves");
	set = new ParameterSet(new NodeParameter(NodeType.Action, x), new NodeAttributeParameter(x, comment, "moves", false, false));
	assertEquals("[run, walk]", results(set));
	set = new ParameterSet(new NodeParameter(NodeType.Action, x), new NodeAttributeParameter(x, comment, "moves", false, true));
	assertEquals("[walk]", results(set));
	// The untyped NodeParameter(x) also admits cond, yet only walk, the one node holding a comment
	// directly, comes back.
	set = new ParameterSet(new NodeParameter(x), new NodeAttributeParameter(x, comment, "a", true, true));
	assertEquals("[walk]", results(set));
    }

    @Test
    public void negationOrAndKleene() throws Scheherexception {
	ParameterSet set = new ParameterSet(new NodeParameter(NodeType.Action, x),
		new NegationParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, act, false)));
	// walk is a direct subtype of act and run an inferred one (the flag is false), so negation
	// leaves only act.
	assertEquals("[act]", results(set));
	// a negated match on a bound reference: x is no node of type Action
	set = new ParameterSet(new NodeParameter(x), new NegationParameter(new NodeParameter(NodeType.Action, x)));
	// x first ranges over all four nodes; the negation drops the three Actions and leaves cond.
	assertEquals("[cond]", results(set));
	// Either alternative may bind x: the Condition type yields cond and the exact node yields
	// walk.
	set = new ParameterSet(new OrMatchingParameter(new NodeParameter(NodeType.Condition), new NodeParameter(walk, true), x));
	assertEquals("[cond, walk]", results(set));

	// chain pins x to run, and the Kleene parameter repeats one direct SubtypeOf step exactly
	// steps times. run is two links below act (run, walk, act), so 1 and 2 steps succeed and 3
	// finds nothing, giving "[]". Only run appears in each result.
	for (int steps = 1; steps <= 3; steps++) {
	    ParameterSet chain = new ParameterSet(new NodeParameter(run, x, true));
	    ParameterSet inner = new ParameterSet(chain);
	    inner.addParameter(new NodeParameter(y));
	    inner.addParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	    chain.addParameter(new KleeneParameter(inner, steps, steps));
	    assertEquals("run is " + steps + " steps below a node", steps < 3 ? "[run]" : "[]", results(chain));
	}
    }

    @Test
    public void unsatisfiedWithNote() throws Scheherexception {
	ParameterSet set = new ParameterSet(new NodeParameter(NodeType.Action, x),
					    new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, cond, true));
	// TestSatisfaction answers with a SatisfactionResult rather than bindings. No Action is a
	// direct subtype of cond, so the check fails, and its notes name the failing nodesRelated test
	// on x.
	SatisfactionResult result = (SatisfactionResult) exec(CommandType.TestSatisfaction, set);
	assertFalse(result.isSatisfied());
	assertTrue(result.getNotes().toString(), result.getNotes().toString().contains("nodesRelated(x"));
	set = new ParameterSet(new NodeParameter(NodeType.Action, x));
	// Without the link test, the same Action parameter is satisfied.
	assertTrue(((SatisfactionResult) exec(CommandType.TestSatisfaction, set)).isSatisfied());
	// an instancing's arguments bind the set's references in order
	set = new ParameterSet(new NodeParameter(NodeType.Action, x),
			       new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, act, true));
	// walk is a direct subtype of act, so binding x to walk is valid. run reaches act only through
	// walk, so it is not. Passing walk and run for the set's single reference is rejected too.
	assertTrue(valid(exec(CommandType.NewInstancing, set, walk)));
	assertFalse(valid(exec(CommandType.NewInstancing, set, run)));
	assertFalse(valid(exec(CommandType.NewInstancing, set, walk, run)));
    }

    /**
     * Hands the instancing made by NewInstancing back to ValidateNodeInstancing and reports
     * whether it is satisfied.
     */
    private boolean valid(Object instancing) throws Scheherexception {
	return ((SatisfactionResult) exec(CommandType.ValidateNodeInstancing, instancing)).isSatisfied();
    }
}
