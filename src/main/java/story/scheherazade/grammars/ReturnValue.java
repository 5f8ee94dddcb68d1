package story.scheherazade.grammars;

import story.dbcore.parameters.ArgumentVector;

/**
 * Simple class to allow collection of multiple objects at once from a grammar rule.
 * 
 */
public class ReturnValue extends story.dbcore.grammars.ReturnValue {

	/**
	 * Wraps a single parsed value with no argument vector.
	 */
	public ReturnValue(Object value) {
		super(value);
	}

	/**
	 * Wraps a value together with the argument vector collected alongside it.
	 */
	public ReturnValue(Object value, ArgumentVector arguments) {
		super(value, arguments);
	}

	/**
	 * Leaves the value to the parent class's defaults.
	 */
	public ReturnValue() {
		super();
	}

}
