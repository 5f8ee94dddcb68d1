/*
 * Enumerates eight degree categories as constants numbered 0 to 7: positive and negative, each in
 * plain, very, somewhat and extremely strengths. Members are found by number through a switch or
 * by name through the first()/next() chain. The last constant, NegativeExtremely, caches the set
 * of all eight for getAllTypes. Equality and hashing use the number, while ordering uses the name.
 */
package story.scheherazade.virgil;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

public class DegreeCategory implements GenericType,
                                    Comparable, Serializable, RenderableObject {

  private static final int positive_num = 0;
  private static final int positiveVery_num = 1;
  private static final int positiveSomewhat_num = 2;
  private static final int positiveExtremely_num = 3;
  private static final int negative_num = 4;
  private static final int negativeVery_num = 5;
  private static final int negativeSomewhat_num = 6;
  private static final int negativeExtremely_num = 7;

  public static final DegreeCategory Positive = new DegreeCategory("positive", positive_num);
  public static final DegreeCategory PositiveVery = new DegreeCategory("positiveVery", positiveVery_num);
  public static final DegreeCategory PositiveSomewhat = new DegreeCategory("positiveSomewhat", positiveSomewhat_num);
  public static final DegreeCategory PositiveExtremely = new DegreeCategory("positiveExtremely", positiveExtremely_num);
  public static final DegreeCategory Negative = new DegreeCategory("negative", negative_num);
  public static final DegreeCategory NegativeVery = new DegreeCategory("negativeVery", negativeVery_num);
  public static final DegreeCategory NegativeSomewhat = new DegreeCategory("negativeSomewhat", negativeSomewhat_num);
  public static final DegreeCategory NegativeExtremely = new DegreeCategory("negativeExtremely", negativeExtremely_num);

  private String m_name;
  private int m_number;
  private static int highest_number;
  private transient ImmutableHashSet allTypes;

  private DegreeCategory(String name, int number) {
    m_name = name;
    m_number = number;
    // Every constructor writes the same value, 7, so numMembers reports 8.
    highest_number = negativeExtremely_num;

    // Only NegativeExtremely (7) builds allTypes. During its construction get(7) still returns
    // null, so the walk from Positive collects 0..6, and types.add(this) adds the last one.
    if (m_number == highest_number) {
      java.util.HashSet types = new java.util.HashSet();
      DegreeCategory current = this.first();
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      this.allTypes = new ImmutableHashSet(types);
    }
  }

  public static DegreeCategory get(int number) {
    switch(number) {
      case positive_num: return DegreeCategory.Positive;
      case positiveVery_num: return DegreeCategory.PositiveVery;
      case positiveSomewhat_num: return DegreeCategory.PositiveSomewhat;
      case positiveExtremely_num: return DegreeCategory.PositiveExtremely;
      case negative_num: return DegreeCategory.Negative;
      case negativeVery_num: return DegreeCategory.NegativeVery;
      case negativeSomewhat_num: return DegreeCategory.NegativeSomewhat;
      case negativeExtremely_num: return DegreeCategory.NegativeExtremely;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }
	
	/**
	 * capitalize upper-cases only the first letter, so PositiveVery renders as
	 * "DegreeCategory.PositiveVery", which get(String) maps back to the same constant.
	 */
	public StringBuffer render() {
		return new StringBuffer("DegreeCategory." + capitalize(m_name));
	}

  /**
   * Compares numbers only, consistent with hashCode returning the number.
   */
  public boolean equals(Object other) {
    if (other instanceof DegreeCategory)
      return (m_number == ((DegreeCategory)other).m_number);
    else
      return false;
  }

  public int hashCode() {
    return m_number;
  }

  /**
   * Reads through last(), so callers get the set NegativeExtremely built during class
   * initialisation.
   */
  public static ImmutableHashSet getAllTypes() {
    return last().getAllTypesNonStatically();
  }
  public ImmutableHashSet getAllTypesNonStatically() { return allTypes; }

  private static DegreeCategory first() { return Positive; }
  private static DegreeCategory last() { return NegativeExtremely; }
  /**
   * Returns null after NegativeExtremely, since get(8) has no case; that null ends both walks over
   * the chain.
   */
  private DegreeCategory next() { return DegreeCategory.get(m_number + 1); }
  public story.dbcore.misc.GenericType getAsGeneric
      (java.lang.String string) {
    return DegreeCategory.get(string);
  }
  /**
   * Matching is case-insensitive after an optional "DegreeCategory." prefix is dropped, so
   * "positivevery" and "DegreeCategory.PositiveVery" both give PositiveVery; no match gives null.
   */
  public static DegreeCategory get(String string) {
    // ignore an optional "DegreeCategory." prefix
    java.lang.String prefix = "DegreeCategory.";
    if (string.startsWith(prefix)) {
      string = string.substring(prefix.length());
    }
    DegreeCategory current = DegreeCategory.first();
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
   * Compares names with String.compareTo, giving the order negative, negativeExtremely,
   * negativeSomewhat, negativeVery, positive, positiveExtremely, positiveSomewhat, positiveVery.
   */
  public int compareTo(Object other) throws ClassCastException {
    if (other instanceof DegreeCategory) {
      return this.m_name.compareTo(((DegreeCategory)other).m_name);
    } else {
      throw new ClassCastException();
    }
  }
  public int getUniqueID() {
    return this.m_number;
  }
  /**
   * Returns 8.
   */
  public static int numMembers() {
     return DegreeCategory.highest_number + 1;
  }
	
	/**
	 * Empty input comes back unchanged; otherwise only the first character is upper-cased, e.g.
	 * "negativeVery" becomes "NegativeVery".
	 */
	public static String capitalize(String in)
	{
		if (in.length() > 0)
			in = in.substring(0,1).toUpperCase() + in.substring(1);
		return in;
	}
}
