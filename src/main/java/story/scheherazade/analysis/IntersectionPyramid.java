package story.scheherazade.analysis;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkType;
import story.dbcore.nodes.NodeAddress;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.AssignedPredicate;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.ScheherIDWithType;

/** What a set of stories share, in layers by the number of stories that share it: layer 1
 *  holds each predicate of each story alone, layer 2 each pair of predicates of two stories
 *  whose frames meet in the type hierarchy below its root.
 *
 *  Two elements meet at their nearest common type; each contributes the number of hops up
 *  to it. Their score is that of the hops (an average of 0 hops scores 1, of 5 or more
 *  scores 0, as StoryMelder scores them), averaged with that of their arguments, which meet
 *  place by place: the arguments' scores summed over the greater number of arguments. Nouns
 *  meet by the definitions their stories give them; other arguments only when equal.
 */
public class IntersectionPyramid {

    /**
     * An average of hops at or above this scores 0; below it the score falls linearly. For
     * example, 2.5 hops scores 0.5.
     */
    private static final double MAX_HOPS = 5.0;

    private StoryInterpreter story;
    private Vector<Vector<SCHIntersection>> layers = new Vector<Vector<SCHIntersection>>();
    /**
     * Each type maps to its chain of supertypes, cached across all meets. The cached Vectors are
     * returned shared, so callers must not change them.
     */
    private Hashtable<ScheherIDWithType, Vector<ScheherIDWithType>> hierarchy =
	new Hashtable<ScheherIDWithType, Vector<ScheherIDWithType>>();

    public IntersectionPyramid(StoryInterpreter story, Vector<PredicateSorter> narratives) throws Scheherexception {
	this.story = story;
	// Layer 0 holds what 1 story has and layer 1 what 2 stories share; getLayer(n) reads index
	// n-1.
	layers.add(new Vector<SCHIntersection>());
	layers.add(new Vector<SCHIntersection>());
	for (PredicateSorter narrative : narratives)
	    for (int k = 0; k < narrative.size(); k++) {
		SCHIntersection alone = new SCHIntersection(narrative.get(k).getValidPredicate().getFrameType());
		alone.addContributor(new Contributor(narrative.getStoryID(), narrative.get(k), 0));
		alone.setOrdinalState(narrative.getOrdinalState(k));
		alone.setScore(1.0);
		layers.get(0).add(alone);
	    }
	// Every pair of stories with a before b meets every pair of their predicates. Only pairs that
	// share something are kept.
	for (int a = 0; a < narratives.size(); a++)
	    for (int b = a + 1; b < narratives.size(); b++)
		for (int p = 0; p < narratives.get(a).size(); p++)
		    for (int q = 0; q < narratives.get(b).size(); q++) {
			SCHIntersection shared = meet(narratives.get(a), narratives.get(a).get(p),
						      narratives.get(b), narratives.get(b).get(q));
			if (shared != null)
			    layers.get(1).add(shared);
		    }
    }

    /** What numStories stories share (1 or 2). */
    private Vector<SCHIntersection> getLayer(int numStories) {
	return layers.get(numStories - 1);
    }

    /** The intersection in the given layer that the two elements contribute to, or null. */
    public SCHIntersection find(int numStories, Object element1, Object element2) {
	for (SCHIntersection intersection : getLayer(numStories)) {
	    boolean has1 = false;
	    boolean has2 = false;
	    for (Contributor contributor : intersection.getContributors()) {
		// Contributors are matched by identity (==), so callers must pass the very objects the
		// narratives hold.
		has1 |= contributor.getObject() == element1;
		has2 |= contributor.getObject() == element2;
	    }
	    if (has1 && has2)
		return intersection;
	}
	return null;
    }

