/*
 * Checks that an argument slot holds a preposition, or nothing, before saying it as the parent
 * class does.
 */
package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.prologuer.Preposition;

/**
 * Says the preposition chosen for an argument slot ("to", "about"...).
 */
public class VerbalizePrepositionArg extends VerbalizeNounArg {

    public VerbalizePrepositionArg(int argument) {
	super(argument);
    }

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	Object preposition = getArgument(state, argument);
	// A missing or out-of-range slot passes this check, and the parent then says nothing for it;
	// any other non-preposition value fails.
	if ((preposition != null) && !(preposition instanceof Preposition))
	    throw new Scheherexception("Argument " + argument + " is not a preposition.");
	return super.execute(verbalizer, story, style, state);
    }

}
