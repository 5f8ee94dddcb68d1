package story.scheherazade.prologuer.comlex;

import java.util.Vector;

/**
 * A "Lexeme" of a COMLEX lexicon.  Represents the human-readable
 * form of a single word stored in the lexicon, along with this word's associated part of
 * speech and attributes.  Does not contain sense information.
 * 
 * COMLEXLexeme instances are immutable.
 *
 **/
public class COMLEXLexeme {
   private String POS;
   private String lexeme;
   private Vector attributes;

   public COMLEXLexeme(String newPOS,
                       String newLexeme,
                       Vector newAttributes) {
      POS = newPOS;
      lexeme = newLexeme;
      // The attribute Vector is kept by reference; immutability holds only if the caller stops
      // changing it after construction.
      attributes = newAttributes;
   }

   public String getLexeme() {
      return lexeme;
   }

   public String getPOS() {
      return POS;
   }

   public Vector getAttributes() {
      // Only the outer Vector is copied; the COMLEXAttribute elements themselves are shared with
      // this lexeme.
      return (Vector)attributes.clone();
   }
}
