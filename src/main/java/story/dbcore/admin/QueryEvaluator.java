/*
 * Answers queries over a document by a depth-first, backtracking walk over a ParameterSet's
 * Parameters in index order, handing each complete binding to a Solutions callback. Matching steps
 * take candidate nodes from the document, filtered by prototype, repository, type and subtype or
 * instance descent, and bind their reference in a fresh copy of the map; test steps check the
 * bindings made so far. query collects every binding, while testSatisfaction stops at the first
 * and otherwise reports the deepest Parameter reached. Kleene tests run the walk again on an inner
 * set, breadth first, from the outer bindings.
 */
package story.dbcore.admin;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.SymbolTable;
import story.dbcore.grammars.VariableID;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkSet;
import story.dbcore.links.LinkType;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeAddressSet;
import story.dbcore.parameters.BooleanReturnParameter;
import story.dbcore.parameters.KleeneParameter;
import story.dbcore.parameters.MatchingParameter;
import story.dbcore.parameters.NegationParameter;
import story.dbcore.parameters.NodeAttributeParameter;
import story.dbcore.parameters.NodeInstancing;
import story.dbcore.parameters.NodeParameter;
import story.dbcore.parameters.NodesRelatedParameter;
import story.dbcore.parameters.NumRelatedEqParameter;
import story.dbcore.parameters.OrBooleanParameter;
import story.dbcore.parameters.OrMatchingParameter;
import story.dbcore.parameters.Parameter;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.QueryResult;
import story.dbcore.parameters.QueryResultSet;
import story.dbcore.parameters.ReferenceReq;
import story.dbcore.parameters.SatisfactionResult;

/**
 * Evaluates ParameterSets over a Document: the Parameters are walked from left to right with
 * backtracking; MatchingParameters offer candidate nodes and bind their references,
 * BooleanReturnParameters test the bindings made so far.
 */
public class QueryEvaluator {

    /*------data--------*/
    private Document document;

    /** Receives each complete binding of a walk; returns false to stop the walk. */
    private interface Solutions {
	boolean found(Map bindings, Vector elements) throws Scheherexception;
    }

    /**
     * The document is read by candidates, descendants and test; no method here writes to it.
     */
    public QueryEvaluator(Document document) {
	this.document = document;
    }

    /*------commands--------*/

    /** Every binding of the set's references that satisfies all its Parameters, once each. */
    public QueryResultSet query(final ParameterSet set) throws Scheherexception {
	set.finalize();
	final QueryResultSet results = new QueryResultSet();
	// The walk begins at Parameter 0 with no bindings and an empty element path.
	solve(set, 0, new HashMap(), new Vector(), new Solutions() {
		public boolean found(Map bindings, Vector elements) throws Scheherexception {
		    // Each result gets its own new reference table, so results share no table.
		    SymbolTable references = set.newReferenceTable();
		    for (Iterator i = bindings.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry binding = (Map.Entry) i.next();
			references.define((VariableID) binding.getKey(), binding.getValue());
		    }
		    // The path is copied because the walk pops this same vector as it unwinds.
		    results.add(new QueryResult(references, new Vector(elements)));
		    // Returning true keeps the walk going, so every binding is collected.
		    return true;
		}
	    });
	return results;
    }

    /** Whether some binding satisfies the set; if not, notes name the first Parameter that
     *  no binding got past. */
    public SatisfactionResult testSatisfaction(ParameterSet set) throws Scheherexception {
	return testSatisfaction(set, new HashMap());
    }

