/*
 * Keeps one document's node repositories in a name-ordered map, each holding its nodes in an
 * ID-ordered map, and one LinkRepository under the document's rules that every node made here is
 * given. Mutating methods check what they can before changing anything, and the two-step ones
 * (making an instance or subtype node, redefining a type) undo the first step when the second
 * throws. Attribute lookups can follow inheriting links recursively, with a seen set to stop on
 * cycles. Rendering walks repositories, nodes, attribute IDs and link types in sorted order, so
 * its text is stable; instancing checks go back through the core.
 */
package story.dbcore.admin;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeRegistry;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.InvalidNodeTypeForLink;
import story.dbcore.exceptions.NullAttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkLabel;
import story.dbcore.links.LinkLabelAddress;
import story.dbcore.links.LinkProperties;
import story.dbcore.links.LinkPropertiesInterface;
import story.dbcore.links.LinkRepository;
import story.dbcore.links.LinkSet;
import story.dbcore.links.LinkType;
import story.dbcore.links.RelatedNodes;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.InstanceNode;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeAddressSet;
import story.dbcore.nodes.NodeType;
import story.dbcore.parameters.NodeInstancing;
import story.dbcore.parameters.SatisfactionResult;
import story.dbcore.repositories.NodeRepositoryConfig;
import story.dbcore.repositories.RepositoryFactoryInterface;
import story.dbcore.repositories.RepositoryType;

/**
 * One document of the core: its node repositories and their nodes, and the links between
 * them, kept by one LinkRepository under the document's link rules. DBCoreInterface carries
 * out commands through it.
 */
public class Document {

    /*---- data ----*/
    private DocumentID id;
    /**
     * Used only to route instancing validation back to the core.
     */
    private DBCoreInterface core;
    /**
     * Asked once per repository for the config of its type.
     */
    private RepositoryFactoryInterface factory;
    /**
     * Makes a new Attribute object of the registered class each time an attribute is set.
     */
    private AttributeRegistry attributes;
    /**
     * Built in the constructor and handed to every node created here, so all nodes of the document
     * share one link store.
     */
    private LinkRepository linkRepository;
    /** raw repository name -> Repository, in name order */
    private TreeMap<String, Repository> repositories = new TreeMap<String, Repository>();

    /** A node repository: its kind, the application's config for it, and its nodes by raw ID. */
    private static class Repository {
	/**
	 * Kept equal to the map key by renameRepository.
	 */
	NodeRepositoryID id;
	RepositoryType type;
	/**
	 * Checks each node entering the repository and each node whose type is redefined.
	 */
	NodeRepositoryConfig config;
	TreeMap<String, GenericNode> nodes = new TreeMap<String, GenericNode>();
    }

    public Document(DocumentID id, LinkPropertiesInterface linkRules, DBCoreInterface core,
		    RepositoryFactoryInterface factory, AttributeRegistry attributes) {
	this.id = id;
	this.core = core;
	this.factory = factory;
	this.attributes = attributes;
	// The document's LinkProperties wraps the given rules; the link repository also gets this
	// document.
	linkRepository = new LinkRepository(this, new LinkProperties(linkRules));
    }

    public DocumentID getID() {
	return id;
    }

    public LinkRepository getLinkRepository() {
	return linkRepository;
    }

    /*---- repositories ----*/

    private Repository repository(NodeRepositoryID rep) throws Scheherexception {
	// Looked up by raw text, so two IDs with the same raw text name the same repository.
	Repository r = repositories.get(rep.toRawString());
	if (r == null) {
	    throw new Scheherexception("No repository " + rep + " exists in document " + id + ".");
	}
	return r;
    }

    public void newRepository(NodeRepositoryID rep, RepositoryType type) throws Scheherexception {
	if (repositoryExists(rep)) {
	    throw new Scheherexception("Repository " + rep + " already exists.");
	}
	Repository r = new Repository();
	r.id = rep;
	r.type = type;
	// The config is fetched once, at creation, and kept for the repository's life.
	r.config = factory.getConfig(type);
	repositories.put(rep.toRawString(), r);
    }

