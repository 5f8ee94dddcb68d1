package story.dbcore.exceptions;

/** Thrown when a link type is not valid for the type of a node it would join.
 */

public class InvalidNodeTypeForLink extends Scheherexception{

    /**
     * The message names the link type and node concerned.
     */
    public InvalidNodeTypeForLink(String message){
	super(message);
    }

}
