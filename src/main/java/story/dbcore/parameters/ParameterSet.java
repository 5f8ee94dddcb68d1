package story.dbcore.parameters;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import story.dbcore.exceptions.DuplicateReference;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.exceptions.UnmetReferenceReq;
import story.dbcore.exceptions.WronglyTypedReferenceReq;
import story.dbcore.grammars.SymbolTable;
import story.dbcore.grammars.VariableID;
import story.dbcore.grammars.VariableType;
import story.dbcore.nodes.NodeAddressSet;

/**
 * This class handles managing the references maintained by the query parameters.
 * Specifically, it holds a <code>SymbolTable</code> which represents the
 * references that have been defined by its Parameters, and checks the references
 * required by those same Parameters against it.
 * 
 * @see SymbolTable
 */
public class ParameterSet {
	/** This variable tracks when we're finalized.  We are no longer allowed to accept input 
	 *  parameters once we're finalized.
	 */
	private boolean finalized = false;

	/**
	 * The Parameters that this set has been given.
	 */
	private Vector parameters = new Vector();

	/**
	 * Prototype of the references declared by the Parameters in this set, with
	 * their types.  newReferenceTable() hands out copies of it.
	 * 
	 * @see Parameter
	 * @see MatchingParameter
	 */
	private SymbolTable referencePrototype = new SymbolTable();
	
	/** The set this one was created from, if any. */
	private ParameterSet parentSet = null;

	/** Constructor for empty ParameterSet.  Requires references to be filled in when
	 *  the Parameters are added to it.
	 */
	public ParameterSet() {
		// A new set accepts Parameters until finalize() is called.
		finalized = false;
	}
	
	/** Creates a ParameterSet whose references start as a copy of the parent set's references. */
	public ParameterSet(ParameterSet parentSet) throws Scheherexception {
		this();
		
		this.parentSet = parentSet;
		if (parentSet != null) {
			// The parent's table is copied, so references declared here do not reach the parent.
			// The parent's Parameters are not added. A null parent gives the same result as the
			// empty constructor.
			this.referencePrototype = new SymbolTable(parentSet.referencePrototype);
		}
	}
	
	/**
	 * Parameters are added in argument order, so each may require references declared by the ones
	 * before it.
	 */
	public ParameterSet(Parameter first) throws Scheherexception {
		this();
		this.addParameter(first);
	}
	
	public ParameterSet(Parameter first, Parameter second) throws Scheherexception {
		this(first);
		this.addParameter(second);
	}
	
	public ParameterSet(Parameter first, Parameter second, Parameter third) throws Scheherexception {
		this(first, second);
		this.addParameter(third);
	}
	
	public ParameterSet(Parameter first, Parameter second, Parameter third, Parameter fourth) throws Scheherexception {
		this(first, second, third);
		this.addParameter(fourth);
	}

	/** This returns true if the set has been finalized by the owning object such that
	 *  it won't accept new Parameters.
	 */
	public boolean isFinalized() {
		return finalized;
	}
	
	/** Once a Query has accepted the Parameter list, it should flag the ParameterList as
	 *  finalized so that no conflicting changes can be made.  This method should be invoked
	 *  by Queries but not by applications developers.
	 */
	@Override
	public void finalize() {
		// Nothing here clears the flag again. From now on addParameter and addParameterSet throw.
		finalized = true;
	}

