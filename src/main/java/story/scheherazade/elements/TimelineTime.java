package story.scheherazade.elements;

import story.dbcore.misc.RenderableObject;

/** A time in a timeline: a state (StateTime) or the transition between two states
 *  (TransitionTime). render() gives a text that the String constructors of both read back.
 */
public abstract class TimelineTime implements RenderableObject {

    /**
     * Each subclass's String constructor must parse back exactly this text.
     */
    public abstract StringBuffer render();

}
