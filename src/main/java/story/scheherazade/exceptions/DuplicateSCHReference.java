package story.scheherazade.exceptions;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.scheherazade.parameters.SCHParameter;
import story.scheherazade.parameters.SCHVariableType;

/** Thrown when a story query parameter declares a reference that an earlier parameter
 *  already declared with another type.
 */
public class DuplicateSCHReference extends Scheherexception {

    public DuplicateSCHReference(VariableID reference, SCHParameter parameter,
				 SCHVariableType newType, SCHVariableType extantType) {
	// Reads, e.g., "Reference x is declared as a Noun and can't be declared again as a …".
	super("Reference " + reference + " is declared as a " + extantType +
	      " and can't be declared again as a " + newType + " by " + render(parameter) + ".");
    }

    /** The parameter's text, or its class name if it can't be rendered. */
    static String render(SCHParameter parameter) {
	// A failing render falls back to the class name, so building the exception never fails.
	// UnmetSCHReferenceReq uses it too.
	try {
	    return parameter.render().toString();
	}
	catch (Scheherexception s) {
	    return parameter.getClass().getName();
	}
    }

}
