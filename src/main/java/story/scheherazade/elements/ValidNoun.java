package story.scheherazade.elements;

import story.scheherazade.misc.NounType;

/** A valid predicate whose frame is a noun type.
 */
public interface ValidNoun extends ValidPredicate {
    /**
     * The frame type, typed as a NounType for callers that need one.
     */
    public NounType getType();
}
