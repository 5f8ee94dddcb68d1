/*
 * Token type numbers shared by COMLEXParser and its lexer. Each value is also the index of that
 * token's name in COMLEXParser._tokenNames, so changing a number means changing that array too.
 */
package story.scheherazade.prologuer.comlex;

public interface COMLEXParserTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int LPAREN = 4;
	int ID = 5;
	int COLON = 6;
	/**
	 * This is the ORTH keyword that the parser expects before each entry's quoted word.
	 */
	int LITERAL_ORTH = 7;
	int RPAREN = 8;
	int TRUE = 9;
	int FALSE = 10;
	int NULL = 11;
	int STARTNAMECHAR = 12;
	int NAMEPART = 13;
	int STAR = 14;
	int DOLLAR = 15;
	int SINGLELINE_COMMENT_DELIM = 16;
	int HASH = 17;
	int AT = 18;
	int CARAT = 19;
	int EQUALS = 20;
	int SLASH = 21;
	int PIPE = 22;
	int SEMI = 23;
	int DOT = 24;
	int COMMA = 25;
	int LCURLY = 26;
	int RCURLY = 27;
	int LANGLE = 28;
	int RANGLE = 29;
	int EXCLAMATION = 30;
	int QUOTE = 31;
	int WS = 32;
	int SL_COMMENT = 33;
}
