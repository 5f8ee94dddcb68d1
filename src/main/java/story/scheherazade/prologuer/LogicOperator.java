/*
 * Defines a closed two-member enumeration, And and Or, as singleton constants that each carry a
 * name and a number. Members are looked up by number or by name, and render gives the qualified
 * form that get(String) parses back, so Or renders as LogicOperator.Or. Equality and hashing use
 * the number, while ordering uses the name.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;

public class LogicOperator implements GenericType, Comparable, Serializable {
  static private final int and_num = 0;
  static private final int or_num = 1;
  static public final LogicOperator And = new LogicOperator("and", and_num);
  static public final LogicOperator Or = new LogicOperator("or", or_num);
  private String m_name;
  private int m_number;
  private static int highest_number;
  private transient ImmutableHashSet allTypes;

  /**
   * Only the last member builds the set of all members. While Or is being built its field is still
   * null, so the walk from And stops after And and this is added explicitly.
   */
  private LogicOperator(String name, int number) {
    m_name = name;
    m_number = number;
    // Every constructor writes the same value, so numMembers reports 2 once class initialization
    // is done.
    highest_number = or_num;
    if (m_number == highest_number) {
      HashSet types = new HashSet();
      LogicOperator current = first();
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

  static public LogicOperator get(int number) {
    switch(number) {
      case and_num: return LogicOperator.And;
      case or_num: return LogicOperator.Or;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }

  public StringBuffer render() {
    return new StringBuffer("LogicOperator." + capitalize(m_name));
  }

  public boolean equals(Object other) {
    if (other instanceof LogicOperator)
      return m_number == ((LogicOperator) other).m_number;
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

  private static LogicOperator first() {
    return LogicOperator.And;
  }

  private static LogicOperator last() {
    return LogicOperator.Or;
  }

  /**
   * Returns null past the last member, which ends the walks in the constructor and get(String).
   */
  private LogicOperator next() {
    return get(m_number+1);
  }

  /**
   * Strips an optional LogicOperator. prefix and compares case-insensitively, so "or", "OR" and
   * "LogicOperator.Or" all give Or; unknown names give null.
   */
  static public LogicOperator get(String string) {
    String prefix = "LogicOperator.";
    if (string.startsWith(prefix))
      string = string.substring(prefix.length());
    LogicOperator current = first();
    while (current != null) {
      if (current.toString().toUpperCase().equals(string.toUpperCase()))
        return current;
      current = current.next();
    }
    return null;
  }

  /**
   * Orders by name, so And sorts before Or; any other argument type throws ClassCastException.
   */
  public int compareTo(Object other) throws ClassCastException {
    if (other instanceof LogicOperator) {
      return m_name.compareTo(((LogicOperator) other).m_name);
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
