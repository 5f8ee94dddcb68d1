/*
 * Holds a point on a timeline, either a TransitionTime or a StateTime, as a database attribute.
 * Strings go through parse(), which tries TransitionTime first and StateTime second, while
 * TimelineTime objects are stored by reference. greaterThan and equals accept the same two input
 * kinds, refuse to compare values whose runtime classes differ, and then dispatch to the StateTime
 * or TransitionTime comparison for the shared class. A null on either side raises an error rather
 * than giving false.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;

public class TimelineTimeAttribute extends Attribute
{
   /**
    * Null means unset; value() hands out this same reference, so callers share the stored object.
    */
   private TimelineTime timelineTime;
   
   /**
    * Constructor that creates empty TimelineTimeAttribute; must call set() to 
    * initialize it.
    */
   public TimelineTimeAttribute()
   {
      timelineTime = null;
   }
   
   /**
    * Constructor that creates an TimelineTimeAttribute from the parameter.
    */
   public TimelineTimeAttribute(AttributeValue value) throws Scheherexception
   {
      set(value);
   }
      
   /**
    * Sets the TimelineTimeAttribute from a TimelineTime object, or a String
    * parsable as a TransitionTime or StateTime.
    */
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      if (attvalue.nullValue())
      {
         timelineTime = null;
         return;
      }
      
      Object value = attvalue.value();
      if (value instanceof String)
      {
         timelineTime = parse((String)value);
      }
      else if (value instanceof TimelineTime)
      {
         timelineTime = (TimelineTime) value;
      }
      else
      {
         throw new Scheherexception("Don't know how to initialize TimelineTimeAttribute from a " +
               value.getClass().getName() + ".");
      }
   }
   
   
   
   /**
    * Returns a TimelineTime object.
    */
   protected AttributeValue value() throws Scheherexception
   {
      if (timelineTime==null)
         return new AttributeValue(null);
      else
         return new AttributeValue(timelineTime);
   }

   /**
    * Parses the string as a TransitionTime, falling back to a StateTime.
    */
   private TimelineTime parse(String value) throws Scheherexception
   {
      // Order matters: a string accepted by both constructors always becomes a TransitionTime,
      // because StateTime is only tried after the TransitionTime constructor throws.
      try
      {
         return new TransitionTime(value);
      }
      catch (Scheherexception s)
      {
         try 
         {
            return new StateTime(value);
         }
         catch (Scheherexception s2)
         {
            // Both parser messages are appended, TransitionTime's first, so the caller sees why
            // each attempt failed.
            throw new Scheherexception("Can't set TimelineTimeAttribute, " +
                  "can't parse as either TransitionTime or StateTime: \"" + 
                  value + "\":\n" + s.getMessage() + "\n" + s2.getMessage());
         }
      }
   }

   
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null TimelineTime.");
      if (timelineTime == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      TimelineTime other;
      if  (otherValue.value() instanceof TimelineTime)
      {
         other = (TimelineTime) otherValue.value();
      }
      else if (otherValue.value() instanceof String)
      {
        // A string operand is parsed in the same TransitionTime-then-StateTime order as set().
        other = this.parse((String) otherValue.value());
      }
      else
      {
         throw new Scheherexception("Can't compare TimelineTimeAttribute to attribute value of class " + 
               otherValue.value().getClass().getName() + ".");
      }
      // Class names must match exactly, so a StateTime is never compared with a TransitionTime,
      // and a subclass of either would also be refused against its parent.
      if (!this.timelineTime.getClass().getName().equals(other.getClass().getName()))
      {
         throw new Scheherexception("Can't compare a "+this.timelineTime.getClass().getName()+" and a "+other.getClass().getName());
      }
      if (this.timelineTime instanceof StateTime)
      {
         return ((StateTime)timelineTime).greaterThan((StateTime)other);
      }
      else
      {
         // True only when compareByBoundedEnd returns exactly 1; any other result, including a
         // larger positive number, counts as not greater.
         return ((TransitionTime)timelineTime).compareByBoundedEnd((TransitionTime) other) == 1;
      }
   }

   @Override
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null TimelineTime.");
      if (timelineTime == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      TimelineTime other;
      if  (otherValue.value() instanceof TimelineTime)
      {
         other = (TimelineTime) otherValue.value();
      }
      else if (otherValue.value() instanceof String)
      {
        other = this.parse((String) otherValue.value());
      }
      else
      {
         throw new Scheherexception("Can't compare TimelineTimeAttribute to attribute value of class " + 
               otherValue.value().getClass().getName() + ".");
      }
      // Same exact class-name rule as greaterThan, so equals throws rather than returning false
      // when the two values are of different kinds.
      if (!this.timelineTime.getClass().getName().equals(other.getClass().getName()))
      {
         throw new Scheherexception("Can't compare a "+this.timelineTime.getClass().getName()+" and a "+other.getClass().getName());
      }
      if (this.timelineTime instanceof StateTime)
      {
         return ((StateTime)timelineTime).equals((StateTime)other);
      }
      else
      {
         return ((TransitionTime)timelineTime).equals((TransitionTime) other);
      }
   }

   @Override
   public int maxLength()
   {
      return 100;
   }
}
