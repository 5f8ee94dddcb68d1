/*
 * Holds a ConditionType as a database attribute, built either from a ConditionType object or from
 * a String, and reported back through value as a possibly-null AttributeValue. Ordering and
 * equality compare the raw string forms, and both throw when this attribute or the other value is
 * null.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ConditionType;

public class ConditionTypeAttribute extends Attribute {

  /**
   * Stays null after the no-argument constructor or after set receives a null value.
   */
  ConditionType type;

  public ConditionTypeAttribute() {
    type = null;
  }

  public ConditionTypeAttribute(AttributeValue value) throws Scheherexception {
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
   * Any class other than ConditionType or String throws, which also covers the other side of a
   * comparison.
   */
  private ConditionType parseType(Object value) throws Scheherexception {
    if (value instanceof ConditionType) {
      return (ConditionType)value;
    } else if (value instanceof String) {
      return new ConditionType((String)value);
    }
    throw new Scheherexception("Don't know how to initialize ConditionTypeAttribute from a " +
			       value.getClass().getName() + ".");
  }

  protected AttributeValue value() throws Scheherexception {
    if (type == null) return new AttributeValue(null);
    return new AttributeValue(type);
  }

  public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null ConditionTypeAttribute.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    ConditionType other = parseType(otherValue.value());
    // String.compareTo is case-sensitive, so "Z" sorts before "a" and "a" is greater here.
    return ((type.toRawString().compareTo(other.toRawString()) > 0) ? true : false);
  }

  public boolean equals(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null ConditionType.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    ConditionType other = parseType(otherValue.value());
    // Two different ConditionType objects count as equal when their raw strings match.
    return type.toRawString().equals(other.toRawString());
  }

  public int maxLength() {return 100;}
}