    /** The instancing's arguments bind, in order, the references its set declares. */
    public SatisfactionResult validateNodeInstancing(NodeInstancing instancing) throws Scheherexception {
	Map bindings = new HashMap();
	Vector arguments = instancing.getArguments();
	int next = 0;
	for (Enumeration e = instancing.getParameters().getParameters(); e.hasMoreElements(); ) {
	    Parameter p = (Parameter) e.nextElement();
	    // Only the first MatchingParameter that declares a reference takes an argument. For
	    // references x, y, x and arguments a, b: x takes a, y takes b, the second x is skipped,
	    // and next ends at 2.
	    if (p instanceof MatchingParameter && ((MatchingParameter) p).referenceSet()
		&& !bindings.containsKey(((MatchingParameter) p).getReference())) {
		if (next >= arguments.size())
		    return new SatisfactionResult(false, new StringBuffer("Too few arguments: " + arguments.size() + ".\n"));
		bindings.put(((MatchingParameter) p).getReference(), arguments.get(next++));
	    }
	}
	// Any arguments left over once the declarations run out fail the check.
	if (next < arguments.size())
	    return new SatisfactionResult(false, new StringBuffer("Too many arguments: " + arguments.size() + ".\n"));
	// The preset bindings make solve reject every candidate that differs from the argument.
	return testSatisfaction(instancing.getParameters(), bindings);
    }

    private SatisfactionResult testSatisfaction(ParameterSet set, Map bindings) throws Scheherexception {
	// One-element arrays let the anonymous callback write these values.
	final int[] furthest = { 0 };
	final boolean[] satisfied = { false };
	solve(set, 0, bindings, new Vector(), new Solutions() {
		public boolean found(Map b, Vector elements) {
		    satisfied[0] = true;
		    // Returning false stops the walk at the first binding found.
		    return false;
		}
	    }, furthest);
	if (satisfied[0])
	    return new SatisfactionResult(true, new StringBuffer());
	// When nothing is satisfied, furthest[0] is below numParameters, because reaching the end
	// calls found, which sets satisfied; so parameterAt gets a valid index here.
	return new SatisfactionResult(false, new StringBuffer("Not satisfied: no binding meets " +
		set.parameterAt(furthest[0]).render() + ".\n"));
    }

    /*------the walk--------*/

    private boolean solve(ParameterSet set, int i, Map bindings, Vector elements, Solutions out)
	throws Scheherexception {
	// This overload's deepest-index counter is thrown away.
	return solve(set, i, bindings, elements, out, new int[1]);
    }

    /** Returns false once the receiver asked to stop; furthest[0] records the deepest
     *  Parameter that was reached. */
    private boolean solve(ParameterSet set, int i, Map bindings, Vector elements, Solutions out, int[] furthest)
	throws Scheherexception {
	// Only grows, so it keeps the deepest index reached on any branch.
	furthest[0] = Math.max(furthest[0], i);
	if (i == set.numParameters())
	    return out.found(bindings, elements);
	Parameter p = set.parameterAt(i);
	// A failed test returns true, not false: only this branch ends, and the caller tries its next
	// candidate. False is kept for a stop from the receiver.
	if (p instanceof BooleanReturnParameter)
	    return !test((BooleanReturnParameter) p, bindings) || solve(set, i + 1, bindings, elements, out, furthest);

	// Any Parameter that is not a BooleanReturnParameter is taken to be a MatchingParameter.
	MatchingParameter m = (MatchingParameter) p;
	for (Iterator c = candidates(m, bindings).iterator(); c.hasNext(); ) {
	    Object node = c.next();
	    Map next = bindings;
	    if (m.referenceSet()) {
		// A reference already bound, whether by an earlier Parameter or a preset argument, admits
		// only the node it holds.
		Object bound = bindings.get(m.getReference());
		if (bound != null && !bound.equals(node))
		    continue;
		// The map is copied for each candidate so a binding never leaks into sibling branches.
		next = new HashMap(bindings);
		next.put(m.getReference(), node);
	    }
	    // The path is pushed before the recursive call and popped after it, so it always mirrors
	    // the current branch.
	    elements.add(node);
	    boolean go = solve(set, i + 1, next, elements, out, furthest);
	    elements.remove(elements.size() - 1);
	    if (!go)
		return false;
	}
	return true;
    }

    /*------matching--------*/

