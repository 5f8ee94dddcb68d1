/*
 * Defines a closed enumeration of six noun flavors, Character through GenericNoun, as singleton
 * constants numbered 0 to 5 in declaration order. ImportNouns uses getUniqueID as an index into
 * its per-flavor tables and sizes them with numMembers. Members are found by number or by name,
 * and render gives the qualified form that get(String) accepts. Equality and hashing use the
 * number, while ordering uses the name.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;

public class NounFlavor implements GenericType, Comparable, Serializable {
  static private final int character_num = 0;
  static private final int location_num = 1;
  static private final int prop_num = 2;
  static private final int behavior_num = 3;
  static private final int quality_num = 4;
  static private final int genericNoun_num = 5;
  static public final NounFlavor Character = new NounFlavor("character", character_num);
  static public final NounFlavor Location = new NounFlavor("location", location_num);
  static public final NounFlavor Prop = new NounFlavor("prop", prop_num);
  static public final NounFlavor Behavior = new NounFlavor("behavior", behavior_num);
  static public final NounFlavor Quality = new NounFlavor("quality", quality_num);
  static public final NounFlavor GenericNoun = new NounFlavor("genericNoun", genericNoun_num);
  private String m_name;
  private int m_number;
  private static int highest_number;
  private transient ImmutableHashSet allTypes;

  /**
   * Only GenericNoun, the highest number, builds the set of all members. During its construction
   * the GenericNoun field is still null, so the walk from Character ends after Quality and this is
   * added explicitly.
   */
  private NounFlavor(String name, int number) {
    m_name = name;
    m_number = number;
    // Each constructor stores the same value, so numMembers returns 6 once class initialization
    // finishes.
    highest_number = genericNoun_num;
    if (m_number == highest_number) {
      HashSet types = new HashSet();
      NounFlavor current = first();
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      allTypes = new ImmutableHashSet(types);
    }
  }

  public GenericType getAsGeneric(String string) {
    return get(string);
  }

  static public NounFlavor get(int number) {
    switch(number) {
      case character_num: return NounFlavor.Character;
      case location_num: return NounFlavor.Location;
      case prop_num: return NounFlavor.Prop;
      case behavior_num: return NounFlavor.Behavior;
      case quality_num: return NounFlavor.Quality;
      case genericNoun_num: return NounFlavor.GenericNoun;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }

  public StringBuffer render() {
    return new StringBuffer("NounFlavor." + capitalize(m_name));
  }

  public boolean equals(Object other) {
    if (other instanceof NounFlavor)
      return m_number == ((NounFlavor) other).m_number;
    return false;
  }

  public int hashCode() {
    return m_number;
  }

  static public ImmutableHashSet getAllTypes() {
    return last().getAllTypesNonStatically();
  }

  public ImmutableHashSet getAllTypesNonStatically() {
    return allTypes;
  }

  private static NounFlavor first() {
    return NounFlavor.Character;
  }

  private static NounFlavor last() {
    return NounFlavor.GenericNoun;
  }

  /**
   * Returns null after GenericNoun, which ends the member walks.
   */
  private NounFlavor next() {
    return get(m_number+1);
  }

  /**
   * Strips an optional NounFlavor. prefix and matches case-insensitively, so "NounFlavor.Prop",
   * "prop" and "PROP" all give Prop, and anything else gives null.
   */
  static public NounFlavor get(String string) {
    String prefix = "NounFlavor.";
    if (string.startsWith(prefix))
      string = string.substring(prefix.length());
    NounFlavor current = first();
    while (current != null) {
      if (current.toString().toUpperCase().equals(string.toUpperCase()))
        return current;
      current = current.next();
    }
    return null;
  }

  /**
   * Orders alphabetically by name rather than by number, so Behavior sorts first and Quality last;
   * any other argument type throws ClassCastException.
   */
  public int compareTo(Object other) throws ClassCastException {
    if (other instanceof NounFlavor) {
      return m_name.compareTo(((NounFlavor) other).m_name);
    } else {
      throw new ClassCastException();
    }
  }

  public int getUniqueID() {
    return m_number;
  }

  static public int numMembers() {
     return highest_number+1;
  }

  static public String capitalize(String in) {
		if (in.length() > 0)
			in = in.substring(0,1).toUpperCase() + in.substring(1);
		return in;
  }
}
