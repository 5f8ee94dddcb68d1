package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;

/** The definition of a frame's arguments: one StoryAssertionParameter (a restriction on
 *  the argument playing a role) per argument, in order. Its text form is "<p1, p2, ...>".
 *  finalize() freezes it once it is complete, after which it takes no more parameters.
 */
public class StoryAssertion extends SCHParameterSet {

    private boolean finalized = false;

    public StoryAssertion() {
	super();
    }

    public StoryAssertion(StoryAssertionParameter... parameters) throws Scheherexception {
	super();
	// Goes through addParameter, so the type check applies and the argument order gives the slot
	// positions.
	for (int i = 0; i < parameters.length; i++)
	    addParameter(parameters[i]);
    }

    /** Only StoryAssertionParameters, and only before finalize(). */
    public void addParameter(SCHParameter parameter) throws Scheherexception {
	// Checked first, so a finalized assertion refuses even a parameter of the wrong type with this
	// message.
	if (finalized)
	    throw new Scheherexception("Can't add a parameter to a finalized StoryAssertion.");
	// A null parameter fails instanceof and then throws NullPointerException at getClass().
	if (!(parameter instanceof StoryAssertionParameter))
	    throw new Scheherexception("A StoryAssertion takes only StoryAssertionParameters, not a " +
				       parameter.getClass().getName() + ".");
	super.addParameter(parameter);
    }

    /** Freezes the assertion. (Public, so that it is not only the collector's.) */
    public void finalize() throws Scheherexception {
	finalized = true;
    }

}
