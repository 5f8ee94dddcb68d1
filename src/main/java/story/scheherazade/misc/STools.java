/*
 * Static helpers used across the story editor, with no fields of their own. They cover text
 * handling (vowels, capitals, camel case, plurals, trailing integers), turning any known story
 * object or Virgil command into display text, grouping assigned actions and conditions by agent,
 * and working out the Perspective from which an action is seen. They also handle Java version and
 * memory startup checks, deflate compression into Latin-1 strings, and DOM attribute and child
 * lookup. The two verbalizeVirgilCommand overloads build their text through
 * verbalizeUnknownObject, and the four-argument getPerspective builds its answer from three calls
 * to the two-argument one. startupChecks calls getVersion before validVersion and leaves the
 * result in the "VERSION" system property for later readers.
 */
package story.scheherazade.misc;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import story.dbcore.admin.DBCAccessor;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.NullAttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.RenderableObject;
import story.dbcore.nodes.NodeAddress;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedActionAddress;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.AssignedConditionAddress;
import story.scheherazade.elements.AssignedInterpNode;
import story.scheherazade.elements.AssignedModifier;
import story.scheherazade.elements.AssignedPredicate;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.CoreAction;
import story.scheherazade.elements.Modifier;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.elements.ValidAction;
import story.scheherazade.elements.ValidCondition;
import story.scheherazade.elements.ValidModifier;
import story.scheherazade.elements.ValidNoun;
import story.scheherazade.elements.ValidPredicate;
import story.scheherazade.parameters.NullSCHArgument;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SemanticRole;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.verbalizer.NounPlurality;
import story.scheherazade.verbalizer.Perspective;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Style;
import story.scheherazade.verbalizer.VerbTense;
import story.scheherazade.verbalizer.VerbalizeAction;
import story.scheherazade.verbalizer.VerbalizeAssignedAction;
import story.scheherazade.verbalizer.VerbalizeAssignedCondition;
import story.scheherazade.verbalizer.VerbalizeCondition;
import story.scheherazade.verbalizer.VerbalizeDegree;
import story.scheherazade.verbalizer.VerbalizeModifier;
import story.scheherazade.verbalizer.VerbalizeNoun;
import story.scheherazade.verbalizer.VerbalizeNounType;
import story.scheherazade.verbalizer.Verbalizer;
import story.scheherazade.verbalizer.VerbalizerState;
import story.scheherazade.virgil.DegreeCategory;
import story.scheherazade.virgil.Virgil;
import story.scheherazade.virgil.VirgilCommand;
import story.scheherazade.virgil.VirgilCommandType;

public class STools {

	/*************************************************************************************************************
	 * Returns the "comment" attribute of a node, or an empty string if the node has none.
	 * @throws Scheherexception 
	 *************************************************************************************************************/
	public static String getNodeComment(DBCAccessor dbca, NodeAddress node) throws Scheherexception {
		// A missing attribute arrives as NullAttributeValue and becomes the empty string; any
		// other Scheherexception from the accessor propagates to the caller. The stored value is
		// cast to String, so the attribute must hold a string.
		try {
			AttributeValue comment = dbca.getNodeAttribute(node, new AttributeID("comment"), true);
			return (String)comment.value();
		}
		catch(NullAttributeValue nva) { return ""; }
	}


	/**********************************************************************************************************
	 * @param in
	 * @return true iff a string starts with a vowel.
	 **********************************************************************************************************/
	public static boolean startsWithVowel(String in) {
		// Null and empty input both give false rather than throwing.
		if ((in == null) || (in.length() < 1)) return false;
		char start = in.charAt(0);
		// Only the five ASCII vowels count, in either case. So "Apple" gives true, while "yes" and
		// words starting with an accented vowel give false.
		return (start == 'a') ||
		(start == 'A') || (start == 'e') || (start == 'E') || (start == 'i') || (start == 'I') || (start == 'o') || (start == 'O') 
		|| (start == 'u') || (start == 'U');
	}


	/******************************************************************************
	 * @param string
	 * @return trailing set of decimal digits (arabic numerals, 0-9) occurs after last underscore.
	 * @throws Scheherexception
	 ******************************************************************************/
	public static int getTrailingInt (String string) throws Scheherexception {
		/** find the last underscore **/
		int lastUnderscore = string.lastIndexOf("_");
		/** find the numeric part of the token type **/
		if ((lastUnderscore >= 0) && (string.length() > lastUnderscore+1)){
			// Takes everything after the last underscore. For "node_a_12" that is "12", which
			// returns 12. Integer.parseInt accepts a leading sign, so "x_-3" returns -3.
			String number = string.substring(lastUnderscore+1);
			try {
				return Integer.parseInt(number);
			}
			catch(NumberFormatException e) {
				// Reached when the tail holds non-digits, as in "a_b", or a number outside int
				// range such as "x_99999999999". Both raise NumberFormatException, which is
				// rewrapped with the whole string and the underscore position.
				throw new Scheherexception("Bad trailing integer: " + number + ".  "
						+ "Total string is \"" + string + "\" and last underscore was found "
						+ "to be at " + lastUnderscore);
			}
		}
		else {
			// Reached when the string has no underscore, as in "node", or ends with one, as in
			// "node_", which leaves no digits to parse.
			throw new Scheherexception("getTrailingInt only works on strings with an underscore preding the final integer.");
		}
	}


	/**************************************************************************
	 * @param in
	 * @return string with first letter capitalized.
	 **************************************************************************/
	public static String capitalize(String in) {
		// Only the first character is upper-cased, using the default locale; the rest is left as
		// is, so "hello World" becomes "Hello World". A null argument throws NullPointerException
		// at length().
		if (in.length() > 0) in = in.substring(0,1).toUpperCase() +
		in.substring(1);
		return in;
	}


	/********************************************************************************************************************
	 * @param in
	 * @return in, with a space before every character after the first that is unchanged by upper-casing,
	 * and everything after the first character lowercased: "YrWelcomeChk" ==> "Yr welcome chk".
	 ********************************************************************************************************************/
	public static String separateCamelCase(String in) {
		// Strings of zero or one character come back unchanged, since there is nothing to
		// separate.
		if (in.length() < 2) return in;
		// The first character keeps its original case and never gets a space in front.
		StringBuffer result = new StringBuffer(in.substring(0,1));
		for (int i = 1; i < in.length(); i++) {
			// The test is "unchanged by upper-casing", so digits, spaces and punctuation also get
			// a space before them. "ab1" becomes "ab 1", and "aB" becomes "a b".
			if (in.substring(i,i+1).toUpperCase().equals(in.substring(i,i+1))) result.append(" ");
			result.append(in.substring(i,i+1).toLowerCase());
		}
		return result.toString();
	}

