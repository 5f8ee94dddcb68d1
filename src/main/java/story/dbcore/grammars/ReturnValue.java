package story.dbcore.grammars;

import story.dbcore.parameters.ArgumentVector;

/**
 * Simple class to allow collection of multiple objects at once from a grammar rule: the value
 * the rule evaluated to (null when nothing was evaluated) and the arguments collected with it.
 */
public class ReturnValue {

    /*------data--------*/
    private Object value;
    /**
     * Null unless the two-argument constructor was used, so callers must allow for a missing
     * vector.
     */
    private ArgumentVector arguments;

    /*------constructors--------*/
    public ReturnValue() {
    }

    /**
     * A null value means nothing to show; renderReturnValue prints nothing for it.
     */
    public ReturnValue(Object value) {
	this.value = value;
    }

    public ReturnValue(Object value, ArgumentVector arguments) {
	this.value = value;
	this.arguments = arguments;
    }

    /*------methods--------*/
    public Object value() {
	return value;
    }

    public ArgumentVector arguments() {
	return arguments;
    }
}
