/*
 * Wraps a TimelineID as a database attribute value, built either from a TimelineID object or from
 * a String handed to the TimelineID constructor. set() and both comparisons send their input
 * through parseType, so the same two input kinds are accepted everywhere, and any other class
 * raises a Scheherexception naming that class. Ordering and equality work on the raw string form
 * of the ids, not on the objects themselves.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.TimelineID;

public class TimelineIDAttribute extends Attribute
{
   /**
    * Null until set() receives a non-null value; a TimelineID passed in is kept as the same
    * reference, not a copy, and value() hands that reference back out.
    */
   TimelineID type;
   
   public TimelineIDAttribute()
   {
      type = null;
   }
   
   public TimelineIDAttribute(AttributeValue value) throws Scheherexception
   {
      this.set(value);
   }
   
   @Override
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      // A null attribute value clears the field before parseType is reached.
      if (attvalue.nullValue())
      {
         type = null;
         return;
      }
      
      Object value = attvalue.value();
      type = parseType(value);
   }
   
   private TimelineID parseType(Object value) throws Scheherexception
   {
      if (value instanceof TimelineID)
      {
         return (TimelineID) value;
      }
      else if (value instanceof String)
      {
         return new TimelineID ((String) value);
      }
      else
      {
         throw new Scheherexception("Don't know how to initialize TimelineIDAttribute from a " +
               value.getClass().getName() + ".");
      }
   }
   
  
   protected AttributeValue value() throws Scheherexception
   {
      if (type == null)
         return new AttributeValue(null);
      return new AttributeValue(type);
   }

   @Override
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null TimelineIDAttribute.");
      if (type == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      TimelineID other = parseType(otherValue.value());
      // Ordering is lexicographic on toRawString(), not numeric: for raw ids "9" and "10",
      // compareTo gives a positive result, so "9" counts as greater.
      return (type.toRawString().compareTo(other.toRawString()) > 0);
   }

   @Override
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null TimelineID.");
      if (type == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      TimelineID other = parseType(otherValue.value());
      return (type.toRawString().equals(other.toRawString()));
   }
   
   @Override
   public int maxLength()
   {
      return 100;
   }
}
