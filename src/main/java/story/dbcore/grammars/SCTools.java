package story.dbcore.grammars;

import java.util.Iterator;
import java.util.Vector;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandSequence;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkLabel;
import story.dbcore.links.LinkSet;
import story.dbcore.links.LinkType;
import story.dbcore.links.Via;
import story.dbcore.links.ViaSet;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.ComparisonType;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.IDType;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.misc.NonReservedID;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;
import story.dbcore.parameters.ArgumentVector;
import story.dbcore.parameters.BooleanReturnParameter;
import story.dbcore.parameters.KleeneParameter;
import story.dbcore.parameters.MatchingParameter;
import story.dbcore.parameters.NodeAttributeParameter;
import story.dbcore.parameters.NodeParameter;
import story.dbcore.parameters.NodesRelatedParameter;
import story.dbcore.parameters.NumRelatedEqParameter;
import story.dbcore.parameters.OrBooleanParameter;
import story.dbcore.parameters.OrMatchingParameter;
import story.dbcore.parameters.Parameter;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.repositories.RepositoryType;

/**
 * The interpreter behind the rules of SCParser. Values of the SC language:
 * <ul>
 * <li>[node], @repository, #document#, *attribute* are IDs; "@r [n]" is the address of node n in
 *     repository r; a true/false and whole numbers are themselves;</li>
 * <li>Class.Member names a member of a constants class (NodeType, LinkType, RepositoryType,
 *     LinkDirection, CommandType, VariableType, IDType, ComparisonType);</li>
 * <li>f(a, ...) runs the core command f with the arguments; &lt;...&gt; is a ParameterSet;</li>
 * <li>a declared variable stands for its value; "type name" declares one, and "name = e" also
 *     declares an undeclared name with the type of the value; any other word is itself (a
 *     NonReservedID, a plain string when passed to a command);</li>
 * <li>a -&gt; T -&gt; b links a to b (T may carry a label: T : |c, a, v;|), a ~&gt; T ~&gt; b tests whether
 *     they are related with inference, a -/&gt; T -/&gt; b unlinks them;</li>
 * <li>n.*a* is the value of an attribute of node n, n ~. *a* the value with inheritance, and
 *     n.*a* = v sets it; @r [n] = new NodeType.X makes a node, = new @r [p] an instance of p;
 *     @r = new repository(RepositoryType.X) and #d# = new document() make repositories and
 *     documents;</li>
 * <li>== compares values, ~= compares their text.</li>
 * </ul>
 * Inside a parameter a word that is not a declared variable is a query reference.
 */
public class SCTools {

    /**
     * atomicID matches these by simple name after declared variables, and member() calls a static
     * get(String) on each, so every class listed needs one.
     */
    private static final Class[] CONSTANT_CLASSES = {
	NodeType.class, LinkType.class, RepositoryType.class, LinkDirection.class, CommandType.class,
	VariableType.class, IDType.class, ComparisonType.class };

    /** A variable read by name, so that it can also be assigned. */
    private static class VariableValue extends ReturnValue {
	VariableID id;
	VariableValue(VariableID id, Object value) {
	    super(value);
	    this.id = id;
	}
    }

    /** An attribute read from a node, so that it can also be set. */
    private static class AttributeRead extends ReturnValue {
	NodeAddress node;
	AttributeID attribute;
	AttributeRead(AttributeValue value, NodeAddress node, AttributeID attribute) {
	    super(value);
	    this.node = node;
	    this.attribute = attribute;
	}
    }

    /** The right part of a link operation: a link type, its label, and the node it goes to. */
    private static class LinkEnd {
	LinkType type;
	LinkLabel label;
	Object to;
	LinkEnd(LinkType type, LinkLabel label, Object to) {
	    this.type = type;
	    this.label = label;
	    this.to = to;
	}
    }

    /*---- statements ----*/

    public static StringBuffer renderReturnValue(DBCoreInterface dbci, ReturnValue rv, SymbolTable st)
	throws Scheherexception {
	// A null value prints nothing, not even a newline, so statements with no result stay silent.
	if (rv.value() == null)
	    return new StringBuffer();
	StringBuffer text = render(rv.value());
	// Adds a newline only when the text lacks one, so this never adds a blank line.
	return (text.toString().endsWith("\n")) ? text : text.append("\n");
    }

