package story.scheherazade.virgil;

import java.awt.Color;

import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.ValidPredicate;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.SCHVariableTypeSet;

/**
 * Settings of a PredicateSelector: "title", "bg color", "cancel button", "cancel button disabled
 * until type chosen", "perception time", "edit predicate" (the predicate to start from), and, for
 * a condition about one noun, "assumed agent", "lock agent" and "compatible agent types".
 */
public class PredicateSelectorParams extends VirgilParams {

    /**
     * These typed setters accept any key. A reader casts on getObject, so "bg color" must hold a
     * Color and "assumed agent" a NounName.
     */
    public void setColor(String key, Color value) {
        setObject(key, value);
    }

    public void setTimelineTime(String key, TimelineTime value) {
        setObject(key, value);
    }

    public void setValidPredicate(String key, ValidPredicate value) {
        setObject(key, value);
    }

    public void setNounName(String key, NounName value) {
        setObject(key, value);
    }

    public void setSCHVariableTypeSet(String key, SCHVariableTypeSet value) {
        setObject(key, value);
    }

}
