package story.dbcore.parameters;

import java.util.Iterator;
import java.util.Vector;

/**
 * The references a Parameter requires, in constructor argument order.
 */
public class ReferenceReqSet {

	/**
	 * Duplicates are kept. Entries stay in the order they were added.
	 */
	private Vector referenceRequirements = new Vector();

	public ReferenceReqSet() {
	}

	public ReferenceReqSet(ReferenceReq req1) {
		referenceRequirements.add(req1);
	}

	public ReferenceReqSet(ReferenceReq req1, ReferenceReq req2) {
		referenceRequirements.add(req1);
		referenceRequirements.add(req2);
	}

	/**
	 * Concatenates two sets: reqs1's entries come first, duplicates are kept.
	 */
	public ReferenceReqSet(ReferenceReqSet reqs1, ReferenceReqSet reqs2) {
		// The entries are copied into this set's own Vector. Later additions to either argument's
		// Vector do not reach this set.
		referenceRequirements.addAll(reqs1.referenceRequirements);
		referenceRequirements.addAll(reqs2.referenceRequirements);
	}

	public Iterator getReferenceReqs() {
		return referenceRequirements.iterator();
	}
}
