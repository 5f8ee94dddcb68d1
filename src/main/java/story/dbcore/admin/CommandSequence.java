package story.dbcore.admin;

import java.util.Iterator;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;

/** An ordered list of commands; rendered as SC statements, one a line,
 *  that rebuild the state when run.
 */

public class CommandSequence{

    private Vector<Command> commands = new Vector<Command>();

    public void add(Command command){
	commands.add(command);
    }

    /** Appends the other sequence. */
    public void add(CommandSequence other){
	// Takes the other's Command objects themselves; the other sequence is left as it was.
	commands.addAll(other.commands);
    }

    public int size(){
	return commands.size();
    }

    public Command get(int i){
	return commands.get(i);
    }

    public Iterator<Command> iterator(){
	return commands.iterator();
    }

    public StringBuffer render() throws Scheherexception{
	StringBuffer result = new StringBuffer();
	// Each statement ends with a newline, so an empty sequence renders as an empty buffer.
	for(Command c : commands)
	    result.append(c.render()).append("\n");
	return result;
    }
}