	/**
	 * An invisible spacer 1 pixel wide and height pixels tall. Setting minimum, maximum and
	 * preferred sizes to the same value keeps layouts that honour those sizes, such as box
	 * layouts, from stretching or squeezing it.
	 */
	public static class EmptyVertical extends JLabel {
		public EmptyVertical(int height) {
			Dimension size = new Dimension(1,height);
			super.setMinimumSize(size);
			super.setMaximumSize(size);
			super.setPreferredSize(size);
			super.setAlignmentX(CENTER_ALIGNMENT);
			super.setAlignmentY(CENTER_ALIGNMENT);
		}
	}

	/**
	 * Horizontal counterpart of EmptyVertical: width pixels wide and 1 pixel tall, with the same
	 * three sizes pinned so the gap stays fixed.
	 */
	public static class EmptyHorizontal extends JLabel {
		public EmptyHorizontal(int width) {
			Dimension size = new Dimension(width,1);
			super.setMinimumSize(size);
			super.setMaximumSize(size);
			super.setPreferredSize(size);
			super.setAlignmentX(CENTER_ALIGNMENT);
			super.setAlignmentY(CENTER_ALIGNMENT);
		} 
	}


	/******************************************************************************************************************
	 * This returns the best String it can of any object it knows about.   
	 ******************************************************************************************************************/
	public static String verbalizeUnknownObject (Object ID, StoryInterpreter story, Verbalizer verbalizer , PlannerRepository planners) {
		// Every branch below that verbalizes works from a copy of this state. That way a setting
		// made for one object, such as a perception time, never reaches the base state. If setting
		// the prevailing tense fails, the failure is ignored and the fresh state is used as it is.
		VerbalizerState verbalizerState = verbalizer.freshState();
		try { verbalizerState.setVerbTense("prevailing tense", VerbTense.PresentSimple); }
		catch (Scheherexception s) {};
		// Branches are tried in order and the first matching type wins, so an object matching
		// several types is shown by the earliest branch. Planner-backed types show the planner's
		// menu name and fall back to the raw ID when the planner lookup fails.
		if (ID instanceof ConditionType) {
			try { return planners.getConditionPlanner((ConditionType)ID).getMenuName(); }
			catch (Scheherexception s) { return ((ConditionType)ID).toRawString(); }
		}
		if (ID instanceof ActionType) {
			try { return planners.getActionPlanner((ActionType)ID).getMenuName(); }
			catch (Scheherexception s) { 
				String rawName = ((ActionType)ID).toRawString();
				// Cuts the raw name at the first '#', so "walk#note" shows as "walk". A '#' at
				// index 0 is left alone, because cutting there would leave an empty name.
				int commentIndex = rawName.indexOf("#");
				if (commentIndex > 0) rawName = rawName.substring(0, commentIndex);  // have it delete any comment at the end.
				return rawName;
			}
		}
		if (ID instanceof ModifierType) {
			try { return planners.getModifierPlanner((ModifierType)ID).getMenuName(); }
			catch (Scheherexception s) { return ((ModifierType)ID).toRawString(); }
		}
		if (ID instanceof NounType) {
			try { 
				// Complete noun types show their menu name; any other noun type is verbalized as a
				// singular noun type. A failure in either path prints the trace and falls back to
				// the raw ID.
				if (((NounType)ID).isCompleteType()) return ((NounType)ID).getMenuName();
				else return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
						new VerbalizeNounType((NounType)ID, NounPlurality.Singular), verbalizerState.makeCopy()).toString(); 
			}
			catch (Scheherexception s) { s.printStackTrace(); return ((NounType)ID).toRawString(); }
		}
		// Timeline IDs have no verbal form and are shown raw.
		if (ID instanceof TimelineID) {	return ((TimelineID)ID).toRawString(); }
		// A bare ValidNoun is wrapped in a NamedNoun with a null name so that the ordinary noun
		// verbalizer can handle it.
		if (ID instanceof ValidNoun) {
			try { return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
					new VerbalizeNoun(new NamedNoun((ValidNoun)ID, null)), verbalizerState.makeCopy()).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying " + ((ValidNoun)ID).getType().toRawString() + ": " + s.getMessage(); 
			}
		}
		if (ID instanceof NamedNoun) {
			try { return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
					new VerbalizeNoun((NamedNoun)ID), verbalizerState.makeCopy()).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying " + ((NamedNoun)ID).getNoun().getType().toRawString() + ": " + s.getMessage(); 
			}
		}
		if (ID instanceof NounName) {
			try { return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
					new VerbalizeNoun((NounName)ID, null), verbalizerState.makeCopy()).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying " + ((NounName)ID).toRawString() + ": " + s.getMessage(); 
			}
		}
		// Plain actions carry no time of their own, so they are always told in the simple present.
		if (ID instanceof Action) {
			try { 
				return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
						new VerbalizeAction((Action)ID, VerbTense.PresentSimple), verbalizerState.makeCopy()).toString(); 
			}
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying action: " + s.getMessage(); 
			}
		}
		if (ID instanceof AssignedAction) {
			try { 
				AssignedAction aa = (AssignedAction)ID;
				// The perception time starts as the action's full transition and is narrowed below
				// only when that transition is open at one end.
				TransitionTime actionTime = aa.getTime();
				TimelineTime perceptionTime = aa.getTime();
				// When one end of the transition is unbounded, the action is seen from whichever
				// end carries a time index: time1 if it has one, otherwise time2.
				if (!actionTime.isCompletelyBounded()) {
					if (actionTime.time1().hasTimeIndex()) perceptionTime = actionTime.time1();
					else perceptionTime = actionTime.time2();
				}
				VerbalizerState thisState = verbalizerState.makeCopy();
				// The chosen perception time goes both into the copied state and into
				// VerbalizeAssignedAction, so the two agree.
				thisState.setTimelineTime("perception time", perceptionTime);
				return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
						new VerbalizeAssignedAction(aa, aa.getTime(), perceptionTime, VerbTense.PresentSimple, false), thisState).toString(); 
			}
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying action: " + s.getMessage(); 
			}
		}
		if (ID instanceof Condition) {
			try { return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
					new VerbalizeCondition((Condition)ID, VerbTense.PresentSimple), verbalizerState.makeCopy()).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying condition: " + s.getMessage(); 
			}
		}
		if (ID instanceof AssignedCondition) {
			try { 
				AssignedCondition ac = (AssignedCondition)ID;
				// A persistent condition is seen at the first transition of its range, and a
				// momentary one at its own state. A state with no time index is replaced by
				// TIME_0, so the verbalizer always gets an indexed time.
				TimelineTime time = ac.isPersistent() ? ac.getPersistentRange().getTransition1() : ac.getState();				
				if ((time instanceof StateTime) && !(((StateTime)time).hasTimeIndex())) time = StateTime.TIME_0;
				VerbalizerState thisState = verbalizerState.makeCopy();
				thisState.setTimelineTime("perception time", time);
				return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
						new VerbalizeAssignedCondition(ac, time, VerbTense.PresentSimple, false), thisState).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying condition: " + s.getMessage(); 
			}
		}
		// Both modifier branches use the verbalize overload that takes no VerbalizerState, so the
		// prevailing tense set above does not apply to them.
		if (ID instanceof AssignedModifier) {
			try { 
				AssignedModifier am = (AssignedModifier)ID;
				return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
						new VerbalizeModifier(am.getModifier())).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying modifier: " + s.getMessage(); 
			}
		}

		if (ID instanceof ValidModifier) {
			try { return verbalizer.verbalize(story, Style.DEFAULT_STYLE, 
					new VerbalizeModifier((ValidModifier)ID)).toString(); }
			catch (Scheherexception s) { 
				s.printStackTrace(); 
				return "Exception thrown in displaying modifier: " + s.getMessage(); 
			}
		}

		// Shows the node as its character, verbalized recursively, followed by the node type, both
		// in upper case, in the form "<CHARACTER>: <NODE TYPE>". Exceptions thrown by the
		// recursive call are handled inside it, so none reach here.
		if (ID instanceof AssignedInterpNode) {
			AssignedInterpNode AIN = (AssignedInterpNode)ID;
			return verbalizeUnknownObject(AIN.getCharacter(),story, verbalizer, planners).toUpperCase() + ": " +
			AIN.getInterpretativeNodeType().toString().toUpperCase();
		}

		// Generic fallback for any other object that can render itself; a render failure is
		// reported in the returned text instead of being thrown.
		if (ID instanceof RenderableObject) {
			try { return ((RenderableObject)ID).render().toString(); }
			catch (Scheherexception s) { 
				return "Exception thrown rendering " + ID.getClass().getName() + " " + ID.hashCode() + ": " + s.getMessage(); 
			}
		}
		
		// Last resort: names the class and hash code instead of throwing. A null ID fails every
		// instanceof test above and throws NullPointerException here at getClass().
		return "Don't know how to display " + ID.getClass().getName() + " " + ID.hashCode();
	}
	
	/**
	 * Most command types map to a fixed phrase. ExecuteStoryPoint is described through the
	 * StoryPoint it carries, and any command type not listed raises a Scheherexception.
	 */
	public static String verbalizeVirgilCommand(Virgil virgil, StoryInterpreter story, Verbalizer verbalizer
			, PlannerRepository planners, VirgilCommand command) throws Scheherexception {
		VirgilCommandType commandType = command.getType();
		if (commandType == VirgilCommandType.NewState) { return "setting up new Story Point"; }
		else if (commandType == VirgilCommandType.InsertState) { return "insertion of new Story Point"; }
		else if (commandType == VirgilCommandType.DeleteState) { return "deletion of Story Point"; }
		else if (commandType == VirgilCommandType.SetAllVisibleStates) {	return "insertion of one or more Story Points"; }
		else if (commandType == VirgilCommandType.ExecuteStoryPoint) {
			// An ExecuteStoryPoint command carries its StoryPoint as argument 0.
			StoryPoint point = (StoryPoint)command.getArgument(0);
			return verbalizeVirgilCommand(virgil, story, verbalizer, planners, point);
		}
		else if (commandType == VirgilCommandType.AddInterpPredicate) { return "addition of interpretive node"; }
		else throw new Scheherexception("Virgil can't verbalize VirgilCommandType " + commandType);
	}

	public static String verbalizeVirgilCommand(Virgil virgil, StoryInterpreter story, Verbalizer verbalizer
			, PlannerRepository planners, StoryPoint point) throws Scheherexception {
		// Each StoryPoint type keeps its subject at a fixed argument position: assignments at
		// index 2, declarations at index 1, and removals at index 1. The subject's type is named
		// through verbalizeUnknownObject.
		StoryPointType pointType = point.getType();
		// Scheherexceptions raised while verbalizing are rewrapped with a "Virgil can't verbalize
		// StoryPoint" prefix. An argument of an unexpected class raises ClassCastException, which
		// is not caught here.
		try{
			if (pointType == StoryPointType.AssignAction) {
				// For an assignment, argument 2 is the Action itself, and its type is what gets
				// named.
				Action action = (Action)point.getArgument(2);
				return "assignment of \"" +  verbalizeUnknownObject(action.getType(), story, verbalizer , planners) + "\""; 
			}
			else if (pointType == StoryPointType.AssignCondition) {
				Condition condition = (Condition)point.getArgument(2);
				return "assignment of \"" + verbalizeUnknownObject(condition.getType(), story, verbalizer , planners) + "\"";
			}
			else if (pointType == StoryPointType.DeclareAction) {
				// Declarations carry the newly declared type directly at argument 1.
				return "declaration of \"" + verbalizeUnknownObject((ActionType)point.getArgument(1), story, verbalizer , planners) + "\"";
			}
			else if (pointType == StoryPointType.DeclareCondition) { 
				return "declaration of \"" + verbalizeUnknownObject((ConditionType)point.getArgument(1), story, verbalizer , planners) + "\"";
			}
			else if (pointType == StoryPointType.DeclareModifier) { 
				return "declaration of \"" + verbalizeUnknownObject((ModifierType)point.getArgument(1), story, verbalizer , planners) + "\"";
			}
			else if (pointType == StoryPointType.DeclareNounType) { 
				return "declaration of \"" + verbalizeUnknownObject((NounType)point.getArgument(1), story, verbalizer , planners) + "\"";
			}
			else if (pointType == StoryPointType.DefineNoun) { 
				// A defined noun is named by its NounName at argument 2 when that argument is
				// present and is not the NullSCHArgument placeholder. Otherwise the type of the
				// Noun at argument 1 is named instead.
				if ((point.getArgument(2) != null) && (!(point.getArgument(2) instanceof NullSCHArgument)))
					return "definition of \"" + verbalizeUnknownObject((NounName)point.getArgument(2), story, verbalizer , planners) + "\"";
				else 
					return "definition of \"" + verbalizeUnknownObject(((Noun)point.getArgument(1)).getType(), story, verbalizer , planners) + "\"";
			}
			else if (pointType == StoryPointType.RemoveAssignedAction) {
				// A removal may carry either an address or the assigned action itself; both lead
				// to the action's type. Anything else gets a generic phrase.
				Object aa = point.getArgument(1);
				if (aa instanceof AssignedActionAddress)
					return "deletion of \"" + verbalizeUnknownObject (((AssignedActionAddress)aa).getAction().getType(), story, verbalizer , planners) + "\"";
				else if (aa instanceof AssignedAction)
					return "deletion of \"" + verbalizeUnknownObject (((AssignedAction)aa).getAction().getType(), story, verbalizer , planners) + "\"";
				else return "deletion of interpretative action";
			}
			else if (pointType == StoryPointType.RemoveAssignedCondition) {
				// Same split as for removed actions: a condition address or an assigned condition
				// is named by its condition's type, and anything else by a generic phrase.
				Object ac = point.getArgument(1);
				if (ac instanceof AssignedConditionAddress)
					return "deletion of \"" + verbalizeUnknownObject (((AssignedConditionAddress)ac).getCondition().getType(), story, verbalizer , planners) + "\"";
				else if (ac instanceof AssignedCondition)
					return "deletion of \"" + verbalizeUnknownObject (((AssignedCondition)ac).getCondition().getType(), story, verbalizer , planners) + "\"";
				else return "deletion of interpretative property";
			}
			/** any other StoryPoint type is shown by its name **/
			else {
				// Point types with no special phrase fall back to the enum constant's name.
				return pointType.toString();
			}
		}
		catch(Scheherexception s) { throw new Scheherexception("Virgil can't verbalize StoryPoint: " + s.getMessage()); }
	}

	
	/*****************************************************************************************************************
	 * @param predicate
	 * @return the ActionType, ConditionType, ModifierType or NounType 
	 * according to what type of ValidPredicate ValidAction, ValidCondition, ValidModifier or (Named)Noun is passed. 
	 * @throws Scheherexception
	 *****************************************************************************************************************/
	public static GenericScheherID getValidPredicateType(ValidPredicate predicate) throws Scheherexception {
		// A NamedNoun has no type of its own, so the type of its noun is returned. Any other class
		// throws; a null predicate passes no test and throws NullPointerException at getClass().
		if (predicate instanceof ValidAction) return ((ValidAction)predicate).getType();
		else if (predicate instanceof ValidCondition) return ((ValidCondition)predicate).getType();
		else if (predicate instanceof ValidModifier) return ((ValidModifier)predicate).getType();
		else if (predicate instanceof ValidNoun) return ((ValidNoun)predicate).getType();
		else if (predicate instanceof NamedNoun) return ((NamedNoun)predicate).getNoun().getType();
		else throw new Scheherexception("Can't get type for unknown predicate type: " + predicate.getClass().getName());
	}

	/********************************************************************************************************
	 * Returns the set of all properties in the timeline in which ID is an Agent or a Mover.
	 * @param story
	 * @param timeline
	 * @param ID
	 * @throws Scheherexception
	 ********************************************************************************************************/
	public static AssignedConditionSet getProperties(StoryInterpreter story, TimelineID timeline, GenericScheherID ID)
	throws Scheherexception {
		// Gathers every condition in the timeline's PROPERTY state; the loop below keeps only
		// those that name ID.
		AssignedConditionSet allProperties = story.getConditionsInState(timeline, StateTime.PROPERTY, true);
		AssignedConditionSet properties = new AssignedConditionSet();
		
		// Two passes, Agent first and Mover second. A property naming ID in both roles is offered
		// to the result set once in each pass.
		for (int i = 0; i < 2; i++) {
			SemanticRole role = (i == 0) ? SemanticRole.Agent : SemanticRole.Mover;
			Iterator j = allProperties.iterator();
			while (j.hasNext()) {
				AssignedCondition property = (AssignedCondition)j.next();
				// containsID tests for ID among the condition's arguments in the current role
				// only.
				if (property.getCondition().getArgsOfRole(role).containsID(ID)) properties.add(property);
			}
		}
		return properties;
	}
	
	/***************************************************************************************************************
	 * Sorts a set of AssignedActions according to who the actor is.
	 * @param story
	 * @param actions
	 * @throws Scheherexception 
	 ***************************************************************************************************************/
	public static Hashtable<NounName, AssignedActionSet> sortActionsByAgent (StoryInterpreter story, AssignedActionSet actions) throws Scheherexception {
		// A raw Hashtable mapping each NounName to an AssignedActionSet, returned under the
		// generic signature without a type check.
		Hashtable actionsByAgent = new Hashtable();
		// Actions with neither an Agent nor a Mover are gathered under this "no agent" Character
		// name. A new instance is made on every call, so lookups depend on NounName equality.
		NounName NOAGENT = new NounName("no agent", NounFlavor.Character);
		for (Iterator i = actions.iterator(); i.hasNext(); ) {
			AssignedAction action = (AssignedAction)i.next();
			CoreAction ca = CoreAction.get(action.getAction().getType().toRawString());
			SCHArguments agents;
			// A core ConditionBegins or ConditionEnds action with a Positive truth degree has no
			// actor of its own. It is credited to the Agents and Movers of the persistent
			// condition it begins or ends, which the story looks up from the action.
			if ((ca != null)
					&& ((ca == CoreAction.ConditionEnds) || (ca == CoreAction.ConditionBegins))
					&& (action.getAction().getTruthDegree() == 
						VerbalizeDegree.getDegreeOfCategory(DegreeCategory.Positive))) {
				AssignedCondition condition = story.getAssignedPersistentCondition(action);
				agents = condition.getCondition().getArgsOfRole(SemanticRole.Agent);
				// Mover arguments are appended after the Agent arguments, so both roles count as
				// actors when grouping.
				agents.append(condition.getCondition().getArgsOfRole(SemanticRole.Mover));
			}
			else {
				agents = action.getAction().getArgsOfRole(SemanticRole.Agent);
				agents.append(action.getAction().getArgsOfRole(SemanticRole.Mover));
			}
			// With no actors, the action goes under NOAGENT, and continue skips the per-agent
			// loop.
			if (agents.size() == 0) {
				if (actionsByAgent.containsKey(NOAGENT))
					((AssignedActionSet)actionsByAgent.get(NOAGENT))
					.add(action);
				else {
					AssignedActionSet actionsForThisAgent = new AssignedActionSet();
					actionsForThisAgent.add(action);
					actionsByAgent.put(NOAGENT, actionsForThisAgent);
				}
				continue;
			}
			// An action with several actors is added to each actor's set: one with Agents A and B
			// appears under both keys.
			for (Enumeration e = agents.elements(); e.hasMoreElements(); ) {
				NounName agent = (NounName)e.nextElement();
				if (actionsByAgent.containsKey(agent))
					((AssignedActionSet)actionsByAgent.get(agent))
					.add(action);
				else {
					AssignedActionSet actionsForThisAgent = new AssignedActionSet();
					actionsForThisAgent.add(action);
					actionsByAgent.put(agent, actionsForThisAgent);
				}
			}
		}
		return actionsByAgent;
	}

	/***************************************************************************************************************
	 * Turns a set of AssignedConditions into a Hashtable indexed by agent.
	 * @param story
	 * @param conditions
	 * @throws Scheherexception 
	 ***************************************************************************************************************/
	public static Hashtable<NounName, AssignedConditionSet> sortConditionsByAgent (StoryInterpreter story, AssignedConditionSet conditions) throws Scheherexception {
		// Same grouping as sortActionsByAgent, but every condition is credited to its own Agent
		// and Mover arguments, with no core-action special case.
		Hashtable<NounName, AssignedConditionSet> conditionsByAgent = new Hashtable<>();
		NounName NOAGENT = new NounName("no agent", NounFlavor.Character);
		for (Iterator i = conditions.iterator(); i.hasNext(); ) {
			AssignedCondition condition = (AssignedCondition)i.next();
			SCHArguments agents = condition.getCondition().getArgsOfRole(SemanticRole.Agent);
			agents.append(condition.getCondition().getArgsOfRole(SemanticRole.Mover));
			// Conditions with neither Agent nor Mover are collected under the NOAGENT key.
			if (agents.size() == 0) {
				if (conditionsByAgent.containsKey(NOAGENT))
					conditionsByAgent.get(NOAGENT)
					.add(condition);
				else {
					AssignedConditionSet conditionsForThisAgent = new AssignedConditionSet();
					conditionsForThisAgent.add(condition);
					conditionsByAgent.put(NOAGENT, conditionsForThisAgent);
				}
				continue;
			}
			// A condition with several actors is added to each actor's set.
			for (Enumeration e = agents.elements(); e.hasMoreElements(); ) {
				NounName agent = (NounName)e.nextElement();
				if (conditionsByAgent.containsKey(agent))
					conditionsByAgent.get(agent)
					.add(condition);
				else {
					AssignedConditionSet conditionsForThisAgent = new AssignedConditionSet();
					conditionsForThisAgent.add(condition);
					conditionsByAgent.put(agent, conditionsForThisAgent);
				}
			}
		}
		return conditionsByAgent;
	}

	/*****************************************************************************************************************
	 * @return true if this version of Scheherazade will run on this version of Java, false otherwise.
	 * Java 1.5 and later work.
	 *****************************************************************************************************************/	
	public static boolean validVersion() {String version = System.getProperty("java.version");
	
	// Only the first character is taken as the major version and the third as the minor. "1.4.2"
	// fails, "1.5.0" passes, "11.0.2" passes because its third character '.' is not a digit, and so
	// does "21", which has none.
	char mvn = version.charAt(0); //major version number
	char nvn = version.length() > 2 ? version.charAt(2) : '.'; //minor version number, dropping all patch/ident stuff
	
	// A version string whose first character is not a digit skips every test and is accepted.
	if (Character.isDigit(mvn)) {
		int mvni = Integer.parseInt(String.valueOf(mvn));
		if (mvni==1) {
			if (Character.isDigit(nvn)) {
				int nvni = Integer.parseInt(String.valueOf(nvn));
				// Only "1.x" versions with a digit minor below 5 are refused, so "1.4.2" gives
				// false and "1.5.0" gives true.
				if (nvni < 5) {
					return false;
				}
			}
		}
		else if (mvni < 1) return false;
	}
	return true;
	}
	
	/*****************************************************************************************************************
	 * @param object an object whose class loader can find version.txt.
	 * @return the first line of version.txt, or "UNKNOWN: " and the error message if it can't be read.
	 *****************************************************************************************************************/	
	public static final String getVersion(Object object) {
		try {
			// version.txt is looked up through the class loader of object's class. A missing
			// resource, or a class with no loader, leads to an exception, and the caller gets
			// "UNKNOWN: " plus that exception's message.
			ClassLoader cl = object.getClass().getClassLoader();
			BufferedReader in = new BufferedReader (
					new InputStreamReader(cl.getResourceAsStream("version.txt")));
			// Only the first line is returned, and an empty file yields null. The finally block
			// closes the reader on both paths.
			try { return in.readLine(); }
			finally { in.close(); }
		} 
		catch (Exception e) { return "UNKNOWN: " + e.getMessage(); }
	}

	
	/*****************************************************************************************************************
	 * Verifies running on java version 1.5 or higher with enough maximum memory.
	 * Also at this point sets VERSION = versionNumber
	 * @throws Scheherexception
	 *****************************************************************************************************************/	
	public static void startupChecks(Object object) throws Scheherexception {
		// The version is stored before any check runs, so it is recorded even when a later check
		// fails.
		System.setProperty("VERSION",STools.getVersion(object));  // now the version is a system property, accessible everywhere
		if (!STools.validVersion()) throw new Scheherexception("Virgil requires version 1.5 of java or higher.\n" +
				"You have version " + System.getProperty("java.version"));
		long maxMem = Runtime.getRuntime().maxMemory();
		// The 500,000,000-byte threshold sits below 512 MiB (536,870,912 bytes), leaving headroom
		// for what the runtime reports. On failure the user sees a dialog and the process exits
		// with status 1 instead of throwing.
		if (maxMem < (500*1000*1000)){  // TRUE: we're not using -Xmx512m
			JOptionPane.showMessageDialog(new JFrame(), 
					"Scheherazade requires 512M of maximum memory (using Java's -Xmx512M flag).\n" +
					"If you are running on Windows, please run the provided Scheherazade.BAT file rather than directly clicking this JAR file.",
					"Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}	
	}

	public static TreeSet getGroupMembers(SCHArguments args, NounFlavor flavor) throws Scheherexception {
		// A TreeSet uses natural ordering, so the members must be mutually Comparable, and members
		// that compare as equal collapse into one entry.
		TreeSet sorted = new TreeSet();
		for (Enumeration e = args.elements(); e.hasMoreElements(); ) {
			Object member = e.nextElement();
			// One member that is not a GenericScheherID aborts the whole call; no partial set is
			// returned.
			if (!(member instanceof GenericScheherID))
				throw new Scheherexception("A " + member.getClass().getName() + " cannot be a group member.");
			sorted.add(member);
		}
		return sorted;
	}
	
	
	public static NounName makeNounName(NounFlavor nounFlavor, String name) throws Scheherexception {
		// Takes the flavor first and the name second, the reverse of the NounName constructor's
		// order.
		return new NounName(name, nounFlavor);
	}


	/**
	 * An action starts at time1 of its transition, and a persistent condition at time1 of its
	 * range's first transition. A momentary condition starts at its own state, and a modifier at
	 * the onset of the predicate it modifies, found recursively.
	 */
	public static StateTime getOnsetTime(AssignedPredicate predicate) throws Scheherexception {
		if (predicate instanceof AssignedAction) return ((AssignedAction)predicate).getTime().time1();
		else if (predicate instanceof AssignedCondition) {
			AssignedCondition ac = (AssignedCondition)predicate;
			if (ac.isPersistent()) return ac.getPersistentRange().getTransition1().time1();
			else return ac.getState();
		}
		else if (predicate instanceof AssignedModifier) return 
			getOnsetTime(((AssignedModifier)predicate).getModified());
		else throw new Scheherexception("No onset time available for a " + predicate.getClass().getName() + ".");
	}


	/**
	 * Combines where a slice sits within the whole action with how the perceiver sees that slice.
	 * For example, a Beginning slice seen as Past gives HadBegun, and an Ending slice seen as
	 * Future gives LaterStopped.
	 */
	public static Perspective getPerspective(TransitionTime actionTime, 
			TransitionTime actionTimeSlice, TimelineTime perceptionTimelineTime, boolean debug) 
	throws Scheherexception {
		// The slice must lie within the action time; otherwise the pair is refused before any
		// perspective is worked out.
		if (!(actionTime.subsumesSlice(actionTimeSlice))) {
			throw new Scheherexception ("That is not a valid slice: " + actionTimeSlice.render()
					+ " is not a slice of " + actionTime.render());
		}
		// positionOfSlice treats the slice as a perception of the action; perspectiveOnSlice then
		// places the real perception time relative to the slice.
		Perspective positionOfSlice = getPerspective(actionTime, actionTimeSlice);
		Perspective perspectiveOnSlice = getPerspective(actionTimeSlice, perceptionTimelineTime);
		if (debug) System.err.println("position of slice " + positionOfSlice + ", perspective on slice " + perspectiveOnSlice);
		// For an a-priori slice, a perceiver after the slice gives APrioriPerfect, and any other
		// perceiver gets the perspective on the whole action.
		if (positionOfSlice == Perspective.Apriori) {
			if (perspectiveOnSlice == Perspective.Past) return Perspective.APrioriPerfect;
			else return getPerspective(actionTime, perceptionTimelineTime);
		}
		else if (positionOfSlice == Perspective.Plain) {
			// A slice that sits plainly within the action adds nothing, so the action is judged
			// directly against the perception time.
			return getPerspective(actionTime, perceptionTimelineTime);
		}

		else if (positionOfSlice == Perspective.Beginning) {
			// The perceiver is after the start, either in the slice's ending or past it, so the
			// start is reported as HadBegun; a perceiver before it gets LaterBegan. A Plain view
			// keeps Beginning, and any other view passes through unchanged.
			if ((perspectiveOnSlice == Perspective.Ending) || (perspectiveOnSlice == Perspective.Past)) 
				return Perspective.HadBegun;
			else if (perspectiveOnSlice == Perspective.Future) return Perspective.LaterBegan;
			else if (perspectiveOnSlice == Perspective.Plain) return positionOfSlice;
			else return perspectiveOnSlice;
		}
		else if (positionOfSlice == Perspective.Continuing) {
			// A middle slice adds nothing of its own: a Plain view becomes Continuing, and any
			// other view is kept.
			if (perspectiveOnSlice == Perspective.Plain) return positionOfSlice;
			else return perspectiveOnSlice;
		}
		else if (positionOfSlice == Perspective.Ending) {
			// The perceiver is before the end, seeing it as Future or from its Beginning, giving
			// LaterStopped; a perceiver after it gets HadStopped. A Plain view keeps Ending, and
			// anything else passes through.
			if ((perspectiveOnSlice == Perspective.Future) || (perspectiveOnSlice == Perspective.Beginning)) 
				return Perspective.LaterStopped;
			else if (perspectiveOnSlice == Perspective.Past) return Perspective.HadStopped; 
			else if (perspectiveOnSlice == Perspective.Plain) return positionOfSlice;
			else return perspectiveOnSlice;
		}
		else throw new Scheherexception ("How can a slice, " + actionTimeSlice + ", "
				+ "of an action time, " + actionTime + ", be a perspective " + positionOfSlice + "?");
	}


	/*******************************************************************************************************************
	 * Returns the perspective from which an action over actionTime is seen at perceptionTimelineTime,
	 * which may be either a transition range or a single state.
	 ********************************************************************************************************************/	
	public static Perspective getPerspective(TransitionTime actionTime,
			TimelineTime perceptionTimelineTime) throws Scheherexception {
		// The perception is either a transition range or a single state; exactly one of these two
		// locals is set below.
		TransitionTime perceptionTime = null;
		StateTime perceptionState = null;
		// Any perception time that is not a TransitionTime is cast to StateTime, so another
		// subtype raises ClassCastException.
		if (perceptionTimelineTime instanceof TransitionTime) perceptionTime = (TransitionTime)perceptionTimelineTime;
		else perceptionState = (StateTime)perceptionTimelineTime;


		// These checks compare by identity against the INTERP constants: an interpretive action or
		// perception always gets Plain, before any index is read.
		if (actionTime == TransitionTime.INTERP) return Perspective.Plain;
		if (perceptionTimelineTime == StateTime.INTERP) return Perspective.Plain;
		if ((perceptionTime != null) && (perceptionTime.time1() == StateTime.INTERP)) return Perspective.Plain;
		Perspective perspective = Perspective.Plain;

		if (perceptionTime != null) {

			// An action starting at TIME_NEG1 is a-priori when seen from the a-priori transition,
			// or when it never ends, or when it ends after the perception ends. For example,
			// action (NEG1, 6) seen over (2, 4) gives Apriori.
			if (perceptionTime.equals(TransitionTime.A_PRIORI_TRANSITION) 
					&& actionTime.time1().equals(StateTime.TIME_NEG1))
				perspective = Perspective.Apriori;

			else if (actionTime.time1().equals(StateTime.TIME_NEG1) 
					&& actionTime.time2().equals(StateTime.UNBOUNDED))
				perspective = Perspective.Apriori;

			else if (actionTime.time1().equals(StateTime.TIME_NEG1)
					&& actionTime.time2().hasTimeIndex()
					&& (actionTime.time2().getTimeIndex() > perceptionTime.time2().getTimeIndex()))
				perspective = Perspective.Apriori;


			else if (actionTime.isCompletelyBounded()) {
				// each later matching case overrides the earlier ones
				if (!(perceptionTime.time1().getTimeIndex() > actionTime.time1().getTimeIndex()) &&
						(perceptionTime.time2().getTimeIndex() < actionTime.time2().getTimeIndex()))
					perspective = Perspective.Beginning;

				// With action (2, 5) and perception (3, 4), the perception starts after and ends
				// before the action, giving Continuing.
				if ((perceptionTime.time1().getTimeIndex() > actionTime.time1().getTimeIndex()) &&
						(perceptionTime.time2().getTimeIndex() < actionTime.time2().getTimeIndex()))
					perspective = Perspective.Continuing;

				// With action (2, 5) and perception (4, 5), the perception starts inside the
				// action and ends no earlier than it, giving Ending.
				if ((perceptionTime.time1().getTimeIndex() > actionTime.time1().getTimeIndex()) &&
						(perceptionTime.time1().getTimeIndex() < actionTime.time2().getTimeIndex()) &&
						!(perceptionTime.time2().getTimeIndex() < actionTime.time2().getTimeIndex()))
					perspective = Perspective.Ending;

				// With action (2, 5) and perception (5, 6), the start index 5 is at or after the
				// action's end, giving Past.
				if (perceptionTime.time1().getTimeIndex() >= actionTime.time2().getTimeIndex())
					perspective = Perspective.Past;  // perception starts after the action ends

				// With action (2, 5) and perception (1, 2), the Beginning test passes first, but
				// this test also passes and overrides it, so the result is Future.
				if (perceptionTime.time2().getTimeIndex() <= actionTime.time1().getTimeIndex())
					perspective = Perspective.Future;  // perception ends before the action starts

			}

			else if (actionTime.time1() == StateTime.UNBOUNDED) {
				// For an action with no start, only the end indices are compared. With action
				// (UNBOUNDED, 5), a perception ending at 4 gives Continuing, one ending at 5 gives
				// Ending, and one ending at 6 gives Past.
				if (perceptionTime.time2().getTimeIndex() < actionTime.time2().getTimeIndex())
					perspective = Perspective.Continuing;
				else if (perceptionTime.time2().getTimeIndex() == actionTime.time2().getTimeIndex())
					perspective = Perspective.Ending;
				else
					perspective = Perspective.Past;

			}

			else if (perceptionTime.time1().getTimeIndex() > actionTime.time1().getTimeIndex()) {
				// In the remaining cases only start indices are compared: a later perception start
				// gives Continuing, the same start gives Beginning, and an earlier one gives
				// Future.
				perspective = Perspective.Continuing;
			}

			else if (perceptionTime.time1().getTimeIndex() == actionTime.time1().getTimeIndex())
				perspective = Perspective.Beginning;

			else
				perspective = Perspective.Future;



		}
		else {  // perception is a single state
			// Action (UNBOUNDED, 4): state 5 gives Past, state 4 gives Ending, and state 3 gives
			// Continuing.
			if (actionTime.time1() == StateTime.UNBOUNDED) {
				if (actionTime.time2().getTimeIndex() < perceptionState.getTimeIndex())
					perspective = Perspective.Past;
				else if (actionTime.time2().getTimeIndex() <= perceptionState.getTimeIndex())
					perspective = Perspective.Ending;
				else
					perspective = Perspective.Continuing;
			}
			else if (actionTime.time2() == StateTime.UNBOUNDED) {
				// Action (3, UNBOUNDED): state 2 gives Future, state 3 gives Beginning, and state
				// 4 gives Continuing.
				if (actionTime.time1().getTimeIndex() > perceptionState.getTimeIndex())
					perspective = Perspective.Future;
				else if (actionTime.time1().getTimeIndex() == perceptionState.getTimeIndex())
					perspective = Perspective.Beginning;
				else
					perspective = Perspective.Continuing;
			}
			else if (actionTime.time1().getTimeIndex() > perceptionState.getTimeIndex())
				perspective = Perspective.Future;
			else if (actionTime.time1().getTimeIndex() == perceptionState.getTimeIndex()){
				// This exception is only printed as a trace, never thrown, so the caller still
				// receives Beginning.
				Scheherexception s = new Scheherexception("CASE 4 perception state is " + perceptionState.render());
				s.printStackTrace();
				perspective = Perspective.Beginning;
			}
			else if (actionTime.time2().getTimeIndex() == perceptionState.getTimeIndex())
				perspective = Perspective.Ending;
			else if (actionTime.time2().getTimeIndex() < perceptionState.getTimeIndex())
				perspective = Perspective.Past;
			else
				perspective = Perspective.Continuing;
		}

		// For a bounded action (2, 5) seen at a single state, state 5 gives Ending, state 6 gives
		// Past, and state 3 gives Continuing.
		return perspective;
	}


	public static PredicateFlavor getPredicateFlavor (ScheherIDWithType type) throws Scheherexception {
		// Action, condition and modifier types map one-to-one to a flavor. Noun types are resolved
		// by name below.
		if (type instanceof ActionType) return PredicateFlavor.Action;
		else if (type instanceof ConditionType) return PredicateFlavor.Condition;
		else if (type instanceof ModifierType) return PredicateFlavor.Modifier;
		else if (type instanceof NounType) {
			// Every "Type" in the noun type's string form is removed and the rest is looked up
			// with PredicateFlavor.get. A null result means no flavor has that name, and the call
			// throws.
			PredicateFlavor nounflavor = PredicateFlavor.get(type.toString().replaceAll("Type", ""));
			if (nounflavor == null) throw new Scheherexception ("Not a valid predicate type: " + type.getClass().getName());
			return nounflavor; 
		}
		else throw new Scheherexception ("Not a valid predicate type: " + type.getClass().getName());
	}

	public static boolean isPredicateFlavor (ScheherIDWithType type) throws Scheherexception {
		// Accepts the same four type classes as getPredicateFlavor. It returns true for any
		// NounType, even one whose name maps to no flavor there.
		if (type instanceof ActionType) return true;
		else if (type instanceof ConditionType) return true ;
		else if (type instanceof ModifierType) return true;
		else if (type instanceof NounType) return true; 			
		else return false;
	}

	public static ScheherIDWithType getType (Object object) throws Scheherexception {
		// Checks run in order, so an object that is already a ScheherIDWithType is returned
		// unchanged. Assigned and valid predicates give their frame type before the plain element
		// classes are tried.
		if (object == null) throw new Scheherexception("No type for a null object.");
		if (object instanceof ScheherIDWithType) return (ScheherIDWithType)object;
		if (object instanceof AssignedPredicate) 
			return (ScheherIDWithType)((AssignedPredicate)object).getValidPredicate().getFrameType();
		if (object instanceof ValidPredicate) 
			return (ScheherIDWithType)((ValidPredicate)object).getFrameType();  
		if (object instanceof Action) return ((Action)object).getType();
		else if (object instanceof Condition) return ((Condition)object).getType();
		else if (object instanceof Modifier) return ((Modifier)object).getType();
		else if (object instanceof Noun) return ((Noun)object).getType(); 
		else
			throw new Scheherexception ("Can't get a type from object of type: " + object.getClass().getName());
	}
	
	
	public static String makeStandardPluralForm(String singular) { // DOES NOT DEAL WITH IRREGULAR PLURALS
		try {
			// "ey" takes a plain "s" ("key" gives "keys"); another "y" becomes "ies": "city" gives
			// "cities". If the word is too short to cut, as with "y", removeTail throws and the
			// plain "s" form is used.
			if (singular.endsWith("ey")) return singular + "s";
			// removeTail keeps all but the last letter: "city" becomes "cit", then "cities".
			if (singular.endsWith("y")) return removeTail(singular, 1) + "ies";
			return singular + "s";
		}
		catch (Exception e) { return singular + "s"; }
	}

	public static String removeTail(String string, int numLettersToRemove) throws Exception {
		// At least one letter must remain: removing 1 from "ab" gives "a", while removing 1 from
		// "y" throws.
		if (string.length() <= numLettersToRemove) 
			throw new Exception("Can't remove last " + numLettersToRemove + " letters from a word with " + string.length() + " letters.");
		return string.substring(0, string.length()-numLettersToRemove);
	}
	
	private static boolean isCoreGoal(InterpretativeNodeType nodeType) {
		// A node type counts as a core goal when its string form names a CoreGoal, as found by
		// CoreGoal.get.
		return CoreGoal.get(nodeType.toString()) != null;
	}

	public static boolean isValidInterpLeftType(InterpretativeNodeType nodeType, InterpretativeArcType arcType) {
		// A Proposition may start only interpreting, implying, attempting, actualizing or ceasing
		// arcs. The interpretive node types below may start only causal arcs, and every other
		// pairing gives false.
		if (nodeType == InterpretativeNodeType.Proposition) {
			if ((arcType == InterpretativeArcType.InterpretedAs)
					|| (arcType == InterpretativeArcType.Implies)
					|| (arcType == InterpretativeArcType.AttemptToCause)
					|| (arcType == InterpretativeArcType.AttemptToPrevent)
					|| (arcType == InterpretativeArcType.Actualizes)
					|| (arcType == InterpretativeArcType.Ceases))
				return true;
		}
		else if ((nodeType == InterpretativeNodeType.InterpAction)
				|| (nodeType == InterpretativeNodeType.InterpCondition)
				|| (nodeType == InterpretativeNodeType.Goal)
				|| (nodeType == InterpretativeNodeType.Plan)
				|| (nodeType == InterpretativeNodeType.Belief)
				|| (nodeType == InterpretativeNodeType.Obligation)) {
			if ((arcType == InterpretativeArcType.ProvidesFor)
					|| (arcType == InterpretativeArcType.PreconditionFor)
					|| (arcType == InterpretativeArcType.Damages)
					|| (arcType == InterpretativeArcType.Because)
					|| (arcType == InterpretativeArcType.WouldCause)
					|| (arcType == InterpretativeArcType.WouldPrevent))
				return true;
		}
		return false;
	}

	public static boolean isValidInterpRightType(InterpretativeNodeType nodeType, InterpretativeArcType arcType) {
		// Any of these interpretive node types may end the arcs listed here. Core goals are
		// checked afterwards, so a type can qualify through either test.
		if ((nodeType == InterpretativeNodeType.InterpAction)
				|| (nodeType == InterpretativeNodeType.InterpCondition)
				|| (nodeType == InterpretativeNodeType.Goal)  // core goals are checked below
				|| (nodeType == InterpretativeNodeType.Plan)
				|| (nodeType == InterpretativeNodeType.Belief)
				|| (nodeType == InterpretativeNodeType.Obligation)) {
			if ((arcType == InterpretativeArcType.InterpretedAs)
					|| (arcType == InterpretativeArcType.Implies)
					|| (arcType == InterpretativeArcType.Because)
					|| (arcType == InterpretativeArcType.PreconditionFor)
					|| (arcType == InterpretativeArcType.WouldCause)
					|| (arcType == InterpretativeArcType.WouldPrevent)
					|| (arcType == InterpretativeArcType.Actualizes)
					|| (arcType == InterpretativeArcType.Ceases)
					|| (arcType == InterpretativeArcType.AttemptToCause)
					|| (arcType == InterpretativeArcType.AttemptToPrevent))
				return true;
		}
		// A core goal may also end ProvidesFor and Damages arcs, which the general list above does
		// not include.
		if (isCoreGoal(nodeType)) {
			if ((arcType == InterpretativeArcType.ProvidesFor)
					|| (arcType == InterpretativeArcType.Damages))
				return true;
		}
		return false;		
	}


	public static String compress(String in) throws Scheherexception {
		try{
			ByteArrayOutputStream zippedArray = new ByteArrayOutputStream();
			// ISO-8859-1 maps each byte from 0 to 255 to one character and back, so the deflated
			// bytes survive as a String that decompress can turn back into the same bytes. The
			// input should hold only Latin-1 characters, because getBytes replaces any others with
			// a substitute byte.
			DeflaterOutputStream result = new DeflaterOutputStream(zippedArray);
			result.write(in.toString().getBytes("ISO-8859-1"));
			// finish() writes the remaining deflated data into the array; reading the array before
			// this would give a truncated stream.
			result.finish();
			String finalResult = zippedArray.toString("ISO-8859-1");
			// Every call also echoes the compressed text to standard error.
			System.err.println("COMPRESSED VERSION IS " + finalResult.length() + " BYTES:\n" + finalResult);
			return finalResult;
		}
		catch (Exception e) { throw new Scheherexception("Can't zip: " + e); }
	}

	public static String decompress(String in) throws Scheherexception {
		try {
			ByteArrayOutputStream uncompressed = new ByteArrayOutputStream();
			System.err.println("COMPRESSED VERSION IS " + in.length() + " BYTES:\n" + in);
			// The string is turned back into its raw deflated bytes through the same Latin-1
			// mapping that compress used.
			InputStream streamFromString = new ByteArrayInputStream(in.getBytes("ISO-8859-1"));       
			InflaterInputStream zipReader = new InflaterInputStream(streamFromString);
			int b;
			while ((b = zipReader.read()) != -1) uncompressed.write(b);
			return uncompressed.toString("ISO-8859-1");
		}
		catch (Exception e) { throw new Scheherexception("Can't unzip: " + e); }
	}


	public static String getXMLAttribute(Element element, String attname)
	throws Scheherexception {
		try {
			// The attribute is looked up by name. Any failure, including the Scheherexceptions
			// thrown below, is rewrapped with a "Can't get attribute" prefix and the inner
			// message.
			Node attNode = element.getAttributes().getNamedItem(attname);
			if (attNode == null)
				throw new Scheherexception("No attribute " + attname + " exists in element " + element);
			String att = attNode.getTextContent();
			if (att == null) throw new Scheherexception("Null attribute.");
			return att;
		}
		catch (Exception e) { throw new Scheherexception("Can't get attribute " + attname + ": " + e.getMessage()); }
	}


	public static String getXMLAttribute(Node node, String attname)
	throws Scheherexception {
		try {
			// Under the DOM rules only Element nodes have an attribute map, and other node kinds
			// return null, which is reported here. The outer handler rewraps using the exception's
			// toString, so the message names the inner exception class.
			NamedNodeMap atts = node.getAttributes();
			if (atts == null)
				throw new Scheherexception("No attributes exists in node " + node);
			Node attNode = atts.getNamedItem(attname);
			if (attNode == null)
				throw new Scheherexception("No attribute " + attname + " exists in node " + node);
			String att = attNode.getTextContent();
			if (att == null) throw new Scheherexception("Null attribute.");
			return att;
		}
		catch (Exception e) { throw new Scheherexception("Can't get attribute " + attname + ": " + e); }
	}


	public static Node getOnlyXMLChild(Node node, String tag) throws Scheherexception {
		try {
			// Only direct children are searched, not deeper descendants. Node names are matched
			// exactly, so text nodes are named "#text".
			NodeList children = node.getChildNodes();
			Node matchingChild = null;
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i).getNodeName().equals(tag)) {
					// A second match fails at once: exactly one child with the tag is required.
					if (matchingChild != null) 
						throw new Scheherexception("Found multiple children of tag \"" + tag + "\", not 1.");
					matchingChild = children.item(i);
				}
			}
			// No match also fails. Both failures are rewrapped with a "Can't get child by name"
			// prefix.
			if (matchingChild == null) 
				throw new Scheherexception("Found no children of tag \"" + tag + "\", not 1.");
			return matchingChild;
		}
		catch (Exception e) { throw new Scheherexception("Can't get child by name " + tag + ": " + e.getMessage()); }
	}


}
