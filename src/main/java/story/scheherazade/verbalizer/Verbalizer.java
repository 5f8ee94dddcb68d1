package story.scheherazade.verbalizer;

import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.exceptions.NullPlanResult;
import story.scheherazade.misc.CharacterGender;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.PropDiscreteness;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.NullSCHArgument;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.prologuer.Preposition;

/**
 * Turns story elements into English. A step (VerbalizeAction, VerbalizeNoun...) is executed
 * against the story with the planners of the knowledge base; a clause is built from its
 * predicate's planner: the subject, the verb group for the tense and perspective, and the
 * planner's postroll over the other arguments.
 */
public class Verbalizer {

    public Verbalizer(PlannerRepository planners) {
	this.planners = planners;
    }

    public PlannerRepository getPlanners() {
	return planners;
    }

    /** A state whose prevailing tense is the present. */
    public VerbalizerState freshState() {
	VerbalizerState state = new VerbalizerState();
	// setVerbTense always accepts PresentSimple, so this catch is never reached.
	try { state.setVerbTense(VerbalizerState.PREVAILING_TENSE, VerbTense.PresentSimple); }
	catch (Scheherexception s) { throw new IllegalStateException(s.getMessage()); }
	return state;
    }

    public Serialization verbalize(StoryInterpreter story, Style style, DiscourseExecutable step) throws Scheherexception {
	return verbalize(story, style, step, freshState());
    }

    /**
     * Throws NullPlanResult if the step says nothing.
     */
    public Serialization verbalize(StoryInterpreter story, Style style, DiscourseExecutable step, VerbalizerState state)
	throws Scheherexception {
	Verbalization result = step.execute(this, story, style, state);
	// A step that produced only empty verbalizations is an error here, not an empty string.
	if (!result.containsContent())
	    throw new NullPlanResult("Nothing was said for " + step.getClass().getSimpleName() + ".");
	return result.serialize();
    }

    /*---- arguments ----*/

    /**
     * An argument of a predicate, by its kind: a name is said as it is, a noun as "the
     * <type>", a bare noun type as "a <type>", a preposition as its word, a proposition as a
     * clause in the given tense, a timeline by its name; a missing argument says nothing.
     */
    Verbalization verbalizeArgument(StoryInterpreter story, Style style, Object argument, VerbTense tense,
				    VerbalizerState state) throws Scheherexception {
	DiscourseExecutable step;
	// NullSCHArgument marks a left-out slot, as null does.
	if ((argument == null) || (argument instanceof NullSCHArgument)) return new NullVerbalization();
	// NounName and NamedNoun are tested before Noun. A bare Noun is wrapped with no name and so
	// gets an article.
	if (argument instanceof NounName) step = new VerbalizeNoun((NounName) argument, null);
	else if (argument instanceof NamedNoun) step = new VerbalizeNoun((NamedNoun) argument);
	else if (argument instanceof Noun) step = new VerbalizeNoun(new NamedNoun((Noun) argument, null));
	else if (argument instanceof NounType) return verbalizeIndefinite(story, style, (NounType) argument, state);
	else if (argument instanceof Preposition) return new Serialization(argument.toString(), argument);
	else if (argument instanceof TimelineID) step = new VerbalizeTimelineID((TimelineID) argument);
	else if (argument instanceof Action) step = new VerbalizeAction((Action) argument, tense);
	else if (argument instanceof Condition) step = new VerbalizeCondition((Condition) argument, tense);
	else if (argument instanceof AssignedAction) {
	    AssignedAction aa = (AssignedAction) argument;
	    // An assigned action passes both its own time and the time it is seen from.
	    step = new VerbalizeAssignedAction(aa, aa.getTime(), perceptionTime(state, aa.getTime()), tense, false);
	}
	else if (argument instanceof AssignedCondition) {
	    AssignedCondition ac = (AssignedCondition) argument;
	    step = new VerbalizeAssignedCondition(ac, perceptionTime(state, ac.getState()), tense, false);
	}
	else throw new Scheherexception("Can't verbalize an argument of type " + argument.getClass().getSimpleName() + ".");
	return step.execute(this, story, style, state);
    }

    /** The state's perception time, if it has one. */
    private static TimelineTime perceptionTime(VerbalizerState state, TimelineTime own) {
	TimelineTime time = state.getTimelineTime(VerbalizerState.PERCEPTION_TIME);
	return (time == null) ? own : time;
    }

    /**
     * "a/an <type>" for a discrete type, the bare type for a continuous one ("water") or a
     * proper one.
     */
    private Verbalization verbalizeIndefinite(StoryInterpreter story, Style style, NounType type, VerbalizerState state)
	throws Scheherexception {
	Verbalization noun = new VerbalizeNounType(type, NounPlurality.Singular).execute(this, story, style, state);
	NounPlanner planner = planners.hasNounPlanner(type) ? planners.getNounPlanner(type) : null;
	// A type without a planner still gets "a" or "an".
	if ((planner != null) && (planner.isProper() ||
				  planner.getDiscreteness().equals(PropDiscreteness.Continuous)))
	    return noun;
	return withArticle(indefiniteArticle(noun), noun, type);
    }

