package story.dbcore.exceptions;

import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.parameters.Parameter;

/** Thrown when a Parameter declares a reference that an earlier Parameter declared with another
 *  type.
 */

public class DuplicateReference extends Scheherexception{

    public DuplicateReference(VariableID reference, Parameter parameter, VariableType newType, VariableType extantType)
	throws Scheherexception{
	// Declared to throw because rendering the Parameter may throw.
	super("Parameter " + parameter.render() + " declares reference " + reference + " as " + newType +
	      ", but it was already declared as " + extantType + ".");
    }

}