    /** Only an empty repository can be removed. */
    public void removeRepository(NodeRepositoryID rep) throws Scheherexception {
	// Only the node count is tested; an unknown repository throws before it.
	if (repository(rep).nodes.size() > 0) {
	    throw new Scheherexception("Can't remove repository " + rep + ": it still holds nodes.");
	}
	repositories.remove(rep.toRawString());
    }

    public void renameRepository(NodeRepositoryID rep, NodeRepositoryID newName) throws Scheherexception {
	// Both checks run before any change; renaming to the current name fails as already existing.
	Repository r = repository(rep);
	if (repositoryExists(newName)) {
	    throw new Scheherexception("Repository " + newName + " already exists.");
	}
	repositories.remove(rep.toRawString());
	r.id = newName;
	repositories.put(newName.toRawString(), r);
	// Each node's repository ID is updated so that the addresses it reports follow the new name.
	for (GenericNode node : r.nodes.values()) {
	    node.setRepositoryID(newName);
	}
    }

    public boolean repositoryExists(NodeRepositoryID rep) {
	return repositories.containsKey(rep.toRawString());
    }

    public RepositoryType getRepositoryType(NodeRepositoryID rep) throws Scheherexception {
	return repository(rep).type;
    }

    /**
     * A HashSet, so the name order of the map is lost.
     */
    public HashSet listRepositories() {
	HashSet result = new HashSet();
	for (Repository r : repositories.values()) {
	    result.add(r.id);
	}
	return result;
    }

    /** Each node of the repository (or of all of them) with its type, one a line. */
    public StringBuffer renderRepositoryContents(NodeRepositoryID rep) throws Scheherexception {
	StringBuffer result = new StringBuffer();
	for (Repository r : repositories.values()) {
	    // ALL_REPOSITORIES is tested by identity first; otherwise repository(rep) runs on each
	    // pass and throws for an unknown name, but only if the document has at least one
	    // repository; with none the result is empty.
	    if (rep == NodeRepositoryID.ALL_REPOSITORIES || r == repository(rep)) {
		result.append(r.id + " (" + r.type + ")\n");
		for (GenericNode node : r.nodes.values()) {
		    result.append("  " + node.address() + " (" + node.getType() + ")\n");
		}
	    }
	}
	return result;
    }

    /*---- nodes ----*/

    public GenericNode getNode(NodeAddress address) throws Scheherexception {
	// An unknown repository throws the repository error, an unknown ID within it the node error.
	GenericNode node = repository(address.getRepositoryID()).nodes.get(address.getNodeID().toRawString());
	if (node == null) {
	    throw new Scheherexception("No node " + address + " exists.");
	}
	return node;
    }

    public boolean nodeExists(NodeAddress address) {
	// Unlike getNode, an unknown repository gives false here.
	Repository r = repositories.get(address.getRepositoryID().toRawString());
	return r != null && r.nodes.containsKey(address.getNodeID().toRawString());
    }

    /** Puts the node in the repository, if its config accepts it and the ID is free there. */
    private void enter(GenericNode node, NodeRepositoryID rep) throws Scheherexception {
	Repository r = repository(rep);
	// The checks run before the node is touched, so a rejected node changes nothing.
	if (r.nodes.containsKey(node.getID().toRawString())) {
	    throw new Scheherexception("A node " + node.getID() + " already exists in " + rep + ".");
	}
	r.config.assertValidity(node);
	// The repository ID is set before the put so the node's address already names this repository.
	node.setRepositoryID(rep);
	r.nodes.put(node.getID().toRawString(), node);
    }

    public NodeAddress newNode(NodeAddress address, NodeType type) throws Scheherexception {
	// Every node gets the document's link repository.
	GenericNode node = new GenericNode(address.getNodeID(), type, address.getRepositoryID(), linkRepository);
	enter(node, address.getRepositoryID());
	return node.address();
    }

