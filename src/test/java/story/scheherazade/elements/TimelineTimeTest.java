/*
 * Checks the ordering of special and indexed states, and how transitions subsume slices and
 * compare by their bounded end.
 */
package story.scheherazade.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
	// Every ordered pair is checked both ways, and i == j must give false, so greaterThan is
	// strict and follows array order.
	for (int i = 0; i < ordered.length; i++)
	    for (int j = 0; j < ordered.length; j++)
		assertEquals(i + " > " + j, i > j, ordered[i].greaterThan(ordered[j]));
	assertTrue(StateTime.TIME_0.hasTimeIndex() && StateTime.TIME_NEG1.hasTimeIndex());
	assertFalse(StateTime.PROPERTY.hasTimeIndex() || StateTime.UNBOUNDED.hasTimeIndex());
    }

    @Test
    public void transitionsSubsumeAndCompareByTheirEnds() throws Scheherexception {
	TransitionTime action = new TransitionTime(state(2), state(5));
	// The slice from 2 to 3 lies inside 2 to 5. A transition also subsumes itself, but slices
	// sticking out before 2 or past 5 are not subsumed.
	assertTrue(action.subsumesSlice(new TransitionTime(state(2), state(3))));
	assertTrue(action.subsumesSlice(action));
	assertFalse(action.subsumesSlice(new TransitionTime(state(1), state(3))));
	assertFalse(action.subsumesSlice(new TransitionTime(state(4), state(6))));
	TransitionTime openEnded = new TransitionTime(state(2), StateTime.UNBOUNDED);
	TransitionTime noStart = new TransitionTime(StateTime.UNBOUNDED, state(5));
	// An unbounded end takes in any slice from 2 on, and an unbounded start takes in any slice
	// ending by 5, even one starting at TIME_NEG1.
	assertTrue(openEnded.subsumesSlice(new TransitionTime(state(4), state(9))));
	assertTrue(noStart.subsumesSlice(new TransitionTime(StateTime.TIME_NEG1, state(1))));
	assertFalse(openEnded.isCompletelyBounded() || noStart.isCompletelyBounded());
	// A bounded transition does not subsume the INTERP transition.
	assertFalse(action.subsumesSlice(TransitionTime.INTERP));

	// An unbounded end compares after a bounded one with the same start.
	assertEquals(1, openEnded.compareByBoundedEnd(action));
	assertEquals(-1, action.compareByBoundedEnd(openEnded));
	// Both ends are at 5, and the later start of 3 compares after 2.
	assertEquals(1, new TransitionTime(state(3), state(5)).compareByBoundedEnd(action));
	assertEquals(0, action.compareByBoundedEnd(new TransitionTime(state(2), state(5))));
	// An unbounded start compares before the bounded start of 2.
	assertEquals(-1, noStart.compareByBoundedEnd(action));
    }

}
