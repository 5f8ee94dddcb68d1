/*
 * Defines a closed set of 58 command kinds, each a constant holding a lower-case-initial name and
 * a number from 0 to 57. Callers reach members by number through get(int), by name through
 * get(String), or all at once through getAllTypes(). The numbers have no gaps and follow
 * declaration order, and next() walks the members by asking get(int) for the following number. The
 * full set is built once, inside the constructor of the last constant, by walking from the first
 * constant while class initialization is still under way, and it is stored only on that last
 * instance. Names are the text form, render() produces a prefixed, capitalized form that
 * get(String) accepts back, and equality and hashing rest on the number alone.
 */
package story.dbcore.admin;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * Equality and hashing use the number, but ordering uses the name; since both names and numbers
 * are distinct across the constants, the two agree on which members are equal.
 */
public class CommandType implements GenericType, Comparable, Serializable, RenderableObject
{
    /**
     * Member numbers must stay contiguous from 0 and match the order in which the constants below
     * are declared, because next() steps by one through get(int) and the set-building walk stops
     * at the first null it meets.
     */
    private static final int areRelatedDirectly_num = 0;
    private static final int areRelatedIndirectly_num = 1;
    private static final int commandHistory_num = 2;
    private static final int coreBrowser_num = 3;
    private static final int closeDocument_num = 4;
    private static final int findNode_num = 5;
    private static final int generate_num = 6;

    private static final int getLinkVias_num = 7;
    private static final int getLinksFromNode_num = 8;
    private static final int getLinksToNode_num = 9;
    private static final int getCommandHistory_num = 10;
    private static final int getNode_num = 11;
    private static final int getNodeAttributeIDs_num = 12;
    private static final int getNodeAttribute_num = 13;
    private static final int getNodeDefinition_num = 14;
    private static final int getNodeType_num = 15;
    private static final int getNodeProxy_num = 16;
    private static final int getRepositoryType_num = 17;

    private static final int link_num = 18;
    private static final int linkInstancing_num = 19;
    private static final int listRepositories_num = 20;
    private static final int maxAttributeLength_num = 21;
    private static final int moveNode_num = 22;
    private static final int newNode_num = 23;
    private static final int newInstanceNode_num = 24;
    private static final int newSubtypeNode_num = 25;
    private static final int redefineNode_num = 26;
    private static final int newNodeAddress_num = 27;
    private static final int newRepository_num = 28;
    private static final int newDocument_num = 29;
    private static final int newInstancing_num = 30;

    private static final int nodeAttributeEquals_num  = 31;
    private static final int nodeAttributeGreaterThan_num = 32;
    private static final int nodeExists_num = 33;
    private static final int nodeRepositoryExists_num = 34;
    private static final int openDocument_num = 35;
    private static final int query_num = 36;
    private static final int redo_num = 37;
    private static final int redoTo_num = 38;
    private static final int removeNode_num = 39;
    private static final int removeRepository_num = 40;
    private static final int renameNode_num = 41;
    private static final int renameRepository_num = 42;
    private static final int renderNode_num = 43;
    private static final int renderNodeAttributes_num = 44;
    private static final int renderRawLinkTables_num = 45;
    private static final int renderRepositoryContents_num = 46;
    private static final int renderDocument_num = 47;
    private static final int reset_num = 48;
    private static final int reconstruct_num = 49;
    private static final int setNodeAttribute_num = 50;
    private static final int testSatisfaction_num = 51;
    private static final int undo_num = 52;
    private static final int undoTo_num = 53;
    private static final int unlinkAllLinks_num = 54;
    private static final int unlink_num = 55;
    private static final int unlinkInstancing_num = 56;
    /**
     * The highest number. The constructor treats the member carrying it as the last one and builds
     * the full set there, so a command added after it has to take over this role in the
     * constructor, in last() and in the value given to highest_number.
     */
    private static final int validateNodeInstancing_num = 57;

    /* Create and name an instance for each of the members of the set. */
    public static final CommandType AreRelatedDirectly = new CommandType("areRelatedDirectly", areRelatedDirectly_num);
    public static final CommandType AreRelatedIndirectly = new CommandType("areRelatedIndirectly", areRelatedIndirectly_num);
    public static final CommandType CommandHistory = new CommandType("commandHistory", commandHistory_num);
    public static final CommandType CoreBrowser = new CommandType("coreBrowser", coreBrowser_num);
    public static final CommandType CloseDocument = new CommandType("closeDocument", closeDocument_num);
    public static final CommandType FindNode = new CommandType("findNode", findNode_num);
    public static final CommandType Generate = new CommandType("generate", generate_num);

