package story.scheherazade.analysis;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.AssignedPredicate;
import story.scheherazade.elements.ValidPredicate;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.parameters.StoryAssertion;

/**
 * Scores merged story intersections, where each intersection holds the contributors found across
 * stories and its argument sub-intersections.
 */
public class StoryMelder {

  // TODO: This param list is messy.
  private static void scoreIntersection(SCHIntersection intersection,
                                        Vector<PredicateSorter> storyIndexes,
                                        int totalNumStories,
                                        int indent,
                                        ScoringWeights weights,
                                        int storyPosition) throws Scheherexception {
    String indentation = "";
    for (int i = 0; i < indent; i++) indentation += "  ";

    TreeSet<Contributor> contributors = intersection.getContributors();
    Vector<SCHIntersection> args = intersection.getArgs();

    /* First, mean onset and std */
    double relativePositionSum = 0d;
    double relativePositionSquareSum = 0d;
    int numPositions = 0;
    int maxPossibleArgs = 0;
    int totalHops = 0;
    // Hops and parameter counts come from every contributor, but only AssignedPredicate
    // contributors add a relative position. A ValidPredicate contributor adds only its frame's
    // parameter count.
    for (Iterator<Contributor> i = contributors.iterator(); i.hasNext(); ) {
      Contributor contributor = i.next();
      NarrativeID storyID = contributor.getStoryID();
      Object object = contributor.getObject();
      totalHops += contributor.getHops();

      StoryAssertion definition = null;
      if (object instanceof AssignedPredicate) {
        // Assigned predicate
        double relativePosition;
        try {
          // The position is looked up in the index of the story the contributor comes from.
          PredicateSorter storyIndex = null;
          for (PredicateSorter index : storyIndexes)
            if (index.getStoryID().equals(storyID)) storyIndex = index;
          if (storyIndex == null) throw new Scheherexception("No index of story " + storyID);
          relativePosition = storyIndex.relativePosition((AssignedPredicate)object);
        } catch (Scheherexception s) {
          throw new Scheherexception("Could not get relative position in story " +
                                     storyID + ": " + ((AssignedPredicate)object).render());
        }
        relativePositionSum += relativePosition;
        relativePositionSquareSum += relativePosition * relativePosition;
        numPositions++;
        definition = ((AssignedPredicate)object).getValidPredicate().getFrameDefinition();
      } else if (object instanceof ValidPredicate) {
        // Valid predicate
        definition = ((ValidPredicate)object).getFrameDefinition();
      }
      if (definition != null && definition.numParameters() > maxPossibleArgs) {
        maxPossibleArgs = definition.numParameters();
      }
    }
    
    // Mean relative position, over the contributors that have one (0 when none has)
    double relativePositionAverage = relativePositionSum / Math.max(numPositions, 1);
    // The population standard deviation is sqrt(mean of squares minus square of mean), which
    // rounding can take a little below 0 for equal positions. For positions 0.2 and 0.6: the
    // mean is 0.4 and the mean of squares is 0.2, so the stdev is sqrt(0.04) = 0.2 and the
    // position score is 0.8. With no contributors, the average hops are NaN.
    double relativePositionStdev = Math.sqrt(Math.max(0d, relativePositionSquareSum / Math.max(numPositions, 1) -
                                                      relativePositionAverage * relativePositionAverage));
    // Onset score is the complement; that is, the higher the std in onset, the worse (and the bounds are therefore more narrow)
    double relativePositionScore = 1.0 - relativePositionStdev;
    // All this dicking around with mean and std is pointless if there is only one thread...
    // in that case, we want any position to score the same
    if (contributors.size() == 1) relativePositionScore = 0.0;

    /* Now # contributors */
    double numContributorsScore = (double)contributors.size() / (double)totalNumStories;

    /* Now # args (if there is a particular expected number) */
    double argRecallScore = 1.0;
    // With no parameterised frame definition, arg recall stays 1.0. Otherwise 2 args against a
    // 3-parameter frame give 0.667. The number of contributors is scored as a share of stories, so
    // 3 of 4 stories give 0.75.
    if (maxPossibleArgs > 0) {
      argRecallScore = (double)args.size() / (double)maxPossibleArgs;
    }

    /* Now avg. score of children (if any) */
    double averageChildScore = 0.0;
    // Each child is scored before its score is read, because getScore returns what the recursive
    // setScore stored.
    for (int i = 0; i < args.size(); i++) {
      SCHIntersection child = args.get(i);
      scoreIntersection(child, storyIndexes, totalNumStories, indent++, weights, storyPosition);
      averageChildScore += child.getScore();
    }
    if (args.size() > 0) averageChildScore = averageChildScore / (double)args.size();

    /* Finally, mean hops. The magical number 5 hops is just a guess... */
    double averageHops = (double)totalHops / (double)contributors.size();
    // Average hops map linearly onto 1..0. An average of 2 hops gives (5-2)/5 = 0.6, and 5 or more
    // gives 0.
    double hopsScore;
    if (averageHops >= 5) hopsScore = 0;
    else hopsScore = (5 - averageHops) / 5;

    /* Average everything, using weights */
    double score = 0.0;
    // The weights are not divided out, so the score stays within 0..1 only when the weights sum to
    // 1 or less.
    score += numContributorsScore * weights.numContributorsWeight;
    score += relativePositionScore * weights.relativePositionWeight;
    score += argRecallScore * weights.argRecallWeight;
    score += averageChildScore * weights.averageChildWeight;
    score += hopsScore * weights.hopWeight;

    intersection.setScore(score);
    // The stored average is what SortSCHIntersectionByMeanOnset orders by.
    intersection.setAverageRelativePosition(relativePositionAverage);
  }


