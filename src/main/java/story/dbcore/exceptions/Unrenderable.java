package story.dbcore.exceptions;

/** Thrown when an object has no text form that scripts can read back.
 */

public class Unrenderable extends Scheherexception{

    /**
     * The caller's message is passed on unchanged; the console prints it after "Error: ".
     */
    public Unrenderable(String message){
	super(message);
    }

}
