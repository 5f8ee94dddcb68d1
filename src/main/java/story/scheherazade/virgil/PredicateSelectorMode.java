/*
 * Enumerates the seven kinds a PredicateSelector can build as fixed instances numbered 0 to 6,
 * found by number or by name. next() steps through the numbers with get(int), and that walk drives
 * both the constructor's set of all modes and the name lookup in get(String). Equality and the
 * hash use the number, while ordering compares names.
 */
package story.scheherazade.virgil;

import java.io.Serializable;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * What a PredicateSelector builds: a named noun of one flavor (the DefinerMode names), an action
 * or a condition.
 */
public class PredicateSelectorMode implements GenericType,
                                    Comparable, Serializable, RenderableObject {

  /**
   * The numbers set the walk order (location first, condition last) and each mode's unique ID.
   */
  private static final int location_num = 0;
  private static final int prop_num = 1;
  private static final int behavior_num = 2;
  private static final int quality_num = 3;
  private static final int character_num = 4;
  private static final int action_num = 5;
  private static final int condition_num = 6;

  /**
   * Declaration order matters: when Condition's constructor walks the modes, the six earlier
   * fields are already assigned.
   */
  public static final PredicateSelectorMode Location = new PredicateSelectorMode("location", location_num);
  public static final PredicateSelectorMode Prop = new PredicateSelectorMode("prop", prop_num);
  public static final PredicateSelectorMode Behavior = new PredicateSelectorMode("behavior", behavior_num);
  public static final PredicateSelectorMode Quality = new PredicateSelectorMode("quality", quality_num);
  public static final PredicateSelectorMode Character = new PredicateSelectorMode("character", character_num);
  public static final PredicateSelectorMode Action = new PredicateSelectorMode("action", action_num);
  public static final PredicateSelectorMode Condition = new PredicateSelectorMode("condition", condition_num);

  private String m_name;
  private int m_number;
  /**
   * Every constructor sets this to condition_num, so numMembers gives 7.
   */
  private static int highest_number;
  /**
   * Non-null only on Condition, which is where getAllTypes reads it.
   */
  private transient ImmutableHashSet allTypes;

  /**
   * Only the last constant builds allTypes; while it is constructed its own field is still null,
   * so it is added after the walk.
   */
  private PredicateSelectorMode(String name, int number) {
    m_name = name;
    m_number = number;
    highest_number = condition_num;
    if (m_number == highest_number) {
      java.util.HashSet types = new java.util.HashSet();
      PredicateSelectorMode current = this.first();
      // The walk goes from Location through Action, then get(6) yields the still-null Condition
      // field and the loop ends.
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      this.allTypes = new ImmutableHashSet(types);
    }
  }

  /**
   * Returns null for any number outside 0..6.
   */
  public static PredicateSelectorMode get(int number) {
    switch(number) {
      case location_num: return PredicateSelectorMode.Location;
      case prop_num: return PredicateSelectorMode.Prop;
      case behavior_num: return PredicateSelectorMode.Behavior;
      case quality_num: return PredicateSelectorMode.Quality;
      case character_num: return PredicateSelectorMode.Character;
      case action_num: return PredicateSelectorMode.Action;
      case condition_num: return PredicateSelectorMode.Condition;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }

  public StringBuffer render() {
    // Uses the "PredicateSelectorMode." prefix that get(String) strips.
    return new StringBuffer("PredicateSelectorMode." + DefinerMode.capitalize(m_name));
  }

  /**
   * Compared by number only, matching hashCode.
   */
  public boolean equals(Object other) {
    if (other instanceof PredicateSelectorMode)
      return (m_number == ((PredicateSelectorMode)other).m_number);
    else
      return false;
  }

  public int hashCode() {
    return m_number;
  }

  public static ImmutableHashSet getAllTypes() {
    return last().getAllTypesNonStatically();
  }
  public ImmutableHashSet getAllTypesNonStatically() { return allTypes; }

  private static PredicateSelectorMode first() { return Location; }
  private static PredicateSelectorMode last() { return Condition; }
  /**
   * Gives null after Condition, since get has no case for 7.
   */
  private PredicateSelectorMode next() { return PredicateSelectorMode.get(m_number + 1); }
  public story.dbcore.misc.GenericType getAsGeneric
      (java.lang.String string) {
    return PredicateSelectorMode.get(string);
  }
  /**
   * Case-insensitive, with an optional "PredicateSelectorMode." prefix. Unknown names give null.
   */
  public static PredicateSelectorMode get(String string) {
    java.lang.String prefix = "PredicateSelectorMode.";
    // The prefix test is case-sensitive but the name match is not: "PredicateSelectorMode.ACTION"
    // gives Action, while "predicateselectormode.action" gives null.
    if (string.startsWith(prefix)) {
      string = string.substring(prefix.length());
    }
    PredicateSelectorMode current = PredicateSelectorMode.first();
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
    if (other instanceof PredicateSelectorMode) {
      // Orders by name, not by number: action < behavior < character < condition < location < prop
      // < quality.
      return this.m_name.compareTo(((PredicateSelectorMode)other).m_name);
    } else {
      throw new ClassCastException();
    }
  }
  public int getUniqueID() {
    return this.m_number;
  }
  public static int numMembers() {
     return PredicateSelectorMode.highest_number + 1;
  }
}
