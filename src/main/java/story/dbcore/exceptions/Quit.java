package story.dbcore.exceptions;

/** Thrown by the statements exit; and quit; to end a console session.
 */

public class Quit extends Scheherexception{

    public Quit(){
	// The message is fixed; callers tell it apart by type.
	super("Quit.");
    }

}
