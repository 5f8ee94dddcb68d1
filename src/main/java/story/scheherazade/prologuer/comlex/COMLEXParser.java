/*
 * Turns a COMLEX token stream into a table of lexemes, using ANTLR's LL(k) parser with two tokens
 * of lookahead. The lexicon method reads parenthesized entries, each a part-of-speech ID, a colon,
 * the ORTH keyword and a quoted word, followed by attributes up to the closing paren. The
 * attribute method reads a colon-prefixed name and passes the rest to value, which takes a bare ID
 * or a group handled by the recursive valueInParens. Tokens that fit no rule raise
 * NoViableAltException or a match failure.
 */
package story.scheherazade.prologuer.comlex;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Antlr parser that parses files in the COMLEX format and stores them
 * in a hashtable of COMLEX entries.
 *
 **/
public class COMLEXParser extends LLkParser       implements COMLEXParserTokenTypes
 {

protected COMLEXParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public COMLEXParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

protected COMLEXParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public COMLEXParser(TokenStream lexer) {
  this(lexer,2);
}

public COMLEXParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
}

	public final Hashtable<String, COMLEXLexeme>  lexicon() throws RecognitionException, TokenStreamException, Exception {
		Hashtable<String, COMLEXLexeme>  hasht;
		
		Token  pos = null;
		Token  lexeme = null;
		
		 
		   // The 1000 is only the starting capacity; the table grows as entries are added.
		   hasht = new Hashtable<String, COMLEXLexeme>(1000);
		
		
		{
		_loop27:
		do {
			// The loop stops at the first token that is not LPAREN, such as EOF, and returns the
			// entries read so far.
			if ((LA(1)==LPAREN)) {
				
				 Vector thisLexemeAttributes = new Vector();
					
				
				match(LPAREN);
				{
				pos = LT(1);
				match(ID);
				match(COLON);
				match(LITERAL_ORTH);
				lexeme = LT(1);
				match(ID);
				}
				
				 String thisPOS = pos.getText();
				  // strip the surrounding quotes
				  String thisLexeme = lexeme.getText().substring(
				    1,lexeme.getText().length()-1);
				
				{
				_loop26:
				do {
					// Each attribute starts with a colon, so the RPAREN that closes the entry ends
					// this loop.
					if ((LA(1)==COLON)) {
						
						 COMLEXAttribute att = null;
						
						att=attribute();
						
						 thisLexemeAttributes.add(att);
						
					}
					else {
						break _loop26;
					}
					
				} while (true);
				}
				match(RPAREN);
				
				 COMLEXLexeme newEntry = 
				   new COMLEXLexeme(thisPOS,thisLexeme,thisLexemeAttributes);
				 // entries are keyed by lexeme and part of speech
				 String key = thisLexeme + "-" + thisPOS;
				// For a POS token VERB and a lexeme token "run" with its quotes, the key is
				// run-VERB; a later entry with the same key replaces the earlier one.
				hasht.put(key, newEntry);
				
			}
			else {
				break _loop27;
			}
			
		} while (true);
		}
		return hasht;
	}
	
	public final COMLEXAttribute  attribute() throws RecognitionException, TokenStreamException, Exception {
		COMLEXAttribute attribute;
		
		Token  attname = null;
		
		 Vector attValues;
		
		
		match(COLON);
		attname = LT(1);
		match(ID);
		 String attName = attname.getText();
		attValues=value();
		
		 attribute = new COMLEXAttribute(attName, attValues);
		
		return attribute;
	}
	
	public final Vector  value() throws RecognitionException, TokenStreamException, Exception {
		Vector returnValue;
		
		Token  featureID = null;
		
		 returnValue = new Vector();
		
		
		// A single ID becomes a one-element Vector holding its text, so callers always get a
		// Vector.
		switch ( LA(1)) {
		case LPAREN:
		{
			returnValue=valueInParens();
			break;
		}
		case ID:
		{
			featureID = LT(1);
			match(ID);
			 returnValue.add(featureID.getText());
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return returnValue;
	}
	
	public final Vector  valueInParens() throws RecognitionException, TokenStreamException, Exception {
		Vector returnValue;
		
		Token  featureID2 = null;
		Token  featureID3 = null;
		Token  featureID4 = null;
		Token  type = null;
		
		 returnValue = new Vector();
		Vector subAttValues;
		
		
		match(LPAREN);
		{
		// After an ID, the next token picks the shape: a colon starts clauses, RPAREN gives that
		// ID alone, and another ID gives a flat list of IDs.
		switch ( LA(1)) {
		case ID:
		{
			featureID2 = LT(1);
			match(ID);
			{
			switch ( LA(1)) {
			case COLON:
			{
				{
				// The counter makes at least one clause required after the ID. Tracing (SUBJECT
				// :NP X) gives one clause with role SUBJECT, modifier POS NP and modifiers ["X"].
				int _cnt23=0;
				_loop23:
				do {
					if ((LA(1)==COLON)) {
						match(COLON);
						type = LT(1);
						match(ID);
						subAttValues=value();
						
						 // Every clause in this group shares the leading ID as its syntactic role.
						 returnValue.add(new COMLEXClause(featureID2.getText(),
						         type.getText(),
						         subAttValues));
						
						_cnt23++;
					}
					else {
						if ( _cnt23>=1 ) { break _loop23; } else {throw new NoViableAltException(LT(1), getFilename());}
					}
					
				} while (true);
				}
				break;
			}
			case RPAREN:
			{
				 returnValue.add(featureID2.getText());
				break;
			}
			case ID:
			{
				featureID3 = LT(1);
				match(ID);
				 returnValue.add(featureID2.getText());
				 returnValue.add(featureID3.getText());
				{
				_loop25:
				do {
					if ((LA(1)==ID)) {
						featureID4 = LT(1);
						match(ID);
						 returnValue.add(featureID4.getText());
					}
					else {
						break _loop25;
					}
					
				} while (true);
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case LPAREN:
		{
			{
			// At least one nested group is required. Tracing ((A) (B C)) gives ["A", ["B","C"]],
			// because (A) has size one and is unwrapped.
			int _cnt20=0;
			_loop20:
			do {
				if ((LA(1)==LPAREN)) {
					subAttValues=valueInParens();
					
					// a single nested value is added directly rather than as a Vector
					if (subAttValues.size() == 1){
					  returnValue.add(subAttValues.elementAt(0));
					}
					else returnValue.add(subAttValues);
					
					_cnt20++;
				}
				else {
					if ( _cnt20>=1 ) { break _loop20; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
			} while (true);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// Every branch leaves the closing paren for this shared match.
		match(RPAREN);
		return returnValue;
	}
	
	
	/**
	 * Each array index matches a type number in COMLEXParserTokenTypes, so index 4 is LPAREN;
	 * error messages use these names.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"LPAREN",
		"ID",
		"COLON",
		"\"ORTH\"",
		"RPAREN",
		"\"true\"",
		"\"false\"",
		"\"null\"",
		"STARTNAMECHAR",
		"NAMEPART",
		"STAR",
		"DOLLAR",
		"SINGLELINE_COMMENT_DELIM",
		"HASH",
		"AT",
		"CARAT",
		"EQUALS",
		"SLASH",
		"PIPE",
		"SEMI",
		"DOT",
		"COMMA",
		"LCURLY",
		"RCURLY",
		"LANGLE",
		"RANGLE",
		"EXCLAMATION",
		"QUOTE",
		"WS",
		"SL_COMMENT"
	};
	
	}
