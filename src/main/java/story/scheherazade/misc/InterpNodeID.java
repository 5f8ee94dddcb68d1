package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** The ID of a node of the interpretative layer.
 */
public class InterpNodeID extends GenericScheherID {

    /**
     * The name goes through setID, which may throw Scheherexception.
     */
    public InterpNodeID(String in) throws Scheherexception {
	setID(in);
    }

}
