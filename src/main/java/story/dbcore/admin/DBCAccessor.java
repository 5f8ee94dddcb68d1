package story.dbcore.admin;

import java.util.HashSet;
import java.util.Iterator;

import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkSet;
import story.dbcore.links.LinkType;
import story.dbcore.misc.AttributeID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;

/** Typed calls to a DBCoreInterface: each builds a Command, executes it and
 *  returns its value.
 */

public class DBCAccessor{

    private DBCoreInterface dbci;

    public DBCAccessor(DBCoreInterface dbci){
	this.dbci = dbci;
    }

    private Object run(CommandType type, Object... args) throws Scheherexception{
	// The undo sequence of the result is dropped; only the value comes back.
	return dbci.execute(new Command(type, args)).getReturnValue();
    }

    public boolean nodeExists(NodeAddress node) throws Scheherexception{
	return (Boolean) run(CommandType.NodeExists, node);
    }

    public NodeType getNodeType(NodeAddress node) throws Scheherexception{
	return (NodeType) run(CommandType.GetNodeType, node);
    }

    /** A null-valued AttributeValue when the node has no such attribute. */
    public AttributeValue getNodeAttribute(NodeAddress node, AttributeID attribute) throws Scheherexception{
	// Arguments 2 and 3 are left out, so the core reads strict and direct as false and the value
	// may be inherited along links.
	return (AttributeValue) run(CommandType.GetNodeAttribute, node, attribute);
    }

    /** With strict, NullAttributeValue is thrown when the node has no such attribute. */
    public AttributeValue getNodeAttribute(NodeAddress node, AttributeID attribute, boolean strict) throws Scheherexception{
	// Strict goes as argument 2; direct, argument 3, is left out and read as false.
	return (AttributeValue) run(CommandType.GetNodeAttribute, node, attribute, strict);
    }

    public Iterator getNodeAttributeIDs(NodeAddress node) throws Scheherexception{
	// The core answers with a HashSet, so the IDs come in no fixed order.
	return ((HashSet) run(CommandType.GetNodeAttributeIDs, node)).iterator();
    }

    public LinkSet getLinksOfNode(LinkType linkType, LinkDirection direction, NodeAddress node, boolean overrideInference)
	throws Scheherexception{
	// Any direction other than FromNode asks for links to the node.
	CommandType type = (direction == LinkDirection.FromNode) ? CommandType.GetLinksFromNode : CommandType.GetLinksToNode;
	// Node first, then link type, then the flag, in the order perform reads them.
	return (LinkSet) run(type, node, linkType, overrideInference);
    }

    /** The value is the attribute's text form, which its class parses. */
    public void setNodeAttribute(NodeAddress node, AttributeID attribute, String value) throws Scheherexception{
	// Passed as text, the value is parsed by the class the registry holds for this AttributeID.
	run(CommandType.SetNodeAttribute, node, attribute, value);
    }
}
