package story.scheherazade.elements;

import story.scheherazade.misc.ActionType;

/** A valid predicate whose frame is an action.
 */
public interface ValidAction extends ValidPredicate {
    /**
     * The frame type, typed as an ActionType for callers that need one.
     */
    public ActionType getType();
}
