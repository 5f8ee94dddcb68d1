package story.scheherazade.misc;

import java.util.HashSet;

/** A set of AssignedActions, such as the actions of a transition.
 */
public class AssignedActionSet extends HashSet {

    /**
     * A raw set: nothing here checks that elements are AssignedActions.
     */
    public AssignedActionSet() {
	super();
    }

}
