package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;

/** Thrown when Virgil can't carry out a command; it carries the reason, which is the
 *  interpreter's UnrunnableCommand or the failure itself.
 */
public class UnrunnableVirgilCommand extends Scheherexception {

    private Scheherexception reason;

    /**
     * The message is the reason's; the reason must not be null.
     */
    public UnrunnableVirgilCommand(Scheherexception reason) {
	super(reason.getMessage());
	this.reason = reason;
    }

    public Scheherexception getReason() {
	return reason;
    }

}
