package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Objects which implement the interface RenderableObject
 * must implement the function render, which takes in no arguments
 * and puts out a StringBuffer representation of the object.
 *
 * It is usually expected that the rendered version can be parsed
 * back into an object equal to the original.
 */


public interface RenderableObject{

    /**
     * Tools.renderUnknownObject checks this interface before any concrete class.
     */
    public StringBuffer render() throws Scheherexception ;


}
