/*
 * Defines the integer token types that SCHGrammarParser matches and switches on; the parser
 * implements this interface so that its rules can use the names unqualified. Each value is also
 * the index of that token's display name in SCHGrammarParser._tokenNames.
 */
package story.scheherazade.grammars;

public interface SCHGrammarParserTokenTypes {
	/**
	 * Numbering starts at 1 and skips 0 and 2. Changing any value must be matched in _tokenNames
	 * and in the bit set behind _tokenSet_0.
	 */
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int SEMI = 4;
	int LANGLE = 5;
	int COMMA = 6;
	int RANGLE = 7;
	int LPAREN = 8;
	int RPAREN = 9;
	int LCURLY = 10;
	int RCURLY = 11;
	int TRUE = 12;
	int FALSE = 13;
	int NULL = 14;
	int ID = 15;
	int INTEGER = 16;
	int COLON = 17;
	int ACTION = 18;
	int L_CONDITION = 19;
	int R_CONDITION = 20;
	int PROP = 21;
	int NAMED = 22;
	int LOCATION = 23;
	int CHARACTER = 24;
	int QUALITY = 25;
	int BEHAVIOR = 26;
	int MODIFIER = 27;
	int FRAMED_NAMEPART = 28;
	int STARTNAMECHAR = 29;
	int NAMEPART = 30;
	int STAR = 31;
	int DOLLAR = 32;
	int SINGLELINE_COMMENT_DELIM = 33;
	int HASH = 34;
	int AT = 35;
	int PIPE = 36;
	int PERCENT = 37;
	int QUOTE = 38;
	int CARAT = 39;
	int EQUALS = 40;
	int L_CONDITIONTYPE = 41;
	int R_CONDITIONTYPE = 42;
	int L_ACTIONTYPE = 43;
	int R_ACTIONTYPE = 44;
	int L_MODIFIERTYPE = 45;
	int R_MODIFIERTYPE = 46;
	int L_PROPTYPE = 47;
	int R_PROPTYPE = 48;
	int L_LOCATIONTYPE = 49;
	int R_LOCATIONTYPE = 50;
	int L_CHARACTERTYPE = 51;
	int R_CHARACTERTYPE = 52;
	int L_QUALITYTYPE = 53;
	int R_QUALITYTYPE = 54;
	int L_BEHAVIORTYPE = 55;
	int R_BEHAVIORTYPE = 56;
	int SLASH = 57;
	int DOT = 58;
	int EXCLAMATION = 59;
	int WS = 60;
	int COMMENT = 61;
}
