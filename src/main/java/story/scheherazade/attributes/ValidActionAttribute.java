/*
 * Stores a ValidAction object as a database attribute. No string form is parsed: only an actual
 * ValidAction instance is accepted, and anything else raises a Scheherexception naming its class.
 * Ordering is refused outright, and equality is decided by comparing the rendered text of the two
 * actions.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.ValidAction;

public class ValidActionAttribute extends Attribute
{
   ValidAction action;
   
   public ValidActionAttribute()
   {
      action = null;
   }
   
   public ValidActionAttribute(AttributeValue value) throws Scheherexception
   {
      this.set(value);
   }

   @Override
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      if (attvalue.nullValue())
      {
         action = null;
         return;
      }
      
      Object value = attvalue.unintern().value();
      action = parseAction(value);
   }
   
   /**
    * Shared by set() and equals, so both accept the same single input type; the object is returned
    * as is, not copied.
    */
   private ValidAction parseAction(Object value) throws Scheherexception
   {
      if (value instanceof ValidAction)
         return (ValidAction)value;
      else
      {
         throw new Scheherexception("Don't know how to initialize ValidActionAttribute from a " +
               value.getClass().getName() + ".");
      }
   }

   @Override
   protected AttributeValue value() throws Scheherexception
   {
      if (action == null)
      {
         return new AttributeValue(null);
      }
      return new AttributeValue(action);
   }

   @Override
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      throw new Scheherexception("Can't compare two ValidActionAttributes.");
   }

   @Override
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null ValidAction.");
      if (action == null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      
      ValidAction other = parseAction(otherValue.value());
      
      // Equality is textual: two distinct ValidAction objects count as equal whenever
      // render().toString() yields identical strings.
      return action.render().toString().equals(other.render().toString());
   }

   @Override
   public int maxLength()
   {
      return 10000;
   }  
}