    /** Where two elements of two stories meet, or null where they share nothing. */
    private SCHIntersection meet(PredicateSorter story1, Object element1, PredicateSorter story2, Object element2)
	throws Scheherexception {
	Object valid1 = resolve(story1, element1);
	Object valid2 = resolve(story2, element2);
	// A story's predicate contributes itself, an argument the predicate or noun it stands for
	Object contribution1 = (element1 instanceof AssignedPredicate) ? element1 : valid1;
	Object contribution2 = (element2 instanceof AssignedPredicate) ? element2 : valid2;
	// If either side is not a framed predicate, the two meet only when equal. An unresolved noun
	// (null) never meets.
	if (!(valid1 instanceof FramedPredicate) || !(valid2 instanceof FramedPredicate)) {
	    if (valid1 == null || !valid1.equals(valid2))
		return null;
	    SCHIntersection same = new SCHIntersection(valid1);
	    same.addContributor(new Contributor(story1.getStoryID(), contribution1, 0));
	    same.addContributor(new Contributor(story2.getStoryID(), contribution2, 0));
	    same.setScore(1.0);
	    return same;
	}
	FramedPredicate predicate1 = (FramedPredicate) valid1;
	FramedPredicate predicate2 = (FramedPredicate) valid2;
	Vector<ScheherIDWithType> above1 = supertypes((ScheherIDWithType) predicate1.getFrameType());
	Vector<ScheherIDWithType> above2 = supertypes((ScheherIDWithType) predicate2.getFrameType());
	int hops1 = 0;
	// This walks up the first chain to the nearest type the second chain holds below its root. The
	// first chain's own root is never taken.
	while (hops1 < above1.size() - 1 && !above2.subList(0, above2.size() - 1).contains(above1.get(hops1)))
	    hops1++;
	if (hops1 == above1.size() - 1)
	    return null;  // nothing shared but the root
	// The type is always found here, because the loop only stops at types in the second chain.
	int hops2 = above2.indexOf(above1.get(hops1));
	SCHIntersection shared = new SCHIntersection(above1.get(hops1));
	shared.addContributor(new Contributor(story1.getStoryID(), contribution1, hops1));
	shared.addContributor(new Contributor(story2.getStoryID(), contribution2, hops2));
	double averageHops = (hops1 + hops2) / 2.0;
	// For example, 1 and 2 hops average 1.5, which scores (5 - 1.5) / 5 = 0.7.
	double score = (averageHops >= MAX_HOPS) ? 0 : (MAX_HOPS - averageHops) / MAX_HOPS;
	// Missing or unshared arguments count as 0. For example, a frame score of 0.7 with arguments
	// scoring 1 and 0.5 out of 3 gives (0.7 + 0.5) / 2 = 0.6.
	int numArgs = Math.max(predicate1.getArguments().size(), predicate2.getArguments().size());
	if (numArgs > 0) {
	    double argScore = 0.0;
	    for (int k = 0; k < Math.min(predicate1.getArguments().size(), predicate2.getArguments().size()); k++) {
		// Arguments are met place by place and recursively, so a nested predicate is scored like a
		// top-level one.
		SCHIntersection arg = meet(story1, predicate1.getArguments().get(k), story2, predicate2.getArguments().get(k));
		if (arg != null) {
		    shared.addArg(arg);
		    argScore += arg.getScore();
		}
	    }
	    score = (score + argScore / numArgs) / 2;
	}
	shared.setScore(score);
	return shared;
    }

    /** The predicate or noun definition that an element of the story stands for. */
    private static Object resolve(PredicateSorter story, Object element) {
	if (element instanceof AssignedPredicate)
	    return ((AssignedPredicate) element).getValidPredicate();
	if (element instanceof NamedNoun)
	    return ((NamedNoun) element).getNoun();
	// A noun name resolves through the story's own definitions, and to null if the story has none.
	if (element instanceof NounName)
	    return story.getNounDefinition((NounName) element);
	return element;
    }

    /** The type and those its frame stands under (SubtypeOf), nearest first, up to the root. */
    private Vector<ScheherIDWithType> supertypes(ScheherIDWithType type) throws Scheherexception {
	if (hierarchy.containsKey(type))
	    return hierarchy.get(type);
	Vector<ScheherIDWithType> above = new Vector<ScheherIDWithType>();
	above.add(type);
	Enumeration parents = story.getCoreInterface().getDocument()
	    .getLinks(story.getFrameAddress(type), LinkType.DBCORE_SubtypeOf, LinkDirection.FromNode, true).getLinkedNodes();
	// Only the first SubtypeOf parent is followed, so the chain is a single path to the root.
	if (parents.hasMoreElements())
	    above.addAll(supertypes((ScheherIDWithType) story.getStoryElement((NodeAddress) parents.nextElement())));
	// The type is cached only after its parents are, so each chain is built once.
	hierarchy.put(type, above);
	return above;
    }

}
