package story.scheherazade.misc;

import story.dbcore.misc.RenderableObject;

/** A point on the screen, such as where a node is drawn; its text form is "x-y".
 */
public class SCHPoint implements RenderableObject {

    private int x;
    private int y;

    public SCHPoint(int x, int y) {
	this.x = x;
	this.y = y;
    }

    public int getX() {
	return x;
    }

    public int getY() {
	return y;
    }

    public boolean equals(Object in) {
	return (in instanceof SCHPoint) && (((SCHPoint) in).x == x) && (((SCHPoint) in).y == y);
    }

    public int hashCode() {
	// Equal points hash alike; e.g. (3,4) hashes to 97 and renders "3-4".
	return 31 * x + y;
    }

    public StringBuffer render() {
	return new StringBuffer(x + "-" + y);
    }

}
