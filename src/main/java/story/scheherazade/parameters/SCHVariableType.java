package story.scheherazade.parameters;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * This class is a ``type-safe enumeration'' for the static
 * Scheherazade database variable types.
 * 
 * The set of types is declared as members of this class so that they cannot be
 * altered without editing this file.
 */

public  class SCHVariableType implements GenericType,Comparable, Serializable, RenderableObject {
	
  /**
   * These numbers must run from 0 to 27 without gaps. first()/next() walk m_number+1 through
   * get(int) and stop at the first null, so a gap would end the walk early and hide later types
   * from getAllTypes and get(String). A new type needs a number, a case in get(int), and updates
   * to highest_number and last().
   */
  private static final int action_num			= 0;
  private static final int actionType_num		= 1;
  private static final int assignedAction_num	= 2;
  private static final int assignedCondition_num 	= 3;
  private static final int assignedGoal_num		= 4;
  private static final int bool_num				= 5;
  private static final int behavior_num			= 6;
  private static final int behaviorType_num		= 7;
  private static final int character_num 		= 8;
  private static final int characterGender_num	= 9;
  private static final int characterType_num		= 10;
  private static final int condition_num			= 11;
  private static final int conditionType_num		= 12;
  private static final int invokedState_num		= 13;
  private static final int prop_num				= 14;
  private static final int propType_num			= 15;
  private static final int timeline_num			= 16;
  private static final int location_num			= 17;
  private static final int locationType_num		= 18;
  private static final int name_num				= 19;
  private static final int arguments_num			= 20;
  private static final int modifier_num			= 21;
  private static final int noun_num				= 22;
  private static final int nounType_num			= 23;
  private static final int proposition_num		= 24;
  private static final int preposition_num		= 25;
  private static final int quality_num			= 26;
  private static final int qualityType_num		= 27; 
 
