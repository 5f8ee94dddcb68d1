package story.dbcore.exceptions;

/** The checked exception at the root of every error the core and the
 *  story layers report; each carries a message for the user.
 */

public class Scheherexception extends Exception{

    /**
     * The message is shown to the user as it stands; the console prints it after "Error: ".
     */
    public Scheherexception(String message){
	super(message);
    }

}
