package story.dbcore.exceptions;

/** Thrown when a link that is to be removed or followed does not exist.
 */

public class NoSuchLinks extends Scheherexception{

    /**
     * Used when there is no more specific message to give.
     */
    public NoSuchLinks(){
	super("No such links exist.");
    }

    public NoSuchLinks(String message){
	super(message);
    }

}