    /** The value with its kind; a node is shown with its attributes and links. */
    public static StringBuffer examine(DBCoreInterface dbci, SymbolTable st, ReturnValue rv) throws Scheherexception {
	Object v = rv.value();
	if (v == null)
	    return new StringBuffer("(nothing)\n");
	// A node is shown through the core's RenderNode command, not by its own text.
	if (v instanceof NodeAddress)
	    return render(execute(dbci, CommandType.RenderNode, v)).append("\n");
	return new StringBuffer(v.getClass().getSimpleName() + ": ").append(render(v)).append("\n");
    }

    /** Drops what only assignment needs: the result is the plain value. */
    public static ReturnValue expression(DBCoreInterface dbci, SymbolTable st, ReturnValue rv) {
	// The plain ReturnValue can't be assigned to, since assignment looks for the VariableValue and
	// AttributeRead subclasses.
	return new ReturnValue(rv.value());
    }

    /*---- assignment ----*/

    public static ReturnValue assignment_expression(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue,
						    ReturnValue rvalue) throws Scheherexception {
	Object value = rvalue.value();
	if (lvalue instanceof AttributeRead) {
	    AttributeRead a = (AttributeRead) lvalue;
	    // Copying from another attribute read stores its plain value; a word is stored as a
	    // string.
	    Object raw = (value instanceof AttributeValue) ? ((AttributeValue) value).value() : commandArg(value);
	    execute(dbci, CommandType.SetNodeAttribute, a.node, a.attribute, raw);
	    // The result is the value as written, not what SetNodeAttribute returned.
	    return new ReturnValue(value);
	}
	return assign(st, lvalue, value);
    }

    public static ReturnValue assignment_new_repository(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue,
							ArgumentVector args) throws Scheherexception {
	return assignNew(dbci, st, lvalue, CommandType.NewRepository, NodeRepositoryID.class, args);
    }

    public static ReturnValue assignment_new_document(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue,
						      ArgumentVector args) throws Scheherexception {
	return assignNew(dbci, st, lvalue, CommandType.NewDocument, DocumentID.class, args);
    }

    /** "@r [n] = new T" makes a node of type T; "= new @r [p]" makes an instance of p. */
    public static ReturnValue assignment_new_expression(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue,
							ReturnValue rvalue) throws Scheherexception {
	Object target = lvalue.value();
	Object what = rvalue.value();
	if (!(target instanceof NodeAddress))
	    throw new Scheherexception("A new node needs an address such as @rep [name], not " + render(target) + ".");
	if (what instanceof NodeType)
	    return new ReturnValue(execute(dbci, CommandType.NewNode, target, what));
	if (what instanceof NodeAddress)
	    return new ReturnValue(execute(dbci, CommandType.NewInstanceNode, target, what));
	throw new Scheherexception("Can't make a new node from " + render(what) + ".");
    }

    /** The left side names what to make (then the arguments follow it), or a variable to keep
     *  what the command made. */
    private static ReturnValue assignNew(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue, CommandType type,
					 Class idClass, ArgumentVector args) throws Scheherexception {
	Vector values = values(args);
	// When the left side already is the ID to make, it becomes the first argument and nothing is
	// stored: @r = new repository(RepositoryType.X) runs NewRepository(@r, RepositoryType.X).
	// Otherwise the command's result is assigned to the left side.
	if (idClass.isInstance(lvalue.value())) {
	    // values() built a fresh Vector, so this insert leaves args alone.
	    values.add(0, lvalue.value());
	    return new ReturnValue(execute(dbci, type, values.toArray()));
	}
	return assign(st, lvalue, execute(dbci, type, values.toArray()));
    }

    private static ReturnValue assign(SymbolTable st, ReturnValue lvalue, Object value) throws Scheherexception {
	VariableID id;
	// A VariableValue reassigns its variable. An undeclared plain word becomes a new name, but not
	// one holding a space, which only quoted text can. Anything else is refused.
	if (lvalue instanceof VariableValue)
	    id = ((VariableValue) lvalue).id;
	else if (lvalue.value() instanceof NonReservedID && !(lvalue.value().toString().indexOf(' ') >= 0))
	    id = new VariableID(lvalue.value().toString());
	else
	    throw new Scheherexception("Can't assign to " + render(lvalue.value()) + ".");
	// The first assignment fixes the type from the value and later ones must match it, so after x
	// = 3, x = @r [n] fails.
	if (!st.isDeclared(id))
	    st.declare(id, typeOf(value));
	else if (!st.getType(id).equals(typeOf(value)))
	    throw new Scheherexception("Can't assign a " + typeOf(value) + " to " + id + ", a variable of type "
				       + st.getType(id) + ".");
	// Defined only after the type check, so a failed assignment keeps the old value.
	st.define(id, value);
	return new ReturnValue(value);
    }

