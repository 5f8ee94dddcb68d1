package story.scheherazade.elements;

import story.scheherazade.misc.ModifierType;

/** A valid predicate whose frame is a modifier.
 */
public interface ValidModifier extends ValidPredicate {
    /**
     * The frame type, typed as a ModifierType for callers that need one.
     */
    public ModifierType getType();
}
