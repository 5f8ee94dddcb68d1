/*
 * Holds a NarrativeID as a database attribute, created from a NarrativeID object or from a String.
 * value returns the held ID or a null AttributeValue when unset. Comparisons parse the other value
 * the same way, compare raw string forms, and throw if either side is null.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.NarrativeID;

public class NarrativeIDAttribute extends Attribute {

  /**
   * Null after the default constructor or when set gets a null value.
   */
  NarrativeID type;

  public NarrativeIDAttribute() {
    type = null;
  }

  public NarrativeIDAttribute(AttributeValue value) throws Scheherexception {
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
   * A String goes through new NarrativeID; any other class throws with its class name in the
   * message.
   */
  private NarrativeID parseType(Object value) throws Scheherexception {
    if (value instanceof NarrativeID) {
      return (NarrativeID)value;
    } else if (value instanceof String) {
      return new NarrativeID((String)value);
    }
    throw new Scheherexception("Don't know how to initialize NarrativeIDAttribute from a " +
			       value.getClass().getName() + ".");
  }

  protected AttributeValue value() throws Scheherexception {
    if (type == null) return new AttributeValue(null);
    return new AttributeValue(type);
  }

  public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null NarrativeIDAttribute.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    NarrativeID other = parseType(otherValue.value());
    // Compares raw strings lexicographically, so "10" sorts before "9" because '1' precedes '9'.
    return ((type.toRawString().compareTo(other.toRawString()) > 0) ? true : false);
  }

  public boolean equals(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null NarrativeID.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    NarrativeID other = parseType(otherValue.value());
    // Equal when the raw strings match exactly.
    return type.toRawString().equals(other.toRawString());
  }

  public int maxLength() {return 100;}
}
