/*
 * Drives the Virgil GUI through its own widgets, the way a user would. Each test starts a Virgil
 * on a temporary config file. It finds showing components by walking every window, then clicks
 * buttons, selects list entries and fills text fields, and reads the labels to check the views.
 * Modal messages are answered from a background thread that polls for a one-button OK dialog.
 * Tests are skipped on a headless JVM, and after each test every window is disposed and the config
 * is deleted.
 */
package story.scheherazade.virgil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import story.scheherazade.misc.NounName;
import story.scheherazade.prologuer.NounFlavor;

/** The definers and the story view's assignments, driven through their own lists, fields and buttons
 *  (needs a display: Xvfb in .ci/run). */
public class DefinerTest {

    private Virgil virgil;
    private File config;

    @Before
    public void start() throws Exception {
        // Assume makes JUnit skip the test, not fail it, when there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        config = File.createTempFile("virgil", ".cfg");
        FileWriter out = new FileWriter(config);
        out.write("UID=7\n");
        out.close();
        // Virgil is built on the event thread, like the other Swing work here.
        virgil = onEDT(() -> new Virgil(config));
    }

    @After
    public void stop() throws Exception {
        // Disposing every window stops one test's frames and dialogs from turning up in the next
        // test's searches.
        for (Window w : Window.getWindows())
            w.dispose();
        // The null check covers a test that the assumption skipped before config was set; @After
        // still runs then.
        if (config != null)
            config.delete();
    }

    private static <T> T onEDT(Callable<T> job) throws Exception {
        // invokeAndWait runs the job on the event thread and waits. task.get then returns its
        // value, or rethrows its failure wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<T>(job);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    private static <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Searches depth first, in window and component order. Only showing components are
        // collected, so hidden tabs and closed dialogs are left out.
        for (Window w : Window.getWindows())
            if (w.isShowing())
                find(w, type, found);
        return found;
    }

    private static <T> void find(Container c, Class<T> type, List<T> found) {
        for (Component k : c.getComponents()) {
            // The children of a hidden component are still walked, and each is checked by its own
            // isShowing.
            if (k.isShowing() && type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                find((Container) k, type, found);
        }
    }

    private static String texts() {
        StringBuilder s = new StringBuilder();
        // The joined label texts serve both as the value asserted on and as the failure message.
        for (JLabel label : find(JLabel.class))
            s.append(label.getText()).append('|');
        return s.toString();
    }

    private void tab(String title) throws Exception {
        onEDT(() -> {
            JTabbedPane tabs = find(JTabbedPane.class).get(0);
            tabs.setSelectedIndex(tabs.indexOfTab(title));
            return null;
        });
    }

    private void click(String text) throws Exception {
        // The search runs off the event thread; only the click runs on it. The first button whose
        // label text matches is used.
        for (VirgilButton button : find(VirgilButton.class))
            if (button.getLabel().getText().equals(text)) {
                onEDT(() -> { button.click(); return null; });
                return;
            }
        fail("No button " + text + " in " + texts());
    }

    /** Chooses the entry that starts with this text in the last showing list that has one (a nested
     *  selector's comes after its parent's). */
    private void choose(String entry) throws Exception {
        List<JList> lists = find(JList.class);
        for (int l = lists.size() - 1; l >= 0; l--) {
            JList list = lists.get(l);
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (list.getModel().getElementAt(i).toString().startsWith(entry)) {
                    final int index = i;
                    onEDT(() -> { list.setSelectedIndex(index); return null; });
                    return;
                }
        }
        fail("No entry " + entry);
    }

    /** Sets every showing box that offers one of these entries to the last of them it offers. */
    private void pick(String... entries) throws Exception {
        onEDT(() -> {
            // Every combo box is checked, so one call can fill several argument boxes. For
            // pick("Maria", "Key"), a box that offers only Maria ends on Maria. A box that offers
            // both ends on whichever comes later in its own list.
            for (JComboBox box : find(JComboBox.class))
                for (int i = 0; i < box.getItemCount(); i++)
                    if (Arrays.asList(entries).contains(box.getItemAt(i)))
                        box.setSelectedIndex(i);
            return null;
        });
    }

    private void define(String type, String name) throws Exception {
        choose(type);
        // The first showing text field is taken as the name field of the definition form.
        onEDT(() -> { find(JTextField.class).get(0).setText(name); return null; });
        click("Define");
    }

    /** The text of the next message, which its OK button closes. */
    private FutureTask<String> message() {
        // Must be started before the click that opens the dialog. That click goes through
        // invokeAndWait, which does not return while a modal dialog is open, so only this separate
        // thread can press OK.
        FutureTask<String> task = new FutureTask<String>(() -> {
            while (true) {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog) {
                        List<JButton> buttons = new ArrayList<JButton>();
                        find(w, JButton.class, buttons);
                        List<JLabel> labels = new ArrayList<JLabel>();
                        find(w, JLabel.class, labels);
                        // A dialog counts as a message only when its single button is OK; other
                        // dialogs are passed over and polling goes on.
                        if (buttons.size() == 1 && buttons.get(0).getText().equals("OK")) {
                            // The press is queued on the event thread. The labels were already
                            // collected, so their text is read even as the dialog closes.
                            SwingUtilities.invokeLater(buttons.get(0)::doClick);
                            StringBuilder text = new StringBuilder();
                            for (JLabel label : labels)
                                if (label.getText() != null)
                                    text.append(label.getText());
                            return text.toString();
                        }
                    }
                Thread.sleep(50);
            }
        });
        new Thread(task).start();
        return task;
    }

