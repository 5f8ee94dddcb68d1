package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Objectes that can be cloned implement this interface
 */

public interface CloneableObject{

    /**
     * Returns Object, so callers must cast; a failure is reported as Scheherexception.
     */
    public Object makeClone() throws Scheherexception;

}
