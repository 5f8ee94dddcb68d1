package story.dbcore.exceptions;

/** Thrown when a variable is read that no statement has defined.
 */

public class VariableNotDefined extends Scheherexception{

    /**
     * The caller's message is passed on unchanged and is what the user sees.
     */
    public VariableNotDefined(String message){
	super(message);
    }

}
