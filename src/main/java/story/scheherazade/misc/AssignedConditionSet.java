package story.scheherazade.misc;

import java.util.HashSet;

/** A set of AssignedConditions, such as the conditions that hold in a state.
 */
public class AssignedConditionSet extends HashSet {

    /**
     * A raw set: nothing here checks that elements are AssignedConditions.
     */
    public AssignedConditionSet() {
	super();
    }

}
