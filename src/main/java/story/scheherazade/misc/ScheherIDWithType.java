package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** A story ID whose node has a type: a type's supertype, a timeline's parent timeline,
 *  a noun name's NounType. The story interpreter sets the type when it defines the node.
 */
public abstract class ScheherIDWithType extends GenericScheherID {

    /** Named so as not to hide GenericID's own (IDType) type. */
    private ScheherIDWithType parentType = null;

    public ScheherIDWithType getType() throws Scheherexception {
	// Until the interpreter calls setType, asking for the type is an error rather than a null
	// result.
	if (parentType == null)
	    throw new Scheherexception("No type is known for " + this + ".");
	return parentType;
    }

    public void setType(ScheherIDWithType type) {
	// Passing null clears the type, and getType throws again.
	parentType = type;
    }

}
