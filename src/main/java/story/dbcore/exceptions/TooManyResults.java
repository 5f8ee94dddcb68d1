package story.dbcore.exceptions;

/** Thrown when a result set grows past its maximum size.
 */

public class TooManyResults extends Scheherexception{

    /**
     * The message names the limit that was passed, e.g. max 100 gives "more than 100."
     */
    public TooManyResults(int max){
	super("Too many results: more than " + max + ".");
    }

}
