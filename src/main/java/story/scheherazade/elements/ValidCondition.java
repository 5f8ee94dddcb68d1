package story.scheherazade.elements;

import story.scheherazade.misc.ConditionType;

/** A valid predicate whose frame is a condition.
 */
public interface ValidCondition extends ValidPredicate {
    /**
     * The frame type, typed as a ConditionType for callers that need one.
     */
    public ConditionType getType();
}
