package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.TextSpan;

/**
 * A subclass of the abstract Attribute used for manipulating and 
 * printing a span of text.
 */
public class TextSpanAttribute extends Attribute
{
   /**
    * Contains the text span.
    */
   private TextSpan span;
      
   /**
    * Constructor that creates empty TextSpanAttribute; must call set() to 
    * initialize it.
    */
   public TextSpanAttribute()
   {
      span = null;
   }
   
   /**
    * Constructor that creates an TextSpanAttribute from the parameter.
    */
   public TextSpanAttribute(AttributeValue value) throws Scheherexception
   {
      set(value);
   }
      
   /**
    * Sets the TextSpanAttribute. This can be done from a TextSpan object, or
    * a string of the form "begin-end".
    */
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      if (attvalue.nullValue())
      {
         span = null;
         return;
      }
      
      Object value = attvalue.value();
      if (value instanceof TextSpan)
      {
         // The span is stored as given, not copied, and value() returns that same instance.
         span = (TextSpan) value;
      }
      else if (value instanceof String)
      {
         try
         {
            // Splitting on the hyphen must yield exactly two parts: "12-40" gives begin 12 and end
            // 40. A leading minus, as in "-3-5", yields three parts and is rejected.
            String[] parts = ((String)value).split("\\-");
            if(parts.length != 2)
               throw new Scheherexception("Illegally formatted");
            int begin = Integer.parseInt(parts[0]);
            int end = Integer.parseInt(parts[1]);
            // Begin must be strictly less than end, so "40-12" and "12-12" are both refused.
            if(begin >= end)
               throw new Scheherexception("Begin must precede End");
            // Negative values are refused, but zero is allowed as a begin.
            if(begin < 0 || end < 0)
               throw new Scheherexception("Begin and end must be greater than 0");
            span = new TextSpan(begin, end);
         }
         catch (Exception e)
         {
            // This catch also receives the exceptions thrown just above and NumberFormatException
            // for non-numeric parts. It rewraps all of them with the input string.
            throw new Scheherexception("Couldn't parse TextSpan from attribute: " + value + "\n" +
                  e.getMessage());
         }
      }
      else
      {
         throw new Scheherexception("Don't know how to initialize TextSPanAttribute from a " +
               value.getClass().getName() + ".");
      }
   }
   
   /**
    * Returns a TextSpan object.
    */
   protected AttributeValue value() throws Scheherexception
   {
      if (span==null)
         return new AttributeValue(null);
      return new AttributeValue(span);
   }

   
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      throw new Scheherexception("Can't compare TextSpans");
   }
   
   
   /** Returns true iff the receiver equals the otherValue.
    * Only to be implemented by non- or semi-complex data types. */
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      Scheherexception s = new Scheherexception("Can't compare a null TextSpan.");
      if (span==null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      // Only a TextSpan is accepted here, not a String.
      if (otherValue.value() instanceof TextSpan)
      {
         TextSpan other = (TextSpan) otherValue.value();
         return span.equals(other);
      }
      else
      {
         throw new Scheherexception("Can't compare TextSpanAttribute to attribute value of class " + 
               otherValue.value().getClass().getName() + ".");
      }
   }


   public int maxLength()
   {
      return 25; // Should be enough to hold any start-end pair
   }
}
