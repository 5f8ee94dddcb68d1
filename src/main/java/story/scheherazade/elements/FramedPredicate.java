package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.CloneableObject;
import story.scheherazade.misc.ScheherIDWithType;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHParameter;
import story.scheherazade.parameters.SemanticRole;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.parameters.StoryAssertionParameter;

/** What Action, Condition, Modifier and Noun share: the type of the frame they
 *  instantiate and their arguments, in the order of the parameters of the frame's
 *  StoryAssertion. The story interpreter attaches that definition when it checks the
 *  predicate against its frame; the roles of the arguments come from it.
 */
public abstract class FramedPredicate implements ValidPredicate, CloneableObject {

    /*---- data ----*/
    private ScheherIDWithType type;
    private SCHArguments arguments;
    private StoryAssertion frameDefinition = null;

    protected FramedPredicate(ScheherIDWithType type, SCHArguments arguments) throws Scheherexception {
	// The message names the runtime class, e.g. "A Modifier needs a type."
	if (type == null)
	    throw new Scheherexception("A " + getClass().getSimpleName() + " needs a type.");
	this.type = type;
	// Null arguments become an empty list, so render and getArgsOfRole never meet null.
	this.arguments = (arguments == null) ? new SCHArguments() : arguments;
    }

    public Object getFrameType() {
	return type;
    }

    public SCHArguments getArguments() {
	return arguments;
    }

    public StoryAssertion getFrameDefinition() {
	return frameDefinition;
    }

    public void setFrameDefinition(StoryAssertion frameDefinition) {
	this.frameDefinition = frameDefinition;
    }

    /**
     * The arguments in the slots of the given role, in a new list (callers append to it).
     */
    public SCHArguments getArgsOfRole(SemanticRole role) throws Scheherexception {
	// Roles are only known once a frame definition has been set.
	if (frameDefinition == null)
	    throw new Scheherexception("The roles of the arguments of " + render() + " are not known: " +
				       "its frame definition has not been looked up.");
	SCHArguments result = new SCHArguments();
	// The loop stops at the shorter of the parameters and the arguments. Surplus arguments or
	// slots are ignored.
	for (int i = 0; (i < frameDefinition.numParameters()) && (i < arguments.size()); i++) {
	    SCHParameter slot = frameDefinition.getParameter(i);
	    // Slots that are not StoryAssertionParameters never match any role.
	    if ((slot instanceof StoryAssertionParameter) && role.equals(((StoryAssertionParameter) slot).getRole()))
		result.addArg(arguments.get(i));
	}
	return result;
    }

    /** "type(arguments)", the part of the text form that every flavor shares. */
    protected StringBuffer renderFrame() throws Scheherexception {
	return new StringBuffer(type.render()).append(arguments.render());
    }

    /** A copy with cloned arguments and the same frame definition. */
    public Object makeClone() throws Scheherexception {
	FramedPredicate clone = copy(arguments.makeClone());
	// The frame definition is shared with the original, not cloned.
	clone.frameDefinition = frameDefinition;
	return clone;
    }

    protected abstract FramedPredicate copy(SCHArguments arguments) throws Scheherexception;

    /** Predicates are equal when their text forms are. */
    public boolean equals(Object other) {
	try {
	    // The classes must match exactly. If either render fails, the predicates count as unequal.
	    return (other != null) && (other.getClass() == getClass()) &&
		render().toString().equals(((FramedPredicate) other).render().toString());
	}
	catch (Scheherexception s) {
	    return false;
	}
    }

    public int hashCode() {
	// The hash depends on the type only, so predicates of one type with different arguments share
	// a hash and equals tells them apart.
	return type.hashCode();
    }

}
