package story.dbcore.parameters;

import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;

/**
 * A reference a Parameter needs an earlier Parameter of its set to declare, with the type it
 * must have; rendered as (name)=(type).
 */
public class ReferenceReq {

	private VariableID refID;
	private VariableType refType;

	/**
	 * Either part may be null; render() then shows "null" in its place.
	 */
	public ReferenceReq(VariableID refID, VariableType refType) {
		this.refID = refID;
		this.refType = refType;
	}

	public VariableID getID() {
		return refID;
	}

	public VariableType getType() {
		return refType;
	}

	public StringBuffer render() {
		// For example, an ID x of type T gives "x=T".
		return new StringBuffer(refID + "=" + refType);
	}
}
