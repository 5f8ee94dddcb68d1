/*
 * Turns the terms that SCHGrammarParser reads into story values and checks them. atomicID resolves
 * each word in order: first as a declared variable, then as a "Kind.name" text form through
 * readValue, and otherwise as a bare String. The builders for points, predicates, addresses and
 * assertion parameters take these ReturnValues. They convert a bare String only in the slot that
 * expects it, reject any value of the wrong kind with a Scheherexception, and word that error
 * through describe. No state is shared between calls; only the caller's symbol table is read.
 */
package story.scheherazade.grammars;

import java.util.Iterator;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.misc.GenericType;
import story.dbcore.misc.RenderableObject;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedActionAddress;
import story.scheherazade.elements.AssignedConditionAddress;
import story.scheherazade.elements.AssignedModifierAddress;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Modifier;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.BehaviorType;
import story.scheherazade.misc.CharacterGender;
import story.scheherazade.misc.CharacterType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.Conditionality;
import story.scheherazade.misc.InterpNodeID;
import story.scheherazade.misc.InterpretativeArcType;
import story.scheherazade.misc.InterpretativeNodeType;
import story.scheherazade.misc.LocationType;
import story.scheherazade.misc.ModifierScope;
import story.scheherazade.misc.ModifierType;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.PropDiscreteness;
import story.scheherazade.misc.PropType;
import story.scheherazade.misc.QualityType;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.NullSCHArgument;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHKleeneParameter;
import story.scheherazade.parameters.SCHSymbolTable;
import story.scheherazade.parameters.SemanticRole;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.parameters.StoryAssertionParameter;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.prologuer.PredicateMode;
import story.scheherazade.prologuer.Preposition;

/** The builders that SCHGrammarParser calls: they turn the terms of a story script into
 *  story points, predicates, addresses and assertion parameters.
 *
 *  A word (an ID token) is read by atomicID: a declared variable gives its value; the
 *  text forms that story values render, "Kind.name" (quoted when the name needs it),
 *  give the value: IDs such as "TimelineID.Reality" or "CharacterName.John", states and
 *  transitions ("StateTime.Present_1"), and constants such as "SemanticRole.Agent"; any
 *  other word stays a String, which only the slots that know what they want take (the
 *  kind of a story point, the type of a predicate, the name of a noun, the kind and
 *  role of an assertion parameter).
 */
public class SCHGrammarTools {

    /** One member of each constants class whose "Class.Member" form a script may hold. */
    private static final GenericType[] CONSTANTS = {
	SemanticRole.Agent, PredicateMode.ActionAssert, Preposition.About, TimelineType.RelativeRefReal,
	CharacterGender.Male, PropDiscreteness.Discrete, ModifierScope.Predicate, Conditionality.Persistent,
	InterpretativeNodeType.Proposition, InterpretativeArcType.Implies, StoryPointType.AssignAction };

    /** The kind of assertion parameter that SCHKleeneParameter renders. */
    private static final String KLEENE = "KLEENE";

    /*---- words ----*/

    public static ReturnValue atomicID(SCHSymbolTable symbols, String text) throws Exception {
	// Variables are checked before any text form, so a declared variable whose name looks like
	// "TimelineID.Reality" hides that value.
	VariableID variable = new VariableID(text);
	if (symbols.isDeclared(variable))
	    return new ReturnValue(symbols.get(variable));
	String word = text;
	// The quotes come off only when the word is at least two characters long, so a lone quote
	// character stays as it is. The regex turns each backslash-quote pair back into a plain quote.
	if (word.length() > 1 && word.startsWith("\"") && word.endsWith("\""))
	    word = word.substring(1, word.length() - 1).replaceAll("\\\\\"", "\"");
	// Only the first dot splits the word, so any later dots stay in the name. A word with no dot,
	// or one that starts with a dot, skips readValue and stays a String.
	int dot = word.indexOf('.');
	if (dot > 0) {
	    // For example, "TimelineID.Reality" has its dot at index 10, which gives the kind
	    // "TimelineID" and the name "Reality". A null result means the kind is unknown, so the
	    // word falls through to a String.
	    Object value = readValue(word.substring(0, dot), word.substring(dot + 1), word);
	    if (value != null)
		return new ReturnValue(value);
	}
	// This String is either the unquoted word or a "Kind.name" whose kind no branch of readValue
	// knows.
	return new ReturnValue(word);
    }