    /** A new InstanceNode of the prototype's type, linked to it by DBCORE_InstanceOf. */
    public NodeAddress newInstanceNode(NodeAddress address, NodeAddress prototype) throws Scheherexception {
	GenericNode proto = getNode(prototype);
	// The instance takes its prototype's type; the prototype must exist before anything is
	// entered.
	GenericNode node = new InstanceNode(address.getNodeID(), proto.getType(), address.getRepositoryID(), linkRepository);
	enter(node, address.getRepositoryID());
	try {
	    linkRepository.addLink(node, LinkType.DBCORE_InstanceOf, proto, new LinkLabel());
	} catch (Scheherexception s) {
	    // If the link fails, the new node leaves the repository again, so the document is as
	    // before.
	    repository(address.getRepositoryID()).nodes.remove(node.getID().toRawString());
	    throw s;
	}
	return node.address();
    }

    /** A new node of the supertype's type, linked to it by DBCORE_SubtypeOf. */
    public NodeAddress newSubtypeNode(NodeAddress address, NodeAddress supertype) throws Scheherexception {
	GenericNode parent = getNode(supertype);
	// The subtype node starts with the supertype's type.
	GenericNode node = new GenericNode(address.getNodeID(), parent.getType(), address.getRepositoryID(), linkRepository);
	enter(node, address.getRepositoryID());
	try {
	    linkRepository.addLink(node, LinkType.DBCORE_SubtypeOf, parent, new LinkLabel());
	} catch (Scheherexception s) {
	    repository(address.getRepositoryID()).nodes.remove(node.getID().toRawString());
	    throw s;
	}
	return node.address();
    }

    /** Gives the node a new type, if no link asks for same-typed ends and its repository takes it. */
    public void redefineNode(NodeAddress address, NodeType type) throws Scheherexception {
	GenericNode node = getNode(address);
	LinkProperties rules = linkRepository.getLinkProperties();
	Iterator i = LinkType.getAllTypes().iterator();
	while (i.hasNext()) {
	    LinkType lt = (LinkType) i.next();
	    // Checks every link type before changing the node: any link, in either direction, under a
	    // type whose rules want the same type at both ends blocks the change.
	    if (rules.mustHaveSameTypes(lt) && (node.numNodesLinksTo(lt) > 0 || node.numNodesLinkedFrom(lt) > 0)) {
		throw new Scheherexception("Can't redefine " + address + ": its " + lt + " links need the same type at both ends.");
	    }
	}
	NodeType oldType = node.getType();
	// The type is set first so the config can judge the node as it would be, and restored if the
	// config refuses it.
	node.setType(type);
	try {
	    repository(address.getRepositoryID()).config.assertValidity(node);
	} catch (Scheherexception s) {
	    node.setType(oldType);
	    throw s;
	}
    }

    public NodeAddress moveNode(NodeAddress address, NodeRepositoryID rep) throws Scheherexception {
	GenericNode node = getNode(address);
	// enter checks the target and resets the node's repository ID before the node leaves the old
	// repository, which is found through the address argument. Moving into its own repository
	// fails, because its ID is already there.
	enter(node, rep);
	repository(address.getRepositoryID()).nodes.remove(node.getID().toRawString());
	return node.address();
    }

    public NodeAddress renameNode(NodeAddress address, NodeID newID) throws Scheherexception {
	GenericNode node = getNode(address);
	Repository r = repository(address.getRepositoryID());
	// Renaming a node to its own ID fails the same way.
	if (r.nodes.containsKey(newID.toRawString())) {
	    throw new Scheherexception("A node " + newID + " already exists in " + r.id + ".");
	}
	// The old key is removed before setID changes the node's ID.
	r.nodes.remove(node.getID().toRawString());
	node.setID(newID);
	r.nodes.put(newID.toRawString(), node);
	return node.address();
    }

