package story.dbcore.admin;

/** Names one state in the command history. Frame 1 is the state before any
 *  command; each state-changing command gives the next number. The core
 *  hands out one object per frame, so frames may be compared with ==.
 */

public class HistoryFrameID{

    private long number;

    /**
     * Package-private, so only code in this package makes frames; comparing frames with == relies
     * on one object per number.
     */
    HistoryFrameID(long number){
	this.number = number;
    }

    public long toLong(){
	return number;
    }

    public String toString(){
	return "" + number;
    }
}
