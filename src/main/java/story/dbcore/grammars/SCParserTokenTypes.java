package story.dbcore.grammars;

/**
 * Token type numbers of the SC command language, shared by SCLexer and SCParser. Each value is
 * the index of its name in SCParser._tokenNames, so the two must change together. The keywords
 * come from the lexer's literals table; the types from FRAMED_NAMEPART on never reach the parser.
 */
public interface SCParserTokenTypes {
	/**
	 * EOF equals antlr's Token.EOF_TYPE and NULL_TREE_LOOKAHEAD its reserved 3, so the language's
	 * own types start at 4.
	 */
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int LITERAL_exit = 4;
	int LITERAL_quit = 5;
	int LITERAL_echo = 6;
	int LITERAL_examine = 7;
	int LITERAL_save = 8;
	/**
	 * ID covers every framed name, plain words and quoted text alike; SCTools.atomicID tells them
	 * apart by the first character.
	 */
	int ID = 9;
	int LITERAL_vars = 10;
	int LITERAL_printsequence = 11;
	int LITERAL_run = 12;
	int SEMI = 13;
	int LITERAL_if = 14;
	int LPAREN = 15;
	int RPAREN = 16;
	int LCURLY = 17;
	int RCURLY = 18;
	int LITERAL_else = 19;
	int ASSIGNMENT = 20;
	int LITERAL_new = 21;
	int LITERAL_repository = 22;
	int LITERAL_noderepository = 23;
	int LITERAL_document = 24;
	int UNLINK = 25;
	int EQUALITY_DIRECT = 26;
	int EQUALITY_INDIRECT = 27;
	int LINKTO_DIRECT = 28;
	int LINKTO_INDIRECT = 29;
	int DOT = 30;
	int INDIRECT_DOT = 31;
	int COLON = 32;
	int LITERAL_true = 33;
	int LITERAL_false = 34;
	int INTEGER = 35;
	int PIPE = 36;
	int COMMA = 37;
	int LANGLE = 38;
	int RANGLE = 39;
	int NEGATION = 40;
	int FRAMED_NAMEPART = 41;
	int STARTNAMECHAR = 42;
	int NAMEPART = 43;
	int LSQUARE = 44;
	int RSQUARE = 45;
	int STAR = 46;
	int DOLLAR = 47;
	int SINGLELINE_COMMENT_DELIM = 48;
	int HASH = 49;
	int AT = 50;
	int QUOTE = 51;
	int CARAT = 52;
	int SLASH = 53;
	int WS = 54;
	int COMMENT = 55;
}
