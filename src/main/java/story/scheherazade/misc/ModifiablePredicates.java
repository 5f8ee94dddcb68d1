package story.scheherazade.misc;

import java.util.HashSet;

/** The flavors of predicate (PredicateFlavor) that a modifier may modify.
 */
public class ModifiablePredicates extends HashSet {

    public ModifiablePredicates(PredicateFlavor... flavors) {
	super();
	// Duplicate flavors are kept once; no arguments give an empty set.
	for (int i = 0; i < flavors.length; i++)
	    add(flavors[i]);
    }

}