	/**
	 * This method checks whether all required references for this Parameter have
	 * been filled in, then adds it.
	 * 
	 * @throws UnmetReferenceReq
	 *           Thrown if at any point we require a reference and it hasn't been
	 *           previously populated.
	 * @throws WronglyTypedReferenceReq
	 *           Thrown if a reference has been previously declared, but its type
	 *           is not appropriate to be used here.
	 * @throws DuplicateReference
	 *           Thrown if a different Parameter has already declared the reference
	 *           with a different type.
	 * @see SymbolTable#isDeclared
	 */
	public void addParameter(Parameter parameter) throws Scheherexception {
		if (finalized) {
			throw new Scheherexception("Can't add more parameters to a finalized ParameterSet.");
		}
		
		/* For all references that this Parameter requires, check whether
		 * they exist, and whether they have a compatible type.
		 */
		ReferenceReqSet requiredReferences = parameter.referenceRequirements();
		// A null requirement set is handled like an empty one.
		if (requiredReferences != null) {
			for (Iterator i = requiredReferences.getReferenceReqs(); i.hasNext(); ) {
				ReferenceReq requirement = (ReferenceReq) i.next();
				VariableID requiredID = requirement.getID();
				VariableType requiredType = requirement.getType();
				// Requirements are checked before this Parameter's own reference is declared, so a
				// Parameter cannot meet its own requirement.
				if (!referencePrototype.isDeclared(requiredID)) {
					throw new UnmetReferenceReq(parameter, requirement);
				}
				/* If the reference has been declared, then it needs to have exactly
				 * the required type.
				 */
				if (!referencePrototype.getType(requiredID).equals(requiredType)) {
					throw new WronglyTypedReferenceReq(parameter, requirement, referencePrototype.getType(requiredID));
				}
			}
		}
		
		/* If we're a matching parameter, we need to see if we have declared any
		 * new references.  If we have, add them to our prototype.
		 */
		if (parameter instanceof MatchingParameter) {
			// Only MatchingParameters declare references; other Parameters can only use them.
			MatchingParameter matchingParam = (MatchingParameter)parameter;
			if (matchingParam.referenceSet()) {
				VariableID referenceID = matchingParam.getReference();
				VariableType newType = matchingParam.referenceType();
				// Declaring the same ID again with the same type is allowed and leaves the table
				// unchanged.
				if (referencePrototype.isDeclared(referenceID)) {
					/* Two Parameters populate the same reference.  That is only
					 * allowed if they have the same type.
					 */
					VariableType extantType = referencePrototype.getType(referenceID);
					if (!newType.equals(extantType)) {
						throw new DuplicateReference(referenceID, parameter, newType, extantType);
					}
				} else {
					/* If the reference hasn't been declared, declare it now. */
					referencePrototype.declare(referenceID, newType);
				}
			}
		}
		
		parameters.add(parameter);
	}
	
	/** Adds every Parameter of another ParameterSet to this one. */
	public void addParameterSet(ParameterSet otherParameters) throws Scheherexception {
		if (finalized) {
			throw new Scheherexception("Can't add more parameters to a finalized ParameterSet.");
		}
		// Each Parameter goes through addParameter in its original order, so its requirements must
		// be met by this set's table.
		Enumeration e = otherParameters.getParameters();
		while (e.hasMoreElements()) {
			Parameter param = (Parameter)e.nextElement();
			addParameter(param);
		}
	}

	public Enumeration getParameters() {
		return parameters.elements();
	}
	
	/** Replicates the reference table prototype for a new run through this 
	 *  ParameterList.
	 */
	public SymbolTable newReferenceTable() {
		// Callers get a clone, not the prototype itself.
		return (SymbolTable) referencePrototype.clone();
	}
	
	/**
	 * Return's a String representation of this ParameterSet, rendering each of
	 * its Parameters in order.
	 */
	public StringBuffer render() throws Scheherexception {
		// For example, two Parameters render as <a, b>, and an empty set renders as <>.
		StringBuffer result = new StringBuffer("<");
		for (Enumeration e = parameters.elements(); e.hasMoreElements(); ) {
			result.append(((Parameter)e.nextElement()).render());
			if (e.hasMoreElements()) {
				result.append(", ");
			}
		}
		result.append(">");
		return result;
	}

	
	public int numParameters() {
		return parameters.size();
	}
	
	/** This lets you reference a Parameter by index without removing it from the set. */
	public Parameter parameterAt(int index) throws Scheherexception {
		// Only an index at or past the end is caught here. A negative index reaches
		// Vector.elementAt, which throws ArrayIndexOutOfBoundsException.
		if (index >= parameters.size()) {
			throw new Scheherexception("Can't return Parameter " + index + 
					"; there are only " + parameters.size() + " Parameters.");
		} else {
			return (Parameter)parameters.elementAt(index);
		}
	 }
	
	/**
	 * Combines the assumed nodes of every Parameter; the result is empty when there are no
	 * Parameters.
	 */
	public NodeAddressSet assumedNodes() {
		NodeAddressSet result = new NodeAddressSet();
		for (int i = 0; i < parameters.size(); i++) {
			result.add(((Parameter)parameters.elementAt(i)).assumedNodes());
		}
		return result;
	}
}
