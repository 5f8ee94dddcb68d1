/*
 * Checks that a ParameterSet accepts a parameter naming a variable only once an earlier parameter
 * declares it. It also checks that copies made with makeCopy still declare their variable.
 */
package story.dbcore.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import story.dbcore.exceptions.UnmetReferenceReq;
import story.dbcore.grammars.VariableID;
import story.dbcore.links.LinkType;
import story.dbcore.nodes.NodeType;

public class ParameterSetTest {

    @Test
    public void unmetReferenceRefused() throws Exception {
	VariableID x = new VariableID("x"), y = new VariableID("y");
	ParameterSet set = new ParameterSet(new NodeParameter(x));
	try {
	    // Nothing declares y yet, so UnmetReferenceReq is expected. The count of 3 below shows the
	    // refused parameter was not kept: only x, y and the relation are in the set.
	    set.addParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	    fail("y is declared by no parameter");
	} catch (UnmetReferenceReq e) { }
	set.addParameter(new NodeParameter(y));
	set.addParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	assertEquals(3, set.numParameters());
    }

    @Test
    public void copiesDeclareTheirReference() throws Exception {
	VariableID x = new VariableID("x"), y = new VariableID("y");
	// The or-parameter binds y itself, so its copy must still carry y for the relation added next
	// to be accepted.
	Parameter or = new OrMatchingParameter(new NodeParameter(NodeType.Action), new NodeParameter(NodeType.State), y);
	ParameterSet set = new ParameterSet(new NodeParameter(x).makeCopy(), or.makeCopy());
	set.addParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	// Parameters render in the order they were added, each bound one shown as its variable
	// followed by what it matches.
	assertEquals("<x = node(), y = or<nodeOfType(NodeType.Action), nodeOfType(NodeType.State)>, "
		     + "nodesRelated(x, DBCORE_SubtypeOf, y, true)>", set.render().toString());
    }
}
