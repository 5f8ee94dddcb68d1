package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.scheherazade.parameters.StoryAssertion;

/** A predicate that is valid under a frame: it knows the frame's type and, once the
 *  story interpreter has looked the frame up, the frame's definition.
 */
public interface ValidPredicate extends RenderableObject {

    /** The frame's type: an ActionType, ConditionType, ModifierType or NounType. */
    public Object getFrameType();

    /** The StoryAssertion that defines the frame's arguments, or null if it is not known. */
    public StoryAssertion getFrameDefinition() throws Scheherexception;

}
