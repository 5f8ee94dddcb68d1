package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.parameters.SCHParameter;
import story.scheherazade.parameters.SCHReferenceReq;

/** Thrown when a story query parameter requires a reference that no earlier parameter
 *  declared, or declared with another type.
 */
public class UnmetSCHReferenceReq extends Scheherexception {

    public UnmetSCHReferenceReq(SCHParameter parameter, SCHReferenceReq requirement) {
	// Uses the shared render, so a parameter that can't render still yields a message.
	super(DuplicateSCHReference.render(parameter) + " requires the reference " + requirement.getID() +
	      " of type " + requirement.getType() + ", which is not declared before it.");
    }

}