    /** Unlinks and removes the node, unless the link rules forbid removing it while it is linked. */
    public void removeNode(NodeAddress address) throws Scheherexception {
	GenericNode node = getNode(address);
	LinkProperties rules = linkRepository.getLinkProperties();
	Iterator i = LinkType.getAllTypes().iterator();
	while (i.hasNext()) {
	    LinkType lt = (LinkType) i.next();
	    // All link types are checked before anything changes, one rule for links into the node and
	    // one for links out of it.
	    if (rules.cannotRemoveIfLinkedTo(lt) && node.numNodesLinkedFrom(lt) > 0) {
		throw new Scheherexception("Can't remove " + address + ": other nodes link to it with " + lt + ".");
	    }
	    if (rules.cannotRemoveIfLinks(lt) && node.numNodesLinksTo(lt) > 0) {
		throw new Scheherexception("Can't remove " + address + ": it links to other nodes with " + lt + ".");
	    }
	}
	// Then every link type is isolated in turn, its CommandReturn dropped; a failure partway
	// leaves the earlier types unlinked and the node still present, which the core repairs by a
	// rebuild since RemoveNode is in PARTIAL.
	i = LinkType.getAllTypes().iterator();
	while (i.hasNext()) {
	    linkRepository.isolateNode(node, (LinkType) i.next());
	}
	repository(address.getRepositoryID()).nodes.remove(node.getID().toRawString());
    }

    /** The addresses of the nodes with this ID (any ID if null) in the repository, or in all of them. */
    public NodeAddressSet findNode(NodeID node, NodeRepositoryID rep) throws Scheherexception {
	NodeAddressSet result = new NodeAddressSet();
	for (Repository r : repositories.values()) {
	    if (rep == NodeRepositoryID.ALL_REPOSITORIES || r == repository(rep)) {
		for (GenericNode n : r.nodes.values()) {
		    // IDs match by raw text; the unknown-repository rule of renderRepositoryContents
		    // applies here too.
		    if (node == null || n.getID().toRawString().equals(node.toRawString())) {
			result.add(n.address());
		    }
		}
	    }
	}
	return result;
    }

    /** The addresses of all nodes of the document. */
    public NodeAddressSet getAllNodeAddresses() throws Scheherexception {
	return findNode(null, NodeRepositoryID.ALL_REPOSITORIES);
    }

    /** An address in the repository whose ID, the prefix and a number, no node has yet. */
    public NodeAddress generate(NodeRepositoryID rep, String prefix) throws Scheherexception {
	Repository r = repository(rep);
	// Counting starts at the repository's node count and climbs until the key is free. Example:
	// with node0, node1 and node3 present, n starts at 3, node3 is taken, and node4 is returned.
	// No node is made, so two calls in a row give the same address.
	int n = r.nodes.size();
	while (r.nodes.containsKey(prefix + n)) {
	    n++;
	}
	return new NodeAddress(rep, new NodeID(prefix + n));
    }

    /*---- attributes ----*/

    /** Sets the attribute from a live value or its text, parsed by the attribute's class; null removes it. */
    public void setNodeAttribute(NodeAddress address, AttributeID attribute, Object value) throws Scheherexception {
	GenericNode node = getNode(address);
	// The node must exist before any value is looked at.
	AttributeValue v = (value instanceof AttributeValue) ? (AttributeValue) value : new AttributeValue(value);
	// A null value removes the attribute instead of storing an empty one.
	if (v.nullValue()) {
	    node.setAttribute(attribute, null);
	    return;
	}
	// A fresh attribute of the class registered for the ID; the node is changed only after the
	// value is set on it, so if setting throws, the node keeps its old attribute.
	Attribute a = attributes.newAttribute(attribute);
	AttributeRegistry.set(a, v);
	node.setAttribute(attribute, a);
    }

    /**
     * The node's own attribute, or, unless direct, the first found along the links that the
     * link rules say pass on missing attributes. Null if none; with strict, NullAttributeValue.
     */
    public AttributeValue getNodeAttribute(NodeAddress address, AttributeID attribute, boolean strict, boolean direct)
	throws Scheherexception {
	// Each lookup starts with an empty seen set.
	Attribute a = findAttribute(getNode(address), attribute, direct, new HashSet());
	// No attribute found becomes an AttributeValue holding null, which strict turns into an error.
	AttributeValue value = (a == null) ? new AttributeValue(null) : AttributeRegistry.value(a);
	if (strict && value.nullValue()) {
	    throw new NullAttributeValue("Node " + address + " has no value for " + attribute + ".");
	}
	return value;
    }

