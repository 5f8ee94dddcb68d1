/*
 * Checks TypeSelector with a proxy parent that records the names of the methods called on it. The
 * third component of its panel is a combo box holding one entry more than DegreeCategory has
 * members. Picking a member's name gives that member back and tells the parent once, and picking
 * entry 0 leaves no selection.
 */
package story.scheherazade.virgil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.Test;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.parameters.SCHVariableType;

public class TypeSelectorTest {

    /** The box lists every member of the type; a choice is given back and its parent hears of it. */
    @Test
    public void givesBackTheChosenMember() throws Exception {
        final Vector<String> heard = new Vector<String>();
        // Each call on the proxy is logged by method name and answered with null, so the test sees
        // exactly which notifications the selector sends.
        SCHSelector parent = (SCHSelector) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { SCHSelector.class }, (proxy, method, args) -> { heard.add(method.getName()); return null; });
        TypeSelector selector = new TypeSelector(parent, DegreeCategory.NegativeExtremely, "How true is it?", SCHVariableType.Bool);
        JComboBox box = (JComboBox) selector.getPanel().getComponent(2);
        assertEquals(DegreeCategory.numMembers() + 1, box.getItemCount());
        box.setSelectedItem("NegativeVery");
        assertSame(DegreeCategory.NegativeVery, selector.getSelection());
        assertEquals("[subSelectorSet]", heard.toString());
        assertSame(SCHVariableType.Bool, selector.getType());
        box.setSelectedIndex(0);
        assertFalse(selector.selectionReady());
        try {
            selector.getSelection();
            fail("a selection without a member");
        } catch (Scheherexception s) {
        }
    }

}