    static Discourse withArticle(String article, Verbalization noun, Object relatedSymbol) {
	Discourse result = new Discourse(relatedSymbol);
	result.add(new Serialization(article, null));
	result.add(noun);
	return result;
    }

    /** "an" before a vowel letter, otherwise "a". */
    static String indefiniteArticle(Verbalization noun) throws Scheherexception {
	// Decided by the first letter of the said text, in either case; a noun that says nothing gets
	// "a".
	return (noun.containsContent() && noun.serialize().toString().matches("(?i)[aeiou].*")) ? "an" : "a";
    }

    /*---- clauses ----*/

    /**
     * The clause of an action or condition: its subject (argument 0, left out when subjectless
     * or imperative), the verb group, and the rest. A negative truth degree negates the verb;
     * a condition's degree other than plain is said before its predicate ("very").
     */
    Discourse verbalizeClause(StoryInterpreter story, Style style, FramedPredicate predicate, int truthDegree,
			      VerbTense tense, Perspective perspective, boolean subjectless, VerbalizerState state)
	throws Scheherexception {
	// Works on a copy so that the predicate and tense set here stay inside this clause.
	VerbalizerState clauseState = state.makeCopy();
	clauseState.setPredicate(predicate);
	// Read before Prevailing is resolved, since the resolved tense is a simple one and would lose
	// the -ing.
	boolean progressive = tense.equals(VerbTense.Progressive) || tense.equals(VerbTense.PrevailingProgressive);
	if (tense.equals(VerbTense.Prevailing) || tense.equals(VerbTense.PrevailingProgressive))
	    tense = prevailingTense(state);
	// the clauses within follow its tense: "John said that Mary ate the apple"
	if (tense.equals(VerbTense.PresentSimple) || tense.equals(VerbTense.PastSimple))
	    clauseState.setVerbTense(VerbalizerState.PREVAILING_TENSE, tense);
	// Only the sign matters here; the size becomes the degree adverb of a condition.
	boolean negated = truthDegree < 0;

	Discourse result = new Discourse(predicate);
	if (!subjectless && !tense.equals(VerbTense.Imperative)) {
	    // Read from clauseState, where the predicate was just set; the caller's state may hold
	    // another predicate.
	    Object subject = VerbalizeNounArg.getArgument(clauseState, 0);
	    // The subject becomes "he", "she" or "it" only when it is the assumed agent and its gender
	    // gives a pronoun; otherwise it is said in full.
	    String pronoun = ((subject != null) && subject.equals(state.getAssumedAgent())) ? pronoun(subject) : null;
	    if (pronoun != null) result.add(new Serialization(pronoun, subject));
	    else result.add(new VerbalizeNounArg(0).execute(this, story, style, clauseState));
	}
	DiscourseExecutable rest;
	String[] verb;
	if (predicate instanceof Action) {
	    ActionPlanner planner = planners.getActionPlanner(((Action) predicate).getType());
	    // In the order BASE, PRESENT, PAST, ING, PARTICIPLE that verbGroup indexes by.
	    verb = new String[] {planner.getVerbConjugation(VerbTense.Infinitive),
				 planner.getVerbConjugation(VerbTense.PresentSimple),
				 planner.getVerbConjugation(VerbTense.PastSimple),
				 planner.getVerbConjugation(VerbTense.Progressive),
				 planner.getVerbConjugation(VerbTense.PastParticiple)};
	    rest = planner.getPostroll();
	}
	else {
	    ConditionPlanner planner = planners.getConditionPlanner(((Condition) predicate).getType());
	    // This is the same BE array as the auxiliary, so verbGroup's identity tests treat it as
	    // one: "is not big", never do-support.
	    verb = BE;
	    DiscoursePlan predicative = new DiscoursePlan();
	    // The degree step comes first: "is very big", and a negative degree gives "is not very
	    // big".
	    predicative.add(new VerbalizeDegree(truthDegree));
	    if (planner.getPostroll() != null) predicative.add(planner.getPostroll());
	    else if (planner.getMenuName() != null) predicative.add(new VerbalizeSurfaceText(planner.getMenuName()));
	    else throw new Scheherexception("The planner of " + planner.getType() + " has no plan.");
	    rest = predicative;
	}
	result.add(new Serialization(verbGroup(verb, tense, progressive, perspective, negated), predicate));
	result.add(rest.execute(this, story, style, clauseState));
	return result;
    }

    /**
     * "he", "she" or "it" by the gender of the noun's planner; null if it is not known.
     */
    private String pronoun(Object noun) {
	// Any failure to find the type or the gender returns null, so the caller says the noun in
	// full.
	NounType type;
	try {
	    if (noun instanceof NounName) type = ((NounName) noun).getType();
	    else if (noun instanceof NamedNoun) type = ((NamedNoun) noun).getNoun().getType();
	    else if (noun instanceof Noun) type = ((Noun) noun).getType();
	    else return null;
	}
	catch (Scheherexception s) { return null; } // a name whose definition isn't known
	if (!planners.hasNounPlanner(type)) return null;
	CharacterGender gender;
	try { gender = planners.getNounPlanner(type).getGender(); }
	catch (Scheherexception s) { return null; }
	if (CharacterGender.Male.equals(gender)) return "he";
	if (CharacterGender.Female.equals(gender)) return "she";
	// an ungendered character is not an "it"
	if (CharacterGender.Ungendered.equals(gender) && !NounFlavor.Character.equals(type.getNounFlavor())) return "it";
	return null;
    }

