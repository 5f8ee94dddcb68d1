/*
 * Attaches a Modifier to another assigned predicate of a timeline. The modified predicate is
 * rendered first, so its own address nests inside, e.g. "{{time : action} : modifier}".
 */
package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.TimelineID;

/** A modifier assigned to another assigned predicate.
 */
public class AssignedModifier extends AssignedPredicate {

    private AssignedPredicate modified;
    private Modifier modifier;

    public AssignedModifier(TimelineID timeline, AssignedPredicate modified, Modifier modifier) {
	super(timeline);
	this.modified = modified;
	this.modifier = modifier;
    }

    public AssignedPredicate getModified() {
	return modified;
    }

    public Modifier getModifier() {
	return modifier;
    }

    /**
     * This returns the modifier itself, not the predicate it modifies.
     */
    public ValidPredicate getValidPredicate() {
	return modifier;
    }

    public StringBuffer render() throws Scheherexception {
	return renderAddress(modified.render(), modifier.render());
    }

}
