package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.parameters.SCHArguments;

/**
 * Says an argument of the predicate being verbalized (see Verbalizer.verbalizeArgument); an
 * argument that is left out, or past the end, says nothing.
 */
public class VerbalizeNounArg implements DiscourseExecutable {

    public VerbalizeNounArg(int argument) {
	this.argument = argument;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// A proposition argument reached through this step is said in the prevailing tense.
	return verbalizer.verbalizeArgument(story, style, getArgument(state, argument), VerbTense.Prevailing, state);
    }

    static Object getArgument(VerbalizerState state, int argument) throws Scheherexception {
	SCHArguments arguments = state.getPredicate().getArguments();
	// An index past the end gives null, which verbalizeArgument says as nothing. getPredicate
	// throws outside a predicate's plan.
	return (argument < arguments.size()) ? arguments.get(argument) : null;
    }

    /*---- data ----*/
    protected int argument;

}