    public static final CommandType GetLinkVias = new CommandType("getLinkVias", getLinkVias_num);
    public static final CommandType GetLinksFromNode = new CommandType("getLinksFromNode", getLinksFromNode_num);
    public static final CommandType GetLinksToNode = new CommandType("getLinksToNode", getLinksToNode_num);
    public static final CommandType GetCommandHistory = new CommandType("getCommandHistory", getCommandHistory_num);
    public static final CommandType GetNode = new CommandType("getNode", getNode_num);
    public static final CommandType GetNodeAttributeIDs = new CommandType("getNodeAttributeIDs", getNodeAttributeIDs_num);
    public static final CommandType GetNodeAttribute = new CommandType("getNodeAttribute", getNodeAttribute_num);
    public static final CommandType GetNodeDefinition = new CommandType("getNodeDefinition", getNodeDefinition_num);
    public static final CommandType GetNodeType = new CommandType("getNodeType", getNodeType_num);
    public static final CommandType GetNodeProxy = new CommandType("getNodeProxy", getNodeProxy_num);
    public static final CommandType GetRepositoryType = new CommandType("getRepositoryType", getRepositoryType_num);

    public static final CommandType Link = new CommandType("link", link_num);
    public static final CommandType LinkInstancing = new CommandType("linkInstancing", linkInstancing_num);
    public static final CommandType ListRepositories = new CommandType("listRepositories", listRepositories_num);
    public static final CommandType MaxAttributeLength = new CommandType("maxAttributeLength", maxAttributeLength_num);
    public static final CommandType MoveNode = new CommandType("moveNode", moveNode_num);
    public static final CommandType NewNode = new CommandType("newNode", newNode_num);
    public static final CommandType NewInstanceNode = new CommandType("newInstanceNode", newInstanceNode_num);
    public static final CommandType NewSubtypeNode = new CommandType("newSubtypeNode", newSubtypeNode_num);
    public static final CommandType RedefineNode = new CommandType("redefineNode", redefineNode_num);
    public static final CommandType NewNodeAddress = new CommandType("newNodeAddress", newNodeAddress_num);
    public static final CommandType NewRepository = new CommandType("newRepository", newRepository_num);
    public static final CommandType NewDocument = new CommandType("newDocument", newDocument_num);
    public static final CommandType NewInstancing = new CommandType("newInstancing", newInstancing_num);

    public static final CommandType NodeAttributeEquals = new CommandType("nodeAttributeEquals", nodeAttributeEquals_num);
    public static final CommandType NodeAttributeGreaterThan = new CommandType("nodeAttributeGreaterThan", nodeAttributeGreaterThan_num);
    public static final CommandType NodeExists = new CommandType("nodeExists", nodeExists_num);
    public static final CommandType NodeRepositoryExists = new CommandType("nodeRepositoryExists", nodeRepositoryExists_num);
    public static final CommandType OpenDocument = new CommandType("openDocument", openDocument_num);
    public static final CommandType Query = new CommandType("query", query_num);
    public static final CommandType Redo = new CommandType("redo", redo_num);
    public static final CommandType RedoTo = new CommandType("redoTo", redoTo_num);
    public static final CommandType RemoveNode = new CommandType("removeNode", removeNode_num);
    public static final CommandType RemoveRepository = new CommandType("removeRepository", removeRepository_num);
    public static final CommandType RenameNode = new CommandType("renameNode", renameNode_num);
    public static final CommandType RenameRepository = new CommandType("renameRepository", renameRepository_num);
    public static final CommandType RenderNode = new CommandType("renderNode", renderNode_num);

    public static final CommandType RenderNodeAttributes = new CommandType("renderNodeAttributes", renderNodeAttributes_num);
    public static final CommandType RenderRawLinkTables = new CommandType("renderRawLinkTables", renderRawLinkTables_num);
    public static final CommandType RenderRepositoryContents = new CommandType("renderRepositoryContents", renderRepositoryContents_num);
    public static final CommandType RenderDocument = new CommandType("renderDocument", renderDocument_num);
    public static final CommandType Reset = new CommandType("reset", reset_num);
    public static final CommandType Reconstruct = new CommandType("reconstruct", reconstruct_num);
    public static final CommandType SetNodeAttribute = new CommandType("setNodeAttribute", setNodeAttribute_num);
    public static final CommandType TestSatisfaction = new CommandType("testSatisfaction", testSatisfaction_num);
    public static final CommandType Undo = new CommandType("undo", undo_num);
    public static final CommandType UndoTo = new CommandType("undoTo", undoTo_num);
    public static final CommandType UnlinkAllLinks = new CommandType("unlinkAllLinks", unlinkAllLinks_num);
    public static final CommandType Unlink = new CommandType("unlink", unlink_num);
    public static final CommandType UnlinkInstancing = new CommandType("unlinkInstancing", unlinkInstancing_num);
    /**
     * Declared last on purpose. Static initializers run in textual order, so when this constructor
     * runs every constant above is already assigned while this field is still null, and the
     * set-building walk depends on that.
     */
    public static final CommandType ValidateNodeInstancing = new CommandType("validateNodeInstancing", validateNodeInstancing_num);
    