  /**
   * For variables defined to be an <code>Action</code>.
   */
  public static final SCHVariableType Action			= new  SCHVariableType("action", action_num);
  /**
   * For variables defined to be an <code>ActionType</code>.
   */
  public static final SCHVariableType ActionType		= new  SCHVariableType("actionType", actionType_num);
  /**
   * For variables defined to be an <code>Assigned Action</code>.
   */
  public static final SCHVariableType AssignedAction	= new  SCHVariableType("assignedAction", assignedAction_num);
  /**
   * For variables defined to be an <code>Assigned Condition</code>.
   */
  public static final SCHVariableType AssignedCondition	= new  SCHVariableType("assignedCondition", assignedCondition_num);
  /**
   * For variables defined to be an assigned <code>Goal</code>.
   */
  public static final SCHVariableType AssignedGoal	= new  SCHVariableType("assignedGoal", assignedGoal_num);
  /**
   * For variables defined to be a <code>boolean</code> data type.
   */
  public static final SCHVariableType Bool				= new  SCHVariableType("bool",bool_num);
  /**
   * For variables defined to be a <code>Behavior</code>.
   */
  public static final SCHVariableType Behavior			= new  SCHVariableType("behavior",behavior_num);
  /**
   * For variables defined to be one of the static <code>BehaviorType</code>.
   */
  public static final SCHVariableType BehaviorType		= new  SCHVariableType("behaviorType", behaviorType_num);
  /**
   * For variables defined to be a <code>Character</code>.
   */
  public static final SCHVariableType Character		= new  SCHVariableType("character", character_num);
  /**
   * For variables defined to be the <code>CharacterGender</code> of a <code>Character</code>.
   */
  public static final SCHVariableType CharacterGender			= new  SCHVariableType("characterGender",characterGender_num);
  /**
   * For variables defined to be one of the static <code>CharacterType</code>.
   */
  public static final SCHVariableType CharacterType			= new  SCHVariableType("characterType", characterType_num);
  /**
   * For variables defined to be a <code>Condition</code>.
   */
  public static final SCHVariableType Condition		= new  SCHVariableType("condition", condition_num);
  /**
   * For variables defined to be one of the static <code>ConditionType</code>.
   */
  public static final SCHVariableType ConditionType	= new  SCHVariableType("conditionType", conditionType_num);
  /**
   * For variables defined to be an <code>InvokedState</code>.
   */
  public static final SCHVariableType InvokedState	= new  SCHVariableType("invokedState", invokedState_num);
   /**
    * For variables defined to be <code>Prop</code>s.
    */
  public static final SCHVariableType Prop				= new  SCHVariableType("prop",prop_num);
   /**
    * For variables defined to be one of the static <code>PropType</code>.
    */
  public static final SCHVariableType PropType			= new  SCHVariableType("propType", propType_num);
  /**
   * For variables defined to be a <code>Timeline</code>.
   */
  public static final SCHVariableType Timeline		= new  SCHVariableType("timeline", timeline_num);
  /**
   * For variables defined to be a <code>Location</code>.
   */
  public static final SCHVariableType Location		= new  SCHVariableType("location",location_num);
  /**
   * For variables defined to be one of the static <code>LocationType</code>.
   */
  public static final SCHVariableType LocationType	= new  SCHVariableType("locationType", locationType_num);
  /**
   * For variables defined to be a <code>Name</code>.
   */
  public static final SCHVariableType Name		= new  SCHVariableType("name", name_num);
  /**
   * For variables defined to form the <code>Argument</code>s for certain actions.
   */
  public static final SCHVariableType Arguments		= new  SCHVariableType("arguments", arguments_num);
  /**
   * For variables defined to form the <code>Modifier</code>s for certain actions.
   */
  public static final SCHVariableType Modifier		= new  SCHVariableType("modifier", modifier_num);
  /**
   * For variables defined to be a <code>Noun</code>.
   */
  public static final SCHVariableType Noun			= new  SCHVariableType("noun", noun_num);
  /**
   * For variables defined to be a <code>NounType</code>.
   */
  public static final SCHVariableType NounType					= new  SCHVariableType("nounType", nounType_num);
  /**
   * For variables defined to be a <code>Proposition</code>.
   */
  public static final SCHVariableType Proposition				= new  SCHVariableType("proposition", proposition_num);
  /**
   * For variables defined to map to a <code>Preposition</code>.
   */
  public static final SCHVariableType Preposition				= new  SCHVariableType("preposition", preposition_num);
  /**
   * For variables defined to be a <code>Quality</code>.
   */
  public static final SCHVariableType Quality		= new  SCHVariableType("quality", quality_num);
  /**
   * For variables defined to be one of the static <code>QualityType</code>.
   */
  public static final SCHVariableType QualityType	= new  SCHVariableType("qualityType", qualityType_num);
  
  
  private String m_name;
  private int m_number;
  /**
   * Every constructor call sets this to qualityType_num, so once the class is initialised
   * numMembers() returns 28.
   */
  private static int highest_number;
  
  //optimization
  private transient ImmutableHashSet allTypes;

  /**
   * To create the static instances!!
   */
  private SCHVariableType(String name,int number) {
	m_name = name;
	m_number = number;
	
	//change this when another type is added.  
	highest_number = qualityType_num;
	
	//optimization: the last instance collects the set of all types
	if (m_number == highest_number) {
		// Static fields initialise in declaration order, so this branch runs while QualityType,
		// the last constant, is being built. Every earlier constant is already assigned, but
		// QualityType itself is still null.
		HashSet types = new HashSet();
		//get all of them and add to allTypes
		for (SCHVariableType current=first();current!=null;current=current.next()) {
			types.add(current);
		}
		//add me to the stuff
		types.add(this);
		allTypes = new ImmutableHashSet(types);
	}
  }

  
	/**
	 * Returns null for any number outside 0..27; next() relies on that null to end its walk.
	 */
	public static SCHVariableType get(int number) {
		
		switch (number) {
			case bool_num : return Bool;
			case name_num : return Name;
			case action_num : return Action;
			case timeline_num : return Timeline;
			case character_num : return Character;
			case location_num : return Location;
			case arguments_num : return Arguments;
			case modifier_num : return Modifier;
			case noun_num : return Noun;
			case proposition_num : return Proposition; 
			case condition_num : return Condition;
			case prop_num : return Prop;
			case quality_num : return Quality;
			case assignedCondition_num : return AssignedCondition;
			case assignedAction_num : return AssignedAction;
			case invokedState_num : return InvokedState;
			case behavior_num : return Behavior;
			case actionType_num : return ActionType;
			case conditionType_num : return ConditionType;
			case propType_num : return PropType;
			case behaviorType_num : return BehaviorType;
			case qualityType_num : return QualityType;
			case locationType_num : return LocationType;
			case characterType_num : return CharacterType;
			case preposition_num : return Preposition;
			case characterGender_num : return CharacterGender;
			case nounType_num : return NounType;
			case assignedGoal_num : return AssignedGoal;
		  	
		  	default : return null;
	   	
		}
		
	}

  
  /**
   * For I/O.
   */
  public String toString() { return m_name; }
  
