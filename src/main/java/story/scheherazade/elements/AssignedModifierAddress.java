package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;

/** The address "{modified : modifier}" of a modifier, where the modified predicate is
 *  given by its own address.
 */
public class AssignedModifierAddress implements RenderableObject {

    /**
     * Any renderable can be modified, usually another address; its text stands in place of a time.
     */
    private RenderableObject modified;
    private Modifier modifier;

    public AssignedModifierAddress(RenderableObject modified, Modifier modifier) {
	this.modified = modified;
	this.modifier = modifier;
    }

    public RenderableObject getModified() {
	return modified;
    }

    public Modifier getModifier() {
	return modifier;
    }

    public StringBuffer render() throws Scheherexception {
	// This matches AssignedModifier.render when the modified address renders like the assigned
	// predicate.
	return AssignedPredicate.renderAddress(modified.render(), modifier.render());
    }

}
