package story.scheherazade.attributes;

import java.io.BufferedReader;
import java.io.StringReader;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.grammars.SCHGrammarLexer;
import story.scheherazade.grammars.SCHGrammarParser;
import story.scheherazade.parameters.StoryAssertion;

/**
 * A subclass of the abstract Attribute used for manipulating and 
 * printing a story assertion.
 */
public class StoryAssertionAttribute extends Attribute
{
   /**
    * Contains the story assertion.
    */
   private StoryAssertion parameters;
      
   /**
    * Constructor that creates empty StoryAssertionAttribute; must call set() to 
    * initialize it.
    */
   public StoryAssertionAttribute()
   {
      parameters = null;
   }
   
   /**
    * Constructor that creates an StoryAssertionAttribute from the parameter.
    */
   public StoryAssertionAttribute(AttributeValue value) throws Scheherexception
   {
      set(value);
   }
      
   /**
    * Sets the StoryAssertionAttribute. This can be done from a StoryAssertion object, or
    * a string parsable as an assertion.
    */
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      if (attvalue.nullValue())
      {
         parameters = null;
         return;
      }
      
      Object value = attvalue.value();
      // Stores the caller's own object, not a copy, and finalize() then runs on that same
      // instance, so the caller's assertion is affected too.
      if (value instanceof StoryAssertion)
      {
         parameters = (StoryAssertion) value;
         parameters.finalize();
      }
      else if (value instanceof String)
      {
         try
         {
            SCHGrammarLexer lexer = new SCHGrammarLexer(new BufferedReader(new StringReader((String)value)));
            SCHGrammarParser parser = new SCHGrammarParser(lexer);
            // The parsed assertion is also passed through finalize() before it is kept, so on both
            // paths the stored assertion has been finalized.
            parameters = parser.assertion();
            parameters.finalize();
         }
         catch (Scheherexception s)
         {
            // Errors of this type from parsing or finalize() print a stack trace to standard
            // output and are rethrown. Any other exception is wrapped. Both messages carry the
            // input string.
            System.out.println("PRINTING STACK TRACE FROM PARSER ERROR IN StoryAssertionAttribute");
            s.printStackTrace();
            throw new Scheherexception("Couldn't parse StoryAssertion from attribute: " + value + "\n" +
                  s.getMessage());
         }
         catch (Exception e)
         {
            throw new Scheherexception("Couldn't parse StoryAssertion from attribute: " + value + "\n" +
                  e.getMessage());
         }
      }
      else
      {
         throw new Scheherexception("Don't know how to initialize StoryAssertionAttribute from a " +
               value.getClass().getName() + ".");
      }
   }
   
   /**
    * Returns a StoryAssertion object.
    */
   protected AttributeValue value() throws Scheherexception
   {
      if (parameters==null)
         return new AttributeValue(null);
      // Returns the stored instance without copying, so changes made through the result affect
      // this attribute.
      return new AttributeValue(parameters);
   }

   
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      throw new Scheherexception("Can't compare StoryAssertions.");
   }
   
   
   /** Returns true iff the receiver equals the otherValue.
    * Only to be implemented by non- or semi-complex data types. */
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      // A null on either side throws.
      Scheherexception s = new Scheherexception("Can't compare a null StoryAssertion.");
      if (parameters==null)
      {
         throw s;
      }
      if (otherValue.nullValue())
      {
         throw s;
      }
      // Only StoryAssertion values are accepted; a String is not parsed here.
      if (!(otherValue.value() instanceof StoryAssertion))
      {
         throw new Scheherexception("Can't compare StoryAssertionAttribute to attribute value of class " + 
               otherValue.value().getClass().getName() + ".");
      }
      // Even two valid non-null assertions end in an exception. The checks above only decide which
      // message is given.
      StoryAssertion other = (StoryAssertion) (otherValue.value());
      
      /* TODO: comparing two StoryAssertions is not supported. */
      throw new Scheherexception("Can't compare two StoryAssertions yet.");
   }
   

   /**
    * Returns the maximum allowable length of a flattened StoryAssertionAttribute.
    */
   public int maxLength()
   {
      return 5000;
   }
}
