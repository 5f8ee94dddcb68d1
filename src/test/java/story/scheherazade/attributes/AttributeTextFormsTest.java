/*
 * Each story value type is written into its attribute as raw text through AttributeRegistry and
 * must read back equal to the original. Malformed text is refused with a Scheherexception. The
 * state and transition attributes also compare in timeline order and refuse to compare a
 * transition with a state.
 */
package story.scheherazade.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeRegistry;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.StateTimeType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.misc.SCHPoint;
import story.scheherazade.misc.TextSpan;
import story.scheherazade.misc.TimelineID;

/** Each story value goes into its attribute as the text the core stores, and comes back equal. */
public class AttributeTextFormsTest {

    /** Sets the attribute from the flattened text of the value and reads the value back. */
    private static Object roundTrip(Attribute attribute, Object value) throws Scheherexception {
	// The value goes through an AttributeValue to its raw string and then into a new
	// AttributeValue built from that string, so the attribute must parse its own text form.
	AttributeRegistry.set(attribute, new AttributeValue(new AttributeValue(value).toRawString()));
	Object back = AttributeRegistry.value(attribute).value();
	// The attribute must then compare equal to the original value wrapped in an AttributeValue.
	assertTrue(attribute.equals(new AttributeValue(value)));
	return back;
    }

    private static void refused(Attribute attribute, String text) {
	try {
	    AttributeRegistry.set(attribute, new AttributeValue(text));
	    fail("accepted " + text);
	}
	catch (Scheherexception expected) {
	}
    }

    @Test
    public void valuesComeBackFromTheirText() throws Scheherexception {
	// A non-integer index of 0.5 must survive the text round trip.
	StateTime half = new StateTime(StateTimeType.Present, 0.5);
	Object[] states = { StateTime.PROPERTY, StateTime.TIME_NEG1, half, StateTime.UNBOUNDED, StateTime.INTERP };
	for (int i = 0; i < states.length; i++) {
	    assertEquals(states[i], roundTrip(new StateTimeAttribute(), states[i]));
	    // TimelineTimeAttribute takes states as well as transitions.
	    assertEquals(states[i], roundTrip(new TimelineTimeAttribute(), states[i]));
	}
	// The transition has an indexed start and an unbounded end, so both kinds of state appear in
	// one text.
	TransitionTime open = new TransitionTime(half, StateTime.UNBOUNDED);
	assertEquals(open, roundTrip(new TimelineTimeAttribute(), open));
	// STools tests the special states by identity.
	assertSame(StateTime.UNBOUNDED, ((TransitionTime) roundTrip(new TimelineTimeAttribute(), open)).time2());
	assertEquals(TransitionTime.A_PRIORI_TRANSITION,
		     roundTrip(new TimelineTimeAttribute(), TransitionTime.A_PRIORI_TRANSITION));
	assertEquals(new TextSpan(0, 12), roundTrip(new TextSpanAttribute(), new TextSpan(0, 12)));
	assertEquals(new SCHPoint(30, 4), roundTrip(new PointAttribute(), new SCHPoint(30, 4)));
	assertEquals(TimelineID.REALITY, roundTrip(new TimelineIDAttribute(), TimelineID.REALITY));
	assertEquals(new NarrativeID("story one"), roundTrip(new NarrativeIDAttribute(), new NarrativeID("story one")));
	// The "#" and the text after it stay part of the action type.
	assertEquals(new ActionType("walk#comment"), roundTrip(new ActionTypeAttribute(), new ActionType("walk#comment")));

	// Each text is malformed for its attribute: an unknown special state, a non-numeric index, a
	// transition with only one state, a span written with a dash, and an ID that begins with a
	// digit.
	refused(new StateTimeAttribute(), "StateTime.Soon");
	refused(new StateTimeAttribute(), "StateTime.Present_x");
	refused(new TimelineTimeAttribute(), "TransitionTime.Present_1");
	refused(new TextSpanAttribute(), "12-4");
	refused(new TimelineIDAttribute(), "1st");
    }

    @Test
    public void timesCompareInTimelineOrder() throws Scheherexception {
	Attribute state = new StateTimeAttribute(new AttributeValue(StateTime.TIME_0));
	// The compared value may be given as rendered text; TIME_NEG1 comes before TIME_0.
	assertTrue(state.greaterThan(new AttributeValue(StateTime.TIME_NEG1.render().toString())));
	// UNBOUNDED orders after every indexed state, so TIME_0 is not greater.
	assertTrue(!state.greaterThan(new AttributeValue(StateTime.UNBOUNDED)));
	Attribute transition = new TimelineTimeAttribute(new AttributeValue(TransitionTime.TRANSITION_0_1));
	assertTrue(transition.greaterThan(new AttributeValue(TransitionTime.A_PRIORI_TRANSITION)));
	try {
	    // A transition and a state have no common order, so the comparison throws.
	    transition.greaterThan(new AttributeValue(StateTime.TIME_0));
	    fail("compared a transition with a state");
	}
	catch (Scheherexception expected) {
	}
    }

}