    private NodeAddressSet candidates(MatchingParameter m, Map bindings) throws Scheherexception {
	NodeAddressSet result = new NodeAddressSet();
	// An or-match takes the union of both sides' candidates.
	if (m instanceof OrMatchingParameter) {
	    result.add(candidates(((OrMatchingParameter) m).getLeftParameter(), bindings));
	    result.add(candidates(((OrMatchingParameter) m).getRightParameter(), bindings));
	    return result;
	}
	NodeParameter n = (NodeParameter) m;
	// With exactNodeOnly set, the prototype itself is the only candidate, and only if it exists.
	if (n.getNodePrototype() != null && n.exactNodeOnly()) {
	    if (document.nodeExists(n.getNodePrototype()))
		result.add(n.getNodePrototype());
	    return result;
	}
	// The descendant set is built once, before the scan, rather than per node.
	NodeAddressSet descendants = n.getNodePrototype() == null ? null : descendants(n.getNodePrototype());
	// A node passes only if it meets every filter that is set; a null repository, type or
	// prototype filters nothing.
	for (Iterator i = document.getAllNodeAddresses().iterator(); i.hasNext(); ) {
	    NodeAddress node = (NodeAddress) i.next();
	    if (n.getNodeRepositoryID() != null && !n.getNodeRepositoryID().equals(node.getRepositoryID()))
		continue;
	    if (n.getNodeType() != null && !n.getNodeType().equals(document.getNode(node).getType()))
		continue;
	    if (descendants != null && !descendants.contains(node))
		continue;
	    result.add(node);
	}
	return result;
    }

    /** The prototype and every node that is, through any chain, a subtype or instance of it. */
    private NodeAddressSet descendants(NodeAddress prototype) throws Scheherexception {
	// The prototype counts as its own descendant. The search goes breadth first through incoming
	// SubtypeOf and InstanceOf links.
	NodeAddressSet result = new NodeAddressSet(prototype);
	Vector todo = new Vector();
	todo.add(prototype);
	while (!todo.isEmpty()) {
	    NodeAddress node = (NodeAddress) todo.remove(0);
	    LinkType[] kinds = { LinkType.DBCORE_SubtypeOf, LinkType.DBCORE_InstanceOf };
	    for (int k = 0; k < kinds.length; k++)
		for (Enumeration e = linked(node, kinds[k], LinkDirection.ToNode, true).getLinkedNodes(); e.hasMoreElements(); ) {
		    NodeAddress child = (NodeAddress) e.nextElement();
		    // A child is queued only when add returns true.
		    if (result.add(child))
			todo.add(child);
		}
	}
	return result;
    }

    /*------tests--------*/

    private boolean test(BooleanReturnParameter p, Map bindings) throws Scheherexception {
	if (p instanceof NodesRelatedParameter) {
	    NodesRelatedParameter r = (NodesRelatedParameter) p;
	    // Each endpoint comes either from a bound reference or from a fixed address.
	    NodeAddress from = r.node1UsesReference() ? (NodeAddress) bindings.get(r.getNode1AsReference()) : r.getNode1AsAddress();
	    NodeAddress to = r.node2UsesReference() ? (NodeAddress) bindings.get(r.getNode2AsReference()) : r.getNode2AsAddress();
	    if (r.getTestingEquality())
		return from.equals(to);
	    // Otherwise the test passes if "to" is among the nodes reached from "from" by outgoing
	    // links of the type.
	    return linked(from, r.getLinkType(), LinkDirection.FromNode, r.getOverrideInference()).contains(to);
	}
	if (p instanceof NumRelatedEqParameter) {
	    NumRelatedEqParameter r = (NumRelatedEqParameter) p;
	    NodeAddress node = (NodeAddress) bindings.get(r.getNodeReferenceID());
	    // The count must match exactly: a target of 2 fails with 1 or 3 linked nodes.
	    return linked(node, r.getLinkType(), r.getLinkDirection(), r.getOverrideInference()).numLinkedNodes() == r.getTarget();
	}
	if (p instanceof NodeAttributeParameter) {
	    NodeAttributeParameter a = (NodeAttributeParameter) p;
	    Attribute value = document.getAttribute((NodeAddress) bindings.get(a.getNodeReferenceID()), a.getAttributeID(),
						    a.getDirect());
	    // A missing attribute fails the test rather than throwing.
	    if (value == null)
		return false;
	    AttributeValue other = new AttributeValue(a.getValue());
	    // With ordering set, the node's value must be greater than the literal, not equal to it.
	    return a.getOrdering() ? value.greaterThan(other) : value.equals(other);
	}
	if (p instanceof OrBooleanParameter) {
	    OrBooleanParameter o = (OrBooleanParameter) p;
	    return test(o.getLeftParameter(), bindings) || test(o.getRightParameter(), bindings);
	}
	if (p instanceof NegationParameter) {
	    Parameter inner = ((NegationParameter) p).getParameter();
	    if (inner instanceof BooleanReturnParameter)
		return !test((BooleanReturnParameter) inner, bindings);
	    MatchingParameter m = (MatchingParameter) inner;
	    Object bound = m.referenceSet() ? bindings.get(m.getReference()) : null;
	    // A negated match with a bound reference passes when that node is not a candidate; an
	    // unbound one passes only when there are no candidates.
	    return (bound == null) ? candidates(m, bindings).isEmpty() : !candidates(m, bindings).contains(bound);
	}
	// Any remaining test is taken to be a KleeneParameter.
	return kleene((KleeneParameter) p, bindings);
    }

