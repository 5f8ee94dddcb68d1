package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;

/** A state of a timeline. A Present state has a time index, a double, so that a new state
 *  can always be put between two others (at half their distance); the other kinds are the
 *  timeless state of properties (PROPERTY), the open end of a range (UNBOUNDED) and the
 *  interpretative layer (INTERP). TIME_NEG1 is the a priori state before TIME_0.
 *
 *  Text form: "StateTime.Present_1.5", "StateTime.Property", "StateTime.Unbounded",
 *  "StateTime.Interp" (the prefix may be left out when parsing).
 */
public class StateTime extends TimelineTime {

    /*---- data ----*/
    private StateTimeType type;
    /**
     * This holds meaning only for Present states and is 0 for every other kind.
     */
    private double timeIndex;

    /*---- constants ----*/
    public static final StateTime PROPERTY = new StateTime(StateTimeType.Property, 0);
    /**
     * This is the a priori state, which comes before TIME_0.
     */
    public static final StateTime TIME_NEG1 = new StateTime(StateTimeType.Present, -1);
    public static final StateTime TIME_0 = new StateTime(StateTimeType.Present, 0);
    public static final StateTime UNBOUNDED = new StateTime(StateTimeType.Unbounded, 0);
    public static final StateTime INTERP = new StateTime(StateTimeType.Interp, 0);

    private static final String PREFIX = "StateTime.";
    private static final String PRESENT = "Present_";

    /*---- constructors ----*/

    /** Only a Present state keeps its index. */
    public StateTime(StateTimeType type, double timeIndex) {
	this.type = type;
	// The index is forced to 0 for other kinds, so equality and hashing ignore it. new
	// StateTime(StateTimeType.Property, 5) equals PROPERTY.
	this.timeIndex = type.equals(StateTimeType.Present) ? timeIndex : 0;
    }

    public StateTime(StateTime other) {
	this(other.type, other.timeIndex);
    }

    public StateTime(String in) throws Scheherexception {
	// This always builds a new object, so a parsed special state equals its constant but is not
	// the same instance.
	this(parse(in));
    }

    /*---- methods ----*/

    public StateTimeType getType() {
	return type;
    }

    public boolean hasTimeIndex() {
	return type.equals(StateTimeType.Present);
    }

    /**
     * The index of a Present state. PROPERTY lies before every state and UNBOUNDED after
     * every state (minus and plus infinity); INTERP has no index (NaN).
     */
    public double getTimeIndex() {
	if (hasTimeIndex())
	    return timeIndex;
	if (type.equals(StateTimeType.Property))
	    return Double.NEGATIVE_INFINITY;
	if (type.equals(StateTimeType.Unbounded))
	    return Double.POSITIVE_INFINITY;
	// Every comparison with NaN is false, so INTERP must be ordered with greaterThan, not by its
	// index.
	return Double.NaN;
    }

    /**
     * Order: PROPERTY, the Present states by index, UNBOUNDED, INTERP.
     */
    public boolean greaterThan(StateTime other) {
	// The kind decides first: UNBOUNDED is greater than Present_100, and INTERP is greater than
	// all other kinds.
	if (rank() != other.rank())
	    return rank() > other.rank();
	// Two states of the same non-Present kind are never greater than each other. Present_2 is
	// greater than Present_1.5.
	return hasTimeIndex() && (timeIndex > other.timeIndex);
    }

    private int rank() {
	if (type.equals(StateTimeType.Property))
	    return 0;
	if (type.equals(StateTimeType.Present))
	    return 1;
	if (type.equals(StateTimeType.Unbounded))
	    return 2;
	return 3;
    }

    public boolean equals(StateTime other) {
	// Indices must be exactly equal as doubles, so 1.5 and 1.50 parse to equal states.
	return (other != null) && type.equals(other.type) && (timeIndex == other.timeIndex);
    }

    public boolean equals(Object other) {
	return (other instanceof StateTime) && equals((StateTime) other);
    }

    public int hashCode() {
	return 31 * type.getUniqueID() + Double.valueOf(timeIndex).hashCode();
    }

    public StringBuffer render() {
	return new StringBuffer(PREFIX + form());
    }

    /** The text form without its prefix, as TransitionTime writes it too. */
    String form() {
	if (!hasTimeIndex())
	    return StateTimeType.capitalize(type.toString());
	// A whole-number index is written without a fraction: 2.0 becomes "Present_2", while 1.5 stays
	// "Present_1.5".
	if (timeIndex == Math.rint(timeIndex))
	    return PRESENT + (long) timeIndex;
	return PRESENT + timeIndex;
    }

    /** Reads a text form, with or without prefix; a special state gives its constant. */
    static StateTime parse(String in) throws Scheherexception {
	// Surrounding whitespace is ignored, but the prefix must match in case.
	String form = in.trim();
	if (form.startsWith(PREFIX))
	    form = form.substring(PREFIX.length());
	if (form.startsWith(PRESENT)) {
	    try {
		return new StateTime(StateTimeType.Present,
				     Double.parseDouble(form.substring(PRESENT.length())));
	    }
	    catch (NumberFormatException e) {
		throw new Scheherexception("Not a StateTime index: \"" + in + "\".");
	    }
	}
	StateTimeType type = StateTimeType.get(form);
	// A bare "Present" is rejected because a Present state needs an index. The other kind names
	// match ignoring case.
	if (type == null || type.equals(StateTimeType.Present))
	    throw new Scheherexception("Not a StateTime: \"" + in + "\".");
	if (type.equals(StateTimeType.Property))
	    return PROPERTY;
	if (type.equals(StateTimeType.Unbounded))
	    return UNBOUNDED;
	// The only kind left is Interp.
	return INTERP;
    }

}
