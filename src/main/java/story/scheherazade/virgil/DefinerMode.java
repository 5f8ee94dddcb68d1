/*
 * Defines a closed set of five definer kinds as constants, each with a lowercase name and a number
 * from 0 to 4. Lookup by number uses a switch; lookup by name walks the first()/next() chain until
 * next() returns null. The last constant built caches the set of all members, which getAllTypes
 * returns.
 */
package story.scheherazade.virgil;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

public class DefinerMode implements GenericType,
                                    Comparable, Serializable, RenderableObject {

  private static final int location_num = 0;
  private static final int prop_num = 1;
  private static final int behavior_num = 2;
  private static final int quality_num = 3;
  private static final int character_num = 4;

  public static final DefinerMode Location = new DefinerMode("location", location_num);
  public static final DefinerMode Prop = new DefinerMode("prop", prop_num);
  public static final DefinerMode Behavior = new DefinerMode("behavior", behavior_num);
  public static final DefinerMode Quality = new DefinerMode("quality", quality_num);
  public static final DefinerMode Character = new DefinerMode("character", character_num);


  private String m_name;
  private int m_number;
  private static int highest_number;
  private transient ImmutableHashSet allTypes;

  /**
   * Every constructor sets highest_number to 4, and only Character (4) builds allTypes. While
   * Character is being built, get(4) still returns null, so the walk gathers Location through
   * Quality and types.add(this) supplies the fifth member.
   */
  private DefinerMode(String name, int number) {
    m_name = name;
    m_number = number;
    highest_number = character_num;
    if (m_number == highest_number) {
      java.util.HashSet types = new java.util.HashSet();
      DefinerMode current = this.first();
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      this.allTypes = new ImmutableHashSet(types);
    }
  }

  public static DefinerMode get(int number) {
    switch(number) {
      case location_num: return DefinerMode.Location;
      case prop_num: return DefinerMode.Prop;
      case behavior_num: return DefinerMode.Behavior;
      case quality_num: return DefinerMode.Quality;
      case character_num: return DefinerMode.Character;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }
	
	/**
	 * E.g. Prop renders as "DefinerMode.Prop", a form that get(String) accepts.
	 */
	public StringBuffer render() {
		return new StringBuffer("DefinerMode." + capitalize(m_name));
	}

  /**
   * Identity is the number alone, consistent with hashCode, so a deserialized copy equals its
   * constant.
   */
  public boolean equals(Object other) {
    if (other instanceof DefinerMode)
      return (m_number == ((DefinerMode)other).m_number);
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

  private static DefinerMode first() { return Location; }
  private static DefinerMode last() { return Character; }
  private DefinerMode next() { return DefinerMode.get(m_number + 1); }
  public story.dbcore.misc.GenericType getAsGeneric
      (java.lang.String string) {
    return DefinerMode.get(string);
  }
  /**
   * Matching is case-insensitive and allows an optional prefix, so "DefinerMode.PROP" and "prop"
   * both give Prop; an unknown name gives null.
   */
  public static DefinerMode get(String string) {
    // ignore an optional "DefinerMode." prefix
    java.lang.String prefix = "DefinerMode.";
    if (string.startsWith(prefix)) {
      string = string.substring(prefix.length());
    }
    DefinerMode current = DefinerMode.first();
    while (current != null) {
      if (current.toString().toUpperCase().equals(string.toUpperCase())) {
        return current;
      } else {
        current = current.next();
      }
    }
    return null;
  }
  /**
   * Orders by name, not number: behavior, character, location, prop, quality.
   */
  public int compareTo(Object other) throws ClassCastException {
    if (other instanceof DefinerMode) {
      return this.m_name.compareTo(((DefinerMode)other).m_name);
    } else {
      throw new ClassCastException();
    }
  }
  public int getUniqueID() {
    return this.m_number;
  }
  /**
   * Returns 5.
   */
  public static int numMembers() {
     return DefinerMode.highest_number + 1;
  }
	
	public static String capitalize(String in)
	{
		if (in.length() > 0)
			in = in.substring(0,1).toUpperCase() + in.substring(1);
		return in;
	}
}