    /** Walks the chain of repetitions breadth first from the enclosing set's bindings; each
     *  state is the node in place of the start reference, visited once. */
    private boolean kleene(KleeneParameter k, Map bindings) throws Scheherexception {
	ParameterSet inner = k.getInnerSet();
	final VariableID[] next = { null };
	VariableID start = null;
	// next[0] ends as the reference of the last declaring MatchingParameter in the inner set.
	// start is the first required reference, in Parameter order, that the outer bindings already
	// hold.
	for (Enumeration e = inner.getParameters(); e.hasMoreElements(); ) {
	    Parameter p = (Parameter) e.nextElement();
	    if (p instanceof MatchingParameter && ((MatchingParameter) p).referenceSet())
		next[0] = ((MatchingParameter) p).getReference();
	    for (Iterator r = p.referenceRequirements().getReferenceReqs(); r.hasNext(); ) {
		VariableID required = ((ReferenceReq) r.next()).getID();
		if (start == null && bindings.containsKey(required))
		    start = required;
	    }
	}
	// A minimum of zero or less allows no repetitions, so the test passes at once.
	if (k.getMin() <= 0)
	    return true;
	Vector level = new Vector();
	// With no start reference, the walk has a single null state.
	level.add(start == null ? null : bindings.get(start));
	NodeAddressSet seen = new NodeAddressSet();
	// count is the number of repetitions; a negative max means no upper bound.
	for (int count = 1; !level.isEmpty() && (k.getMax() < 0 || count <= k.getMax()); count++) {
	    final Vector reached = new Vector();
	    for (int s = 0; s < level.size(); s++) {
		Map b = new HashMap(bindings);
		if (start != null)
		    b.put(start, level.get(s));
		solve(inner, 0, b, new Vector(), new Solutions() {
			public boolean found(Map found, Vector elements) {
			    reached.add(next[0] == null ? null : found.get(next[0]));
			    return true;
			}
		    });
	    }
	    // With min 2, solutions found at count 1 do not pass; the first non-empty level at count 2
	    // does. Without a start reference, any solution is enough.
	    if (!reached.isEmpty() && (count >= k.getMin() || start == null))
		return true;
	    level = new Vector();
	    // Only NodeAddresses not seen before go to the next level; with no start reference the
	    // level stays empty and the loop ends.
	    for (int s = 0; start != null && s < reached.size(); s++)
		if (reached.get(s) instanceof NodeAddress && seen.add((NodeAddress) reached.get(s)))
		    level.add(reached.get(s));
	}
	// Reached when the levels run out or max is passed before min is met.
	return false;
    }

    private LinkSet linked(NodeAddress node, LinkType type, LinkDirection direction, boolean overrideInference)
	throws Scheherexception {
	// Every link lookup here goes through this helper, passing the caller's overrideInference flag
	// to getLinkSet.
	return document.getLinksOfNode(node, type, direction).getLinkSet(overrideInference);
    }
}
