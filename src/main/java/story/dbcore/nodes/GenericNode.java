/*
 * Keeps a node's identity, its attributes and its direct links. Attributes sit in two tables under
 * the same raw-string key: one holds the value, the other the AttributeID it was set with. Every
 * link query and removal goes through getRelatedNodes. It builds one WritableRelatedNodes per link
 * type and direction on first use, from the link repository's properties, and reuses it
 * afterwards, so all calls for that pair share its state.
 */
package story.dbcore.nodes;

import java.util.HashSet;
import java.util.Hashtable;

import story.dbcore.attributes.Attribute;
import story.dbcore.exceptions.InvalidNodeTypeForLink;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkLabelAddress;
import story.dbcore.links.LinkProperties;
import story.dbcore.links.LinkRepository;
import story.dbcore.links.LinkType;
import story.dbcore.links.WritableRelatedNodes;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;

/** A node of a document: its ID, type and repository, its attributes, and,
 *  for each link type and direction, the nodes it is directly linked with.
 */

public class GenericNode{

    /** The attribute that names the application's finer type of a node. */
    public static final AttributeID ATT_SUBNODETYPE_ID = new AttributeID("sub-nodetype", true);

    /*------data--------*/
    private NodeID id;
    private NodeType type;
    private NodeRepositoryID repository;
    private LinkRepository linkRepository;
    /** raw attribute name -> Attribute, and -> AttributeID */
    private Hashtable attributes = new Hashtable();
    private Hashtable attributeIDs = new Hashtable();
    /** link type + direction -> WritableRelatedNodes, made when first asked for */
    private Hashtable relations = new Hashtable();

    public GenericNode(NodeID id, NodeType type, NodeRepositoryID repository, LinkRepository linkRepository){
	this.id = id;
	this.type = type;
	this.repository = repository;
	this.linkRepository = linkRepository;
    }

    /*------identity--------*/
    public NodeID getID(){
	return id;
    }

    public NodeType getType(){
	return type;
    }

    public NodeRepositoryID getRepositoryID(){
	return repository;
    }

    /**
     * A new NodeAddress is built on each call from the current repository and ID, so an address
     * taken before setID or setRepositoryID keeps the old values.
     */
    public NodeAddress address(){
	return new NodeAddress(repository, id);
    }

    public void setID(NodeID id){
	this.id = id;
    }

    public void setType(NodeType type){
	this.type = type;
    }

    public void setRepositoryID(NodeRepositoryID repository){
	this.repository = repository;
    }

    /*------attributes--------*/
    public Attribute getAttribute(AttributeID attribute){
	// Lookup is by raw string, so any AttributeID with the same raw string finds the value.
	return (Attribute) attributes.get(attribute.toRawString());
    }

    /** A null attribute removes the attribute. */
    public void setAttribute(AttributeID attribute, Attribute value){
	// Both tables change together, so getAttributeIDs lists exactly the attributes that have a
	// value; setting again under an equal raw string also replaces the stored AttributeID.
	if(value == null){
	    attributes.remove(attribute.toRawString());
	    attributeIDs.remove(attribute.toRawString());
	}else{
	    attributes.put(attribute.toRawString(), value);
	    attributeIDs.put(attribute.toRawString(), attribute);
	}
    }

    public HashSet getAttributeIDs(){
	// A fresh set of the stored IDs; changing it leaves the node untouched.
	return new HashSet(attributeIDs.values());
    }

    /*------links--------*/
    public WritableRelatedNodes getRelatedNodes(LinkType lt, LinkDirection direction) throws Scheherexception{
	// The key is the link type's name and the direction's text joined by a space.
	String key = lt.toString() + " " + direction.toString();
	WritableRelatedNodes related = (WritableRelatedNodes) relations.get(key);
	if(related == null){
	    // The flags below are computed only when the entry is first made and are kept with the
	    // cached entry.
	    LinkProperties properties = linkRepository.getLinkProperties();
	    boolean multiple = (direction == LinkDirection.FromNode) ?
		properties.multipleForwardLinksAllowed(lt) : properties.multipleBackwardLinksAllowed(lt);
	    // Simple means at most one node in this direction and at most one label per link; a type
	    // that allows one forward link but several labels is not simple.
	    boolean simple = !multiple && !properties.canHaveMultipleLabels(lt);
	    related = new WritableRelatedNodes(this, lt, direction, linkRepository, simple);
	    relations.put(key, related);
	}
	return related;
    }

    public boolean directlyLinksTo(GenericNode other, LinkType lt) throws Scheherexception{
	return getRelatedNodes(lt, LinkDirection.FromNode).isDirectlyRelatedTo(other);
    }

    public boolean directlyLinksTo(GenericNode other, LinkType lt, LinkLabelAddress label) throws Scheherexception{
	return getRelatedNodes(lt, LinkDirection.FromNode).isDirectlyRelatedTo(other, label);
    }

    /**
     * ToNode looks at the links that other makes to this node.
     */
    public boolean directlyLinkedFrom(GenericNode other, LinkType lt) throws Scheherexception{
	return getRelatedNodes(lt, LinkDirection.ToNode).isDirectlyRelatedTo(other);
    }

    public boolean directlyLinkedFrom(GenericNode other, LinkType lt, LinkLabelAddress label) throws Scheherexception{
	return getRelatedNodes(lt, LinkDirection.ToNode).isDirectlyRelatedTo(other, label);
    }

    public int numNodesLinksTo(LinkType lt) throws Scheherexception{
	return getRelatedNodes(lt, LinkDirection.FromNode).numRelatedNodes();
    }

    public int numNodesLinkedFrom(LinkType lt) throws Scheherexception{
	return getRelatedNodes(lt, LinkDirection.ToNode).numRelatedNodes();
    }

    /** Direct or inferred; throws InvalidNodeTypeForLink when this node's
     *  type can't take the link. */
    public boolean isRelatedTo(GenericNode other, LinkType lt) throws Scheherexception{
	// Only this node's type is checked, and only for the FromNode direction; other is not checked
	// here.
	if(!linkRepository.getLinkProperties().isValidTypeForLink(type, lt, LinkDirection.FromNode))
	    throw new InvalidNodeTypeForLink("A " + type + " node can't have a " + lt + " link.");
	// Unlike directlyLinksTo, this also counts inferred links.
	return getRelatedNodes(lt, LinkDirection.FromNode).isIndirectlyRelatedTo(other);
    }

    public void unlinkLinkTo(GenericNode other, LinkType lt, LinkLabelAddress label) throws Scheherexception{
	getRelatedNodes(lt, LinkDirection.FromNode).remove(other, label);
    }

    public void unlinkLinkFrom(GenericNode other, LinkType lt, LinkLabelAddress label) throws Scheherexception{
	getRelatedNodes(lt, LinkDirection.ToNode).remove(other, label);
    }

    public void unlinkLinksTo(GenericNode other, LinkType lt) throws Scheherexception{
	getRelatedNodes(lt, LinkDirection.FromNode).remove(other);
    }

    public void unlinkLinksFrom(GenericNode other, LinkType lt) throws Scheherexception{
	getRelatedNodes(lt, LinkDirection.ToNode).remove(other);
    }
}
