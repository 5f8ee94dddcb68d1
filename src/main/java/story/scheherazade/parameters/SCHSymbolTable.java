package story.scheherazade.parameters;

import java.util.Enumeration;
import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.exceptions.VariableNotDefined;
import story.dbcore.grammars.VariableID;
import story.dbcore.misc.Tools;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.DefinedNoun;
import story.scheherazade.elements.InvokedState;
import story.scheherazade.prologuer.NounFlavor;

/**
 * SCHSymbolTables function as the repository for the variables (references)
 * of a query. We associate variables with their declarations,
 * and the declarations with their types and values. Lookups that fail in
 * this table fall back to the enclosing (outer) scope, if any.
 */
public class SCHSymbolTable implements Cloneable {
  
	/**
	 * Both tables are keyed by ID.toString() and stay null until the first declare or define, so
	 * null means empty. Lookups climb outerScope.
	 */
	private SCHSymbolTable outerScope=null;
	private Hashtable symbolTypes = null;
	protected Hashtable symbolValues = null;
	
	public SCHSymbolTable(){
		this.outerScope = null;
	}
	
	/**
	 * The outer scope is only read; declare and define always store into this table.
	 */
	public SCHSymbolTable(SCHSymbolTable outerScope){
		this.outerScope = outerScope;	
	}
	/**
	 * declare the existence of a particular variable in this table
	 * 
	 * @param ID
	 * @param variableType
	 * @throws Scheherexception if the variable is already declared in this table
	 */
   public void declare(VariableID ID, SCHVariableType variableType) 
   throws Scheherexception{
   	
   	// check if the variable has been declared in this scope
   	if((symbolTypes!=null) && symbolTypes.containsKey(ID.toString()))
   		throw new Scheherexception("Variable " + ID +
   		  " already declared.");
   	// if not, declare it now
   	else{ 
   		// Only this table was checked above, so a variable declared in an outer scope can be
   		// declared again here, shadowing its type.
   		if(symbolTypes==null)
   			// create HashTable of size 5 for types
   			symbolTypes = new Hashtable(5);
   		symbolTypes.put(ID.toString(), variableType);
   	}
   		
   }
   
   public boolean isDeclared(VariableID ID){
   	if((symbolTypes!=null) && symbolTypes.containsKey(ID.toString()))
   		return true;
   	
   	if(outerScope==null)
   		return false;
   	else
   		return outerScope.isDeclared(ID);
   	
   }
   
   public boolean isDefined(VariableID ID){
   	
     	if((symbolValues!=null) && symbolValues.containsKey(ID.toString()))
   		return true;
   	
   	if(outerScope==null)
   		return false;
   	else
   		return outerScope.isDefined(ID);
   	
   }
   
   
   public SCHVariableType getType(VariableID ID) throws Scheherexception{
   	if((symbolTypes!=null) && symbolTypes.containsKey(ID.toString()))
   		return (SCHVariableType) symbolTypes.get(ID.toString());
   	else{
   		// if the variable has not been declared in this scope, 
   		// ask the outer scope
   		if(outerScope==null)
   			throw new Scheherexception("Variable " + ID + 
              		" has not been declared.");
   		else
   			return outerScope.getType(ID);
   	}
   }
   
   
   /**
    * Provide a value for the variable with <code>ID</code>
    * in this table. The variable needs to be declared (in any enclosing scope)
    *
    * @param ID
    * @param value
    * @return Object just set
    * @throws Scheherexception
    */
   public Object define(VariableID ID, Object value) throws Scheherexception {
   	// check for declaration
   	if(this.isDeclared(ID)){
   		// get type
		SCHVariableType type = getType(ID);
		
		// bad assignment Exception
		Scheherexception bad_assignment = new Scheherexception("Can't assign a " +
                    value.getClass().getName() + " to a variable of type " + type + ".");
   		
		// create the value table if needed
		if(symbolValues==null)
			symbolValues = new Hashtable(5);
			
		// value must not be null, because the failure message above is built from its class before
		// any check. Only these five types can be assigned. A second define overwrites the old
		// value, and the value is stored here even when the declaration lives in an outer scope,
		// checked against the nearest declaration's type.
		if (type.equals(SCHVariableType.Bool)) {
        	if (value instanceof Boolean) {
		        symbolValues.put(ID.toString(), value);
        		return value;
            } else
               throw bad_assignment;   
        } else if (type.equals(SCHVariableType.Character)){
        	// filling Character variable with/from defined noun
            if(value instanceof DefinedNoun){
               if (((DefinedNoun) value).getNounFlavor() == NounFlavor.Character){
		    	  symbolValues.put(ID.toString(), value);
                  return value;
               }
            }
            throw bad_assignment;
        } else if (type.equals(SCHVariableType.AssignedAction)){
            if (value instanceof AssignedAction) {
		    	symbolValues.put(ID.toString(), value);
                return value;
            } else
            	throw bad_assignment;
                
        } else if (type.equals(SCHVariableType.AssignedCondition)) {
        	if(value instanceof AssignedCondition) {
		     	symbolValues.put(ID.toString(), value);
                return value;
            } else
                throw bad_assignment;  
        } else if (type.equals(SCHVariableType.InvokedState)) {
            if(value instanceof InvokedState) {
		    	symbolValues.put(ID.toString(), value);
                return value;
            } else
                throw bad_assignment;  
        } else { 
        	throw new Scheherexception("Defining variables of type " +
              type + " not yet implemented.");
        }
   	}
   	else{
   		// fail if variable hasn't been declared
   		throw new Scheherexception("Variable " + ID +
   		  " must be declared before it can be set.");
   	}
   	
   }
   
