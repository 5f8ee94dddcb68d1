/*
 * Collects query parameters in order and keeps a prototype symbol table of the references they
 * declare, so later parameters are validated against references introduced by earlier ones.
 * addParameter enforces that order: each required reference must already be declared with an equal
 * type, and a NarrativeMatchingQueryParameter also joins a separate matching list and declares its
 * own reference. toCoreParameterSet translates the parameters for the core query layer.
 * interpretCoreQueryResult maps a core QueryResult back by handing its elements to the matching
 * parameters in the order they were added.
 */
package story.scheherazade.parameters;

import java.util.Enumeration;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.grammars.VariableID;
import story.dbcore.misc.RenderableObject;
import story.dbcore.parameters.ParameterSet;
import story.dbcore.parameters.QueryResult;
import story.scheherazade.elements.Timeline;
import story.scheherazade.exceptions.DuplicateSCHReference;
import story.scheherazade.exceptions.UnmetSCHReferenceReq;

public class SCHParameterSet implements RenderableObject {
  
  /**
   * All parameters in insertion order; used for rendering and for core translation.
   */
  protected Vector parameters;
  /**
   * The parameters that are NarrativeMatchingQueryParameter, in the same relative order;
   * interpretCoreQueryResult pairs them with core result elements in this order.
   */
  private Vector matchingParameters;
  
  /**
   * Reference names and types declared by the parameters added so far; newReferenceTable hands out
   * clones of it.
   */
  SCHSymbolTable referencePrototype;
  
  public SCHParameterSet () {
    parameters = new Vector();
    matchingParameters = new Vector();
    referencePrototype = new SCHSymbolTable();
  }
  
  /**
   * The multi-parameter constructors chain and call addParameter in argument order, so a parameter
   * may require a reference declared by an earlier argument but not by a later one.
   */
  public SCHParameterSet (SCHParameter firstParameter)
      throws Scheherexception {
    this();
    addParameter(firstParameter);
  }
  
  public SCHParameterSet (SCHParameter firstParameter,
                           SCHParameter secondParameter)
      throws Scheherexception {
    this(firstParameter);
    addParameter(secondParameter);
  }

  public SCHParameterSet (SCHParameter firstParameter,
                           SCHParameter secondParameter,
                           SCHParameter thirdParameter)
      throws Scheherexception {
    this(firstParameter, secondParameter);
    addParameter(thirdParameter);
  }

  public SCHParameterSet (SCHParameter firstParameter,
                           SCHParameter secondParameter,
                           SCHParameter thirdParameter,
                           SCHParameter fourthParameter)
      throws Scheherexception {
    this(firstParameter, secondParameter, thirdParameter);
    addParameter(fourthParameter);
  }

  public SCHParameterSet (SCHParameter firstParameter,
                           SCHParameter secondParameter,
                           SCHParameter thirdParameter,
                           SCHParameter fourthParameter,
                           SCHParameter fifthParameter)
      throws Scheherexception {
    this(firstParameter, secondParameter, thirdParameter, fourthParameter);
    addParameter(fifthParameter);
  }

  public SCHParameterSet (SCHParameter firstParameter,
                           SCHParameter secondParameter,
                           SCHParameter thirdParameter,
                           SCHParameter fourthParameter,
                           SCHParameter fifthParameter,
                           SCHParameter sixthParameter)
      throws Scheherexception {
    this(firstParameter, secondParameter, thirdParameter, fourthParameter, fifthParameter);
    addParameter(sixthParameter);
  }

  public SCHParameterSet (SCHParameter firstParameter,
                           SCHParameter secondParameter,
                           SCHParameter thirdParameter,
                           SCHParameter fourthParameter,
                           SCHParameter fifthParameter,
                           SCHParameter sixthParameter,
                           SCHParameter seventhParameter)
      throws Scheherexception {
    this(firstParameter, secondParameter, thirdParameter, fourthParameter, fifthParameter, sixthParameter);
    addParameter(seventhParameter);
  }

  public void addParameter (SCHParameter newParameter)
      throws Scheherexception {
    // Check whether this parameter requires references that are not yet bound.
    SCHReferenceReqSet requiredReferences = newParameter.referenceRequirements();
    // Requirements are validated before either list is touched, so an UnmetSCHReferenceReq leaves
    // the set unchanged. A null requirement set counts as no requirements.
    if (requiredReferences != null) {
      for (int i = 0; i < requiredReferences.numRequirements(); i ++) {
        SCHReferenceReq requirement = requiredReferences.getReq(i); 
        VariableID requiredID = requirement.getID();
        SCHVariableType requiredType = requirement.getType();
        if (!referencePrototype.isDeclared(requiredID)) throw new UnmetSCHReferenceReq(newParameter, requirement);
        // A reference declared with a different type counts as unmet, just like an undeclared one.
        if (!referencePrototype.getType(requiredID).equals(requiredType)) throw new UnmetSCHReferenceReq(newParameter, requirement);
      }
    }
    // The parameter is okay, so add it.
    parameters.add(newParameter);
    // If it's a narrative matching parameter, it must be a matching parameter, so add it too.
    if (newParameter instanceof NarrativeMatchingQueryParameter) {
      matchingParameters.add(newParameter);
      NarrativeMatchingQueryParameter matchingParam = (NarrativeMatchingQueryParameter)newParameter;
      if (matchingParam.referenceSet()) {
        VariableID referenceID = matchingParam.getReference();
        SCHVariableType newType = matchingParam.referenceType();
        // Re-declaring a reference with an equal type is allowed and leaves the table untouched.
        if (referencePrototype.isDeclared(referenceID)) {
          SCHVariableType extantType = referencePrototype.getType(referenceID);
          if (!newType.equals(extantType)) {
            // The rejected parameter, just added to both lists, is taken out again.
            parameters.removeElementAt(parameters.size() - 1);
            matchingParameters.removeElementAt(matchingParameters.size() - 1);
            throw new DuplicateSCHReference(referenceID, newParameter, newType, extantType);
          }
        }
        else {
          referencePrototype.declare(referenceID, newType);
        }
      }
    }
  }
  
