package story.dbcore.parameters;

import java.util.Vector;

/**
 * The arguments of a call in the SC language, f(a, b, ...), in the order they were written.
 */
public class ArgumentVector {

    /*------data--------*/
    private Vector args = new Vector();

    /*------methods--------*/
    public void addArg(Object arg) {
	args.add(arg);
    }

    public Object get(int i) {
	// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
	return args.get(i);
    }

    public int size() {
	return args.size();
    }
}
