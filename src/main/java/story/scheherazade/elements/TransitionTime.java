package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;

/** The transition between two states of a timeline, over which actions happen. An
 *  UNBOUNDED first state means the transition has no beginning, an UNBOUNDED second state
 *  that it has no end.
 *
 *  Text form: "TransitionTime." followed by the forms of the two states joined by "__",
 *  e.g. "TransitionTime.Present_0__Present_1".
 */
public class TransitionTime extends TimelineTime {

    /*---- data ----*/
    private StateTime time1;
    private StateTime time2;

    /*---- constants ----*/
    public static final TransitionTime A_PRIORI_TRANSITION =
	new TransitionTime(StateTime.TIME_NEG1, StateTime.TIME_0);
    /**
     * State 1 has no named constant, so it is built here.
     */
    public static final TransitionTime TRANSITION_0_1 =
	new TransitionTime(StateTime.TIME_0, new StateTime(StateTimeType.Present, 1));
    public static final TransitionTime INTERP =
	new TransitionTime(StateTime.INTERP, StateTime.INTERP);

    private static final String PREFIX = "TransitionTime.";
    private static final String SEPARATOR = "__";

    /*---- constructors ----*/
    public TransitionTime(StateTime time1, StateTime time2) {
	this.time1 = time1;
	this.time2 = time2;
    }

    public TransitionTime(String in) throws Scheherexception {
	String form = in.trim();
	// Surrounding whitespace is dropped; both the prefix and a "__" must be present.
	if (!form.startsWith(PREFIX) || (form.indexOf(SEPARATOR) < 0))
	    throw new Scheherexception("Not a TransitionTime: \"" + in + "\".");
	form = form.substring(PREFIX.length());
	// Split at the first "__": "Present_0__Present_1" gives "Present_0" and "Present_1".
	int separator = form.indexOf(SEPARATOR);
	time1 = StateTime.parse(form.substring(0, separator));
	time2 = StateTime.parse(form.substring(separator + SEPARATOR.length()));
    }

    /*---- methods ----*/
    public StateTime time1() {
	return time1;
    }

    public StateTime time2() {
	return time2;
    }

    /** True when both states are numbered. */
    public boolean isCompletelyBounded() {
	return time1.hasTimeIndex() && time2.hasTimeIndex();
    }

    /**
     * True when the slice lies within this transition: it begins no earlier and ends no
     * later. A transition that is not in the timeline (INTERP, PROPERTY) subsumes only
     * itself.
     */
    public boolean subsumesSlice(TransitionTime slice) {
	if (!inTimeline() || !slice.inTimeline())
	    return equals(slice);
	// Equal bounds count as inside: 1..2 lies within 0..3 and within 1..2, but 0..2 does not lie
	// within 1..3.
	return !(start(slice.time1) < start(time1)) && !(slice.time2.getTimeIndex() > time2.getTimeIndex());
    }

    /**
     * Compares by the second states (UNBOUNDED ends last), then by the first ones;
     * 1 means this transition ends later, -1 earlier, 0 at the same time.
     */
    public int compareByBoundedEnd(TransitionTime other) {
	// Double.compare's sign is folded to -1, 0 or 1.
	int byEnd = Double.compare(time2.getTimeIndex(), other.time2.getTimeIndex());
	if (byEnd != 0)
	    return (byEnd > 0) ? 1 : -1;
	int byStart = Double.compare(start(time1), start(other.time1));
	return (byStart > 0) ? 1 : ((byStart < 0) ? -1 : 0);
    }

    /** An UNBOUNDED first state begins before every state. */
    private static double start(StateTime state) {
	// An UNBOUNDED first state maps to negative infinity, so for example UNBOUNDED..2 starts
	// before 0..2.
	return (state.getType().equals(StateTimeType.Unbounded)) ? Double.NEGATIVE_INFINITY : state.getTimeIndex();
    }

    /**
     * In the timeline means each of the two states is either numbered or UNBOUNDED.
     */
    private boolean inTimeline() {
	return (time1.hasTimeIndex() || time1.getType().equals(StateTimeType.Unbounded)) &&
	    (time2.hasTimeIndex() || time2.getType().equals(StateTimeType.Unbounded));
    }

    /**
     * equals(Object) delegates here, so hashed collections use the same rule; hashCode combines
     * the same two states.
     */
    public boolean equals(TransitionTime other) {
	return (other != null) && time1.equals(other.time1) && time2.equals(other.time2);
    }

    public boolean equals(Object other) {
	return (other instanceof TransitionTime) && equals((TransitionTime) other);
    }

    public int hashCode() {
	return 31 * time1.hashCode() + time2.hashCode();
    }

    public StringBuffer render() {
	// Round-trips through the String constructor as long as StateTime.parse reads back form().
	return new StringBuffer(PREFIX + time1.form() + SEPARATOR + time2.form());
    }

}
