package story.dbcore.exceptions;

import story.dbcore.grammars.VariableType;
import story.dbcore.parameters.Parameter;
import story.dbcore.parameters.ReferenceReq;

/** Thrown when a Parameter requires a reference that was declared with another type.
 */

public class WronglyTypedReferenceReq extends Scheherexception{

    /**
     * declaredType appears by its toString; if rendering the parameter or requirement throws, that
     * exception escapes instead of this one.
     */
    public WronglyTypedReferenceReq(Parameter parameter, ReferenceReq requirement, VariableType declaredType)
	throws Scheherexception{
	super("Parameter " + parameter.render() + " requires reference " + requirement.render() +
	      ", but it was declared as " + declaredType + ".");
    }

}