    /**
     * Only these kinds can be stored. Null, words, strings, link types and attribute values all
     * throw, so x = n.*a* fails.
     */
    private static VariableType typeOf(Object value) throws Scheherexception {
	if (value instanceof NodeAddress) return VariableType.Node;
	if (value instanceof NodeRepositoryID) return VariableType.NodeRepository;
	if (value instanceof DocumentID) return VariableType.Document;
	if (value instanceof AttributeID) return VariableType.Attribute;
	if (value instanceof Boolean) return VariableType.Boolean;
	if (value instanceof Integer) return VariableType.Integer;
	if (value instanceof ParameterSet) return VariableType.ParameterSet;
	throw new Scheherexception("A variable can't hold " + (value == null ? "nothing" : "a " + value.getClass().getSimpleName()) + ".");
    }

    /*---- operators ----*/

    public static ReturnValue unlink_expression(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue,
						ReturnValue rvalue) throws Scheherexception {
	// Links nest to the right. The inner call for T -/> b returns a LinkEnd as its value, and only
	// the outer call, whose right side is that LinkEnd, unlinks. A label on the type is ignored
	// here.
	Object end = linkEnd(lvalue, rvalue);
	if (end != null)
	    return new ReturnValue(end);
	// linkEnd has already checked that this is a LinkEnd with its end filled in.
	LinkEnd e = (LinkEnd) rvalue.value();
	return new ReturnValue(execute(dbci, CommandType.Unlink, lvalue.value(), e.type, e.to));
    }

    /** a -&gt; T -&gt; b links a to b; a ~&gt; T ~&gt; b tests whether they are related with inference. */
    public static ReturnValue link(DBCoreInterface dbci, ReturnValue lvalue, ReturnValue rvalue, boolean direct)
	throws Scheherexception {
	Object end = linkEnd(lvalue, rvalue);
	if (end != null)
	    return new ReturnValue(end);
	LinkEnd e = (LinkEnd) rvalue.value();
	// An unlabeled link gets an empty LinkLabel, so Link always receives four arguments.
	if (direct)
	    return new ReturnValue(execute(dbci, CommandType.Link, lvalue.value(), e.type, e.to,
						   (e.label == null) ? new LinkLabel() : e.label));
	// The ~> form passes no label.
	return new ReturnValue(execute(dbci, CommandType.AreRelatedIndirectly, lvalue.value(), e.type, e.to));
    }

    /** The inner step "T -&gt; b" of a link operation gives its LinkEnd; null for the outer step. */
    private static LinkEnd linkEnd(ReturnValue lvalue, ReturnValue rvalue) throws Scheherexception {
	if (lvalue.value() instanceof LinkType)
	    return new LinkEnd((LinkType) lvalue.value(), null, rvalue.value());
	// A labeled type from colon() has no end yet; this inner step fills it in and keeps the label.
	if (lvalue.value() instanceof LinkEnd && ((LinkEnd) lvalue.value()).to == null) {
	    LinkEnd e = (LinkEnd) lvalue.value();
	    return new LinkEnd(e.type, e.label, rvalue.value());
	}
	// The outer step needs a finished LinkEnd on the right, so a -> b with b a node fails here.
	if (!(rvalue.value() instanceof LinkEnd) || ((LinkEnd) rvalue.value()).to == null)
	    throw new Scheherexception("Links are written node -> LinkType.X -> node, not with " + render(rvalue.value()) + ".");
	return null;
    }

    /** T : |label| gives a link type with its label. */
    public static ReturnValue colon(DBCoreInterface dbci, ReturnValue lvalue, ReturnValue rvalue) throws Scheherexception {
	// The result has no end yet, so it only works as the left side of an inner link step.
	if (lvalue.value() instanceof LinkType && rvalue.value() instanceof LinkLabel)
	    return new ReturnValue(new LinkEnd((LinkType) lvalue.value(), (LinkLabel) rvalue.value(), null));
	throw new Scheherexception("':' joins a link type and a label, not " + render(lvalue.value()) + " and "
				   + render(rvalue.value()) + ".");
    }