    static VerbTense prevailingTense(VerbalizerState state) {
	VerbTense prevailing = state.getVerbTense(VerbalizerState.PREVAILING_TENSE);
	return (prevailing == null) ? VerbTense.PresentSimple : prevailing;
    }

    /*---- verb groups ----*/

    // The forms of a verb: base, third person singular present, past, -ing, past participle.
    private static final int BASE = 0, PRESENT = 1, PAST = 2, ING = 3, PARTICIPLE = 4;
    /**
     * verbGroup compares these arrays by identity, so a verb counts as an auxiliary only if it is
     * one of these very objects.
     */
    private static final String[] BE = {"be", "is", "was", "being", "been"};
    private static final String[] HAVE = {"have", "has", "had", "having", "had"};
    /**
     * WILL is only ever first in a chain, so its missing -ing and participle forms are never read.
     */
    private static final String[] WILL = {"will", "will", "would", null, null};
    private static final String[] BEGIN = {"begin", "begins", "began", "beginning", "begun"};
    private static final String[] STOP = {"stop", "stops", "stopped", "stopping", "stopped"};

    /**
     * The verb group of a clause with a singular subject: the auxiliaries the tense and the
     * perspective call for, in their order (will, have, be, begin/stop), then the verb, e.g.
     * "had begun to eat", "was eating", "will stop eating", "does not eat", "to eat".
     * PastParticiple asks for the present perfect ("has eaten"), Progressive for the present
     * progressive.
     */
    static String verbGroup(String[] verb, VerbTense tense, boolean progressive, Perspective perspective,
			    boolean negated) {
	Perspective p = (perspective == null) ? Perspective.Plain : perspective;
	Vector<String[]> chain = new Vector<String[]>();
	// The chain always ends with the verb, so it is never empty; only its first member takes the
	// tense.
	if (p.equals(Perspective.Future) || p.equals(Perspective.LaterBegan) || p.equals(Perspective.LaterStopped))
	    chain.add(WILL);
	if (tense.equals(VerbTense.PastParticiple) || p.equals(Perspective.Past) || p.equals(Perspective.HadBegun)
	    || p.equals(Perspective.HadStopped) || p.equals(Perspective.APrioriPerfect))
	    chain.add(HAVE);
	if (progressive || p.equals(Perspective.Continuing) || p.equals(Perspective.Apriori)
	    || p.equals(Perspective.APrioriPerfect))
	    chain.add(BE);
	if (p.equals(Perspective.Beginning) || p.equals(Perspective.HadBegun) || p.equals(Perspective.LaterBegan))
	    chain.add(BEGIN);
	if (p.equals(Perspective.Ending) || p.equals(Perspective.HadStopped) || p.equals(Perspective.LaterStopped))
	    chain.add(STOP);
	chain.add(verb);

	StringBuffer result = new StringBuffer();
	String[] first = chain.get(0);
	int form;
	// The infinitive and the imperative use the first member's base form, so a progressive
	// infinitive is "to be eating".
	if (tense.equals(VerbTense.Infinitive)) {
	    result.append(negated ? "not to " : "to ").append(first[BASE]);
	}
	else if (tense.equals(VerbTense.Imperative)) {
	    result.append(negated ? "do not " : "").append(first[BASE]);
	}
	else {
	    // Any tense other than PastSimple is said with the present form: "has eaten", "is eating".
	    form = tense.equals(VerbTense.PastSimple) ? PAST : PRESENT;
	    // Only WILL, HAVE and BE take "not" directly. A lexical verb, BEGIN or STOP gets "does
	    // not" or "did not".
	    if (negated && (first != WILL) && (first != HAVE) && (first != BE)) {
		// do-support: "does not eat", "did not eat"
		result.append((form == PAST) ? "did not " : "does not ").append(first[BASE]);
	    }
	    else {
		result.append(first[form]);
		if (negated) result.append(" not");
	    }
	}
	// The form of each member is set by the one before it. HadBegun in PastSimple gives "had" +
	// "begun" + "to eat", and after STOP comes the -ing form: "will stop eating".
	for (int i = 1; i < chain.size(); i++) {
	    String[] previous = chain.get(i - 1);
	    String[] current = chain.get(i);
	    if (previous == WILL) result.append(" ").append(current[BASE]);
	    else if (previous == HAVE) result.append(" ").append(current[PARTICIPLE]);
	    else if (previous == BE) result.append(" ").append(current[ING]);
	    else if (previous == BEGIN) result.append(" to ").append(current[BASE]);
	    else result.append(" ").append(current[ING]);
	}
	return result.toString();
    }

    /*---- data ----*/
    private PlannerRepository planners;

}
