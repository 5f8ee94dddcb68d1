package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.PropDiscreteness;

/**
 * Says a noun of the story: by its name if it has one ("John", with spaces for underscores),
 * otherwise by its type with an article, "the dragon" (or "a dragon" when its planner says it
 * is not given yet, "some water" for a continuous noun).
 */
public class VerbalizeNoun implements DiscourseExecutable {

    public VerbalizeNoun(NamedNoun noun) {
	this.noun = noun;
    }

    /**
     * A name, said as it is written, or by the plan of the planner when a planner of its own
     * (not a standard one) is given.
     */
    public VerbalizeNoun(NounName name, NounPlanner planner) {
	this.name = name;
	this.planner = planner;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	if (name != null) {
	    // A standard planner has no type and knows no name, so only a planner of its own gets to
	    // use its plan.
	    if ((planner != null) && (planner.getType() != null))
		return planner.getPlan(NounPlurality.Singular).execute(verbalizer, story, style, state);
	    return new Serialization(name.toRawString().replace('_', ' '), name);
	}
	// A named noun is said by its name alone, with no article.
	if (noun.getName() != null) return new VerbalizeNoun(noun.getName(), null).execute(verbalizer, story, style, state);
	NounType type = noun.getNoun().getType();
	PlannerRepository planners = verbalizer.getPlanners();
	NounPlanner typePlanner = planners.hasNounPlanner(type) ? planners.getNounPlanner(type) : null;
	Verbalization said = VerbalizeNounType.typePlan(planners, type, NounPlurality.Singular)
	    .execute(verbalizer, story, style, state);
	String article = "the";
	// A proper type takes no article.
	if ((typePlanner != null) && typePlanner.isProper()) return said;
	// Only a planner whose given is false makes the noun indefinite; an unset given keeps "the".
	// The choice of "a" or "an" rests on the type as already said.
	if ((typePlanner != null) && Boolean.FALSE.equals(typePlanner.getGiven())) {
	    if (PropDiscreteness.Continuous.equals(typePlanner.getDiscreteness())) article = "some";
	    else article = Verbalizer.indefiniteArticle(said);
	}
	return Verbalizer.withArticle(article, said, noun);
    }

    /*---- data ----*/
    private NamedNoun noun = null;
    private NounName name = null;
    private NounPlanner planner = null;

}