    /** == compares the values (an attribute by its value), ~= compares their text. */
    public static ReturnValue equality(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue, ReturnValue rvalue,
				       boolean indirect) throws Scheherexception {
	// An attribute read compares by its stored value.
	Object l = plain(lvalue.value()), r = plain(rvalue.value());
	// If either side is a plain word the texts are compared, so a word equals an ID or number with
	// the same text. String.valueOf turns null into "null", so here nothing equals the word null.
	if (indirect || l instanceof NonReservedID || r instanceof NonReservedID)
	    return new ReturnValue(Boolean.valueOf(String.valueOf(l).equals(String.valueOf(r))));
	// Otherwise null equals only null, and other values compare with equals, so values of
	// different classes never match.
	return new ReturnValue(Boolean.valueOf(l == null ? r == null : l.equals(r)));
    }

    /** Class.Member, or node.*attribute* (direct) / node ~. *attribute* (with inheritance). */
    public static ReturnValue dot(DBCoreInterface dbci, SymbolTable st, ReturnValue lvalue, ReturnValue rvalue,
				  boolean direct) throws Scheherexception {
	Object l = lvalue.value(), r = rvalue.value();
	// atomicID gives a Class for the name of a constants class.
	if (l instanceof Class)
	    return new ReturnValue(member((Class) l, r));
	if (l instanceof NodeAddress && r instanceof AttributeID) {
	    // Returned as an AttributeRead so that n.*a* = v can set the attribute this read came
	    // from.
	    AttributeValue value = (AttributeValue) execute(dbci, CommandType.GetNodeAttribute, l, r, Boolean.FALSE,
								Boolean.valueOf(direct));
	    return new AttributeRead(value, (NodeAddress) l, (AttributeID) r);
	}
	throw new Scheherexception("Can't read " + render(r) + " of " + render(l) + ".");
    }

    /** f(args) runs the core command f. */
    public static ReturnValue argument_expression(DBCoreInterface dbci, SymbolTable st, ReturnValue callee,
						  ArgumentVector args) throws Scheherexception {
	if (!(callee.value() instanceof CommandType))
	    throw new Scheherexception(render(callee.value()) + " is not a command.");
	// Words among the arguments reach the command as strings.
	return new ReturnValue(execute(dbci, (CommandType) callee.value(), values(args).toArray()));
    }

    /** (e) is the value of e. */
    public static Object stripArgs(ArgumentVector args, SymbolTable st) throws Scheherexception {
	// Anything but exactly one expression is refused, () included.
	if (args.size() != 1)
	    throw new Scheherexception("Parentheses hold one expression, not " + args.size() + ".");
	return ((ReturnValue) args.get(0)).value();
    }

    /*---- names ----*/

    public static ReturnValue atomicID(DBCoreInterface dbci, SymbolTable st, String text) throws Scheherexception {
	// The lexer keeps each ID's frame, so the first character tells its kind; the lexer never
	// makes an empty ID.
	switch (text.charAt(0)) {
	case '[': return new ReturnValue(new NodeID(text));
	case '*': return new ReturnValue(new AttributeID(text));
	case '#': return new ReturnValue(new DocumentID(text));
	case '@': return new ReturnValue(new NodeRepositoryID(text));
	// The quotes are cut and escaped quotes undone: "a\"b" gives the word a"b.
	case '"': return new ReturnValue(new NonReservedID(text.substring(1, text.length() - 1).replace("\\\"", "\"")));
	}
	// Lookup order is a declared variable, then a constants class, a command, and last a plain
	// word, so a variable named like a command hides the command.
	VariableID id = new VariableID(text);
	if (st.isDeclared(id))
	    return new VariableValue(id, st.isDefined(id) ? st.get(id) : null);
	for (int i = 0; i < CONSTANT_CLASSES.length; i++)
	    if (CONSTANT_CLASSES[i].getSimpleName().equals(text))
		return new ReturnValue(CONSTANT_CLASSES[i]);
	if (CommandType.get(text) != null)
	    return new ReturnValue(CommandType.get(text));
	return new ReturnValue(new NonReservedID(text));
    }

