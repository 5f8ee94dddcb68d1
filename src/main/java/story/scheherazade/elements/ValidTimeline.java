package story.scheherazade.elements;

/** A valid predicate that stands for a timeline, as an argument of a proposition.
 */
public interface ValidTimeline extends ValidPredicate {

}