  /**
   * Each parameter of otherSet goes through addParameter and is checked against this set's table;
   * if one fails, those added before it stay.
   */
  public void addParameters (SCHParameterSet otherSet)
      throws Scheherexception {
    for (Enumeration e = otherSet.getParameters(); e.hasMoreElements(); ) {
      SCHParameter param = (SCHParameter)e.nextElement();
      addParameter(param);
    }
  }
  
  public Enumeration getParameters() { return parameters.elements(); }
  
  public SCHParameter getParameter (int index)
      throws Scheherexception {
    if ((index < 0) || (index >= parameters.size()))
      throw new Scheherexception ("Parameter out of bounds: " + index + " (only " + parameters.size() + " parameters");
    return (SCHParameter)parameters.elementAt(index);
  }
  
  public int numParameters () { return parameters.size(); }
  
  /**
   * Returns referencePrototype.clone() cast to SCHSymbolTable rather than the prototype itself.
   */
  public SCHSymbolTable newReferenceTable () {
    return (SCHSymbolTable)referencePrototype.clone();
  }
  
  /**
   * Walks the matching parameters and the core result's elements together: each parameter receives
   * the shared core-result enumeration and may consume from it, and its returned value becomes the
   * next output element. The counts must line up; two matching parameters that each consume one
   * element accept a two-element result but throw for one or three elements. references is passed
   * to every parameter and stored in the returned SCHQueryResult.
   */
  protected SCHQueryResult interpretCoreQueryResult (Timeline timelineHandler, QueryResult in, SCHSymbolTable references)
    throws Scheherexception {
    if (timelineHandler == null) throw new Scheherexception ("Null timeline handler passed.");
    if (in == null) throw new Scheherexception ("Null QueryResult passed.");
    if (matchingParameters.size() < 1) 
      throw new Scheherexception ("This SCHParameterSet cannot be the one used to issue the query that created the QueryResult; it has no MatchingSCHParameters.  Could not interpret QueryResult into SCHQueryResult.");
    Vector out = new Vector();
    Enumeration coreResult = in.getElements();
    for (Enumeration e = matchingParameters.elements(); e.hasMoreElements(); ) {
      if (!coreResult.hasMoreElements()) 
        throw new Scheherexception ("This SCHParameterSet cannot be the one used to issue the query that created the QueryResult; it has too many MatchingSCHParameters.  Could not interpret QueryResult into SCHQueryResult because there are no more core results to interpret.");
      NarrativeMatchingQueryParameter param = (NarrativeMatchingQueryParameter)e.nextElement();
      out.add(param.interpretCoreQueryResult(timelineHandler, coreResult, references));
    }
    // Check to see we're actually done with the results.
    if (coreResult.hasMoreElements()) 
      throw new Scheherexception ("This SCHParameterSet cannot be the one used to issue the query that created the QueryResult; it has not enough NarrativeMatchingSCHParameters.  Could not interpret QueryResult into SCHQueryResult.");
    return new SCHQueryResult(references, out);
  }
  
  /**
   * Renders as <p1, p2, ...> using each parameter's render; an empty set gives <>.
   */
  public StringBuffer render ()
    throws Scheherexception {
    StringBuffer result = new StringBuffer("<");
    for (Enumeration e = parameters.elements(); e.hasMoreElements(); ) {
      result.append(((SCHParameter)e.nextElement()).render());
      if (e.hasMoreElements()) result.append(", ");
    }
    result.append(">");
    return result;
  }
  
  /**
   * Starts from an empty core ParameterSet and lets each parameter add to it in insertion order; a
   * SCHKleeneParameter, for example, adds a KleeneParameter wrapping its inner parameters.
   */
  public ParameterSet toCoreParameterSet (Timeline timelineHandler)
    throws Scheherexception {
    ParameterSet result = new ParameterSet();
    for (Enumeration e = getParameters(); e.hasMoreElements(); ) {
      SCHParameter param = (SCHParameter)e.nextElement();      
      param.toCoreParameterSet(timelineHandler, result);
    }
    return result;
  }
}