    /** "@r [n]" is a node address; "type name" declares a variable. */
    public static ReturnValue idTuple(DBCoreInterface dbci, SymbolTable st, String left, String right)
	throws Scheherexception {
	// Both frames are needed, e.g. @story [hero]; otherwise the left must name a VariableType.
	if (left.startsWith("@") && right.startsWith("["))
	    return new ReturnValue(new NodeAddress(new NodeRepositoryID(left), new NodeID(right)));
	VariableType type = VariableType.get(left);
	if (type == null)
	    throw new Scheherexception("\"" + left + " " + right + "\" is neither a node address nor a declaration.");
	VariableID id = new VariableID(right);
	st.declare(id, type);
	// The null value lets "Node x = ..." assign through this declaration at once.
	return new VariableValue(id, null);
    }

    public static void linkLabel(DBCoreInterface dbci, SymbolTable st, LinkLabel label, String className,
				 String attributeName, String attributeValue) throws Scheherexception {
	label.addEntry(className, attributeName, attributeValue);
    }

    /*---- query parameters ----*/

    public static VariableID parameter_parse_reference(DBCoreInterface dbci, String name, SymbolTable st) {
	return new VariableID(name);
    }

    /**
     * node(), nodeOfType(T), nodeOfTypeInRep(T, @r), nodeOfProto(n), nodeOfProtoInRep(n, @r),
     * exactNode(n), nodeInRep(@r), nodesIdentical(a, b), nodesRelated(a, T, b, overrideInference),
     * or&lt;p, q&gt;, kleene(&lt;...&gt;, min, max) and true(test), where the test is x -&gt; T (in r = true(x -&gt; T):
     * r, bound before, is linked from x), T -&gt; x (r links to x), or x -&gt; T == n / T -&gt; x == n (x has n such links);
     * a link type there is written in parentheses: (LinkType.X) -&gt; x. An attribute test is
     * true(x.*a* == v), true(x.*a* &gt; v), or with ~. in place of . to count inherited values.
     */
    public static Parameter parameter(DBCoreInterface dbci, VariableID reference, ReturnValue type,
				      ArgumentVector args) throws Scheherexception {
	// Matched by text, so any value whose text is the name picks that kind.
	String word = String.valueOf(type.value());
	Object[] a = new Object[args.size()];
	// Words become link types or references first, so arg() below sees LinkType and VariableID.
	for (int i = 0; i < a.length; i++)
	    a[i] = reference(args.get(i));
	Parameter p = null;
	// Name and argument count must both match; a known name with the wrong count ends in the
	// unknown-parameter error.
	if (word.equals("node") && a.length == 0)
	    p = new NodeParameter();
	else if (word.equals("nodeOfType") && a.length == 1)
	    p = new NodeParameter((NodeType) arg(a, 0, NodeType.class));
	else if (word.equals("nodeOfTypeInRep") && a.length == 2)
	    p = new NodeParameter((NodeType) arg(a, 0, NodeType.class), (NodeRepositoryID) arg(a, 1, NodeRepositoryID.class));
	else if (word.equals("nodeOfProto") && a.length == 1)
	    p = new NodeParameter((NodeAddress) arg(a, 0, NodeAddress.class));
	else if (word.equals("nodeOfProtoInRep") && a.length == 2)
	    p = new NodeParameter((NodeAddress) arg(a, 0, NodeAddress.class), (NodeRepositoryID) arg(a, 1, NodeRepositoryID.class));
	else if (word.equals("exactNode") && a.length == 1)
	    p = new NodeParameter((NodeAddress) arg(a, 0, NodeAddress.class), true);
	else if (word.equals("nodeInRep") && a.length == 1)
	    p = new NodeParameter((NodeRepositoryID) arg(a, 0, NodeRepositoryID.class));
	else if (word.equals("nodesIdentical") && a.length == 2)
	    p = (a[1] instanceof NodeAddress)
		? new NodesRelatedParameter((VariableID) arg(a, 0, VariableID.class), (NodeAddress) a[1])
		: new NodesRelatedParameter((VariableID) arg(a, 0, VariableID.class), (VariableID) arg(a, 1, VariableID.class));
	else if (word.equals("nodesRelated") && a.length == 4)
	    p = related(a[0], (LinkType) arg(a, 1, LinkType.class), a[2], ((Boolean) arg(a, 3, Boolean.class)).booleanValue());
	else if (word.equals("or") && a.length == 1 && ((ParameterSet) arg(a, 0, ParameterSet.class)).numParameters() == 2) {
	    // The left member decides whether the or matches nodes or returns a boolean; the right
	    // must be of the same kind.
	    Parameter left = ((ParameterSet) a[0]).parameterAt(0), right = ((ParameterSet) a[0]).parameterAt(1);
	    p = (left instanceof MatchingParameter)
		? new OrMatchingParameter((MatchingParameter) left, (MatchingParameter) right)
		: new OrBooleanParameter((BooleanReturnParameter) left, (BooleanReturnParameter) right);
	}
	else if (word.equals("kleene") && a.length == 3)
	    p = new KleeneParameter((ParameterSet) arg(a, 0, ParameterSet.class), ((Integer) arg(a, 1, Integer.class)).intValue(),
				    ((Integer) arg(a, 2, Integer.class)).intValue());
	else if (word.equals("true") && a.length == 1)
	    p = (Parameter) arg(a, 0, BooleanReturnParameter.class);
	if (p == null)
	    throw new Scheherexception("Unknown parameter " + word + " with " + a.length + " argument(s).");
	// true(...) carries its reference inside the test built earlier, e.g. r in r = true(x -> T).
	// Every other kind must be a MatchingParameter to take one.
	if (reference != null && !word.equals("true")) {
	    if (!(p instanceof MatchingParameter))
		throw new Scheherexception("Only a parameter that matches nodes can set a reference, not " + word + ".");
	    ((MatchingParameter) p).setReference(reference);
	}
	return p;
    }