   /**
    * retrieve value by ID if defined in table or in
    * any enclosing scope
    * 
    * @param ID
    * @return Object retrieved
    * @throws Scheherexception
    */
   public Object get(VariableID ID) throws Scheherexception{
   	// An undeclared variable throws a plain Scheherexception, while a declared but unvalued one
   	// throws VariableNotDefined, so callers can tell the two apart.
   	if(!this.isDeclared(ID))
   		// fail if variable hasn't been declared
	   throw new Scheherexception("Variable " + ID +
   		  " has not been declared.");
   	else  if((symbolValues!=null) && symbolValues.containsKey(ID.toString()))
   		// if the variable has already been defined in this table, 
   		// return its value
   		return symbolValues.get(ID.toString());
   	else{
   		// ask the outer scope
   		if(outerScope==null)
   			throw new VariableNotDefined("Variable " + ID + 
				 " has not been defined.");
   		else
   			return outerScope.get(ID);
   	}
   }
   
	/**
	 * The clone has no outer scope and copies only this table's declarations with their values;
	 * the values are shared, not copied. A value stored here for a variable declared only in an
	 * outer scope is dropped. Object.clone allows no checked exception, so a failed declare or
	 * define returns null.
	 */
	public Object clone() {
         
		SCHSymbolTable clone = new SCHSymbolTable();
        
		try {
		
		      // If there are no symbol table types, do nothing -- but if there
		      // are, do the following: (a) write those types, and (b) write
		      // their definitions (if defined).
		      if (symbolTypes != null) {
		         Enumeration e = symbolTypes.keys();
		         while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    VariableID ID = new VariableID(key);
		            clone.declare(ID, (SCHVariableType) symbolTypes.get(key));
		            if ((symbolValues != null) && symbolValues.containsKey(key))
		               clone.define(ID, symbolValues.get(key));
		         }
		      }
         
           return clone;
         
        } catch (Scheherexception s) {
           return null;
        }
   }
   
   /**
    * Writes one line per declaration in this table, "ID<tab>type<tab>value" or "(undefined)" in
    * place of the value, in Hashtable order.
    */
   public StringBuffer render() throws Scheherexception {
      StringBuffer result = new StringBuffer();
      
      // If there are no symbol table types, return an empty StringBuffer --
      // but if there are, do the following: (a) write those types, and (b)
      // write their definitions (if defined).
      if (symbolTypes == null) return result;
      
      Enumeration e = symbolTypes.keys();
      while (e.hasMoreElements()) {
         VariableID ID = new VariableID((String) e.nextElement());
         result.append(ID + "\t" + getType(ID) + "\t");
         if (isDefined(ID)) {
        	 result.append(Tools.renderUnknownObject(get(ID)));
         }
         else 
        	 result.append("(undefined)");
         result.append("\n");
      }
      return result;
   }
   
   /**
    * Merges two SymbolTables <code>first</code> and <code>second</code> together.<BR>
    * 
    * All declarations and definitions of <code>second</code> are copied first;
    * declarations and definitions of <code>first</code> are only added for
    * variables that are not yet declared or defined, respectively.
    * @param first
    * @param second
    * @return SCHSymbolTable formed.
    * @throws Scheherexception
    */
   public static SCHSymbolTable mergeTables( SCHSymbolTable first,
                                    	   SCHSymbolTable second)
      throws Scheherexception
   {
      // The merged table has no outer scope, so entries held only in the inputs' outer scopes are
      // not carried over. Neither argument may be null.
      SCHSymbolTable result = new SCHSymbolTable();
       
      // Every failure, VariableNotDefined included, is rethrown as a plain Scheherexception
      // carrying the cause's text.
      try
      {
          // Enumeration used in writing out the types
          Enumeration e;
          String key;
       
         // If there are no symbol table types, do nothing -- but if there
         // are, do the following: (a) write those types, and (b) write
         // their definitions (if defined).
    	  if (second.symbolTypes != null){
              e = second.symbolTypes.keys();
             
              while (e.hasMoreElements())      {
                 key = (String) e.nextElement();
                 VariableID ID = new VariableID(key);
                 result.declare(ID, (SCHVariableType) second.symbolTypes.get(key));
                 if ((second.symbolValues != null) && (second.symbolValues.containsKey(key)))
                    result.define(ID, second.symbolValues.get(key));
              }  
          
          }
          
          // use the same method to merge in the first table
          if (first.symbolTypes != null){
                 // second has already filled result, so first only adds what is missing. If both
                 // declare x, x keeps second's type; first's value for x is used only when second
                 // gave none, and it must then fit second's type.
                 e = first.symbolTypes.keys();
                 while (e.hasMoreElements())
                 {
                    key = (String) e.nextElement();
                    VariableID ID = new VariableID(key);
                    // try to declare the variable if it isn't already declared
                    if(!result.isDeclared(ID))
                       result.declare(ID, (SCHVariableType) first.symbolTypes.get(key));
                    
                    // result has no outer scope, so isDefined sees only what the merge has stored
                    // so far.
                    if ((!result.isDefined(ID)) && (first.symbolValues != null) &&
                        (first.symbolValues.containsKey(key)))
                       result.define(ID, first.symbolValues.get(key));
                 }      
          }
      }
          
      catch (Scheherexception s)
      {
          // Any Scheherexception we encounter up here must be rethrown.
          throw new Scheherexception("Symbol table merge failed: " + s);
      }  
      
      return result;
   }
   /**
    * returns number of declared variables in this table.
    * 
    * @return int number of declared variables.
    */
   public int numDeclarations(){
   	// Counts this table only; outer scopes are not included.
   	if(symbolTypes==null) return 0;
   	else  return symbolTypes.size();
   }

}
