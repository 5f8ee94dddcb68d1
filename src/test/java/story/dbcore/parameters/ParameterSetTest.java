package story.dbcore.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import story.dbcore.exceptions.UnmetReferenceReq;
import story.dbcore.grammars.VariableID;
import story.dbcore.links.LinkType;

public class ParameterSetTest {

    @Test
    public void unmetReferenceRefused() throws Exception {
	VariableID x = new VariableID("x"), y = new VariableID("y");
	ParameterSet set = new ParameterSet(new NodeParameter(x));
	try {
	    set.addParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	    fail("y is declared by no parameter");
	} catch (UnmetReferenceReq e) { }
	set.addParameter(new NodeParameter(y));
	set.addParameter(new NodesRelatedParameter(x, LinkType.DBCORE_SubtypeOf, y, true));
	assertEquals(3, set.numParameters());
    }
}