    /** x -&gt; T: the reference is linked from x; T -&gt; x: the reference links to x. */
    public static Object parameter_arg_link(DBCoreInterface dbci, VariableID reference, ReturnValue lvalue,
					    ReturnValue mvalue, boolean direct) throws Scheherexception {
	// A link test needs the reference as one of its ends.
	if (reference == null)
	    throw new Scheherexception("A link test needs a reference: ref = true(x -> T).");
	Object left = reference(lvalue.value()), middle = reference(mvalue.value());
	// T -> x means the reference links to x, and x -> T means x links to the reference. direct is
	// passed on as overrideInference.
	if (left instanceof LinkType)
	    return related(reference, (LinkType) left, middle, direct);
	return related(left, (LinkType) arg(new Object[] { middle }, 0, LinkType.class), reference, direct);
    }

    /** x -&gt; T == n: x has n links of type T; T -&gt; x == n: n such links go to x. */
    public static Object parameter_arg_link_equals(DBCoreInterface dbci, VariableID reference, ReturnValue lvalue,
						   ReturnValue mvalue, ReturnValue rvalue, boolean direct)
	throws Scheherexception {
	// The count must be an Integer and is checked before either side.
	int target = ((Integer) arg(new Object[] { rvalue.value() }, 0, Integer.class)).intValue();
	Object left = reference(lvalue.value()), middle = reference(mvalue.value());
	// T -> x == n counts links of type T into x (ToNode), and x -> T == n counts links out of x
	// (FromNode). Here x must be a reference, not a node address.
	if (left instanceof LinkType)
	    return new NumRelatedEqParameter((VariableID) arg(new Object[] { middle }, 0, VariableID.class),
					     (LinkType) left, LinkDirection.ToNode, target, direct);
	return new NumRelatedEqParameter((VariableID) arg(new Object[] { left }, 0, VariableID.class),
					 (LinkType) arg(new Object[] { middle }, 0, LinkType.class),
					 LinkDirection.FromNode, target, direct);
    }

    /** Class.Member inside a parameter. */
    public static Object parameter_arg_dot(DBCoreInterface dbci, VariableID reference, ReturnValue lvalue,
					   ReturnValue mvalue) throws Scheherexception {
	// Only Class.Member is allowed; an attribute is read only inside a comparison.
	if (lvalue.value() instanceof Class)
	    return member((Class) lvalue.value(), mvalue.value());
	throw new Scheherexception("Attributes can't be tested in a query parameter: " + render(lvalue.value()) + ".");
    }