    @Test(timeout = 60000)
    public void defineAssignAndUndefine() throws Exception {
        tab("Characters");
        define("woman", "Mary");
        assertTrue(texts(), texts().contains("<b>Mary (woman)</b>"));
        // A second character named Mary must be refused with a message.
        FutureTask<String> refused = message();
        define("woman", "Mary");
        assertEquals("Only one character named Mary can be defined.", refused.get());
        // Rename through Edit and Save, then add an attribute to the renamed character.
        click("Edit");
        onEDT(() -> { find(JTextField.class).get(0).setText("Maria"); return null; });
        click("Save");
        click("Add Attribute");
        choose("brave");
        click("Add");
        assertTrue(texts(), texts().contains("<b>Maria (woman)</b>") && texts().contains("Maria is brave"));
        tab("Props");
        define("key", "Key");

        // an action between them, in the transition to a new story point
        tab("Story");
        click("Add new last Story Point");
        click("Add an action...");
        choose("something eats up something");
        pick("Maria", "Key");
        click("Add");
        assertTrue(texts(), texts().contains("Maria eats up Key"));

        // the key can't be undefined while the action names it; it can once the action is removed
        tab("Props");
        choose("Key");
        // The action still names Key, so Undefine shows a message instead of removing it.
        FutureTask<String> inUse = message();
        click("Undefine");
        assertTrue(inUse.get(), inUse.get().contains("it is being used in an Action, Property or Attribute."));
        tab("Story");
        // Once remove takes the action out, undefining Key succeeds.
        click("remove");
        assertFalse(texts(), texts().contains("eats up"));
        tab("Props");
        choose("Key");
        click("Undefine");
        assertFalse(texts(), texts().contains("Key (key)"));

        // a proposition built in a nested selector; Add does nothing until that one is complete
        define("key", "Key");
        tab("Story");
        click("Add an action...");
        choose("something says some proposition");
        // Choosing "an action" opens a nested selector. Its list comes last, so choose finds the
        // eats action there.
        pick("Maria", "an action");
        choose("something eats something");
        click("Add");
        // The inner action still lacks its arguments, so Add leaves the story unchanged.
        assertFalse(texts(), texts().contains("says"));
        pick("Maria", "Key");
        click("Add");
        assertTrue(texts(), texts().contains("Maria says that Maria eats Key"));
    }

    @Test(timeout = 60000)
    public void anEditFormThatFailsToOpenLeavesTheNewDefinitionForm() throws Exception {
        tab("Characters");
        define("woman", "Mary");
        // definers is private, so it is reached by reflection. Entry 0 is taken as the Characters
        // definer.
        Field definers = Virgil.class.getDeclaredField("definers");
        definers.setAccessible(true);
        Definer characters = ((Definer[]) definers.get(virgil))[0];
        // Opening an edit form for a name the story lacks must throw, and onEDT passes the failure
        // on.
        try {
            // a character the story doesn't define
            onEDT(() -> { characters.initializeEditDefinitionSelector(new NounName("Nobody", NounFlavor.Character)); return null; });
            fail("opened an edit form for Nobody");
        } catch (Exception e) {
        }
        // After the failed edit, the usual definition form must still define a new character.
        define("woman", "Ann");
        assertTrue(texts(), texts().contains("<b>Ann (woman)</b>"));
    }

}