  public StringBuffer render() {
  		// Only the first letter is raised, giving the constant's field name: assignedAction
  		// renders as "SCHVariableType.AssignedAction", which get(String) parses back.
  		return new StringBuffer("SCHVariableType." + capitalize(m_name));
  }
  

  /**
   * Type comparison by unique number.
   */
  public boolean equals(Object other) {
  	// Equality depends on the number only; the name plays no part.
  	if (other instanceof SCHVariableType){
  		return ((this.m_number) == ((SCHVariableType) other).m_number);
  	} else
  		return false;
  }

  public int hashCode() {
  	return m_number;
  }


  /**
   * Returns an ImmutableHashSet of SCHVariableTypes.
   * 
   * The ImmutableHashSet is stored, so it does not
   * have to be calculated!
   *   
   */
  public static ImmutableHashSet getAllTypes() {
  	// Only the last constant carries the set, so the static lookup must go through last().
  	return last().getAllTypesNonStatically();
  }
  
  /**
   * Returns a pointer to a stored ImmutableHashSet of SchVariableTypes.
   * The returned reference is immutable.
   * 
   */
  public ImmutableHashSet getAllTypesNonStatically() {
  	// Null on every instance except QualityType, the only one built with the set.
  	return allTypes;
  } 
  
 /**
  * Pseudo iterator scheme...
  */
  private static SCHVariableType first() {
  	return Action;
  }
  
  private static SCHVariableType last(){
  	return QualityType;
  }
  
  private SCHVariableType next() {
  	return get(m_number+1);
  }
  
  public GenericType getAsGeneric(String name) {
  	return get(name);
  }
  
  /**
   * Matching ignores case, and a leading "SCHVariableType." (matched case-sensitively) is dropped
   * first. So "SCHVariableType.Character" and "CHARACTER" both give Character; an unknown name
   * gives null, and a null argument throws NullPointerException.
   */
  public static SCHVariableType get(String string) {
  	//watch out for SCHVariableType. in front.
  	String prefix = "SCHVariableType.";
  	if (string.startsWith(prefix)) string = string.substring(prefix.length());
  	for (SCHVariableType current=first();current!=null;current=current.next()) {
			if (current.toString().toUpperCase().equals(string.toUpperCase())) return current;
		}
  	return null;
  }
  
 public int compareTo(Object other) throws ClassCastException {
  	if (!(other instanceof SCHVariableType)) throw new ClassCastException();
  	// Orders by name with case-sensitive String comparison, not by number: "arguments" (20) sorts
  	// before "assignedAction" (2).
  	return m_name.compareTo(((SCHVariableType) other).m_name);
  }
  
  public int getUniqueID() {
  	return m_number;
  }
  
  public static int numMembers() {
  	return highest_number+1;
  }
  

  /**
   * Only the first character changes; an empty string is returned as is.
   */
  public static String capitalize(String in) {
		if (in.length() > 0) {
			in = in.substring(0,1).toUpperCase() + in.substring(1);
		}
		return in;
	}

}