    /** x.*a* == v, x.*a* &gt; v: an attribute test of the referenced node x; with ~. the node's
     *  inherited values count too. */
    public static Object parameter_arg_dot_comparison(DBCoreInterface dbci, VariableID reference, ReturnValue lvalue,
						      ReturnValue mvalue, ReturnValue rvalue, boolean ordering,
						      boolean direct) throws Scheherexception {
	// The left must be a reference word and the middle an attribute. An attribute read on the
	// right is unwrapped to its value, and a word becomes a string.
	return new NodeAttributeParameter((VariableID) arg(new Object[] { reference(lvalue.value()) }, 0, VariableID.class),
					  (AttributeID) arg(new Object[] { mvalue.value() }, 0, AttributeID.class),
					  commandArg(plain(rvalue.value())), ordering, direct);
    }

    /**
     * Each end may be a node address or a reference; anything else fails in arg().
     */
    private static Parameter related(Object from, LinkType type, Object to, boolean overrideInference)
	throws Scheherexception {
	if (from instanceof NodeAddress && to instanceof NodeAddress)
	    return new NodesRelatedParameter((NodeAddress) from, type, (NodeAddress) to, overrideInference);
	if (from instanceof NodeAddress)
	    return new NodesRelatedParameter((NodeAddress) from, type, (VariableID) arg(new Object[] { to }, 0, VariableID.class), overrideInference);
	VariableID f = (VariableID) arg(new Object[] { from }, 0, VariableID.class);
	if (to instanceof NodeAddress)
	    return new NodesRelatedParameter(f, type, (NodeAddress) to, overrideInference);
	return new NodesRelatedParameter(f, type, (VariableID) arg(new Object[] { to }, 0, VariableID.class), overrideInference);
    }

    /** A word in a parameter: the link type of that name (a query renders its link types so), else a reference. */
    private static Object reference(Object value) {
	if (!(value instanceof NonReservedID))
	    return value;
	// A word naming a link type is taken as the type, so no reference can share a LinkType
	// member's name.
	LinkType type = LinkType.get(value.toString());
	return (type != null) ? type : new VariableID(value.toString());
    }

    /*---- helpers ----*/

    private static Object arg(Object[] a, int i, Class type) throws Scheherexception {
	// A null argument fails too, since isInstance is false for null, and it shows as nothing.
	if (!type.isInstance(a[i]))
	    throw new Scheherexception("Expected a " + type.getSimpleName() + ", found " + render(a[i]) + ".");
	return a[i];
    }

    private static Object member(Class constants, Object name) throws Scheherexception {
	Object member;
	try {
	    // Each constants class needs a public static get(String). Reflection failures become this
	    // user error, and a null result means no such member.
	    member = constants.getMethod("get", String.class).invoke(null, String.valueOf(name));
	} catch (Exception e) {
	    throw new Scheherexception("Can't look up " + name + " in " + constants.getSimpleName() + ".");
	}
	if (member == null)
	    throw new Scheherexception(constants.getSimpleName() + " has no member " + name + ".");
	return member;
    }

    private static Object execute(DBCoreInterface dbci, CommandType type, Object... args) throws Scheherexception {
	// Errors the core reports come through from here as Scheherexception.
	return dbci.execute(new Command(type, args)).getReturnValue();
    }

    /** The values of the arguments; plain words are passed to commands as strings. */
    private static Vector values(ArgumentVector args) {
	Vector values = new Vector();
	for (int i = 0; i < args.size(); i++)
	    values.add(commandArg(((ReturnValue) args.get(i)).value()));
	return values;
    }

    private static Object commandArg(Object value) {
	// A word passes as its text; other values pass unchanged.
	return (value instanceof NonReservedID) ? value.toString() : value;
    }

    private static Object plain(Object value) {
	return (value instanceof AttributeValue) ? ((AttributeValue) value).value() : value;
    }

    private static StringBuffer render(Object value) throws Scheherexception {
	if (value == null)
	    return new StringBuffer("nothing");
	if (value instanceof String || value instanceof StringBuffer || value instanceof VariableID)
	    return new StringBuffer(value.toString());
	if (value instanceof LinkSet)
	    return ((LinkSet) value).render();
	if (value instanceof ViaSet) {
	    StringBuffer vias = new StringBuffer();
	    for (Iterator i = ((ViaSet) value).iterator(); i.hasNext(); )
		vias.append(((Via) i.next()).render()).append("\n");
	    return vias;
	}
	if (value instanceof CommandSequence)
	    return ((CommandSequence) value).render();
	if (value instanceof Class)
	    return new StringBuffer(((Class) value).getSimpleName());
	// Every other value falls through here, IDs and node addresses among them.
	return Tools.renderUnknownObject(value);
    }
}
