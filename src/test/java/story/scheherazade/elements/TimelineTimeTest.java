package story.scheherazade.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import story.dbcore.exceptions.Scheherexception;

public class TimelineTimeTest {

    private static StateTime state(double index) {
	return new StateTime(StateTimeType.Present, index);
    }

    @Test
    public void statesOrderFromPropertyToInterp() {
	// TimelineControlPanel inserts a state at half the distance between two others.
	StateTime inserted = state((StateTime.TIME_0.getTimeIndex() + 1) / 2.0);
	StateTime[] ordered = { StateTime.PROPERTY, StateTime.TIME_NEG1, StateTime.TIME_0, inserted,
				state(1), StateTime.UNBOUNDED, StateTime.INTERP };
	for (int i = 0; i < ordered.length; i++)
	    for (int j = 0; j < ordered.length; j++)
		assertEquals(i + " > " + j, i > j, ordered[i].greaterThan(ordered[j]));
	assertTrue(StateTime.TIME_0.hasTimeIndex() && StateTime.TIME_NEG1.hasTimeIndex());
	assertFalse(StateTime.PROPERTY.hasTimeIndex() || StateTime.UNBOUNDED.hasTimeIndex());
    }

    @Test
    public void transitionsSubsumeAndCompareByTheirEnds() throws Scheherexception {
	TransitionTime action = new TransitionTime(state(2), state(5));
	assertTrue(action.subsumesSlice(new TransitionTime(state(2), state(3))));
	assertTrue(action.subsumesSlice(action));
	assertFalse(action.subsumesSlice(new TransitionTime(state(1), state(3))));
	assertFalse(action.subsumesSlice(new TransitionTime(state(4), state(6))));
	TransitionTime openEnded = new TransitionTime(state(2), StateTime.UNBOUNDED);
	TransitionTime noStart = new TransitionTime(StateTime.UNBOUNDED, state(5));
	assertTrue(openEnded.subsumesSlice(new TransitionTime(state(4), state(9))));
	assertTrue(noStart.subsumesSlice(new TransitionTime(StateTime.TIME_NEG1, state(1))));
	assertFalse(openEnded.isCompletelyBounded() || noStart.isCompletelyBounded());
	assertFalse(action.subsumesSlice(TransitionTime.INTERP));

	assertEquals(1, openEnded.compareByBoundedEnd(action));
	assertEquals(-1, action.compareByBoundedEnd(openEnded));
	assertEquals(1, new TransitionTime(state(3), state(5)).compareByBoundedEnd(action));
	assertEquals(0, action.compareByBoundedEnd(new TransitionTime(state(2), state(5))));
	assertEquals(-1, noStart.compareByBoundedEnd(action));
    }

    @Test
    public void timesReadBackWhatTheyRender() throws Scheherexception {
	StateTime[] states = { StateTime.PROPERTY, StateTime.TIME_NEG1, state(0.25), state(12),
			       StateTime.UNBOUNDED, StateTime.INTERP };
	for (int i = 0; i < states.length; i++)
	    assertEquals(states[i], new StateTime(states[i].render().toString()));
	TransitionTime apriori = new TransitionTime(TransitionTime.A_PRIORI_TRANSITION.render().toString());
	assertEquals(TransitionTime.A_PRIORI_TRANSITION, apriori);
	// STools tests the special states by identity.
	TransitionTime open = new TransitionTime(new TransitionTime(state(0.5), StateTime.UNBOUNDED).render().toString());
	assertSame(StateTime.UNBOUNDED, open.time2());
	assertEquals(0.5, open.time1().getTimeIndex(), 0);
	String[] bad = { "StateTime.Present_x", "StateTime.Soon", "TransitionTime.Present_1", "" };
	for (int i = 0; i < bad.length; i++) {
	    try {
		if (i < 2) new StateTime(bad[i]); else new TransitionTime(bad[i]);
		fail(bad[i]);
	    }
	    catch (Scheherexception expected) {
	    }
	}
    }

}