    /* Each instance holds its name and a unique number. */
    private String m_name;
    /**
     * Identity of the member: equals, hashCode and getUniqueID all compare or return this value,
     * and get(int) maps it back to the constant.
     */
    private int m_number;

    /* Store information about the bounds of instances of this class. */
    private static int highest_number;

    /**
     * Filled only on the last constant, ValidateNodeInstancing, so it stays null on every other
     * instance; being transient, it is not part of the serialized form.
     */
    @SuppressWarnings("unchecked")
    private transient ImmutableHashSet allTypes;

    /*
     * The constructor is private so no one else may instantiate this
     * class.  The methods are public so that any method on any singleton
     * may be invoked.
     */
    @SuppressWarnings("unchecked")
    private CommandType(String name, int number)
    {
	// Runs once per constant during class initialization, in declaration order.
	m_name = name;
	m_number = number;

	/*
	 * In order to support the accessor method, which uses no per-instance
	 * information, some information about the membership of the
	 * set must be stored in static fields of the class.
	 */
	highest_number = validateNodeInstancing_num;

	// Only the last member can gather the whole set, because only then are all earlier constants
	// assigned; for number 57, highest_number is also 57, so this block runs.
	if (m_number == highest_number) { // if I am the last member
	    HashSet types = new HashSet();
	    CommandType current;

	    // The walk visits 0, 1, … 56. Asking next() of number 56 calls get(57), which returns the
	    // field ValidateNodeInstancing, still null because its constructor has not returned, so
	    // the loop stops before reaching this instance.
	    for (current = first(); current != null; current = current.next()) {
		types.add(current);
	    }
	    // Adds number 57 itself, which the walk cannot reach, so the set ends with 58 members.
	    types.add(this); // finish the loop on the last item
	    allTypes = new ImmutableHashSet(types);
	}
    }

    /**
     * Maps a member number back to its constant. Any number outside 0 to 57 falls through to null,
     * and during class initialization a case whose constant is not yet assigned also yields null.
     */
    public static CommandType get(int number) 
    {
        switch (number) {
	case areRelatedDirectly_num : return AreRelatedDirectly;
	case areRelatedIndirectly_num : return AreRelatedIndirectly;
	
	case commandHistory_num : return CommandHistory;
	case coreBrowser_num : return CoreBrowser;
	case closeDocument_num : return CloseDocument;
	case findNode_num : return FindNode;
	case generate_num : return Generate;
	
	case getLinkVias_num : return GetLinkVias;
	case getLinksFromNode_num : return GetLinksFromNode;
	case getLinksToNode_num : return GetLinksToNode;
	case getCommandHistory_num : return GetCommandHistory;
	case getNode_num : return GetNode;
	case getNodeAttributeIDs_num : return GetNodeAttributeIDs;
	case getNodeAttribute_num : return GetNodeAttribute;
	case getNodeDefinition_num : return GetNodeDefinition;
	case getNodeType_num : return GetNodeType;
	case getNodeProxy_num : return GetNodeProxy;
	case getRepositoryType_num : return GetRepositoryType;

	case link_num : return Link;  
	case linkInstancing_num : return LinkInstancing;  
	case listRepositories_num : return ListRepositories;  
	case maxAttributeLength_num : return MaxAttributeLength;
	case moveNode_num : return MoveNode;
	case newNode_num : return NewNode;
	case newInstanceNode_num : return NewInstanceNode;
	case newSubtypeNode_num : return NewSubtypeNode;
	case redefineNode_num : return RedefineNode;
	case newNodeAddress_num : return NewNodeAddress;
	case newRepository_num : return NewRepository;
	case newDocument_num : return NewDocument;
	case newInstancing_num : return NewInstancing;
	
	case nodeAttributeEquals_num : return NodeAttributeEquals; 
	case nodeAttributeGreaterThan_num : return NodeAttributeGreaterThan; 
	case nodeExists_num : return NodeExists; 
	case nodeRepositoryExists_num : return NodeRepositoryExists; 
	case openDocument_num : return OpenDocument; 
	case query_num : return Query; 
	case redo_num : return Redo; 
	case redoTo_num : return RedoTo; 
	case removeNode_num : return RemoveNode; 
	case removeRepository_num : return RemoveRepository; 
	case renameNode_num : return RenameNode;
	case renameRepository_num : return RenameRepository;
	case renderNode_num : return RenderNode;
	
	case renderNodeAttributes_num : return RenderNodeAttributes;
	case renderRawLinkTables_num : return RenderRawLinkTables;
	case renderRepositoryContents_num : return RenderRepositoryContents;
	case renderDocument_num : return RenderDocument;
	case reset_num : return Reset;
	case reconstruct_num : return Reconstruct;
	case setNodeAttribute_num : return SetNodeAttribute;
	case testSatisfaction_num : return TestSatisfaction;
	case undo_num : return Undo;
	case undoTo_num : return UndoTo;
	case unlinkAllLinks_num : return UnlinkAllLinks;
	case unlink_num : return Unlink;
	case unlinkInstancing_num : return UnlinkInstancing;
	case validateNodeInstancing_num : return ValidateNodeInstancing;
        }
        // Reached for inputs such as get(-1) or get(58).
        return null;
    }

