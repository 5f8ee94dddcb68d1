/*
 * Parses a token stream into a StoryTelling by recursive descent with two tokens of lookahead,
 * built on the ANTLR 2 LLkParser. storyTelling repeatedly reads a term, an argument list and a
 * semicolon. term is the hub: it dispatches on the next token type to the rules for assertions,
 * argument lists, identifiers, literals, noun forms, conditions, actions, modifiers and braced
 * assigned addresses, and the nested rules call term again for their inner parts. One
 * SCHSymbolTable is threaded downward through the rules, except in assertion, which starts its
 * own. The parser only fixes the syntax and the order of the parts; every result object comes from
 * a SCHGrammarTools factory.
 */
package story.scheherazade.grammars;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryTelling;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedActionAddress;
import story.scheherazade.elements.AssignedConditionAddress;
import story.scheherazade.elements.AssignedModifierAddress;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Modifier;
import story.scheherazade.parameters.NullSCHArgument;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHSymbolTable;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.parameters.StoryAssertionParameter;
import story.scheherazade.prologuer.NounFlavor;

/**
 * Implements SCHGrammarParserTokenTypes so that constants such as SEMI and LPAREN can be used
 * unqualified inside the rules.
 */
public class SCHGrammarParser extends LLkParser       implements SCHGrammarParserTokenTypes
 {

/**
 * k is the lookahead depth; tokenNames is set so that ANTLR error reporting can show token names
 * instead of bare numbers.
 */
protected SCHGrammarParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

/**
 * Public constructors fix the lookahead at two tokens.
 */
public SCHGrammarParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

protected SCHGrammarParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public SCHGrammarParser(TokenStream lexer) {
  this(lexer,2);
}

/**
 * Shares input state with another parser, so both read from the same token position.
 */
public SCHGrammarParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
}

/**
 * Basic element of a scripted story.
 *  @return 		a scheherazade StoryTelling
 */
	public final StoryTelling  storyTelling() throws RecognitionException, TokenStreamException, Exception {
		StoryTelling telling;
		
		// One table serves the whole telling, so the same symbols instance reaches every term of
		// every point.
		SCHSymbolTable symbols = new SCHSymbolTable();
		telling = new StoryTelling();
		
		
		{
		_loop7:
		do {
			// _tokenSet_0 decides whether another point starts. The loop ends at the first token
			// outside the set and no EOF is matched, so empty input yields an empty StoryTelling.
			if ((_tokenSet_0.member(LA(1)))) {
				
				ReturnValue pointType = term( symbols ) ;
				
				SCHArguments arguments = arguments( symbols ) ;
				
				// Each point must end with a semicolon; otherwise match throws a
				// RecognitionException.
				match(SEMI);
				
				// makePoint receives the leading term and its argument list; for a point written
				// as term (a, b); it gets the term and two args.
				StoryPoint point 
				= SCHGrammarTools.makePoint( pointType, arguments );
				telling.add( point );
				
			}
			else {
				break _loop7;
			}
			
		} while (true);
		}
		return telling;
	}
	
