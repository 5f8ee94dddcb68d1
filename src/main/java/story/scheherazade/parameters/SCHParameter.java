/*
 * Abstract base for query parameters: subclasses report the references they require, translate
 * themselves into a core ParameterSet and render themselves. render wraps specificRender in a
 * fresh StringBuffer, and makeClone simply delegates to makeCopy.
 */
package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;

public abstract class SCHParameter {

  public SCHParameter () {}
  
  public abstract SCHReferenceReqSet referenceRequirements ();
  
  protected abstract void toCoreParameterSet (Timeline timelineHandler, ParameterSet currentSet)
    throws Scheherexception;
  public abstract StringBuffer specificRender ()
    throws Scheherexception;
  public StringBuffer render ()
    throws Scheherexception {
    StringBuffer out = new StringBuffer();
    out.append(specificRender());
    return out;
  }
  public abstract SCHParameter makeCopy ();
  public SCHParameter makeClone () { return makeCopy(); }
}
