/*
 * Fixed set of seven named constants, each with a number from 0 to 6, that label VirgilCommands.
 * Identity rests on the number: equals, hashCode and getUniqueID all use it, and get(int) maps a
 * number back to its constant, which next() uses to walk the constants in number order. Text rests
 * on the name: toString returns it, render prefixes it with the class name and a capital, and
 * get(String) reads either form back. compareTo orders by name, not by number.
 */
package story.scheherazade.virgil;

import java.io.Serializable;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The kinds of VirgilCommand: what the window asks Virgil.execute to do, beside the story points
 * it hears.
 */
public class VirgilCommandType implements GenericType,
                                    Comparable, Serializable, RenderableObject {

  /**
   * The numbers must run from 0 upward without gaps, because next() steps by one and a walk stops
   * at the first number get(int) does not know.
   */
  private static final int newState_num = 0;
  private static final int insertState_num = 1;
  private static final int deleteState_num = 2;
  private static final int setAllVisibleStates_num = 3;
  private static final int executeStoryPoint_num = 4;
  private static final int addInterpPredicate_num = 5;
  private static final int loadFromFile_num = 6;

  public static final VirgilCommandType NewState = new VirgilCommandType("newState", newState_num);
  public static final VirgilCommandType InsertState = new VirgilCommandType("insertState", insertState_num);
  public static final VirgilCommandType DeleteState = new VirgilCommandType("deleteState", deleteState_num);
  public static final VirgilCommandType SetAllVisibleStates = new VirgilCommandType("setAllVisibleStates", setAllVisibleStates_num);
  public static final VirgilCommandType ExecuteStoryPoint = new VirgilCommandType("executeStoryPoint", executeStoryPoint_num);
  public static final VirgilCommandType AddInterpPredicate = new VirgilCommandType("addInterpPredicate", addInterpPredicate_num);
  public static final VirgilCommandType LoadFromFile = new VirgilCommandType("loadFromFile", loadFromFile_num);


  private String m_name;
  private int m_number;
  /**
   * Every constructor call sets this to loadFromFile_num, so once any constant exists numMembers
   * gives 7.
   */
  private static int highest_number;
  /**
   * Only the last constant fills this; on the others it stays null, so callers go through
   * getAllTypes, which asks last().
   */
  private transient ImmutableHashSet allTypes;

  /**
   * The last constant builds allTypes; while it is constructed its own field is still null, so it
   * is added explicitly.
   */
  private VirgilCommandType(String name, int number) {
    m_name = name;
    m_number = number;
    highest_number = loadFromFile_num;
    if (m_number == highest_number) {
      java.util.HashSet types = new java.util.HashSet();
      // While LoadFromFile is being built its static field is still null, so the walk from
      // NewState ends after six constants, when next() of AddInterpPredicate returns that null.
      VirgilCommandType current = this.first();
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      this.allTypes = new ImmutableHashSet(types);
    }
  }

  public static VirgilCommandType get(int number) {
    switch(number) {
      case newState_num: return VirgilCommandType.NewState;
      case insertState_num: return VirgilCommandType.InsertState;
      case deleteState_num: return VirgilCommandType.DeleteState;
      case setAllVisibleStates_num: return VirgilCommandType.SetAllVisibleStates;
      case executeStoryPoint_num: return VirgilCommandType.ExecuteStoryPoint;
      case addInterpPredicate_num: return VirgilCommandType.AddInterpPredicate;
      case loadFromFile_num: return VirgilCommandType.LoadFromFile;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }

	public StringBuffer render() {
		// newState renders as VirgilCommandType.NewState, which get(String) strips and matches
		// back to NewState.
		return new StringBuffer("VirgilCommandType." + capitalize(m_name));
	}

  public boolean equals(Object other) {
    if (other instanceof VirgilCommandType)
      return (m_number == ((VirgilCommandType)other).m_number);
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

  private static VirgilCommandType first() { return NewState; }
  private static VirgilCommandType last() { return LoadFromFile; }
  /**
   * get(m_number + 1) returns null past the highest number, which ends each walk over the
   * constants.
   */
  private VirgilCommandType next() { return VirgilCommandType.get(m_number + 1); }
  public story.dbcore.misc.GenericType getAsGeneric
      (java.lang.String string) {
    return VirgilCommandType.get(string);
  }
  /**
   * Case-insensitive, with or without a "VirgilCommandType." prefix; unknown names give null.
   */
  public static VirgilCommandType get(String string) {
    java.lang.String prefix = "VirgilCommandType.";
    // The prefix check is case-sensitive though the name compare after it is not, so
    // virgilcommandtype.newState keeps its prefix and matches nothing.
    if (string.startsWith(prefix)) {
      string = string.substring(prefix.length());
    }
    VirgilCommandType current = VirgilCommandType.first();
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
    if (other instanceof VirgilCommandType) {
      // By name, deleteState sorts before newState although its number is higher.
      return this.m_name.compareTo(((VirgilCommandType)other).m_name);
    } else {
      throw new ClassCastException();
    }
  }
  public int getUniqueID() {
    return this.m_number;
  }
  public static int numMembers() {
     return VirgilCommandType.highest_number + 1;
  }

	public static String capitalize(String in)
	{
		if (in.length() > 0)
			in = in.substring(0,1).toUpperCase() + in.substring(1);
		return in;
	}
}
