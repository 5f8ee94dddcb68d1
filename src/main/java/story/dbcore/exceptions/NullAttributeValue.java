package story.dbcore.exceptions;

/** Thrown by a strict attribute lookup when the node holds no value for it.
 */

public class NullAttributeValue extends Scheherexception{

    /**
     * Lenient lookups return null instead of throwing this.
     */
    public NullAttributeValue(String message){
	super(message);
    }

}