    /*
     * I've chosen to use the string names as the form for output.
     */
    public String toString()
    {
       // The bare name, such as getNode; get(String) matches against this text.
       return m_name;
    }

    public StringBuffer render()
    {
	// Example: getNode renders as CommandType.GetNode, which get(String) accepts again because it
	// strips the prefix and ignores case.
	return new StringBuffer("CommandType." + capitalize(m_name));
    }

    public boolean equals(Object other) 
    {
	// A null argument gives false rather than an exception, since instanceof is false for null.
	if (other instanceof CommandType) {
	    // Compares numbers only, so two distinct CommandType objects with the same number count as
	    // equal.
	    return (m_number == ((CommandType) other).m_number);
	} 
	else {
	    return false;
	}
    }

    /**
     * The number, so that equal members hash alike.
     */
    public int hashCode()
    {
	return m_number;
    }

    @SuppressWarnings("unchecked")
    public static ImmutableHashSet getAllTypes()
    {
	// Reads the set from the last constant, the only instance whose allTypes field is filled;
	// calling getAllTypesNonStatically on any other member gives null.
	return last().getAllTypesNonStatically();
    }

    @SuppressWarnings("unchecked")
    public ImmutableHashSet getAllTypesNonStatically()
    {
	return allTypes;
    }

    private static CommandType first() 
    {
	return AreRelatedDirectly;
    }

    private static CommandType last() 
    {
	return ValidateNodeInstancing;
    }

    private CommandType next() 
    {
	// Returns null after the last member, because get(58) is null, and that null ends both walks
	// over the set.
	return get(m_number + 1);
    }

    public GenericType getAsGeneric(String name)
    {
	// Ignores this instance and looks the name up across the whole set, so any member can serve as
	// the entry point.
	return get(name);
    }

    /*
     * If the variable is not in the set, return null.  It may
     * be better to throw an exception.
     */
    public static CommandType get(String name)
    {
	// Strips an optional prefix, then scans the members in number order for a case-insensitive
	// match on the name. A name not in the set gives null, and a null name throws
	// NullPointerException at startsWith.
	CommandType current;
	String prefix = "CommandType.";

	// Accepts the output of render(); for example, CommandType.RedoTo becomes RedoTo.
	if (name.startsWith(prefix)) {
	    name = name.substring(prefix.length());
	}

	for (current = first(); current != null; current = current.next()) {
	    // Both sides are upper-cased, so RedoTo, redoto and REDOTO all match redoTo; the scan is
	    // linear over up to 58 members.
	    if (current.toString().toUpperCase().equals(name.toUpperCase())) {
		return current;
	    }
	}
	return null;
    }

    public int compareTo(Object other) throws ClassCastException 
    {
	if (other instanceof CommandType) {
	    // Orders alphabetically by name, not by number: closeDocument (4) sorts before
	    // commandHistory (2) because l comes before o.
	    return (m_name.compareTo(((CommandType) other).m_name));
	} else {
	    // Any other type, and also null, raises ClassCastException, since instanceof is false for
	    // null.
	    throw new ClassCastException();
	}
    }

    public int getUniqueID()
    {
	// The same number that equals and hashCode use, in the range 0 to 57.
	return m_number;
    }

    public static int numMembers()
    {
	// Numbers run from 0 to highest_number with no gaps, so the count is one more: 57 + 1 = 58.
	return highest_number + 1;
    }
	   
    public static String capitalize(String in)
    {
        // An empty string is returned unchanged, since substring(0, 1) would throw on it.
        // Otherwise only the first character is upper-cased, so renderNode becomes RenderNode.
        if (in.length() > 0) {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in;
    }
}
