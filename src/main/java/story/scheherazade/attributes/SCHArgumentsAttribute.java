package story.scheherazade.attributes;

import java.io.BufferedReader;
import java.io.StringReader;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.grammars.SCHGrammarLexer;
import story.scheherazade.grammars.SCHGrammarParser;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHSymbolTable;

/**
 * A subclass of the abstract Attribute used for manipulating and 
 * printing the arguments for a Scheherazade story element.
 */
public class SCHArgumentsAttribute extends Attribute
{
   /**
    * Contains the Scheherazade arguments for the action or condition.
    */
   private SCHArguments arguments;
      
   /**
    * Constructor that creates empty SCHArgumentsAttribute; must call set() to 
    * initialize it.
    */
   public SCHArgumentsAttribute()
   {
      // The no-argument constructor leaves the attribute null until set() is called; value() then
      // reports a null AttributeValue.
      arguments = null;
   }
   
   /**
    * Constructor that creates an SCHArgumentsAttribute from the parameter.
    */
   public SCHArgumentsAttribute(AttributeValue value) throws Scheherexception
   {
      set(value);
   }
      
   /**
    * Sets the SCHArgumentsAttribute. This can be done from a SCHArguments object, or
    * a string specifying a sequence of arguments.
    */
   protected void set(AttributeValue attvalue) throws Scheherexception
   {
      // A null attribute value clears the arguments instead of failing.
      if (attvalue.nullValue())
      {
         arguments = null;
         return;
      }
      
      Object value = attvalue.value();
      if (value instanceof SCHArguments)
      {
         // Stores a clone, so later changes to the caller's SCHArguments do not reach this
         // attribute.
         arguments = ((SCHArguments) value).makeClone();
      }
      else if (value instanceof String)
      {
         try
         {
            SCHGrammarLexer lexer = new SCHGrammarLexer(new BufferedReader(new StringReader((String)value)));
            SCHGrammarParser parser = new SCHGrammarParser(lexer);
            // Each parse gets a fresh symbol table, so names from one attribute string never carry
            // over to another.
            arguments = parser.arguments(new SCHSymbolTable());
         }
         catch (Scheherexception s)
         {
            // Parser errors of this type are echoed to standard output with a stack trace before
            // being rethrown. Any other failure is only wrapped. Both messages include the
            // offending string.
            System.out.println("PRINTING STACK TRACE FROM PARSER ERROR IN SCHParametersAttribute");
            s.printStackTrace();
            throw new Scheherexception("Couldn't parse SCHArguments from attribute: " + value + "\n" +
                  s.getMessage());
         }
         catch (Exception e)
         {
            throw new Scheherexception("Couldn't parse SCHArguments from attribute: " + value + "\n" +
                  e.getMessage());
         }
      }
      else
      {
         throw new Scheherexception("Don't know how to initialize SCHArgumentsAttribute from a " +
               value.getClass().getName() + ".");
      }
   }
   
   /**
    * Returns a copy of the SCHArguments object.
    */
   protected AttributeValue value() throws Scheherexception
   {
      if (arguments==null)
         return new AttributeValue(null);
      // Hands out a new clone on each call, so the stored arguments cannot be altered through the
      // result.
      return new AttributeValue(arguments.makeClone());
   }

   
   public boolean greaterThan(AttributeValue otherValue) throws Scheherexception
   {
      throw new Scheherexception("Can't compare SCHArguments.");
   }
   
   
   /** Returns true iff the receiver equals the otherValue.
    * Only to be implemented by non- or semi-complex data types. */
   public boolean equals(AttributeValue otherValue) throws Scheherexception
   {
      // A null on either side throws rather than returning false.
      if (otherValue.nullValue())
      {
         throw new Scheherexception("Can't compare a null SCHArgumentsAttribute.");
      }
      if (arguments==null)
      {
         throw new Scheherexception("Can't compare a null SCHArgumentsAttribute.");
      }
      // Unlike set(), a String is not parsed here; only an SCHArguments is accepted.
      if (!(otherValue.value() instanceof SCHArguments))
      {
         throw new Scheherexception("Can't compare an SCHArgumentsAttribute to a " + otherValue.value().getClass().getName() + ".");
      }
      SCHArguments other = (SCHArguments)otherValue.value();
      // Equality is by rendered text, so two argument objects that render identically are equal
      // even if they were built differently.
      return arguments.render().toString().equals(other.render().toString());
   }
   

   /**
    * Returns the maximum allowable length of a flattened SCHArgumentsAttribute.
    */
   public int maxLength()
   {
      return 5000;
   }
}