/**
 * Basic element of scripting a story.
 *  @return 		a rule type
 */
	public final ReturnValue  term(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		ReturnValue returnValue;
		
		Token  id = null;
		Token  num = null;
		// Placeholder only: every case below either replaces it or throws.
		returnValue = new ReturnValue();
		
		
		// Only peeks at the next token. The ID, INTEGER and literal cases consume their token
		// here; the other cases leave their opening token for the called rule to match.
		switch ( LA(1)) {
		case LANGLE:
		{
			StoryAssertion assertion = assertion();
			returnValue = new ReturnValue( assertion );
			break;
		}
		case LPAREN:
		{
			SCHArguments arguments = arguments( symbols ) ;
			returnValue = new ReturnValue( arguments );
			break;
		}
		case ID:
		{
			// LT(1) is captured before match consumes the token, so its text is still available.
			id = LT(1);
			match(ID);
			// atomicID resolves the identifier text against the current symbol table and returns
			// the ReturnValue itself, so this case does no wrapping.
			returnValue = SCHGrammarTools.atomicID( symbols, id.getText() );
			break;
		}
		case INTEGER:
		{
			num = LT(1);
			match(INTEGER);
			// The Integer constructor parses the decimal text; text outside the int range throws
			// NumberFormatException, which escapes through the declared Exception.
			returnValue = new ReturnValue( new Integer( num.getText() ) );
			break;
		}
		case LOCATION:
		{
			Object location = location( symbols ) ;
			returnValue = new ReturnValue( location );
			break;
		}
		case CHARACTER:
		{
			Object character = character( symbols ) ;
			returnValue = new ReturnValue( character );
			break;
		}
		case QUALITY:
		{
			Object quality = quality( symbols ) ;
			returnValue = new ReturnValue( quality );
			break;
		}
		case BEHAVIOR:
		{
			Object behavior = behavior( symbols ) ;
			returnValue = new ReturnValue( behavior );
			break;
		}
		case PROP:
		{
			Object prop = prop( symbols ) ;
			returnValue = new ReturnValue( prop );
			break;
		}
		case MODIFIER:
		{
			Modifier modifier = modifier( symbols ) ;
			returnValue = new ReturnValue( modifier );
			break;
		}
		case TRUE:
		{
			match(TRUE);
			returnValue = new ReturnValue( Boolean.TRUE );
			break;
		}
		case FALSE:
		{
			match(FALSE);
			returnValue = new ReturnValue( Boolean.FALSE );
			break;
		}
		case NULL:
		{
			match(NULL);
			// The null keyword becomes a NullSCHArgument object rather than a Java null, so the
			// wrapped value is non-null.
			returnValue = new ReturnValue( new NullSCHArgument() );
			break;
		}
		case L_CONDITION:
		{
			Condition condition = condition( symbols ) ;
			returnValue = new ReturnValue( condition );
			break;
		}
		case ACTION:
		{
			Action action = action( symbols ) ;
			returnValue = new ReturnValue( action );
			break;
		}
		// Braced form { term : condition | action | modifier }. The closing brace is matched
		// inside assignedCondition, assignedAction or assignedModifier, not in this case.
		case LCURLY:
		{
			match(LCURLY);
			
			// Recursive: the part before the colon can be any term, including another braced form.
			ReturnValue preColonTerm = term( symbols ) ;
			
			match(COLON);
			
			{
			// Only these three forms may follow the colon; { x : <> } fails here with
			// NoViableAltException.
			switch ( LA(1)) {
			case L_CONDITION:
			{
				AssignedConditionAddress conditionAddress = assignedCondition( symbols, preColonTerm ) ;
				returnValue = new ReturnValue( conditionAddress );
				break;
			}
			case ACTION:
			{
				AssignedActionAddress actionAddress = assignedAction( symbols, preColonTerm ) ;
				returnValue = new ReturnValue( actionAddress );
				break;
			}
			case MODIFIER:
			{
				AssignedModifierAddress modifierAddress = assignedModifier( symbols, preColonTerm ) ;
				returnValue = new ReturnValue( modifierAddress );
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
		default:
		{
			// Any token that cannot start a term, such as SEMI or RPAREN, throws with the
			// offending token and the file name.
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return returnValue;
	}
	
/**
 * Parentheses-enclosed comma-separated list of rules.
 *  @return 		a scheherazade object that can pass as an argument
 */
	public final SCHArguments  arguments(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		SCHArguments arguments;
		
		arguments = new SCHArguments();
		
		
		match(LPAREN);
		{
		// These cases are exactly the tokens that term's switch accepts. RPAREN alone means the
		// empty list ().
		switch ( LA(1)) {
		case NULL:
		case TRUE:
		case FALSE:
		case ID:
		case INTEGER:
		case LPAREN:
		case LANGLE:
		case LCURLY:
		case ACTION:
		case L_CONDITION:
		case PROP:
		case LOCATION:
		case CHARACTER:
		case QUALITY:
		case BEHAVIOR:
		case MODIFIER:
		{
			ReturnValue term = term( symbols ) ;
			// Each term goes through stripArg with the symbol table before it is stored.
			// param_arg, by contrast, stores value() unchanged.
			arguments.addArg( SCHGrammarTools.stripArg( term, symbols ) );
			{
			_loop5:
			do {
				// (a, b, c) adds three arguments in source order. A trailing comma, as in (a,),
				// makes the next term call meet RPAREN and throw.
				if ((LA(1)==COMMA)) {
					match(COMMA);
					term = term( symbols ) ;
					arguments.addArg( SCHGrammarTools.stripArg( term, symbols ));
				}
				else {
					break _loop5;
				}
				
			} while (true);
			}
			break;
		}
		case RPAREN:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(RPAREN);
		return arguments;
	}
	
/**
 * Angle bracket-enclosed list of parameters.
 *  @return 		a bundle of parameters
 */
	public final StoryAssertion  assertion() throws RecognitionException, TokenStreamException, Exception {
		StoryAssertion assertion;
		
		// A fresh table for each assertion: this rule takes no table, so identifiers inside the
		// angle brackets are not looked up in the caller's table, and each nested assertion gets
		// its own table.
		SCHSymbolTable global_scope = new SCHSymbolTable();
		assertion = new StoryAssertion();
		
		
		match(LANGLE);
		{
		switch ( LA(1)) {
		case NULL:
		case TRUE:
		case FALSE:
		case ID:
		case INTEGER:
		case LPAREN:
		case LANGLE:
		case LCURLY:
		case ACTION:
		case L_CONDITION:
		case PROP:
		case LOCATION:
		case CHARACTER:
		case QUALITY:
		case BEHAVIOR:
		case MODIFIER:
		{
			StoryAssertionParameter assertionParameter 
						= parameter( global_scope, assertion ) ;
			// Parameters are appended in source order, and all parameters of this assertion share
			// the same global_scope.
			assertion.addParameter( assertionParameter );
			{
			_loop9:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					assertionParameter = 
									parameter( global_scope, assertion ) ;
					assertion.addParameter( assertionParameter );
				}
				else {
					break _loop9;
				}
				
			} while (true);
			}
			break;
		}
		// <> with no parameters yields an empty StoryAssertion.
		case RANGLE:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(RANGLE);
		return assertion;
	}
	
/**
 * Component parameter.
 *  @return 		scheherazade object implementation of story assertion
 */
	public final StoryAssertionParameter  parameter(
		SCHSymbolTable symbols, StoryAssertion assertion
	) throws RecognitionException, TokenStreamException, Exception {
		StoryAssertionParameter parameter;
		
		SCHArguments args =
												new SCHArguments();
		
		
		// Layout is type-term ( role-term ) { arg, ... }. Exactly one role term is allowed inside
		// the parentheses.
		ReturnValue paramtype = term( symbols ) ;
		match(LPAREN);
		
		ReturnValue role = term( symbols ) ;
		
		
		match(RPAREN);
		match(LCURLY);
		{
		// The braces may be empty, giving an empty args list; otherwise they hold comma-separated
		// param_arg values, as in arguments.
		switch ( LA(1)) {
		case NULL:
		case TRUE:
		case FALSE:
		case ID:
		case INTEGER:
		case LPAREN:
		case LANGLE:
		case LCURLY:
		case ACTION:
		case L_CONDITION:
		case PROP:
		case LOCATION:
		case CHARACTER:
		case QUALITY:
		case BEHAVIOR:
		case MODIFIER:
		{
			Object arg = param_arg( symbols ) ;
			
			args.addArg( arg );
			{
			_loop12:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					arg = param_arg( symbols ) ;
					
					args.addArg( arg );
				}
				else {
					break _loop12;
				}
				
			} while (true);
			}
			break;
		}
		case RCURLY:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(RCURLY);
		// The factory runs only after the closing brace, so a syntax error anywhere in the
		// parameter leaves no parameter built.
		parameter = SCHGrammarTools.assertionParameter( paramtype,
																	role,
																	args);
		return parameter;
	}
	
/**
 * Argument for a story assertion.
 *  @return 		pre-existing or dynamically produced object
 */
	public final Object  param_arg(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Object object;
		
		ReturnValue lvalue = null;
		
		
		lvalue = term( symbols ) ;
		// Unwraps the term to its raw value, for example an Integer for 3 or a NullSCHArgument for
		// null.
		object = lvalue.value();
		return object;
	}
	
	/**
	 * Parses L_CONDITION degree : mode : type (args) R_CONDITION. The factory receives the type
	 * first, then degree and mode, which is not the written order.
	 */
	public final Condition  condition(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Condition condition;
		
		
		match(L_CONDITION);
		
		ReturnValue degree = term( symbols ) ;
		
		match(COLON);
		
		ReturnValue mode = term( symbols ) ;
		
		match(COLON);
		
		ReturnValue conditionType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(R_CONDITION);
		
		condition =
						SCHGrammarTools.condition( conditionType, degree, mode, arguments );
		
		return condition;
	}
	
	/**
	 * Completes the braced form opened in term. The condition is parsed, then the RCURLY that
	 * term's LCURLY opened, and the factory pairs the condition with the pre-colon term.
	 */
	public final AssignedConditionAddress  assignedCondition(
		SCHSymbolTable symbols, ReturnValue preColonTerm
	) throws RecognitionException, TokenStreamException, Exception {
		AssignedConditionAddress assignedCondition;
		
		
		Condition condition = condition( symbols ) ;
		
		match(RCURLY);
		assignedCondition = 
				SCHGrammarTools.assignedConditionAddress( condition, preColonTerm );
		
		return assignedCondition;
	}
	
	/**
	 * Same completion as assignedCondition, with an action between the colon and the closing
	 * brace.
	 */
	public final AssignedActionAddress  assignedAction(
		SCHSymbolTable symbols, ReturnValue preColonTerm
	) throws RecognitionException, TokenStreamException, Exception {
		AssignedActionAddress assignedAction;
		
		
		Action action = action( symbols ) ;
		
		match(RCURLY);
		assignedAction = 
				SCHGrammarTools.assignedActionAddress( action, preColonTerm );
		
		return assignedAction;
	}
	
	/**
	 * Same completion as assignedCondition, with a modifier between the colon and the closing
	 * brace.
	 */
	public final AssignedModifierAddress  assignedModifier(
		SCHSymbolTable symbols, ReturnValue preColonTerm
	) throws RecognitionException, TokenStreamException, Exception {
		AssignedModifierAddress assignedModifier;
		
		
		Modifier modifier = modifier( symbols ) ;
		
		match(RCURLY);
		assignedModifier = 
				SCHGrammarTools.assignedModifierAddress( modifier, preColonTerm );
		
		return assignedModifier;
	}
	
	/**
	 * Same layout as condition, but the same ACTION token opens and closes it rather than a
	 * left/right pair.
	 */
	public final Action  action(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Action action;
		
		
		match(ACTION);
		
		ReturnValue degree = term( symbols ) ;
		
		match(COLON);
		
		ReturnValue mode = term( symbols ) ;
		
		match(COLON);
		
		ReturnValue actionType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(ACTION);
		
		action =
						SCHGrammarTools.action( actionType, degree, mode, arguments );
		
		return action;
	}
	
	/**
	 * MODIFIER type (args) MODIFIER. Unlike condition and action, it has no degree or mode parts.
	 */
	public final Modifier  modifier(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Modifier modifier;
		
		
		match(MODIFIER);
		
		ReturnValue modifierType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(MODIFIER);
		
		modifier =
						SCHGrammarTools.modifier( modifierType, arguments );
		
		return modifier;
	}
	
	/**
	 * PROP type (args) PROP, optionally followed by NAMED and a name term. The shared noun factory
	 * is told the kind through NounFlavor.Prop.
	 */
	public final Object  prop(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Object prop;
		
		ReturnValue name = null;
		prop = null;
		
		
		match(PROP);
		
		ReturnValue propType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(PROP);
		{
		// These five tokens are every token that can follow a term in this grammar, so on them the
		// name is absent and stays null. NAMED takes a name, and any other token throws.
		switch ( LA(1)) {
		case NAMED:
		{
			match(NAMED);
			name = term( symbols ) ;
			break;
		}
		case LPAREN:
		case RPAREN:
		case RCURLY:
		case COMMA:
		case COLON:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		prop = SCHGrammarTools.noun( propType, 
													  arguments, 
													  name,
													  NounFlavor.Prop );
		
		return prop;
	}
	
	/**
	 * Same shape as prop, with LOCATION delimiters and NounFlavor.Location; the name stays null
	 * when NAMED is absent.
	 */
	public final Object  location(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Object location;
		
		ReturnValue name = null;
		
		
		match(LOCATION);
		
		ReturnValue locationType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(LOCATION);
		{
		switch ( LA(1)) {
		case NAMED:
		{
			match(NAMED);
			name = term( symbols ) ;
			break;
		}
		case LPAREN:
		case RPAREN:
		case RCURLY:
		case COMMA:
		case COLON:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		location = SCHGrammarTools.noun( locationType, 
														 arguments, 
														 name,
														 NounFlavor.Location );
		
		return location;
	}
	
	/**
	 * Same shape as prop, with CHARACTER delimiters and NounFlavor.Character.
	 */
	public final Object  character(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Object character;
		
		ReturnValue name = null;
		
		
		match(CHARACTER);
		
		ReturnValue characterType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(CHARACTER);
		{
		switch ( LA(1)) {
		case NAMED:
		{
			match(NAMED);
			name = term( symbols ) ;
			break;
		}
		case LPAREN:
		case RPAREN:
		case RCURLY:
		case COMMA:
		case COLON:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		character = SCHGrammarTools.noun( characterType, 
														  arguments, 
														  name,
														  NounFlavor.Character );
		
		return character;
	}
	
	/**
	 * Same shape as prop, with QUALITY delimiters and NounFlavor.Quality.
	 */
	public final Object  quality(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Object quality;
		
		ReturnValue name = null;
		
		
		match(QUALITY);
		
		ReturnValue qualityType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(QUALITY);
		{
		switch ( LA(1)) {
		case NAMED:
		{
			match(NAMED);
			name = term( symbols ) ;
			break;
		}
		case LPAREN:
		case RPAREN:
		case RCURLY:
		case COMMA:
		case COLON:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		quality = SCHGrammarTools.noun( qualityType, 
														arguments, 
														name,
														NounFlavor.Quality );
		
		return quality;
	}
	
	/**
	 * Same shape as prop, with BEHAVIOR delimiters and NounFlavor.Behavior.
	 */
	public final Object  behavior(
		SCHSymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		Object behavior;
		
		ReturnValue name = null;
		
		
		match(BEHAVIOR);
		
		ReturnValue behaviorType = term( symbols ) ;
		
		SCHArguments arguments = arguments( symbols ) ;
		
		match(BEHAVIOR);
		{
		switch ( LA(1)) {
		case NAMED:
		{
			match(NAMED);
			name = term( symbols ) ;
			break;
		}
		case LPAREN:
		case RPAREN:
		case RCURLY:
		case COMMA:
		case COLON:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		behavior = SCHGrammarTools.noun( behaviorType, 
														 arguments, 
														 name,
														 NounFlavor.Behavior );
		
		return behavior;
	}
	
	
	/**
	 * Indexed by token type: SEMI = 4 gives "SEMI" at index 4, and TRUE = 12 gives the quoted
	 * literal at index 12. Numbers 0 and 2, which have no constant, hold placeholders.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"SEMI",
		"LANGLE",
		"COMMA",
		"RANGLE",
		"LPAREN",
		"RPAREN",
		"LCURLY",
		"RCURLY",
		"\"true\"",
		"\"false\"",
		"\"null\"",
		"ID",
		"INTEGER",
		"COLON",
		"ACTION",
		"L_CONDITION",
		"R_CONDITION",
		"PROP",
		"NAMED",
		"LOCATION",
		"CHARACTER",
		"QUALITY",
		"BEHAVIOR",
		"MODIFIER",
		"FRAMED_NAMEPART",
		"STARTNAMECHAR",
		"NAMEPART",
		"STAR",
		"DOLLAR",
		"SINGLELINE_COMMENT_DELIM",
		"HASH",
		"AT",
		"PIPE",
		"PERCENT",
		"QUOTE",
		"CARAT",
		"EQUALS",
		"L_CONDITIONTYPE",
		"R_CONDITIONTYPE",
		"L_ACTIONTYPE",
		"R_ACTIONTYPE",
		"L_MODIFIERTYPE",
		"R_MODIFIERTYPE",
		"L_PROPTYPE",
		"R_PROPTYPE",
		"L_LOCATIONTYPE",
		"R_LOCATIONTYPE",
		"L_CHARACTERTYPE",
		"R_CHARACTERTYPE",
		"L_QUALITYTYPE",
		"R_QUALITYTYPE",
		"L_BEHAVIORTYPE",
		"R_BEHAVIORTYPE",
		"SLASH",
		"DOT",
		"EXCLAMATION",
		"WS",
		"COMMENT"
	};
	
	/**
	 * Holds one bit per token type in a two-word long array. Its members are the tokens on which
	 * storyTelling reads another point.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 263058720L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	
}