    /** The value of "kind.name", or null if the kind is not one of a story value. */
    private static Object readValue(String kind, String name, String word) throws Scheherexception {
	// StateTime and TransitionTime get the whole word with its prefix, because the
	// TransitionTime(String) constructor requires "TransitionTime." in front of "State__State".
	if (kind.equals("StateTime")) return new StateTime(word);
	if (kind.equals("TransitionTime")) return new TransitionTime(word);
	if (kind.equals("TimelineID")) return new TimelineID(name);
	if (kind.equals("NarrativeID")) return new NarrativeID(name);
	if (kind.equals("InterpNodeID")) return new InterpNodeID(name);
	if (kind.equals("ActionType")) return new ActionType(name);
	if (kind.equals("ConditionType")) return new ConditionType(name);
	if (kind.equals("ModifierType")) return new ModifierType(name);
	// For each noun flavor, the kind is tested first as that flavor's name kind and then as its
	// type kind. The first flavor that matches decides the result.
	for (Iterator i = NounFlavor.getAllTypes().iterator(); i.hasNext(); ) {
	    NounFlavor flavor = (NounFlavor) i.next();
	    if (kind.equals(NounName.kindOf(flavor)))
		return new NounName(name, flavor);
	    // The match ignores case and is built from the flavor's text followed by "Type", so both
	    // "PropType" and "proptype" would match a flavor whose text is "Prop".
	    if (kind.equalsIgnoreCase(flavor + "Type"))
		return nounType(name, flavor);
	}
	// Each constants class is matched by its simple class name. One sample member per class is
	// enough, because getAsGeneric looks up the class's members by text.
	for (int i = 0; i < CONSTANTS.length; i++) {
	    if (kind.equals(CONSTANTS[i].getClass().getSimpleName())) {
		// The whole word is passed in. TimelineType.get, for one, strips its "TimelineType."
		// prefix and ignores case, so "TimelineType.relativerefalt" gives RelativeRefAlt.
		GenericType constant = CONSTANTS[i].getAsGeneric(word);
		// Once the class is known, an unknown member is an error rather than a String.
		// "TimelineType.Foo" therefore throws instead of falling through.
		if (constant == null)
		    throw new Scheherexception("There is no " + word + ".");
		return constant;
	    }
	}
	return null;
    }

    /**
     * Builds the NounType subclass for the flavor. A flavor outside the five handled here throws
     * rather than returning null.
     */
    private static NounType nounType(String name, NounFlavor flavor) throws Scheherexception {
	if (flavor.equals(NounFlavor.Prop)) return new PropType(name);
	if (flavor.equals(NounFlavor.Character)) return new CharacterType(name);
	if (flavor.equals(NounFlavor.Location)) return new LocationType(name);
	if (flavor.equals(NounFlavor.Quality)) return new QualityType(name);
	if (flavor.equals(NounFlavor.Behavior)) return new BehaviorType(name);
	throw new Scheherexception("There are no noun types of flavor " + flavor + ".");
    }

    /** An argument must be a story value: a word that is none is refused here. */
    public static Object stripArg(ReturnValue term, SCHSymbolTable symbols) throws Exception {
	Object value = term.value();
	// Only bare words are refused. Any other value, including numbers and null arguments, passes
	// through unchanged.
	if (value instanceof String)
	    throw new Scheherexception("\"" + value + "\" is neither a variable nor a story value.");
	return value;
    }

    /*---- story points ----*/

