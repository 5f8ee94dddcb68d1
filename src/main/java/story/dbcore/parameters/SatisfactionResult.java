package story.dbcore.parameters;

/**
 * Whether a ParameterSet or a node instancing is satisfied, with notes on why not.
 */
public class SatisfactionResult {

	private boolean satisfied;
	private StringBuffer notes;

	/**
	 * The notes buffer is kept, not copied, so appending to it later changes these notes.
	 */
	public SatisfactionResult(boolean satisfied, StringBuffer notes) {
		this.satisfied = satisfied;
		this.notes = notes;
	}

	public boolean isSatisfied() {
		return satisfied;
	}

	public StringBuffer getNotes() {
		return notes;
	}
}
