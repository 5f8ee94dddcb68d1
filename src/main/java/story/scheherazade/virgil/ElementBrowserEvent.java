/*
 * Defines the four events an ElementBrowser reports, as fixed constants that each pair a name with
 * a number from 0 to 3. The number gives identity: equals, hashCode, get(int) and getUniqueID use
 * it. The name gives ordering and lookup by text. The constants are chained in number order
 * through next(). Both get(String) and the last constant's constructor walk that chain, the
 * constructor to gather the set of all members.
 */
package story.scheherazade.virgil;

import java.io.Serializable;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * What an ElementBrowser tells its notifier: an element was selected, or one of the edit buttons
 * (Edit, Undefine, Add Attribute) was pressed for the selected element.
 */
public class ElementBrowserEvent implements GenericType,
                                    Comparable, Serializable, RenderableObject {

  /**
   * The numbers must run from 0 to 3 with no gap, because next() asks get(int) for the number plus
   * one and a gap would end every walk there.
   */
  private static final int select_num = 0;
  private static final int edit_num = 1;
  private static final int undefine_num = 2;
  private static final int addProperty_num = 3;

  /**
   * The constants are built in this order during class initialization, so the others already exist
   * only when AddProperty (3) is built.
   */
  public static final ElementBrowserEvent Select = new ElementBrowserEvent("select", select_num);
  public static final ElementBrowserEvent Edit = new ElementBrowserEvent("edit", edit_num);
  public static final ElementBrowserEvent Undefine = new ElementBrowserEvent("undefine", undefine_num);
  public static final ElementBrowserEvent AddProperty = new ElementBrowserEvent("addProperty", addProperty_num);

  private String m_name;
  private int m_number;
  private static int highest_number;
  private transient ImmutableHashSet allTypes;

  /**
   * Only the last constant builds allTypes; while it is constructed its own field is still null,
   * so it is added after the walk.
   */
  private ElementBrowserEvent(String name, int number) {
    m_name = name;
    m_number = number;
    // Each construction sets the same value, so numMembers returns 4 as soon as any constant
    // exists.
    highest_number = addProperty_num;
    if (m_number == highest_number) {
      java.util.HashSet types = new java.util.HashSet();
      // For AddProperty the walk visits Select (0), Edit (1) and Undefine (2). Then get(3) returns
      // the AddProperty field, which is still unassigned, so null ends the loop.
      ElementBrowserEvent current = this.first();
      while (current != null) {
        types.add(current);
        current = current.next();
      }
      types.add(this);
      this.allTypes = new ImmutableHashSet(types);
    }
  }

  /**
   * Returns null for any number outside 0..3.
   */
  public static ElementBrowserEvent get(int number) {
    switch(number) {
      case select_num: return ElementBrowserEvent.Select;
      case edit_num: return ElementBrowserEvent.Edit;
      case undefine_num: return ElementBrowserEvent.Undefine;
      case addProperty_num: return ElementBrowserEvent.AddProperty;
      default: return null;
    }
  }

  public String toString() {
    return m_name;
  }

  public StringBuffer render() {
    return new StringBuffer("ElementBrowserEvent." + DefinerMode.capitalize(m_name));
  }

  public boolean equals(Object other) {
    if (other instanceof ElementBrowserEvent)
      return (m_number == ((ElementBrowserEvent)other).m_number);
    else
      return false;
  }

  public int hashCode() {
    return m_number;
  }

  /**
   * Only the last constant carries the set, so getAllTypesNonStatically returns null on the other
   * three.
   */
  public static ImmutableHashSet getAllTypes() {
    return last().getAllTypesNonStatically();
  }
  public ImmutableHashSet getAllTypesNonStatically() { return allTypes; }

  private static ElementBrowserEvent first() { return Select; }
  private static ElementBrowserEvent last() { return AddProperty; }
  private ElementBrowserEvent next() { return ElementBrowserEvent.get(m_number + 1); }
  public story.dbcore.misc.GenericType getAsGeneric
      (java.lang.String string) {
    return ElementBrowserEvent.get(string);
  }
  /**
   * Case-insensitive, with an optional "ElementBrowserEvent." prefix. Unknown names give null.
   */
  public static ElementBrowserEvent get(String string) {
    java.lang.String prefix = "ElementBrowserEvent.";
    // The prefix is stripped only when its case matches exactly, while the name is compared
    // ignoring case. So "ElementBrowserEvent.Edit" and "EDIT" give Edit, but
    // "elementbrowserevent.edit" gives null.
    if (string.startsWith(prefix)) {
      string = string.substring(prefix.length());
    }
    ElementBrowserEvent current = ElementBrowserEvent.first();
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
    if (other instanceof ElementBrowserEvent) {
      // Orders by name, not by number: addProperty, edit, select, undefine.
      return this.m_name.compareTo(((ElementBrowserEvent)other).m_name);
    } else {
      throw new ClassCastException();
    }
  }
  public int getUniqueID() {
    return this.m_number;
  }
  public static int numMembers() {
     return ElementBrowserEvent.highest_number + 1;
  }
}