    public static StoryPoint makePoint(ReturnValue pointType, SCHArguments arguments) throws Exception {
	Object type = pointType.value();
	// A bare word is looked up as a member name. If the lookup gives anything but a
	// StoryPointType, such as null, the instanceof check below fails and an error is thrown.
	if (type instanceof String)
	    type = StoryPointType.get((String) type);
	if (!(type instanceof StoryPointType))
	    throw new Scheherexception(describe(pointType) + " is not a kind of story point.");
	// The arguments go to the StoryPoint as an array, in script order.
	return new StoryPoint((StoryPointType) type, arguments.getVectorCopy().toArray());
    }

    /*---- predicates ----*/

    public static Action action(ReturnValue type, ReturnValue degree, ReturnValue mode, SCHArguments arguments)
	throws Exception {
	// A bare word becomes a new ActionType of that name. A value that is already an ActionType,
	// such as "ActionType.walk" or a variable, is used as it is.
	Object actionType = type.value();
	if (actionType instanceof String)
	    actionType = new ActionType((String) actionType);
	if (!(actionType instanceof ActionType))
	    throw new Scheherexception(describe(type) + " is not an ActionType.");
	return new Action((ActionType) actionType, degree(degree), mode(mode), arguments);
    }

    /**
     * Follows the same steps as action, with ConditionType in place of ActionType.
     */
    public static Condition condition(ReturnValue type, ReturnValue degree, ReturnValue mode, SCHArguments arguments)
	throws Exception {
	Object conditionType = type.value();
	if (conditionType instanceof String)
	    conditionType = new ConditionType((String) conditionType);
	if (!(conditionType instanceof ConditionType))
	    throw new Scheherexception(describe(type) + " is not a ConditionType.");
	return new Condition((ConditionType) conditionType, degree(degree), mode(mode), arguments);
    }

    /**
     * Follows the same steps as action, but has no degree or mode.
     */
    public static Modifier modifier(ReturnValue type, SCHArguments arguments) throws Exception {
	Object modifierType = type.value();
	if (modifierType instanceof String)
	    modifierType = new ModifierType((String) modifierType);
	if (!(modifierType instanceof ModifierType))
	    throw new Scheherexception(describe(type) + " is not a ModifierType.");
	return new Modifier((ModifierType) modifierType, arguments);
    }

    /** A Noun, or a NamedNoun when the script names it. */
    public static Object noun(ReturnValue type, SCHArguments arguments, ReturnValue name, NounFlavor flavor)
	throws Exception {
	Object nounType = type.value();
	if (nounType instanceof String)
	    nounType = nounType((String) nounType, flavor);
	// The noun type must be of the flavor given by the caret mark that framed it. A CharacterType
	// written inside ^P ... ^P is therefore refused.
	if (!(nounType instanceof NounType) || !((NounType) nounType).getNounFlavor().equals(flavor))
	    throw new Scheherexception(describe(type) + " is not a type of " + flavor + ".");
	Noun noun = new Noun((NounType) nounType, arguments);
	// A null name means the script gave no ^N, so a plain Noun is returned.
	if (name == null)
	    return noun;
	Object nounName = name.value();
	if (nounName instanceof String)
	    nounName = new NounName((String) nounName, flavor);
	// The name must be of the same flavor as the type, whether it came from a bare word or from a
	// NounName value.
	if (!(nounName instanceof NounName) || !((NounName) nounName).getNounFlavor().equals(flavor))
	    throw new Scheherexception(describe(name) + " is not the name of a " + flavor + ".");
	return new NamedNoun(noun, (NounName) nounName);
    }

    /**
     * The degree must already be an Integer token value, and any other value throws. Both positive
     * and negative integers pass, because the lexer reads a leading minus sign.
     */
    private static int degree(ReturnValue degree) throws Scheherexception {
	if (!(degree.value() instanceof Integer))
	    throw new Scheherexception(describe(degree) + " is not a truth degree.");
	return ((Integer) degree.value()).intValue();
    }

