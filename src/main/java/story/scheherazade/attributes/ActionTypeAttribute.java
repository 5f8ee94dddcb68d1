/*
 * Wraps an ActionType as a database attribute: set takes an ActionType or builds one from a
 * String, value hands the held object back (or a null AttributeValue), and the comparisons work on
 * the raw string forms of both sides. A null input clears the field, and both comparisons throw if
 * either side is null.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ActionType;

public class ActionTypeAttribute extends Attribute {

  /**
   * Null means no value is held; greaterThan and equals throw in that state.
   */
  ActionType type;

  public ActionTypeAttribute() {
    type = null;
  }

  public ActionTypeAttribute(AttributeValue value) throws Scheherexception {
    set(value);
  }

  protected void set(AttributeValue attvalue) throws Scheherexception {
    if (attvalue.nullValue()) {
      type = null;
      return;
    }
    Object value = attvalue.value();
    type = parseType(value);
  }

  /**
   * Used by set and by both comparisons, so a String on either side becomes an ActionType the same
   * way; any other class throws.
   */
  private ActionType parseType(Object value) throws Scheherexception {
    if (value instanceof ActionType) {
      return (ActionType)value;
    } else if (value instanceof String) {
      return new ActionType((String)value);
    }
    throw new Scheherexception("Don't know how to initialize ActionTypeAttribute from a " +
			       value.getClass().getName() + ".");
  }

  protected AttributeValue value() throws Scheherexception {
    if (type == null) return new AttributeValue(null);
    return new AttributeValue(type);
  }

  public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null ActionTypeAttribute.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    ActionType other = parseType(otherValue.value());
    // Lexicographic order of the raw strings, so "b" is greater than "abc" because 'b' sorts after
    // 'a'.
    return ((type.toRawString().compareTo(other.toRawString()) > 0) ? true : false);
  }

  public boolean equals(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null ActionType.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    ActionType other = parseType(otherValue.value());
    return type.toRawString().equals(other.toRawString());
  }

  /**
   * Allows 200 characters, double the 100 given to the other type attributes here.
   */
  public int maxLength() {return 200;}
}
