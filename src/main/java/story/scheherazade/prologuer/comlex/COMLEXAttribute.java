package story.scheherazade.prologuer.comlex;

import java.util.Vector;

/**
 * An attribute of a COMLEXLexeme.  Attributes have a name and a set of values
 * (where the set of values is a Vector whose elements are each either String
 * or Vector instances).
 *
 **/
public class COMLEXAttribute {
   private String attributeName;
   private Vector attributeValues;

   public COMLEXAttribute(String newAttributeName,
                          Vector newAttributeValues) {
      attributeName = newAttributeName;
      attributeValues = newAttributeValues;
   }

   public String getName() {
      return attributeName;
   }

   public Vector getValues() {
      // Returns a shallow copy, so callers can add or remove values without changing this
      // attribute, but nested Vectors inside it are still shared.
      return (Vector)attributeValues.clone();
   }
}
