package story.dbcore.exceptions;

import story.dbcore.parameters.Parameter;
import story.dbcore.parameters.ReferenceReq;

/** Thrown when a Parameter requires a reference that no earlier Parameter of its set declares.
 */

public class UnmetReferenceReq extends Scheherexception{

    /**
     * Both parts are rendered while the message is built; if either render throws, that exception
     * escapes instead of this one.
     */
    public UnmetReferenceReq(Parameter parameter, ReferenceReq requirement) throws Scheherexception{
	super("Parameter " + parameter.render() + " requires reference " + requirement.render() +
	      ", which no earlier parameter declares.");
    }

}
