/*
 * Defines the twelve modes an ElementBrowser can list, as fixed constants that each pair a name
 * with a number from 0 to 11. The number gives identity through equals, hashCode, get(int) and
 * getUniqueID. The name gives text lookup, ordering and rendering. The constants are chained in
 * number order through next(), which both get(String) and the last constant's constructor walk.
 * The names also serve as keys in ElementBrowser, which first looks up a NounFlavor by toString().
 * Failing that, it uses the capitalized name as the prefix of the type node IDs it lists, so
 * renaming a constant changes what is shown.
 */
package story.scheherazade.virgil;

import java.io.Serializable;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * What an ElementBrowser lists: the nouns of one flavor defined on the timeline (the DefinerMode
 * names), or the declared types of one kind (the SCHVariableType names of the types).
 */
public class ElementBrowserMode implements GenericType,
                                    Comparable, Serializable, RenderableObject {

  /**
   * The numbers must run from 0 to 11 with no gap, because next() asks get(int) for the number
   * plus one and a gap would end every walk there.
   */
  private static final int location_num = 0;
  private static final int prop_num = 1;
  private static final int behavior_num = 2;
  private static final int quality_num = 3;
  private static final int character_num = 4;
  private static final int locationType_num = 5;
  private static final int propType_num = 6;
  private static final int behaviorType_num = 7;
  private static final int qualityType_num = 8;
  private static final int characterType_num = 9;
  private static final int actionType_num = 10;
  private static final int conditionType_num = 11;

  /**
   * The constants are built in this order during class initialization, and ConditionType comes
   * last so that every other constant exists when it gathers them. ElementBrowser compares
   * ActionType and ConditionType by identity and, for those two, keeps only frames that have a
   * definition and a planner.
   */
  public static final ElementBrowserMode Location = new ElementBrowserMode("location", location_num);
  public static final ElementBrowserMode Prop = new ElementBrowserMode("prop", prop_num);
  public static final ElementBrowserMode Behavior = new ElementBrowserMode("behavior", behavior_num);
  public static final ElementBrowserMode Quality = new ElementBrowserMode("quality", quality_num);
  public static final ElementBrowserMode Character = new ElementBrowserMode("character", character_num);
  public static final ElementBrowserMode LocationType = new ElementBrowserMode("locationType", locationType_num);
  public static final ElementBrowserMode PropType = new ElementBrowserMode("propType", propType_num);
  public static final ElementBrowserMode BehaviorType = new ElementBrowserMode("behaviorType", behaviorType_num);
  public static final ElementBrowserMode QualityType = new ElementBrowserMode("qualityType", qualityType_num);
  public static final ElementBrowserMode CharacterType = new ElementBrowserMode("characterType", characterType_num);
  public static final ElementBrowserMode ActionType = new ElementBrowserMode("actionType", actionType_num);
  public static final ElementBrowserMode ConditionType = new ElementBrowserMode("conditionType", conditionType_num);

  private String m_name;
  private int m_number;
  private static int highest_number;
  private transient ImmutableHashSet allTypes;

  /**
   * Only the last constant builds allTypes; while it is constructed its own field is still null,
   * so it is added after the walk.
   */
  private ElementBrowserMode(String name, int number) {
    m_name = name;
    m_number = number;
    // Each construction sets the same value, 11, so numMembers returns 12.
    highest_number = conditionType_num;
    if (m_number == highest_number) {
      java.util.HashSet types = new java.util.HashSet();
      // For ConditionType the walk visits Location (0) through ActionType (10). Then get(11)
      // returns the ConditionType field, which is still null while this constructor runs.
      ElementBrowserMode current = this.first();
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      this.allTypes = new ImmutableHashSet(types);
    }
  }

  /**
   * Returns null for any number outside 0..11.
   */
  public static ElementBrowserMode get(int number) {
    switch(number) {
      case location_num: return ElementBrowserMode.Location;
      case prop_num: return ElementBrowserMode.Prop;
      case behavior_num: return ElementBrowserMode.Behavior;
      case quality_num: return ElementBrowserMode.Quality;
      case character_num: return ElementBrowserMode.Character;
      case locationType_num: return ElementBrowserMode.LocationType;
      case propType_num: return ElementBrowserMode.PropType;
      case behaviorType_num: return ElementBrowserMode.BehaviorType;
      case qualityType_num: return ElementBrowserMode.QualityType;
      case characterType_num: return ElementBrowserMode.CharacterType;
      case actionType_num: return ElementBrowserMode.ActionType;
      case conditionType_num: return ElementBrowserMode.ConditionType;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }

  public StringBuffer render() {
    return new StringBuffer("ElementBrowserMode." + DefinerMode.capitalize(m_name));
  }

  public boolean equals(Object other) {
    if (other instanceof ElementBrowserMode)
      return (m_number == ((ElementBrowserMode)other).m_number);
    else
      return false;
  }

  public int hashCode() {
    return m_number;
  }

  /**
   * The set exists only on ConditionType, so any other constant's getAllTypesNonStatically returns
   * null.
   */
  public static ImmutableHashSet getAllTypes() {
    return last().getAllTypesNonStatically();
  }
  public ImmutableHashSet getAllTypesNonStatically() { return allTypes; }

  private static ElementBrowserMode first() { return Location; }
  private static ElementBrowserMode last() { return ConditionType; }
  private ElementBrowserMode next() { return ElementBrowserMode.get(m_number + 1); }
  public story.dbcore.misc.GenericType getAsGeneric
      (java.lang.String string) {
    return ElementBrowserMode.get(string);
  }
  /**
   * Case-insensitive, with an optional "ElementBrowserMode." prefix. Unknown names give null.
   */
  public static ElementBrowserMode get(String string) {
    java.lang.String prefix = "ElementBrowserMode.";
    // The prefix is stripped only when its case matches exactly, and then the name is matched
    // ignoring case. So "ElementBrowserMode.PropType" and "proptype" give PropType, while
    // "elementbrowsermode.prop" gives null.
    if (string.startsWith(prefix)) {
      string = string.substring(prefix.length());
    }
    ElementBrowserMode current = ElementBrowserMode.first();
    while (current != null) {
      if (current.toString().toUpperCase().equals(string.toUpperCase())) {
        return current;
      } else {
        current = current.next();
      }
    }
    return null;
  }
  public int compareTo(Object other) throws ClassCastException {
    // Sorts alphabetically by name with String.compareTo: actionType, behavior, behaviorType,
    // character, and so on. As a result Location (0) sorts after ConditionType (11).
    if (other instanceof ElementBrowserMode) {
      return this.m_name.compareTo(((ElementBrowserMode)other).m_name);
    } else {
      throw new ClassCastException();
    }
  }
  public int getUniqueID() {
    return this.m_number;
  }
  public static int numMembers() {
     return ElementBrowserMode.highest_number + 1;
  }
}
