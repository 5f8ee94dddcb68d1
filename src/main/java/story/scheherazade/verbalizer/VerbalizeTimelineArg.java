package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;

/**
 * Says a timeline argument ("that <timeline>", "whether <timeline>" with the text before it);
 * the timeline is said by its name, in whatever tense is asked.
 */
public class VerbalizeTimelineArg extends VerbalizeNounArg {

    public VerbalizeTimelineArg(int argument, VerbTense tense) {
	super(argument);
	this.tense = tense;
    }

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// The base class always asks for the prevailing tense; this step passes on the tense given at
	// construction instead.
	return verbalizer.verbalizeArgument(story, style, getArgument(state, argument), tense, state);
    }

    /*---- data ----*/
    private VerbTense tense;

}
