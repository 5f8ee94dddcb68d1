package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;

/** Thrown when the story interpreter can't carry out a story point; it carries the reason,
 *  such as AlreadyDefined or ElementUsedInAction, for the caller to inspect.
 */
public class UnrunnableCommand extends Scheherexception {

    private Scheherexception reason;

    public UnrunnableCommand(Scheherexception reason) {
	// The reason's message is reused; a null reason throws here.
	super(reason.getMessage());
	this.reason = reason;
    }

    public Scheherexception getReason() {
	return reason;
    }

}
