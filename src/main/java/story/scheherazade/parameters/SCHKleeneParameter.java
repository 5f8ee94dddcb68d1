/*
 * Parameter that wraps an inner StoryAssertion so its parameters can match repeatedly, between
 * minRepetitions and maxRepetitions times, once translated for the core query layer. It reports
 * SCHReferenceReqSet.NO_REQUIREMENTS and a null reference type. The repetition bounds are passed
 * through unchecked, both to the core KleeneParameter and to the rendered text.
 */
package story.scheherazade.parameters;

import java.util.Enumeration;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.parameters.KleeneParameter;
import story.dbcore.parameters.ParameterSet;
import story.scheherazade.elements.Timeline;
import story.scheherazade.misc.TimelineID;

public class SCHKleeneParameter extends StoryAssertionParameter {
  
  private TimelineID timeline;
  private SemanticRole role;
  private int minRepetitions, maxRepetitions;
  private StoryAssertion innerAssertion;
  private boolean matchType;

  /**
   * Never reassigned in this class, so every instance reports the shared NO_REQUIREMENTS set.
   */
  private SCHReferenceReqSet referenceRequirements = SCHReferenceReqSet.NO_REQUIREMENTS;
  
  public SCHKleeneParameter (SemanticRole role,
                              StoryAssertion innerAssertion,
                              int minRepetitions,
                              int maxRepetitions)
    throws Scheherexception {
    this.timeline = timeline;
    this.role = role;
    this.minRepetitions = minRepetitions;
    this.maxRepetitions = maxRepetitions;
    this.innerAssertion = innerAssertion;
  }
  
  public SemanticRole getRole () { return role; }
  
  public SCHReferenceReqSet referenceRequirements () { return referenceRequirements; }
      
  /**
   * Builds a ParameterSet constructed from currentSet and lets each parameter of the inner
   * assertion translate itself into it, in the assertion's order. It then adds one KleeneParameter
   * to currentSet, wrapping that inner set with the repetition bounds.
   */
  protected void toCoreParameterSet (Timeline timelineHandler, ParameterSet currentSet)
    throws Scheherexception {
    ParameterSet innerSet = new ParameterSet(currentSet);
    for (Enumeration e = innerAssertion.getParameters(); e.hasMoreElements(); ) {
      SCHParameter parameter = (SCHParameter)e.nextElement();
      parameter.toCoreParameterSet(timelineHandler, innerSet);
    }
    currentSet.addParameter(new KleeneParameter(innerSet, minRepetitions, maxRepetitions));
  }
  
  /**
   * Produces KLEENE(role){inner, min, max}; for example, bounds 1 and 3 end the string with ", 1,
   * 3}".
   */
  public StringBuffer specificRender ()
    throws Scheherexception {
    return new StringBuffer("KLEENE(" + role + "){" +
                            innerAssertion.render() + ", " +
                            minRepetitions + ", " +
                            maxRepetitions + "}");
  }
     
  /**
   * The copy receives the same role and innerAssertion objects; only the wrapper itself is new.
   */
  public SCHParameter makeCopy () { 
    try { return new SCHKleeneParameter(role, innerAssertion, minRepetitions, maxRepetitions); }
    catch (Scheherexception s) { System.err.println("makecopy exception?!"); System.exit(1); return null; }
  }
    
  public SCHVariableType referenceType ()
    { return null; }

}
