/*
 * Holds a NounType, the supertype of concrete noun types, as a database attribute. Only a
 * ready-made NounType object is accepted; a raw String is refused with its own message, since text
 * alone doesn't decide the concrete type. A null input clears the field, and comparisons on raw
 * strings throw when either side is null.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.NounType;

/*
  NounType is sufficiently generic that we only have an attribute to reference the abstract object.  To use this
  attribute class, you need to pass it the value for a concrete class, such as CharacterType.
*/

public class NounTypeAttribute extends Attribute {

  /**
   * Any concrete NounType subclass can sit here; null when unset.
   */
  NounType type;

  public NounTypeAttribute() {
    type = null;
  }

  public NounTypeAttribute(AttributeValue value) throws Scheherexception {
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
   * A raw String fails here with a message naming the concrete-type rule; other classes get the
   * generic error.
   */
  private NounType parseType(Object value) throws Scheherexception {
    if (value instanceof NounType) {
      return (NounType)value;
    } else if (value instanceof String) {
      throw new Scheherexception("Argument to a NounTypeAttribute must be a concrete NounType, e.g., CharacterType, " +
				 "rather than a raw String.");
    }
    throw new Scheherexception("Don't know how to initialize NounTypeAttribute from a " +
			       value.getClass().getName() + ".");
  }

  protected AttributeValue value() throws Scheherexception {
    if (type == null) return new AttributeValue(null);
    return new AttributeValue(type);
  }

  public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null NounTypeAttribute.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    // Because parseType refuses Strings, the other value must already be a NounType object.
    NounType other = parseType(otherValue.value());
    return ((type.toRawString().compareTo(other.toRawString()) > 0) ? true : false);
  }

  public boolean equals(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null NounType.");
    if (type == null) throw s;
    if (otherValue.nullValue()) throw s;
    NounType other = parseType(otherValue.value());
    return type.toRawString().equals(other.toRawString());
  }

  /**
   * Allows 100 characters, a fifth of the limit for noun names.
   */
  public int maxLength() {return 100;}
}