    private static PredicateMode mode(ReturnValue mode) throws Scheherexception {
	// A null argument stands for an absent mode and gives null, not an error.
	if (mode.value() instanceof NullSCHArgument)
	    return null;
	if (!(mode.value() instanceof PredicateMode))
	    throw new Scheherexception(describe(mode) + " is not a PredicateMode.");
	return (PredicateMode) mode.value();
    }

    /*---- addresses ----*/

    public static AssignedActionAddress assignedActionAddress(Action action, ReturnValue time) throws Exception {
	// Actions take transitions and conditions take states. Passing a StateTime here throws even if
	// it matches one end of a transition.
	if (!(time.value() instanceof TransitionTime))
	    throw new Scheherexception("An action is assigned to a TransitionTime, not to " + describe(time) + ".");
	return new AssignedActionAddress((TransitionTime) time.value(), action);
    }

    public static AssignedConditionAddress assignedConditionAddress(Condition condition, ReturnValue state)
	throws Exception {
	if (!(state.value() instanceof StateTime))
	    throw new Scheherexception("A condition is assigned to a StateTime, not to " + describe(state) + ".");
	return new AssignedConditionAddress((StateTime) state.value(), condition);
    }

    public static AssignedModifierAddress assignedModifierAddress(Modifier modifier, ReturnValue modified)
	throws Exception {
	// A modifier can be attached to an action, a condition or another modifier address. Because of
	// this, modifiers can be chained on one another.
	Object address = modified.value();
	if (!(address instanceof AssignedActionAddress) && !(address instanceof AssignedConditionAddress) &&
	    !(address instanceof AssignedModifierAddress))
	    throw new Scheherexception("A modifier is assigned to the address of a predicate, not to " +
				       describe(modified) + ".");
	return new AssignedModifierAddress((RenderableObject) address, modifier);
    }

    /*---- assertion parameters ----*/

    /** "KLEENE(role){<assertion>, min, max}" gives an SCHKleeneParameter. */
    public static StoryAssertionParameter assertionParameter(ReturnValue type, ReturnValue role, SCHArguments arguments)
	throws Exception {
	// The role is checked before the kind, so a bad role is reported even when the kind is also
	// wrong.
	Object semanticRole = role.value();
	if (semanticRole instanceof String)
	    semanticRole = SemanticRole.get((String) semanticRole);
	if (!(semanticRole instanceof SemanticRole))
	    throw new Scheherexception(describe(role) + " is not a SemanticRole.");
	// The String equals fails for any non-String value, so only the bare word KLEENE, in capitals,
	// is accepted.
	if (KLEENE.equals(type.value())) {
	    // The call needs exactly three arguments in the order assertion, least, most. For example,
	    // {<a>, 1, 3} gives an SCHKleeneParameter with a least of 1 and a most of 3.
	    if ((arguments.size() != 3) || !(arguments.get(0) instanceof StoryAssertion) ||
		!(arguments.get(1) instanceof Integer) || !(arguments.get(2) instanceof Integer))
		throw new Scheherexception(KLEENE + " takes an assertion and the least and most repetitions, not " +
					   arguments.render() + ".");
	    return new SCHKleeneParameter((SemanticRole) semanticRole, (StoryAssertion) arguments.get(0),
					  ((Integer) arguments.get(1)).intValue(), ((Integer) arguments.get(2)).intValue());
	}
	// KLEENE is the only kind of assertion parameter that is built, and every other kind ends
	// here.
	throw new Scheherexception(describe(type) + " is not a kind of assertion parameter.");
    }

    /** A term's value for an error message. */
    private static String describe(ReturnValue term) {
	Object value = term.value();
	try {
	    // Renderable values appear in their script form, while other values are quoted, so a bare
	    // word shows as "walk" with its quotes.
	    return (value instanceof RenderableObject) ? ((RenderableObject) value).render().toString() : "\"" + value + "\"";
	}
	catch (Scheherexception s) {
	    // When rendering itself fails, the error message still gets text rather than a second
	    // exception.
	    return String.valueOf(value);
	}
    }

}
