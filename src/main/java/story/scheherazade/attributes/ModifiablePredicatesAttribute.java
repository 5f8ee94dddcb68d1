/*
 * Stores a ModifiablePredicates object as an attribute that can be set and read back but never
 * compared. Unlike the string-backed type attributes, only a ModifiablePredicates instance is
 * accepted; a String or any other class throws, while a null value clears the field.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ModifiablePredicates;

public class ModifiablePredicatesAttribute extends Attribute {

  ModifiablePredicates type;

  public ModifiablePredicatesAttribute() {
    type = null;
  }

  public ModifiablePredicatesAttribute(AttributeValue value) throws Scheherexception {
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
   * There is no String branch, so this value can't be rebuilt from text.
   */
  private ModifiablePredicates parseType(Object value) throws Scheherexception {
    if (value instanceof ModifiablePredicates) {
      return (ModifiablePredicates)value;
    }
    throw new Scheherexception("Don't know how to initialize ModifiablePredicatesAttribute from a " +
			       value.getClass().getName() + ".");
  }

  protected AttributeValue value() throws Scheherexception {
    if (type == null) return new AttributeValue(null);
    return new AttributeValue(type);
  }

  /**
   * Throws on every call, whatever the argument, as does equals below; the attribute can't be used
   * for ordering or matching.
   */
  public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
    throw new Scheherexception("Can't compare two ModifiablePredicates.");
  }

  public boolean equals(AttributeValue otherValue) throws Scheherexception {
    throw new Scheherexception("Can't compare two ModifiablePredicates.");
  }

  public int maxLength() {return 100;}
}
