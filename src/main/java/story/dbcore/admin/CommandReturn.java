package story.dbcore.admin;

/** What a command gives back: its value, and the commands that undo it.
 */

public class CommandReturn{

    private Object returnValue;
    /**
     * Null where a command gives no undo commands; every return DBCoreInterface builds itself
     * passes null.
     */
    private CommandSequence undoSequence;

    public CommandReturn(Object returnValue, CommandSequence undoSequence){
	this.returnValue = returnValue;
	this.undoSequence = undoSequence;
    }

    public Object getReturnValue(){
	return returnValue;
    }

    public CommandSequence getUndoSequence(){
	return undoSequence;
    }
}
