package story.scheherazade.analysis;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.AssignedPredicate;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.ValidNoun;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.STools;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;

/** One story's assigned predicates in time order (by onset, STools.getOnsetTime; in told order
 *  where the onsets are the same), each with its English and its raw rendering, and the
 *  definitions of the nouns they name. It is made while the story is in the interpreter, and
 *  keeps what a comparison needs after the story is taken out again.
 */
public class PredicateSorter {

    private NarrativeID storyID;
    private Vector<AssignedPredicate> predicates = new Vector<AssignedPredicate>();
    private Vector<StateTime> onsets = new Vector<StateTime>();
    private Vector<String> verbalizations = new Vector<String>();
    private Vector<String> renderings = new Vector<String>();
    private Hashtable<NounName, ValidNoun> nouns = new Hashtable<NounName, ValidNoun>();

    public PredicateSorter(NarrativeID storyID, Vector<AssignedPredicate> told, StoryInterpreter story,
			   Verbalizer verbalizer, PlannerRepository planners) throws Scheherexception {
	this.storyID = storyID;
	for (AssignedPredicate predicate : told) {
	    StateTime onset = STools.getOnsetTime(predicate);
	    int k = predicates.size();
	    // The insertion moves back only past strictly later onsets, so predicates with equal
	    // onsets keep their told order.
	    while (k > 0 && onsets.get(k - 1).greaterThan(onset))
		k--;
	    predicates.add(k, predicate);
	    onsets.add(k, onset);
	    // Nouns are looked up in the predicate's own timeline.
	    findNouns(predicate.getValidPredicate(), predicate, story);
	}
	// Texts are made after sorting, so index k of verbalizations and renderings matches get(k).
	for (AssignedPredicate predicate : predicates) {
	    verbalizations.add(STools.verbalizeUnknownObject(predicate, story, verbalizer, planners));
	    renderings.add(predicate.render().toString());
	}
    }

    /** Keeps the definition of each noun named in the predicate's arguments, at any depth. */
    private void findNouns(Object element, AssignedPredicate where, StoryInterpreter story) throws Scheherexception {
	if (element instanceof NamedNoun)
	    element = ((NamedNoun) element).getNoun();
	// A name is looked up once; its first definition is kept for the whole story.
	if (element instanceof NounName && !nouns.containsKey(element)) {
	    ValidNoun noun = story.findNounDefinition(where.getTimeline(), (NounName) element);
	    nouns.put((NounName) element, noun);
	    // The definition is then searched like any other element, so nouns that it names are kept
	    // too.
	    element = noun;
	}
	if (element instanceof AssignedPredicate)
	    element = ((AssignedPredicate) element).getValidPredicate();
	if (element instanceof FramedPredicate)
	    for (Enumeration e = ((FramedPredicate) element).getArguments().elements(); e.hasMoreElements(); )
		findNouns(e.nextElement(), where, story);
    }

    public NarrativeID getStoryID() {
	return storyID;
    }

    public int size() {
	return predicates.size();
    }

    public AssignedPredicate get(int k) {
	return predicates.get(k);
    }

    public String getVerbalization(int k) {
	return verbalizations.get(k);
    }

    public String getRendering(int k) {
	return renderings.get(k);
    }

    /** The definition of a noun the story names, or null. */
    public ValidNoun getNounDefinition(NounName name) {
	return nouns.get(name);
    }

    /** The number of earlier onset times: the predicates of the story's first state are 0. */
    public int getOrdinalState(int k) {
	int ordinal = 0;
	// Each rise in onset adds one. For example, onsets t1, t1, t2, t3, t3 give ordinals 0, 0, 1,
	// 2, 2.
	for (int earlier = 1; earlier <= k; earlier++)
	    if (onsets.get(earlier).greaterThan(onsets.get(earlier - 1)))
		ordinal++;
	return ordinal;
    }

    /** The predicate's place in the story over the story's length, in [0,1). */
    public double relativePosition(AssignedPredicate predicate) throws Scheherexception {
	// indexOf finds the first equal predicate. With 4 predicates the positions are 0, 0.25, 0.5
	// and 0.75.
	int k = predicates.indexOf(predicate);
	if (k < 0)
	    throw new Scheherexception("Story " + storyID.toRawString() + " has no " + predicate.render());
	return (double) k / predicates.size();
    }

}
