/*
 * Parses a command script and, when its execute flag is set, runs each construct as soon as it is
 * recognised, all in one pass over the tokens. program() is the entry point: it copies the run
 * settings into fields, records the history frame and a clone of the symbol table, and drives
 * block() over the statements. On any exception it restores both before rethrowing. Expressions go
 * down one method per precedence level, from assignmentexpression to term, and each binary level
 * recurses on its right operand. Output collects in a shared StringBuffer, the match override
 * records the current statement's text for echoing, and the execute flag passed down every call
 * guards most of the SCTools calls.
 */
package story.dbcore.grammars;

import antlr.LLkParser;
import antlr.MismatchedTokenException;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandSequence;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.admin.HistoryFrameID;
import story.dbcore.exceptions.Quit;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkLabel;
import story.dbcore.misc.NonReservedID;
import story.dbcore.misc.Tools;
import story.dbcore.parameters.ArgumentVector;
import story.dbcore.parameters.NegationParameter;
import story.dbcore.parameters.Parameter;
import story.dbcore.parameters.ParameterSet;

/**
 * Recursive-descent parser with two tokens of lookahead that also interprets as it parses.
 * program() overwrites the per-run settings held in fields, so one instance carries the state of
 * one run at a time.
 */
public class SCParser extends antlr.LLkParser       implements SCParserTokenTypes
 {

    // Tracking for stdout and commands executed
                    private boolean track = false;
                    /**
                     * Concatenated text of the tokens matched since the current statement began.
                     * block() clears it after each statement, and program() prints it when a run
                     * fails.
                     */
                    private StringBuffer rbuf = new StringBuffer();
                    /**
                     * Appends each token's text before consuming it while track is on. Texts are
                     * joined with no separator, so the statement `echo x;` is echoed as "echox;".
                     * LT(1) must be read before super.match advances the input.
                     */
                    public void match(int t) throws MismatchedTokenException, TokenStreamException {
                            if (track) {
                                rbuf.append(LT(1).getText());
                            }
                            super.match(t);
                    }

                    /**
                     * Set by program(). It is passed to the SCTools evaluation calls and to the
                     * nested parser of a run statement, so both act on the same database, history
                     * and symbol table.
                     */
                    DBCoreInterface dbci;
                    /**
                     * When true together with dump_stdout, the recorded text of each statement is
                     * printed with a "> " prefix before that statement's output.
                     */
                    boolean echo_commands;
                    /**
                     * When true, the value of a bare expression statement is rendered into the
                     * output. echo and examine render regardless of this flag.
                     */
                    boolean echo_returns;

                    // Output of executed commands, printed after each
                    // statement when dump_stdout is set
                    private StringBuffer stdout_buffer = new StringBuffer();
                    /**
                     * When false, nothing is printed per statement, and all output is returned
                     * from program() instead.
                     */
                    boolean dump_stdout;

/**
 * Setting tokenNames lets syntax errors report names from _tokenNames. The public constructors fix
 * k at 2, which term() and parameter() need for their LA(2) tests.
 */
protected SCParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public SCParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

/**
 * Same as the buffer form but reads tokens straight from a lexer, as the run statement does with
 * SCLexer.
 */
protected SCParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public SCParser(TokenStream lexer) {
  this(lexer,2);
}

/**
 * Shares input state with another parser, with k fixed at 2 as in the other public constructors.
 */
public SCParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
}

	/**
	 * Runs the whole input as one transaction. It returns what is still held in stdout_buffer:
	 * everything when dump_stdout is false, otherwise only what has not yet been printed, because
	 * block() empties the buffer after each statement it prints.
	 */
	public final StringBuffer  program(
		boolean execute, 
		DBCoreInterface received_dbci,
		boolean received_echo_commands,
		boolean received_echo_returns,
		boolean received_dump_stdout
	) throws RecognitionException, TokenStreamException, Exception {
		
		dbci = received_dbci;
		echo_commands = received_echo_commands;
		echo_returns = received_echo_returns;
		dump_stdout = received_dump_stdout;

		//   START TRANSACTION/ROLLBACK HANDLING ****************************
		HistoryFrameID initialState = dbci.getCurrentStateID();

		// global_scope itself, not a copy, is handed to the statements, so their changes land in
		// the table dbci holds.
		SymbolTable global_scope = dbci.getSymbolTable();

		// The cast is needed because clone() returns Object. This copy is what the catch block
		// puts back through setSymbolTable.
		SymbolTable backup_ST = (SymbolTable) global_scope.clone();
                    
		try {      // for error handling
			block(execute, global_scope);


		   // ROLLBACK HANDLING - SUCCESS  ********************************
		return ( stdout_buffer );

		}
		catch (Exception s) {
		   // ROLLBACK HANDLING - FAILURE  ********************************

			HistoryFrameID currentState = dbci.getCurrentStateID();
			// Reconstruct is issued only when some command moved the history frame. If the frame
			// is unchanged, only the symbol table is restored.
			if (! initialState.equals(currentState))  {

				stdout_buffer.append("Exception caught with state changed during command set; rolling back system to state " + initialState + "\n");
			        s.printStackTrace();

				// Goes through the same dbci.execute path as other commands to return the database
				// to the frame captured before the first statement.
				dbci.execute(new Command(CommandType.Reconstruct, initialState)); 

			}
			// Prints the text of the statement that failed and any output not yet flushed, because
			// block() never reached its own print for that statement.
			if (echo_commands && dump_stdout) {
				System.out.println("> " + rbuf.toString());
				System.out.print(stdout_buffer);
			}

			// Undo any changes made to the scope by the failed commands
			dbci.setSymbolTable(backup_ST);

			// Rethrows the original exception, so a caller sees the failure. An outer parser
			// running this one through run then performs its own rollback.
			throw s;
		} 
		//   END TRANSACTION/ROLLBACK HANDLING ****************************
	}

	/**
	 * Parses one or more statements, all with the same execute flag and symbol table. It serves
	 * both the top level and every braced body, so the echo, print and reset steps below also run
	 * inside nested bodies.
	 */
	public final void block(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		
		int count = 0;
		
		{
		// Loops while the next token can start a statement. Any other token, such as RCURLY or
		// EOF, ends the block for the caller to match.
		_loop3:
		do {
			if ((_tokenSet_0.member(LA(1)))) {
				// Tracking starts at the statement's first token, so the echoed text begins with
				// that statement.
				track = true;
				statement(execute, symbols);
				if (dump_stdout) {
					if (echo_commands)  {
						System.out.println("> " + rbuf.toString());
					}
					System.out.print(stdout_buffer);
					// The buffer is replaced after printing, so the same output is not printed
					// again after the next statement.
					stdout_buffer = new StringBuffer();
				}
				track = false;
				// Cleared before the next statement so each echo shows only its own tokens.
				rbuf = new StringBuffer();
				count++;
			}
			else {
				break _loop3;
			}
			
		} while (true);
		}
		// An empty block is a syntax error. For example `{ }` reaches here with count 0 and LT(1)
		// being RCURLY.
		if ( !(count >= 1)) {
			throw new NoViableAltException(LT(1), getFilename());
		}	;
	}

	/**
	 * Picks one of three forms from the first token: a simple statement ended by SEMI, an if with
	 * optional else bodies, or a braced block. Only the bare expression form returns its value;
	 * every other form returns the fresh ReturnValue created at entry.
	 */
	public final ReturnValue  statement(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		Token  outfile = null;
		Token  file = null;
		
			ReturnValue returnVal; 
		
		// Every simple statement in this branch shares the single match(SEMI) after the inner
		// switch.
		switch ( LA(1)) {
		case LITERAL_exit:
		case LITERAL_quit:
		case LITERAL_echo:
		case LITERAL_examine:
		case LITERAL_save:
		case ID:
		case LITERAL_vars:
		case LITERAL_printsequence:
		case LITERAL_run:
		case LPAREN:
		case LITERAL_true:
		case LITERAL_false:
		case INTEGER:
		case PIPE:
		case LANGLE:
		{
			{
			switch ( LA(1)) {
			case LITERAL_echo:
			{
				match(LITERAL_echo);
				returnVal=expression(execute, symbols);
				if ( execute  ) {
					// A NonReservedID result is printed through its string form plus a newline.
					// Any other result goes through SCTools rendering with the current symbols.
					if ( returnVal.value() instanceof NonReservedID  ) {
						stdout_buffer.append( returnVal.value() + "\n" );
					}
					else {
						stdout_buffer.append(SCTools.renderReturnValue(dbci,returnVal, symbols));
					}
				}
				break;
			}
			case LITERAL_examine:
			{
				match(LITERAL_examine);
				returnVal=expression(execute, symbols);
				if ( execute ) {
					stdout_buffer.append(SCTools.examine(dbci, symbols, returnVal));
				}
				break;
			}
			case ID:
			case LPAREN:
			case LITERAL_true:
			case LITERAL_false:
			case INTEGER:
			case PIPE:
			case LANGLE:
			{
				returnVal=expression(execute, symbols);
				// The value is rendered only with echo_returns, but it is returned to the caller
				// either way.
				if ( execute && echo_returns ) {
					stdout_buffer.append(SCTools.renderReturnValue(dbci,returnVal,symbols));
				}
				returnValue = returnVal;
				break;
			}
			case LITERAL_vars:
			{
				match(LITERAL_vars);
				if ( execute ) {
					// Renders the table passed to this statement, which inside braces is the table
					// of that nested body.
					stdout_buffer.append( symbols.render() );
				}
				break;
			}
			case LITERAL_printsequence:
			{
				match(LITERAL_printsequence);
				if ( execute ) {
					// The CommandHistory command's return value is cast to CommandSequence, and
					// its rendering is prefixed with "## " through Tools.indent.
					CommandSequence sequence = (CommandSequence) dbci.execute(new Command(CommandType.CommandHistory)).
					getReturnValue();
					stdout_buffer.append(
						Tools.indent(sequence.render(),"## ")
					);
				}
				break;
			}
			case LITERAL_exit:
			case LITERAL_quit:
			{
				switch ( LA(1)) {
				case LITERAL_exit:
				{
					match(LITERAL_exit);
					break;
				}
				case LITERAL_quit:
				{
					match(LITERAL_quit);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				// Parsing exit or quit without execute, as in an untaken if branch, has no effect.
				// When executed, Quit is thrown out of statement().
				if ( execute ) {
					throw new Quit();
				}
				break;
			}
			case LITERAL_run:
			{
				match(LITERAL_run);
				// The file name must lex as a single ID token.
				file = LT(1);
				match(ID);
				if ( execute ) {
				
				final String filename = file.getText();
				// The file is opened only when executing, so a run inside an untaken branch never
				// reads the file system.
				System.out.println("Executing commands in \"" + filename + "\"...");
				
				    // Open the file and run its commands with a nested parser
				    BufferedReader reader = new BufferedReader(new FileReader(filename));
				    try {
				        SCLexer lexer = new SCLexer(reader);
				        // The nested parser has its own fields and buffers, but program() copies
				        // this parser's echo and dump settings into it.
				        SCParser parser = new SCParser(lexer);
				        // The nested parser shares dbci and therefore the same symbol table and
				        // history, so variables defined in the file stay visible after it finishes.
				        // What it has not printed itself is handed on with this parser's output.
				        stdout_buffer.append(parser.program(execute, dbci,echo_commands, echo_returns, dump_stdout));
				    }
				    finally {
				        // Closed in finally, so the reader is released whether the nested program
				        // returns or throws.
				        reader.close();
				    }
				
				// Printed straight to System.out rather than stdout_buffer, so when dump_stdout is
				// false it appears before the output the nested run handed back.
				System.out.println("Done executing commands in \"" + filename + "\".");
				
				}
				
				break;
			}
			case LITERAL_save:
			{
				match(LITERAL_save);
				// The output file is named by the next ID token's text. FileWriter creates the
				// file or truncates an existing one.
				outfile = LT(1);
				match(ID);
				if ( execute ) {
					final Command c = new Command(CommandType.CommandHistory);
					final BufferedWriter writer = 
						new BufferedWriter
						(new FileWriter(outfile.getText()));
					// The whole command history is rendered to one string and written with a
					// single write call.
					final String serialization = 
						((CommandSequence) 
						 dbci.execute(c).getReturnValue())
						.render().toString();
					writer.write(serialization,0,serialization.length());
					writer.flush();
					writer.close();
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(SEMI);
			break;
		}
		case LITERAL_if:
		{
			{
			match(LITERAL_if);
			match(LPAREN);
			// The condition is a full expression, parsed with the statement's own execute flag.
			returnVal=expression(execute, symbols);
			match(RPAREN);
			
				// The condition is checked only when executing; an unevaluated one leaves
				// evaluation false, so neither branch runs.
				boolean evaluation = false;
				Object returnValueObject = returnVal.value();
				// A null value leaves returnClass null, which the error message shows as "null".
				Class returnClass = returnValueObject == null ? null : returnValueObject.getClass();
				if (returnValueObject instanceof Boolean) { 
					evaluation = ((Boolean) returnValueObject).booleanValue();
				}
				else if (execute) {
					throw new Scheherexception("Invalid expression as condition for IF.\n  Found:\t" + returnClass + "\n  Required:\tBoolean" );
				}
			
			match(LCURLY);
			// The then-body runs with evaluation as its execute flag, in a new SymbolTable built
			// on the current one. For example `if (true) {A} else {B}` with execute true runs A
			// with true and parses B with execute && !true = false.
			block(evaluation, new SymbolTable(symbols));
			match(RCURLY);
			{
			_loop10:
			do {
				// The loop accepts any number of else bodies, and each gets the same flag, execute
				// && !evaluation.
				if ((LA(1)==LITERAL_else)) {
					match(LITERAL_else);
					match(LCURLY);
					block(execute && ! evaluation, new SymbolTable(symbols));
					match(RCURLY);
				}
				else {
					break _loop10;
				}
				
			} while (true);
			}
			}
			break;
		}
		case LCURLY:
		{
			// A bare braced block keeps the execute flag but gets its own SymbolTable built on the
			// enclosing one.
			match(LCURLY);
			block(execute, new SymbolTable(symbols));
			match(RCURLY);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return returnValue;
	}

	/**
	 * Top of the expression chain. The assignment result is passed through SCTools.expression only
	 * when executing; otherwise the caller gets a fresh ReturnValue.
	 */
	public final ReturnValue expression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue ret = null;
		
		ret=assignmentexpression(execute, symbols);
		if ( execute ) {
			returnValue = SCTools.expression(dbci,symbols,ret);
		}
		return returnValue;
	}

	/**
	 * Handles `lhs = rhs` and `lhs = new ...`. The right side recurses into assignmentexpression,
	 * so in `a = b = c` the assignment to b is computed first and its result is then assigned to
	 * a.
	 */
	public final ReturnValue assignmentexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue lvalue, rvalue;
		
		lvalue=unlinkexpression(execute, symbols);
		{
		// SEMI, RPAREN or COMMA after the left side means there is no assignment, and the unlink
		// value passes through unchanged. Any other token is a syntax error.
		switch ( LA(1)) {
		case ASSIGNMENT:
		{
			match(ASSIGNMENT);
			{
			switch ( LA(1)) {
			case ID:
			case LPAREN:
			case LITERAL_true:
			case LITERAL_false:
			case INTEGER:
			case PIPE:
			case LANGLE:
			{
				rvalue=assignmentexpression(execute, symbols);
				if ( execute ) {
					returnValue = SCTools.assignment_expression(dbci, symbols, lvalue,rvalue);
				}
				break;
			}
			case LITERAL_new:
			{
				match(LITERAL_new);
				{
				switch ( LA(1)) {
				// repository and noderepository are matched separately, but both lead to
				// assignment_new_repository with the same arguments.
				case LITERAL_repository:
				case LITERAL_noderepository:
				{
					{
					switch ( LA(1)) {
					case LITERAL_repository:
					{
						match(LITERAL_repository);
						break;
					}
					case LITERAL_noderepository:
					{
						match(LITERAL_noderepository);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					ArgumentVector new_args = arguments(execute, symbols);
					if ( execute ) {
						returnValue = SCTools.assignment_new_repository(dbci, symbols, lvalue,new_args);
					}
					break;
				}
				case LITERAL_document:
				{
					match(LITERAL_document);
					ArgumentVector new_args = arguments(execute, symbols);
					if ( execute ) {
						returnValue = SCTools.assignment_new_document(dbci, symbols, lvalue,new_args);
					}
					break;
				}
				case ID:
				case LPAREN:
				case LITERAL_true:
				case LITERAL_false:
				case INTEGER:
				case PIPE:
				case LANGLE:
				{
					// `new` followed by an expression evaluates that expression as a full
					// assignment expression and routes it to assignment_new_expression.
					ReturnValue newrvalue = assignmentexpression(execute, symbols);
					if ( execute ) {
						returnValue = SCTools.assignment_new_expression(dbci, symbols, lvalue,newrvalue);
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
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case COMMA:
		{
			returnValue = lvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * Right-recursive, so in `a UNLINK b UNLINK c` the part `b UNLINK c` is computed first and
	 * becomes the right operand for a.
	 */
	public final ReturnValue  unlinkexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue lvalue, rvalue;
		
		lvalue=equalityexpression(execute, symbols);
		{
		switch ( LA(1)) {
		case UNLINK:
		{
			match(UNLINK);
			rvalue=unlinkexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.unlink_expression(dbci, symbols, lvalue,rvalue);
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case ASSIGNMENT:
		case COMMA:
		{
			returnValue = lvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * Parses a parenthesised, comma-separated list of full expressions, which may be empty. The
	 * expressions are parsed even when not executing, and the vector then holds the fresh
	 * ReturnValues that expression() returns in that case.
	 */
	public final ArgumentVector  arguments(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ArgumentVector args = new ArgumentVector(); 
		
		Object arg;
		
			// This exception is built but never thrown.
			Scheherexception s = new Scheherexception("Illegal use of arguments in parameter.");
		
		
		match(LPAREN);
		{
		switch ( LA(1)) {
		case ID:
		case LPAREN:
		case LITERAL_true:
		case LITERAL_false:
		case INTEGER:
		case PIPE:
		case LANGLE:
		{
			arg=expression(execute, symbols);
			// Each ReturnValue is added as it is. term() and argumentexpression() decide how the
			// vector is used.
			args.addArg(arg);
			{
			_loop22:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					arg=expression(execute, symbols);
					args.addArg(arg);
				}
				else {
					break _loop22;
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
		return args;
	}

	/**
	 * The last flag is false for EQUALITY_DIRECT and true for EQUALITY_INDIRECT. This is the
	 * opposite of linkexpression and dotexpression, where the direct form passes true.
	 */
	public final ReturnValue  equalityexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue lvalue, rvalue_direct, rvalue_indirect;
		
		lvalue=linkexpression(execute, symbols);
		{
		switch ( LA(1)) {
		case EQUALITY_DIRECT:
		{
			match(EQUALITY_DIRECT);
			rvalue_direct=equalityexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.equality(dbci, symbols, lvalue,rvalue_direct,false);
			}
			break;
		}
		case EQUALITY_INDIRECT:
		{
			match(EQUALITY_INDIRECT);
			rvalue_indirect=equalityexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.equality(dbci, symbols, lvalue,rvalue_indirect, true);
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case ASSIGNMENT:
		case UNLINK:
		case COMMA:
		{
			returnValue = lvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * Right-recursive like the other levels, but SCTools.link receives no symbol table.
	 */
	public final ReturnValue  linkexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue lvalue, rvalue;
		
		lvalue=dotexpression(execute, symbols);
		{
		switch ( LA(1)) {
		case LINKTO_DIRECT:
		{
			match(LINKTO_DIRECT);
			rvalue=linkexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.link(dbci, lvalue, rvalue, true);
			}
			break;
		}
		case LINKTO_INDIRECT:
		{
			match(LINKTO_INDIRECT);
			rvalue=linkexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.link(dbci, lvalue,rvalue, false);
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case ASSIGNMENT:
		case UNLINK:
		case EQUALITY_DIRECT:
		case EQUALITY_INDIRECT:
		case COMMA:
		{
			returnValue = lvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * Right-recursive, so `a DOT b DOT c` becomes dot(a, dot(b, c)). DOT passes true and
	 * INDIRECT_DOT passes false.
	 */
	public final ReturnValue  dotexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue lvalue, rvalue;
		
		lvalue=argumentexpression(execute, symbols);
		{
		switch ( LA(1)) {
		case DOT:
		{
			match(DOT);
			rvalue=dotexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.dot(dbci, symbols,lvalue, rvalue, true);
			}
			break;
		}
		case INDIRECT_DOT:
		{
			match(INDIRECT_DOT);
			rvalue=dotexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.dot(dbci, symbols,lvalue, rvalue, false);
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case ASSIGNMENT:
		case UNLINK:
		case EQUALITY_DIRECT:
		case EQUALITY_INDIRECT:
		case LINKTO_DIRECT:
		case LINKTO_INDIRECT:
		case COMMA:
		{
			returnValue = lvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * At most one argument list can follow a value. In `f(a)(b)` the second LPAREN reaches
	 * dotexpression's switch, which rejects it.
	 */
	public final ReturnValue  argumentexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue subvalue;
		
		subvalue=parametersetexpression(execute, symbols);
		{
		switch ( LA(1)) {
		case LPAREN:
		{
			ArgumentVector args = arguments(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.argument_expression(dbci, symbols, subvalue, args);
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case ASSIGNMENT:
		case UNLINK:
		case EQUALITY_DIRECT:
		case EQUALITY_INDIRECT:
		case LINKTO_DIRECT:
		case LINKTO_INDIRECT:
		case DOT:
		case INDIRECT_DOT:
		case COMMA:
		{
			returnValue = subvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * A leading LANGLE starts a parameter set with no parent. It is built and wrapped even when
	 * not executing, unlike the values of the guarded rules.
	 */
	public final ReturnValue  parametersetexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		
		switch ( LA(1)) {
		case ID:
		case LPAREN:
		case LITERAL_true:
		case LITERAL_false:
		case INTEGER:
		case PIPE:
		{
			returnValue=colonexpression(execute, symbols);
			break;
		}
		case LANGLE:
		{
			ParameterSet params = parameterSet(execute, symbols, null);
			returnValue = new ReturnValue(params);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return returnValue;
	}

	/**
	 * Right-recursive like the others. Its follow set also includes LPAREN for an argument list,
	 * and RANGLE because colon expressions appear in parameter sets and in param_arg's RANGLE
	 * comparison.
	 */
	public final ReturnValue  colonexpression(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		ReturnValue lvalue, rvalue;
		
		lvalue=term(execute, symbols);
		{
		switch ( LA(1)) {
		case COLON:
		{
			match(COLON);
			rvalue=colonexpression(execute, symbols);
			if ( execute ) {
				returnValue = SCTools.colon(dbci, lvalue, rvalue);
			}
			break;
		}
		case SEMI:
		case RPAREN:
		case ASSIGNMENT:
		case UNLINK:
		case EQUALITY_DIRECT:
		case EQUALITY_INDIRECT:
		case LINKTO_DIRECT:
		case LINKTO_INDIRECT:
		case DOT:
		case INDIRECT_DOT:
		case LPAREN:
		case COMMA:
		case RANGLE:
		{
			returnValue = lvalue;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return returnValue;
	}

	/**
	 * Parses `< p, p, ... >`, which may be empty. The set is created before its members so that
	 * each parameter, and any set nested in one, receives it as the enclosing set.
	 */
	public final ParameterSet  parameterSet(
		boolean execute, SymbolTable symbols, ParameterSet parentParameterSet
	) throws RecognitionException, TokenStreamException, Exception {
		 ParameterSet parameters = new ParameterSet(parentParameterSet); 
		
		Parameter parameter;
		
		match(LANGLE);
		{
		switch ( LA(1)) {
		case ID:
		case LPAREN:
		case LITERAL_true:
		case LITERAL_false:
		case INTEGER:
		case PIPE:
		case NEGATION:
		{
			parameter=parameter(execute, symbols, parameters);
			parameters.addParameter(parameter);
			{
			_loop34:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					parameter=parameter(execute, symbols, parameters);
					parameters.addParameter(parameter);
				}
				else {
					break _loop34;
				}
				
			} while (true);
			}
			break;
		}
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
		return parameters;
	}

	/**
	 * Primary values. A parenthesised list goes through SCTools.stripArgs and a single ID through
	 * SCTools.atomicID whether or not execute is set; of the SCTools calls here, only the two-ID
	 * form is guarded.
	 */
	public final ReturnValue  term(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnValue = new ReturnValue(); 
		
		Token  id = null;
		Token  idleft = null;
		Token  idright = null;
		Token  num = null;
		
		
		switch ( LA(1)) {
		case LPAREN:
		{
			ArgumentVector args = arguments(execute, symbols);
			returnValue = new ReturnValue(SCTools.stripArgs(args,symbols));
			break;
		}
		case ID:
		{
			{
			// Two tokens of lookahead choose the form. An ID followed by a token in _tokenSet_1 is
			// a single name, and an ID followed by another ID is a pair, so `Node n` calls idTuple
			// with "Node" and "n".
			if ( (LA(1)==ID) && (_tokenSet_1.member(LA(2)))) {
				id = LT(1);
				match(ID);
				returnValue = SCTools.atomicID(dbci, symbols, id.getText());
			}
			else if ((LA(1)==ID) && (LA(2)==ID)) {
				idleft = LT(1);
				match(ID);
				idright = LT(1);
				match(ID);
				if ( execute )
				{
					returnValue = SCTools.idTuple(dbci, symbols,idleft.getText(), idright.getText());
				}
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			}
			break;
		}
		case LITERAL_true:
		{
			match(LITERAL_true);
			returnValue = new ReturnValue(Boolean.TRUE);
			break;
		}
		case LITERAL_false:
		{
			match(LITERAL_false);
			returnValue = new ReturnValue(Boolean.FALSE);
			break;
		}
		case INTEGER:
		{
			num = LT(1);
			match(INTEGER);
			// Integer(String) throws NumberFormatException for digits beyond int range, such as
			// 3000000000.
			returnValue = new ReturnValue(new Integer(num.getText()));
			break;
		}
		case PIPE:
		{
			// The label is enclosed by PIPE tokens on both sides, so `||` gives an empty label.
			match(PIPE);
			returnValue=linkLabel(execute, symbols);
			match(PIPE);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return returnValue;
	}

	/**
	 * Accepts either no triples or one or more `className, attributeName, attributeValue;`
	 * triples. When executing, each triple is added into the single LinkLabel created up front, so
	 * `|A, b, c; D, e, f;|` makes two calls on the same label.
	 */
	public final ReturnValue  linkLabel(
		boolean execute, SymbolTable symbols
	) throws RecognitionException, TokenStreamException, Exception {
		 ReturnValue returnVal = new ReturnValue(new LinkLabel()); 
		
		Token  className = null;
		Token  attributeName = null;
		Token  attributeValue = null;
		
		switch ( LA(1)) {
		case ID:
		{
			{
			int count = 0;
			{
			_loop45:
			do {
				if ((LA(1)==ID)) {
					className = LT(1);
					match(ID);
					match(COMMA);
					attributeName = LT(1);
					match(ID);
					match(COMMA);
					attributeValue = LT(1);
					match(ID);
					match(SEMI);
					if ( execute ) 
					{
						SCTools.linkLabel(dbci,symbols,((LinkLabel) returnVal.value()),className.getText(),attributeName.getText(),attributeValue.getText());
					}
					count++;
				}
				else {
					break _loop45;
				}
				
			} while (true);
			}
			// Guards the ID branch: once an ID has been seen, at least one complete triple must
			// have been parsed.
			if ( !(count >= 1)) {
				throw new NoViableAltException(LT(1), getFilename());
			}	
			}
			break;
		}
		case PIPE:
		{
			// An immediate PIPE means there are no triples, and the empty LinkLabel is returned.
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return returnVal;
	}

	/**
	 * Syntax is an optional NEGATION, an optional `ID =` reference, a term giving the parameter
	 * type, and then either a parenthesised list of param_arg values and nested sets or a single
	 * nested set. The reference is resolved and the Parameter is built through SCTools whether or
	 * not execute is set.
	 */
	public final Parameter  parameter(
		boolean execute, SymbolTable symbols, ParameterSet parameterSet
	) throws RecognitionException, TokenStreamException, Exception {
		 Parameter parameter;
		
		Token  reference = null;
		
			boolean negation = false;
			VariableID referenceID = null;
			ArgumentVector args = new ArgumentVector();
		
		
		switch ( LA(1)) {
		case NEGATION:
		{
			match(NEGATION);
			negation = true;
			break;
		}
		case ID:
		case LPAREN:
		case LITERAL_true:
		case LITERAL_false:
		case INTEGER:
		case PIPE:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		{
		// LA(2) being ASSIGNMENT separates a reference name from a term that starts with an ID.
		// The resolved reference is passed to every param_arg, so link and dot arguments can use
		// it.
		if ((LA(1)==ID) && (LA(2)==ASSIGNMENT)) {
			reference = LT(1);
			match(ID);
			match(ASSIGNMENT);
			referenceID = SCTools.parameter_parse_reference(dbci,reference.getText(),symbols);
		}
		else if ((_tokenSet_2.member(LA(1))) && (_tokenSet_3.member(LA(2)))) {
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		
			Object arg;
		
		
		ReturnValue paramtype_return = term(execute, symbols);
		{
		// A type must be followed by LPAREN or LANGLE, so a bare type such as `<Node>` is rejected
		// here.
		switch ( LA(1)) {
		case LPAREN:
		{
			match(LPAREN);
			{
			switch ( LA(1)) {
			case ID:
			case LPAREN:
			case LITERAL_true:
			case LITERAL_false:
			case INTEGER:
			case PIPE:
			case LANGLE:
			{
				{
				switch ( LA(1)) {
				case ID:
				case LPAREN:
				case LITERAL_true:
				case LITERAL_false:
				case INTEGER:
				case PIPE:
				{
					arg=param_arg(execute, symbols, referenceID);
					args.addArg(arg);
					break;
				}
				case LANGLE:
				{
					// A nested set inside the parentheses gets the enclosing set as its parent,
					// the same as the LANGLE form below.
					arg=parameterSet(execute, symbols, parameterSet);
					args.addArg(arg);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				{
				_loop61:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						{
						switch ( LA(1)) {
						case ID:
						case LPAREN:
						case LITERAL_true:
						case LITERAL_false:
						case INTEGER:
						case PIPE:
						{
							arg=param_arg(execute, symbols, referenceID);
							args.addArg(arg);
							break;
						}
						case LANGLE:
						{
							arg=parameterSet(execute, symbols, parameterSet);
							args.addArg(arg);
							break;
						}
						default:
						{
							throw new NoViableAltException(LT(1), getFilename());
						}
						}
						}
					}
					else {
						break _loop61;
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
			break;
		}
		case LANGLE:
		{
			// The LANGLE form takes exactly one nested set as the only argument.
			arg=parameterSet(execute, symbols, parameterSet);
			args.addArg(arg);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		
		parameter = SCTools.parameter(dbci,referenceID,paramtype_return,args);
		// Negation wraps the finished parameter, so the reference and the arguments sit inside the
		// NegationParameter.
		if(negation) parameter = new NegationParameter(parameter);

		return parameter;
	}

	/**
	 * Parses one argument inside a parameter's parentheses: either a plain value, or a colon
	 * expression followed by a link or dot operator and an optional comparison. Every form except
	 * the plain value goes to SCTools with referenceID, and none of these calls is guarded by
	 * execute.
	 */
	public final Object  param_arg(
		boolean execute, SymbolTable symbols, VariableID referenceID
	) throws RecognitionException, TokenStreamException, Exception {
		 Object object;
		
		ReturnValue lvalue = null;
		ReturnValue mvalue = null;
		ReturnValue rvalue = null;
		
		lvalue=colonexpression(execute, symbols);
		{
		switch ( LA(1)) {
		case COMMA:
		case RPAREN:
		{
			// The plain form returns the unwrapped value, not the ReturnValue.
			object = lvalue.value();
			break;
		}
		case LINKTO_DIRECT:
		{
			match(LINKTO_DIRECT);
			mvalue=colonexpression(execute, symbols);
			{
			switch ( LA(1)) {
			case COMMA:
			case RPAREN:
			{
				object = SCTools.parameter_arg_link(dbci,referenceID,lvalue,mvalue,true);
				break;
			}
			case EQUALITY_DIRECT:
			{
				match(EQUALITY_DIRECT);
				rvalue=colonexpression(execute, symbols);
				// Only EQUALITY_DIRECT can complete a link argument. The final boolean records
				// which link operator came first.
				object = SCTools.parameter_arg_link_equals(dbci,referenceID,lvalue,mvalue,rvalue,true);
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
		case LINKTO_INDIRECT:
		{
			match(LINKTO_INDIRECT);
			mvalue=colonexpression(execute, symbols);
			{
			switch ( LA(1)) {
			case COMMA:
			case RPAREN:
			{
				object = SCTools.parameter_arg_link(dbci,referenceID,lvalue,mvalue,false);
				break;
			}
			case EQUALITY_DIRECT:
			{
				match(EQUALITY_DIRECT);
				rvalue=colonexpression(execute, symbols);
				object = SCTools.parameter_arg_link_equals(dbci,referenceID,lvalue,mvalue,rvalue,false);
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
		case DOT:
		{
			match(DOT);
			mvalue=colonexpression(execute, symbols);
			{
			switch ( LA(1)) {
			case COMMA:
			case RPAREN:
			{
				object = SCTools.parameter_arg_dot(dbci,referenceID,lvalue,mvalue);
				break;
			}
			case EQUALITY_DIRECT:
			{
				match(EQUALITY_DIRECT);
				rvalue=colonexpression(execute, symbols);
				// The first boolean is true only for the RANGLE comparison, and the second is true
				// for DOT and false for INDIRECT_DOT. So `a DOT b RANGLE c` calls
				// parameter_arg_dot_comparison with true, true.
				object = SCTools.parameter_arg_dot_comparison(dbci,referenceID,lvalue,mvalue,rvalue,false,true);
				break;
			}
			case RANGLE:
			{
				match(RANGLE);
				rvalue=colonexpression(execute, symbols);
				object = SCTools.parameter_arg_dot_comparison(dbci,referenceID,lvalue,mvalue,rvalue,true,true);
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
		case INDIRECT_DOT:
		{
			// INDIRECT_DOT has no plain form. It must end in an EQUALITY_DIRECT comparison, or in
			// a second INDIRECT_DOT followed by a RANGLE comparison.
			match(INDIRECT_DOT);
			mvalue=colonexpression(execute, symbols);
			{
			switch ( LA(1)) {
			case EQUALITY_DIRECT:
			{
				match(EQUALITY_DIRECT);
				rvalue=colonexpression(execute, symbols);
				object = SCTools.parameter_arg_dot_comparison(dbci,referenceID,lvalue,mvalue,rvalue,false,false);
				break;
			}
			case INDIRECT_DOT:
			{
				match(INDIRECT_DOT);
				// The second middle expression replaces mvalue, so only it reaches the call.
				mvalue=colonexpression(execute, symbols);
				match(RANGLE);
				rvalue=colonexpression(execute, symbols);
				object = SCTools.parameter_arg_dot_comparison(dbci,referenceID,lvalue,mvalue,rvalue,true,false);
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
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return object;
	}
	
	
	/**
	 * Indexed by token type, so each entry's position must match its SCParserTokenTypes constant.
	 * The constructors install this array as tokenNames for error messages.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"\"exit\"",
		"\"quit\"",
		"\"echo\"",
		"\"examine\"",
		"\"save\"",
		"ID",
		"\"vars\"",
		"\"printsequence\"",
		"\"run\"",
		"SEMI",
		"\"if\"",
		"LPAREN",
		"RPAREN",
		"LCURLY",
		"RCURLY",
		"\"else\"",
		"ASSIGNMENT",
		"\"new\"",
		"\"repository\"",
		"\"noderepository\"",
		"\"document\"",
		"UNLINK",
		"EQUALITY_DIRECT",
		"EQUALITY_INDIRECT",
		"LINKTO_DIRECT",
		"LINKTO_INDIRECT",
		"DOT",
		"INDIRECT_DOT",
		"COLON",
		"\"true\"",
		"\"false\"",
		"INTEGER",
		"PIPE",
		"COMMA",
		"LANGLE",
		"RANGLE",
		"NEGATION",
		"FRAMED_NAMEPART",
		"STARTNAMECHAR",
		"NAMEPART",
		"LSQUARE",
		"RSQUARE",
		"STAR",
		"DOLLAR",
		"SINGLELINE_COMMENT_DELIM",
		"HASH",
		"AT",
		"QUOTE",
		"CARAT",
		"SLASH",
		"WS",
		"COMMENT"
	};
	
	// Tokens that can start a statement
	private static final long[] mk_tokenSet_0() {
		// Each long holds one membership bit per token type, starting with type 0 in the lowest
		// bit. BitSet.member tests the bit for a given lookahead type.
		long[] data = { 403727114224L, 0L};
		return data;
	}
	/**
	 * Used by block() to decide whether another statement follows.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	// Tokens that can follow a single ID in a term
	private static final long[] mk_tokenSet_1() {
		long[] data = { 970630209536L, 0L};
		return data;
	}
	/**
	 * Tested against LA(2) in term() when LA(1) is an ID.
	 */
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	// First and second lookahead of a parameter without a reference
	private static final long[] mk_tokenSet_2() {
		long[] data = { 128849052160L, 0L};
		return data;
	}
	/**
	 * Tested against LA(1) in parameter() when no `ID =` reference begins the parameter.
	 */
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	/**
	 * Tested against LA(2) alongside _tokenSet_2 in parameter().
	 */
	private static final long[] mk_tokenSet_3() {
		long[] data = { 403727024640L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	
}