    /** The attribute object itself, inherited unless direct; null if none. */
    public Attribute getAttribute(NodeAddress address, AttributeID attribute, boolean direct) throws Scheherexception {
	return findAttribute(getNode(address), attribute, direct, new HashSet());
    }

    private Attribute findAttribute(GenericNode node, AttributeID attribute, boolean direct, HashSet seen)
	throws Scheherexception {
	Attribute a = node.getAttribute(attribute);
	// Stops with the node's own attribute, with direct, or at a node already visited, which keeps
	// a cycle of inheriting links from looping: if A inherits from B and B from A, the search from
	// A reaches A again and gets null there.
	if (a != null || direct || !seen.add(node)) {
	    return a;
	}
	LinkProperties rules = linkRepository.getLinkProperties();
	// Link types are tried in sorted order, forward before backward for each, and the first
	// attribute found wins.
	Iterator i = Tools.sortFromIterator(LinkType.getAllTypes().iterator());
	while (i.hasNext() && a == null) {
	    LinkType lt = (LinkType) i.next();
	    if (rules.missingAttributesInheritedForward(lt)) {
		a = inheritAlong(node, lt, LinkDirection.FromNode, attribute, seen);
	    }
	    if (a == null && rules.missingAttributesInheritedBackward(lt)) {
		a = inheritAlong(node, lt, LinkDirection.ToNode, attribute, seen);
	    }
	}
	return a;
    }

    private Attribute inheritAlong(GenericNode node, LinkType lt, LinkDirection direction, AttributeID attribute, HashSet seen)
	throws Scheherexception {
	// Only stored links are followed, and each linked node is searched depth-first, itself
	// inheriting in turn.
	java.util.Enumeration e = node.getRelatedNodes(lt, direction).getLinkSet(true).getLinkedNodes();
	while (e.hasMoreElements()) {
	    Attribute a = findAttribute(getNode((NodeAddress) e.nextElement()), attribute, false, seen);
	    if (a != null) {
		return a;
	    }
	}
	return null;
    }

    /*---- links ----*/

    public RelatedNodes getLinksOfNode(NodeAddress node, LinkType linkType, LinkDirection direction) throws Scheherexception {
	// Unlike getLinks, this makes no node-type check.
	return getNode(node).getRelatedNodes(linkType, direction);
    }

    /** The links of the node in one direction, inferred unless overrideInference. */
    public LinkSet getLinks(NodeAddress address, LinkType linkType, LinkDirection direction, boolean overrideInference)
	throws Scheherexception {
	GenericNode node = getNode(address);
	// The rules must allow such links for the node's type in that direction, or
	// InvalidNodeTypeForLink is thrown before any lookup.
	if (!linkRepository.getLinkProperties().isValidTypeForLink(node.getType(), linkType, direction)) {
	    throw new InvalidNodeTypeForLink("A " + node.getType() + " node can't have " + linkType + " links "
					     + (direction == LinkDirection.FromNode ? "from" : "to") + " it.");
	}
	return node.getRelatedNodes(linkType, direction).getLinkSet(overrideInference);
    }

    public LinkLabelAddress link(NodeAddress from, LinkType linkType, NodeAddress to, LinkLabel label) throws Scheherexception {
	// Both nodes must exist; a null label becomes an empty one.
	return linkRepository.addLink(getNode(from), linkType, getNode(to), (label == null) ? new LinkLabel() : label);
    }

    /** Removes every link of the type from one node to the other. */
    public CommandReturn unlink(NodeAddress from, LinkType linkType, NodeAddress to) throws Scheherexception {
	// The link repository's CommandReturn is handed up unchanged to the core.
	return linkRepository.removeLinks(getNode(from), linkType, getNode(to));
    }

