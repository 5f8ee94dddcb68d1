package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.Condition;

/**
 * Says a condition as a clause in the given tense: "the dragon is very big".
 */
public class VerbalizeCondition implements DiscourseExecutable {

    public VerbalizeCondition(Condition condition, VerbTense tense) {
	this.condition = condition;
	this.tense = tense;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// The condition's own truth degree decides negation and the degree adverb; the subject is kept
	// and the perspective is plain.
	return verbalizer.verbalizeClause(story, style, condition, condition.getTruthDegree(), tense, Perspective.Plain,
					  false, state);
    }

    /*---- data ----*/
    private Condition condition;
    private VerbTense tense;

}
