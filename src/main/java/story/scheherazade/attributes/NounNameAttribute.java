/*
 * Holds a NounName, the shared supertype of concrete names, as a database attribute. set and the
 * comparisons accept only an existing NounName object; a raw String is refused with its own
 * message because it can't say which concrete kind to build. A null input clears the field, value
 * reports it back, and comparisons on raw strings throw when either side is null.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.NounName;

/*
  NounName is sufficiently generic that we only have an attribute to reference the abstract object.  To use this
  attribute class, you need to pass it the value for a concrete class such as CharacterName.
*/

public class NounNameAttribute extends Attribute {

  /**
   * Can hold any concrete NounName subclass; null when unset.
   */
  NounName name;

  public NounNameAttribute() {
    name = null;
  }

  public NounNameAttribute(AttributeValue value) throws Scheherexception {
    set(value);
  }

  protected void set(AttributeValue attvalue) throws Scheherexception {
    if (attvalue.nullValue()) {
      name = null;
      return;
    }
    Object value = attvalue.value();
    name = parseName(value);
  }

  /**
   * Unlike the other type attributes, no String branch builds an object, since the abstract type
   * can't be chosen from text alone.
   */
  private NounName parseName(Object value) throws Scheherexception {
    if (value instanceof NounName) {
      return (NounName)value;
    } else if (value instanceof String) {
      throw new Scheherexception("Argument to a NounNameAttribute must be a concrete NounName, e.g., CharacterName, " +
				 "rather than a raw String.");
    }
    throw new Scheherexception("Don't know how to initialize NounNameAttribute from a " +
			       value.getClass().getName() + ".");
  }

  protected AttributeValue value() throws Scheherexception {
    if (name == null) return new AttributeValue(null);
    return new AttributeValue(name);
  }

  public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null NounNameAttribute.");
    if (name == null) throw s;
    if (otherValue.nullValue()) throw s;
    // The other side must also be a NounName object, so a String argument throws here too.
    NounName other = parseName(otherValue.value());
    return ((name.toRawString().compareTo(other.toRawString()) > 0) ? true : false);
  }

  public boolean equals(AttributeValue otherValue) throws Scheherexception {
    Scheherexception s = new Scheherexception("Can't compare a null NounName.");
    if (name == null) throw s;
    if (otherValue.nullValue()) throw s;
    NounName other = parseName(otherValue.value());
    return name.toRawString().equals(other.toRawString());
  }

  /**
   * Allows 500 characters, the largest limit among these attributes.
   */
  public int maxLength() {return 500;}
}
