package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** Identifies one story among several that are compared.
 */
public class NarrativeID extends GenericScheherID {

    public NarrativeID(String in) throws Scheherexception {
	// The string goes through setID, which may refuse it with a Scheherexception.
	setID(in);
    }

}
