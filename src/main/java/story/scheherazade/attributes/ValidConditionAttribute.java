/*
 * Stores a condition object as a database attribute and accepts no strings. set() and equals both
 * pass their input through parseCondition, which throws a Scheherexception naming the class for
 * anything that is not a Condition. greaterThan always throws, and equality compares the rendered
 * text of the two conditions.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.ValidCondition;

public class ValidConditionAttribute extends Attribute
{
   /**
    * Null until set() receives a non-null value; value() returns this same reference.
    */
   ValidCondition condition;
   
   public ValidConditionAttribute()
   {
      condition = null;
   }
   
   public ValidConditionAttribute(AttributeValue value) throws Scheherexception
   {
      this.set(value);
   }

   @Override
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      if (attvalue.nullValue())
      {
         condition = null;
         return;
      }
      
      Object value = attvalue.unintern().value();
      condition = parseCondition(value);
   }
   
   /**
    * Accepts input by an instanceof Condition test and returns the input object itself, cast to
    * ValidCondition, rather than a copy.
    */
   private ValidCondition parseCondition(Object value) throws Scheherexception
   {
      if (value instanceof Condition)
         return (ValidCondition)value;
      else
      {
         throw new Scheherexception("Don't know how to initialize ConditionAttribute from a " +
               value.getClass().getName() + ".");
      }
   }

   @Override
   protected AttributeValue value() throws Scheherexception
   {
      if (condition == null)
      {
         return new AttributeValue(null);
      }
      return new AttributeValue(condition);
   }

   @Override
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      throw new Scheherexception("Can't compare two ValidConditionAttributes.");
   }

   @Override
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null ValidCondition.");
      if (condition == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      ValidCondition other = parseCondition(otherValue.value());
      
      // Two conditions are equal when render().toString() gives identical strings, even if they
      // are different objects.
      return condition.render().toString().equals(other.render().toString());
   }

   @Override
   public int maxLength()
   {
      return 10000;
   }  
}
