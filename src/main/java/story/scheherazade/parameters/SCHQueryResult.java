/*
 * Holds the ordered values produced by interpreting a core query result, together with the symbol
 * table of references used while interpreting it. The constructors take up to four elements
 * directly or a Vector, or build on existing results by concatenating two of them or appending one
 * element. numElements is kept alongside the Vector and bounds getElement, and render lists the
 * elements and, on request, the references.
 */
package story.scheherazade.parameters;

import java.util.Enumeration;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;

public class SCHQueryResult {
  
  Vector elements = new Vector();
  /**
   * Element count kept apart from elements.size(); each constructor sets it to match what it
   * added.
   */
  int numElements;
  
  SCHSymbolTable references;
  
  public SCHQueryResult (SCHSymbolTable references) {
    // references is stored as given, not copied, so later changes to that table show through
    // getReferences.
    this.references = references;
    numElements = 0;
  }

  public SCHQueryResult (SCHSymbolTable references, Object firstElement) {
    this(references);
    elements.add(firstElement);
    numElements = 1;
  }

  public SCHQueryResult (SCHSymbolTable references, Object firstElement, Object secondElement) {
    this(references, firstElement);
    elements.add(secondElement);
    numElements = 2;
  }

  public SCHQueryResult (SCHSymbolTable references, Object firstElement, Object secondElement, Object thirdElement) {
    this(references, firstElement, secondElement);
    elements.add(thirdElement);
    numElements = 3;
  }

  public SCHQueryResult (SCHSymbolTable references, Object firstElement, Object secondElement, Object thirdElement, Object fourthElement) {
    this(references, firstElement, secondElement, thirdElement);
    elements.add(fourthElement);
    numElements = 4;
  }

  public SCHQueryResult (SCHSymbolTable references, Vector elements) {
    this.references = references;
    this.elements.addAll(elements);
    numElements = elements.size();
  }
  
  /**
   * Concatenates lower's elements before upper's; a two-element lower and a one-element upper give
   * three elements, lower's first. The reference tables of lower and upper are not merged; only
   * the table passed in is kept.
   */
  public SCHQueryResult (SCHSymbolTable references, SCHQueryResult lower, SCHQueryResult upper) {
    this.references = references;
    elements.addAll(lower.elements);
    elements.addAll(upper.elements);
    numElements = lower.numElements + upper.numElements;
  }

  /**
   * Copies core's elements and appends newElement, leaving core unchanged; the count becomes
   * core's count plus one.
   */
  public SCHQueryResult (SCHSymbolTable references, SCHQueryResult core, Object newElement) {
    this.references = references;
    elements.addAll(core.elements);
    elements.add(newElement);
    numElements = core.numElements + 1;
  }

  public Enumeration getElements () { return elements.elements(); }
  public Object getElement (int n) throws Scheherexception {
    // Only the upper bound is checked here; a negative n reaches Vector.get, which throws
    // ArrayIndexOutOfBoundsException.
    if (n >= numElements) throw new Scheherexception("Index " + n + 
                                                     " out of bounds for QueryResult (only " + numElements + " element(s)).");
    return elements.get(n);
  }
  public SCHSymbolTable getReferences () { return references; }
  
  public StringBuffer render ()
    throws Scheherexception { return render(false); }
    
  public StringBuffer render (boolean renderBindings)
    throws Scheherexception {
    StringBuffer result = new StringBuffer();
    for (Enumeration e = elements.elements(); e.hasMoreElements(); ) {
      Object currentElement = e.nextElement();
      result.append(Tools.renderUnknownObject(currentElement));
      if (e.hasMoreElements()) result.append(", ");
    }
    // With renderBindings, the reference table is rendered and indented through Tools.indent, or a
    // note is printed when no reference was declared; references must then be non-null.
    if (renderBindings) {
      if (references.numDeclarations() > 0) {
        result.append("\n     References:\n");
        result.append(Tools.indent(references.render(), "   "));
      }
      else result.append("\n     No references declared in query.\n");
    }
    return result;
  }
  
  public int numElements () { return numElements; }

}
