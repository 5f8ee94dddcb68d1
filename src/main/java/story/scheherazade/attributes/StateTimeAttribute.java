package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.StateTime;

/**
 * A subclass of the abstract Attribute used for manipulating and 
 * printing the state timepoints for the sequencer.
 */
public class StateTimeAttribute extends Attribute
{
   /**
    * Contains a state time object.
    */
   private StateTime stateTime;
      
   /**
    * Constructor that creates empty StateTimeAttribute; must call set() to 
    * initialize it.
    */
   public StateTimeAttribute()
   {
      stateTime = null;
   }
   
   /**
    * Constructor that creates an StateTimeAttribute from the parameter.
    */
   public StateTimeAttribute(AttributeValue value) throws Scheherexception
   {
      set(value);
   }
      
   /**
    * Sets the StateTimeAttribute. This can be done from a StateTime
    * object, or a String parsable as a StateTime.
    */
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      // A null attribute value clears the time instead of failing.
      if (attvalue.nullValue())
      {
         stateTime = null;
         return;
      }
      
      Object value = attvalue.value();
      if (value instanceof String)
      {
         try
         {
            // A parse failure is rethrown with the input string placed ahead of the parser's own
            // message.
            stateTime = new StateTime((String)value);
         }
         catch (Scheherexception s)
         {
            throw new Scheherexception("Can't set StateTimeAttribute \"" + 
                  value + "\":\n" + s.getMessage());
         }
      }
      else if (value instanceof StateTime)
      {
         // The copy constructor makes the stored time independent of the caller's object.
         stateTime = new StateTime((StateTime) value);
      }
      else
      {
         throw new Scheherexception("Don't know how to initialize StateTimeAttribute from a " +
               value.getClass().getName() + ".");
      }
   }
   
   /**
    * Returns a StateTime object.
    */
   protected AttributeValue value() throws Scheherexception
   {
      // Returns a fresh copy on each call, so the stored time cannot be changed through the
      // result.
      if (stateTime==null)
         return new AttributeValue(null);
      else
         return new AttributeValue(new StateTime(stateTime));
   }

      
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      // One exception instance serves both null cases. Comparing a null time, or comparing against
      // one, always throws.
      Scheherexception s = new Scheherexception("Can't compare a null StateTime.");
      if (stateTime==null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      StateTime other;
      // The other side may be a StateTime or a String parsed on the spot. A parsed value is used
      // only for this comparison and is never stored.
      if  (otherValue.value() instanceof StateTime)
      {
         other = (StateTime) otherValue.value();
      }
      else if (otherValue.value() instanceof String)
      {
         try
         {
            other = new StateTime((String)otherValue.value());
         }
         catch (Scheherexception sch)
         {
            throw new Scheherexception("Can't set StateTimeAttribute \"" + 
                  otherValue.value() + "\": " + sch.getMessage());
         }
      }
      else
      {
         throw new Scheherexception("Can't compare StateTimeAttribute to attribute value of class " + 
               otherValue.value().getClass().getName() + ".");
      }
      
      // The ordering is whatever StateTime.greaterThan defines; this method only normalises the
      // argument.
      return stateTime.greaterThan(other);
   }
   
   
   /** Returns true iff the receiver equals the otherValue.
    * Only to be implemented by non- or semi-complex data types. */
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      // Follows the same null rules and accepts the same two argument types as greaterThan. A
      // parse error here reports only the input string, not the parser's message.
      Scheherexception s = new Scheherexception("Can't compare a null StateTime.");
      if (stateTime==null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      StateTime other;
      if  (otherValue.value() instanceof StateTime)
      {
         other = (StateTime) otherValue.value();
      }
      else if (otherValue.value() instanceof String)
      {
         try
         {
            other = new StateTime((String)otherValue.value());
         }
         catch (Scheherexception sch)
         {
            throw new Scheherexception("Can't set StateTimeAttribute \"" + 
                  otherValue.value());
         }
      }
      else
      {
         throw new Scheherexception("Can't compare StateTimeAttribute to attribute value of class " + 
               otherValue.value().getClass().getName() + ".");
      }
      
      return stateTime.equals(other);
   }
   

   /**
    * Returns the maximum allowable length of a flattened StateTimeAttribute.
    */
   public int maxLength()
   {
      return 100;
   }
}
