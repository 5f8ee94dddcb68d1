package story.scheherazade.parameters;

import story.dbcore.misc.RenderableObject;

/** The argument "null" of a story script: a slot that is deliberately left empty.
 */
public class NullSCHArgument implements RenderableObject {

    public NullSCHArgument() {
    }

    /**
     * Renders the bare word null, as it is written in a script.
     */
    public StringBuffer render() {
	return new StringBuffer("null");
    }

}
