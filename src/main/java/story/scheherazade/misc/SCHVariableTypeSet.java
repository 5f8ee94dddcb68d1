package story.scheherazade.misc;

import java.util.HashSet;

import story.scheherazade.parameters.SCHVariableType;

/** A set of SCHVariableTypes, such as the types of noun a selector may offer.
 */
public class SCHVariableTypeSet extends HashSet {

    public SCHVariableTypeSet(SCHVariableType firstType) {
	super();
	// The set starts with this one member; others are added afterwards.
	add(firstType);
    }

}
