package story.dbcore.misc;

import java.util.HashSet;
import java.util.Iterator;

/** class is a wrapper for a normal hash set that only exposes
 *  read access; changes have to be made on a mutable copy.
 */


public class ImmutableHashSet{

    private HashSet set;


    /**
     * The given HashSet is kept, not copied, so later changes to it show through this wrapper.
     */
    public ImmutableHashSet(HashSet in){
	this.set = in;

    }


    public Iterator iterator(){
	return set.iterator();
    }

    public int size(){
	return set.size();
    }

    public boolean contains(Object o){
	// Uses the elements' own equals and hashCode, so enumerated types match by number.
	return set.contains(o);
    }


    /**
     * The copy is shallow: the elements themselves are shared.
     */
    public HashSet getMutableCopy(){
	return new HashSet(set);
    }

    
}
