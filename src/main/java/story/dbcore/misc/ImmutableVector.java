package story.dbcore.misc;

import java.util.Enumeration;
import java.util.Vector;

/** class is a wrapper for a normal vector that only exposes
 *  read access; changes have to be made on a mutable copy.
 */


public class ImmutableVector{

    private Vector vector;


    /**
     * The given Vector is kept, not copied, so later changes to it show through this wrapper.
     */
    public ImmutableVector(Vector in){
	this.vector = in;

    }


    public Enumeration elements(){
	return vector.elements();
    }

    public int size(){
	return vector.size();
    }

    public Object get(int i){
	return vector.elementAt(i);
    }

    public boolean contains(Object o){
	return vector.contains(o);
    }


    /**
     * The copy is shallow: the elements themselves are shared.
     */
    public Vector getMutableCopy(){
	Vector copy = new Vector();
	copy.addAll(vector);

	return copy;
    }

    
}