  /**
   * Orders intersections by stored mean relative position, so scoreIntersection must run first.
   */
  private class SortSCHIntersectionByMeanOnset implements Comparator {
    // Implements Comparator

    public int compare(Object o1, Object o2) throws ClassCastException {
      if (!(o1 instanceof SCHIntersection))
	throw new ClassCastException("Assigned action comparator can't compare a " +
				     o1.getClass().getName() + ".");
      if (!(o2 instanceof SCHIntersection))
	throw new ClassCastException("Assigned action comparator can't compare a " +
				     o2.getClass().getName() + ".");
      try {
	Double meanOnset1 = new Double(((SCHIntersection)o1).getAverageRelativePosition());
	Double meanOnset2 = new Double(((SCHIntersection)o2).getAverageRelativePosition());
	int temporal = meanOnset1.compareTo(meanOnset2);
	if (temporal != 0) return temporal;

	// If actions are otherwise equal, sort according to hashcode of render string (aribtrary, but consistent)
	return new Long(((SCHIntersection)o1).render().toString().hashCode()).
		compareTo(new Long(((SCHIntersection)o2).render().toString().hashCode()));
      } catch (Scheherexception s) {
	// compare cannot throw a checked exception, so the failure is rethrown unchecked.
	throw new ClassCastException("SortSCHIntersectionByMeanOnset could not compare due to exception thrown: " + s);
      }
    }

    public boolean equals(Object obj) {
      // All instances order identically, so any two are equal.
      return (obj instanceof SortSCHIntersectionByMeanOnset);
    }

  } // End SortSCHIntersectionByMeanOnset

  /**
   * Holds one weight for each term of the intersection score.
   */
  private class ScoringWeights {
    public double numContributorsWeight;
    public double relativePositionWeight;
    public double argRecallWeight;
    public double averageChildWeight;
    public double hopWeight;

    public ScoringWeights(double numContributorsWeight,
                          double relativePositionWeight,
                          double argRecallWeight,
                          double averageChildWeight,
                          double hopWeight) {
      this.numContributorsWeight = numContributorsWeight;
      this.relativePositionWeight = relativePositionWeight;
      this.argRecallWeight = argRecallWeight;
      this.averageChildWeight = averageChildWeight;
      this.hopWeight = hopWeight;
    }

    /**
     * Lists the weights comma-separated, in constructor order.
     */
    public StringBuffer render() {
      return new StringBuffer(numContributorsWeight + ", " +
                              relativePositionWeight + ", " +
                              argRecallWeight + ", " +
                              averageChildWeight + ", " +
                              hopWeight);
    }

  } // End ScoringWeights

} // End StoryMelder
