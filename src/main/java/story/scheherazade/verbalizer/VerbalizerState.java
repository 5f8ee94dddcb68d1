package story.scheherazade.verbalizer;

import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.elements.TimelineTime;

/**
 * The context of one verbalization pass, a store of values by key: the prevailing tense, the
 * perception time, flags set by SetVerbalizerState, and the predicate whose arguments the steps
 * of a plan verbalize. A step that changes the context for its parts works on a copy.
 */
public class VerbalizerState {

    /** The tense that VerbTense.Prevailing stands for (PresentSimple when not set). */
    public static final String PREVAILING_TENSE = "prevailing tense";
    /** The TimelineTime from which assigned predicates are seen. */
    public static final String PERCEPTION_TIME = "perception time";
    public static final String COMPRESS_TIMELINE_TO_SENTENCE = "compress timeline to sentence";

    /**
     * These keys are private, so only this class can store the predicate and the agent.
     */
    private static final String PREDICATE = "predicate";
    private static final String ASSUMED_AGENT = "assumed agent";

    /**
     * A shallow copy: keys set on the copy don't reach the original, but the stored objects are
     * shared.
     */
    public VerbalizerState makeCopy() {
	VerbalizerState copy = new VerbalizerState();
	copy.values.putAll(values);
	return copy;
    }

    /**
     * Prevailing and PrevailingProgressive only stand for a tense, so they can't be the value.
     */
    public void setVerbTense(String key, VerbTense tense) throws Scheherexception {
	// Storing Prevailing here would leave verbalizeClause with a tense that still needs resolving.
	if ((tense == null) || tense.equals(VerbTense.Prevailing) || tense.equals(VerbTense.PrevailingProgressive))
	    throw new Scheherexception("Can't set " + key + " to " + tense + ".");
	values.put(key, tense);
    }

    public VerbTense getVerbTense(String key) {
	// Null when not set. A value of another type under the key fails the cast.
	return (VerbTense) values.get(key);
    }

    public void setTimelineTime(String key, TimelineTime time) {
	values.put(key, time);
    }

    /** Null if not set. */
    public TimelineTime getTimelineTime(String key) {
	return (TimelineTime) values.get(key);
    }

    public void setBoolean(String key, boolean value) {
	values.put(key, Boolean.valueOf(value));
    }

    /** False if not set. */
    public boolean getBoolean(String key) {
	// Also false when the key holds something other than a Boolean.
	return Boolean.TRUE.equals(values.get(key));
    }

    void setPredicate(FramedPredicate predicate) {
	values.put(PREDICATE, predicate);
    }

    /**
     * The predicate whose clause is being verbalized; argument steps read its arguments.
     */
    FramedPredicate getPredicate() throws Scheherexception {
	// An argument step outside any predicate's plan fails here with a message, rather than later.
	if (!values.containsKey(PREDICATE))
	    throw new Scheherexception("An argument can only be verbalized within the plan of a predicate.");
	return (FramedPredicate) values.get(PREDICATE);
    }

    /**
     * The noun that a proposition's subject refers back to, and so is said as a pronoun.
     */
    void setAssumedAgent(Object agent) {
	values.put(ASSUMED_AGENT, agent);
    }

    /** Null if not set. */
    Object getAssumedAgent() {
	return values.get(ASSUMED_AGENT);
    }

    /*---- data ----*/
    private Hashtable<String, Object> values = new Hashtable<String, Object>();

}
