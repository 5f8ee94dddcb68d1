package story.scheherazade.elements;

import story.scheherazade.misc.InterpretativeNodeType;

/** A goal of a character in the interpretative layer.
 */
public class AssignedGoal extends AssignedInterpNode {

    public AssignedGoal(Object character) {
	// A goal is an interpretative node whose type is always Goal.
	super(character, InterpretativeNodeType.Goal);
    }

}