    public void unlink(NodeAddress from, LinkType linkType, NodeAddress to, LinkLabelAddress label) throws Scheherexception {
	linkRepository.removeLink(getNode(from), linkType, getNode(to), label);
    }

    public CommandReturn unlinkAllLinks(NodeAddress node, LinkType linkType) throws Scheherexception {
	return linkRepository.isolateNode(getNode(node), linkType);
    }

    /** The query evaluator tests the instancing's arguments against the node it instances. */
    public SatisfactionResult validateNodeInstancing(NodeInstancing instancing) throws Scheherexception {
	// The core builds its evaluator on its current document, not necessarily this one.
	return core.validateNodeInstancing(instancing);
    }

    /*---- rendering ----*/

    public StringBuffer renderNodeAttributes(NodeAddress address) throws Scheherexception {
	GenericNode node = getNode(address);
	StringBuffer result = new StringBuffer();
	// Attribute IDs in sorted order, one "id = value" line each, own attributes only.
	Iterator i = Tools.sortFromIterator(node.getAttributeIDs().iterator());
	while (i.hasNext()) {
	    AttributeID attribute = (AttributeID) i.next();
	    result.append(attribute + " = " + AttributeRegistry.value(node.getAttribute(attribute)).render() + "\n");
	}
	return result;
    }

    /** The node's type and its own attributes. */
    public StringBuffer getNodeDefinition(NodeAddress address) throws Scheherexception {
	GenericNode node = getNode(address);
	// An InstanceNode is marked "instance"; the attribute lines below are indented two spaces.
	StringBuffer result = new StringBuffer(address + ": " + (node instanceof InstanceNode ? "instance " : "")
					       + node.getType().render() + "\n");
	return result.append(Tools.indent(renderNodeAttributes(address), "  "));
    }

    /** The definition and the node's stored links of every type, both ways. */
    public StringBuffer renderNode(NodeAddress address) throws Scheherexception {
	StringBuffer result = getNodeDefinition(address);
	GenericNode node = getNode(address);
	Iterator i = Tools.sortFromIterator(LinkType.getAllTypes().iterator());
	while (i.hasNext()) {
	    LinkType lt = (LinkType) i.next();
	    // Per sorted link type, outgoing before incoming; a direction with no stored links prints
	    // nothing.
	    LinkSet from = node.getRelatedNodes(lt, LinkDirection.FromNode).getLinkSet(true);
	    LinkSet to = node.getRelatedNodes(lt, LinkDirection.ToNode).getLinkSet(true);
	    if (from.numLinkedNodes() > 0) {
		result.append(Tools.indent(from.render(), "  "));
	    }
	    if (to.numLinkedNodes() > 0) {
		result.append(Tools.indent(to.render(), "  "));
	    }
	}
	return result;
    }

    /** The stored links from every node, by link type. */
    public StringBuffer renderRawLinkTables() throws Scheherexception {
	StringBuffer result = new StringBuffer();
	// Every type gets a header even when empty; only outgoing sets are printed, so each link shows
	// once, under its source.
	Iterator i = Tools.sortFromIterator(LinkType.getAllTypes().iterator());
	while (i.hasNext()) {
	    LinkType lt = (LinkType) i.next();
	    result.append(lt + ":\n");
	    for (Repository r : repositories.values()) {
		for (GenericNode node : r.nodes.values()) {
		    LinkSet from = node.getRelatedNodes(lt, LinkDirection.FromNode).getLinkSet(true);
		    if (from.numLinkedNodes() > 0) {
			result.append(Tools.indent(from.render(), "  "));
		    }
		}
	    }
	}
	return result;
    }

    public StringBuffer render() throws Scheherexception {
	StringBuffer result = new StringBuffer("Document " + id + "\n");
	for (Repository r : repositories.values()) {
	    result.append("  " + r.id + " (" + r.type + ")\n");
	    for (GenericNode node : r.nodes.values()) {
		// Each node is rendered in full, so a link between two nodes shows under both of them.
		result.append(Tools.indent(renderNode(node.address()), "    "));
	    }
	}
	return result;
    }
}
