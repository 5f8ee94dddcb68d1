/*
 * Stores a ValidModifier object as a database attribute, with no string form. set() and equals
 * both run their input through parseModifier, which passes a ValidModifier through unchanged and
 * throws a Scheherexception naming the class of anything else. greaterThan always throws, and
 * equality compares rendered text.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.ValidModifier;

public class ValidModifierAttribute extends Attribute
{
   /**
    * Null until set() gets a non-null value; the object passed in is kept by reference, and
    * value() returns it unchanged.
    */
   ValidModifier modifier;
   
   public ValidModifierAttribute()
   {
      modifier = null;
   }
   
   public ValidModifierAttribute(AttributeValue value) throws Scheherexception
   {
      this.set(value);
   }

   @Override
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      // A null attribute value clears the field instead of reaching parseModifier.
      if (attvalue.nullValue())
      {
         modifier = null;
         return;
      }
      
      Object value = attvalue.unintern().value();
      modifier = parseModifier(value);
   }
   
   private ValidModifier parseModifier(Object value) throws Scheherexception
   {
      if (value instanceof ValidModifier)
         return (ValidModifier)value;
      else
      {
         throw new Scheherexception("Don't know how to initialize ValidModifierAttribute from a " +
               value.getClass().getName() + ".");
      }
   }

   @Override
   protected AttributeValue value() throws Scheherexception
   {
      if (modifier == null)
      {
         return new AttributeValue(null);
      }
      return new AttributeValue(modifier);
   }

   @Override
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      throw new Scheherexception("Can't compare two ValidModifierAttributes.");
   }

   @Override
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null ValidModifier.");
      if (modifier == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      ValidModifier other = parseModifier(otherValue.value());
      
      // Textual equality: modifiers whose render().toString() strings match are equal even when
      // they are separate objects.
      return modifier.render().toString().equals(other.render().toString());
   }

   @Override
   public int maxLength()
   {
      return 10000;
   }  
}
