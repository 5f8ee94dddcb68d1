package story.scheherazade.prologuer.comlex;

import java.util.Vector;

/**
 * A clause of a COMLEX entry: a syntactic role together with the part of
 * speech and values of its modifiers.
 *
 **/
public class COMLEXClause {
   private String syntacticRole;
   private String modifierPOS;
   private Vector modifiers;

   /**
    * The modifier Vector is stored as given, not copied, so changing it afterwards through the
    * caller's reference changes this clause.
    */
   public COMLEXClause (String newSyntacticRole,
                        String newModifierPOS,
                        Vector newModifiers) {
      syntacticRole = newSyntacticRole;
      modifierPOS = newModifierPOS;
      modifiers = newModifiers;
   }

   public String getSyntacticRole () {
      return syntacticRole;
   }

   public String getModifierPOS () {
      return modifierPOS;
   }

   public Vector getModifiers () {
      // A shallow copy: callers can reorder the returned list freely, yet nested Vectors and
      // String elements are the same objects held here.
      return (Vector)modifiers.clone();
   }

   /**
    * Build a String representation.  This is not an unique representation.
    *
    * @return a StringBuffer containing a text representation of this COMLEXClause 
    **/
   public StringBuffer render () {
      // Modifiers are left out, so two clauses that differ only in their modifiers render the same
      // text.
      return new StringBuffer("comlex clause with syn role "+syntacticRole+" and modifier POS "+modifierPOS);
   }
}
