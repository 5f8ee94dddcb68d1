/*
 * Checks the identity rules of the story IDs. Noun types map to predicate flavors by name, and
 * NounName and other IDs work as hash keys by both kind and name. TimelineIDSet iterates in a
 * sorted order, and the STools compression and Java-version checks behave as expected.
 */
package story.scheherazade.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Iterator;

import org.junit.Test;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

public class StoryIDsTest {

    @Test
    public void nounTypesNameTheirPredicateFlavor() {
	// STools.getPredicateFlavor looks the flavor up by the type's toString() less "Type".
	NounType[] types = { PropType.Universal, CharacterType.Universal, LocationType.Universal,
			     BehaviorType.Universal, QualityType.Universal };
	for (int i = 0; i < types.length; i++) {
	    // Taking "Type" out of the rendered type name must give a name PredicateFlavor.get knows.
	    // That flavor must print the same as the noun flavor of the type.
	    PredicateFlavor flavor = PredicateFlavor.get(types[i].toString().replaceAll("Type", ""));
	    assertEquals(types[i].getNounFlavor().toString(), String.valueOf(flavor));
	}
	// get also takes the qualified form, and gives null rather than throwing for a name it does
	// not have.
	assertEquals(PredicateFlavor.Action, PredicateFlavor.get("PredicateFlavor.Action"));
	assertEquals(null, PredicateFlavor.get("GenericNoun"));
    }

    @Test
    public void idsAreKeysByKindAndName() throws Scheherexception {
	// STools groups actions by agent in a Hashtable keyed by NounNames made anew.
	Hashtable byAgent = new Hashtable();
	byAgent.put(new NounName("John", NounFlavor.Character), "john");
	assertEquals("john", byAgent.get(new NounName("John", NounFlavor.Character)));
	// A key with the same name but another flavor must miss, so flavor takes part in equality and
	// hashing.
	assertFalse(byAgent.containsKey(new NounName("John", NounFlavor.Prop)));
	assertFalse(new ActionType("walk").equals((Object) new ConditionType("walk")));

	TimelineIDSet timelines = new TimelineIDSet();
	timelines.add(new TimelineID("dream"));
	timelines.add(TimelineID.REALITY);
	timelines.add(new TimelineID("Plan"));
	// The expected order is Plan, then REALITY, then dream. It differs from the insertion order,
	// so the iterator sorts rather than replays.
	Iterator i = timelines.alphabeticIterator();
	assertEquals("Plan", ((TimelineID) i.next()).toRawString());
	assertEquals(TimelineID.REALITY, i.next());
	assertEquals("dream", ((TimelineID) i.next()).toRawString());
	assertTrue(TimelineID.REALITY.getType().equals(TimelineID.UNIVERSAL));
	// Only REALITY is shown to have a parent; getType on a timeline made from a bare name must
	// throw.
	try {
	    new TimelineID("dream").getType();
	    fail("a timeline without a parent gave one");
	}
	catch (Scheherexception expected) {
	}
    }

    @Test
    public void compressionRoundTripsAndVersionsCheck() throws Scheherexception {
	// 1070 characters, whose compressed form (513 bytes) just passes the reader's 512-byte buffer
	StringBuffer text = new StringBuffer();
	for (int i = 0; i < 295; i++)
	    text.append(i).append(' ');
	assertEquals(text.toString(), STools.decompress(STools.compress(text.toString())));
	// The test expects validVersion to follow the java.version property. It swaps the property and
	// restores the saved value in finally, even when an assertion fails: "21" must pass and
	// "1.4.2" must fail.
	String version = System.getProperty("java.version");
	try {
	    System.setProperty("java.version", "21");
	    assertTrue(STools.validVersion());
	    System.setProperty("java.version", "1.4.2");
	    assertFalse(STools.validVersion());
	}
	finally {
	    System.setProperty("java.version", version);
	}
    }

}
