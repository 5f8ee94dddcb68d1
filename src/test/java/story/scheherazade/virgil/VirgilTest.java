/*
 * Drives a real Virgil window as a user would, checking the texts of its showing labels after each
 * step. Each test builds Virgil on the event thread from a temporary settings file and disposes
 * every window afterwards. The helpers search showing windows for components by class and run
 * clicks on the event thread. Other helpers start polling threads that answer, cancel or close the
 * next modal dialog, and these must start before the click that opens it, because that click waits
 * on the event thread until the dialog closes.
 */
package story.scheherazade.virgil;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;

import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.misc.TimelineID;

/** The Virgil window driven through its panes' own buttons (needs a display: Xvfb in .ci/run). */
public class VirgilTest {

    /**
     * MouseEvent's class is set up on this thread before a window shows: set up first on the event
     * thread, it waits for the toolkit's lock, held by the toolkit's thread while that waits for the
     * class (a pointer crossing a new window), and both hang.
     */
    @BeforeClass
    public static void setUpMouseEvent() throws Exception {
        Class.forName("java.awt.event.MouseEvent");
    }

    private Virgil virgil;
    /**
     * config holds the settings Virgil starts from; saved is the story file that is loaded, saved
     * to and reloaded.
     */
    private File config, saved;

    @Before
    public void start() throws Exception {
        // Both files are made before the headless assumption: when it fails, JUnit still runs
        // stop(), which would otherwise hit null files.
        config = File.createTempFile("virgil", ".cfg");
        saved = File.createTempFile("story", ".vgl");
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        FileWriter out = new FileWriter(config);
        // UID=7 is what the test later reads back as "You are User 7".
        out.write("show debugger=false\nsimple mode=false\nUID=7\n");
        out.close();
        // Virgil is built on the event thread, and onEDT waits, so the field is set before the
        // test starts.
        virgil = onEDT(new Callable<Virgil>() {
            public Virgil call() throws Exception {
                return new Virgil(config);
            }
        });
    }

    @After
    public void stop() throws Exception {
        // Every window, including dialogs left open by a failing test, is disposed so the next
        // test's searches see only its own.
        for (Window w : Window.getWindows())
            w.dispose();
        config.delete();
        saved.delete();
    }

    /**
     * invokeAndWait runs the FutureTask on the event thread and returns once it has run; get then
     * hands back the result, or the job's exception wrapped in an ExecutionException. It must not
     * be called from the event thread itself.
     */
    private static <T> T onEDT(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<T>(job);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** The showing components of a class, in every window. */
    private static <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                find(w, type, found);
        return found;
    }

    /**
     * Depth-first in component order: every container is searched, but only showing matches are
     * kept, so callers using get(0) get the first showing match in this order.
     */
    private static <T> void find(Container c, Class<T> type, List<T> found) {
        for (Component k : c.getComponents()) {
            if (k.isShowing() && type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                find((Container)k, type, found);
        }
    }

    /**
     * Label texts joined with '|' serve as the text the assertions search and as their failure
     * message; labels holding HTML are searched as raw markup, as in the file-name check below.
     */
    private static String texts() {
        StringBuilder s = new StringBuilder();
        for (JLabel label : find(JLabel.class))
            s.append(label.getText()).append('|');
        return s.toString();
    }

    /** Clicks the VirgilButton with this text, as the user would. */
    private void click(final String text) throws Exception {
        // Only the first button whose label text matches is clicked; with none, the test fails
        // listing every shown label.
        for (final VirgilButton button : find(VirgilButton.class)) {
            if (button.getLabel().getText().equals(text)) {
                onEDT(new Callable<Object>() {
                    public Object call() {
                        button.click();
                        return null;
                    }
                });
                return;
            }
        }
        fail("No button " + text + " in " + texts());
    }

    /** Answers the next question with the button of this text; gives the question's text. */
    private FutureTask<String> answer(final String option) {
        // Runs on its own thread, polling every 50 ms across showing dialogs; it never gives up,
        // so only the test timeout ends a wait for a dialog that never comes.
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            public String call() throws Exception {
                while (true) {
                    for (JDialog dialog : dialogs()) {
                        List<JButton> buttons = new ArrayList<JButton>();
                        find(dialog, JButton.class, buttons);
                        for (JButton button : buttons) {
                            if (button.getText().equals(option)) {
                                List<JLabel> labels = new ArrayList<JLabel>();
                                find(dialog, JLabel.class, labels);
                                StringBuilder text = new StringBuilder();
                                for (JLabel label : labels)
                                    text.append(label.getText()).append('\n');
                                // The click is posted to the event thread, which keeps running
                                // while a modal dialog is open; the label text gathered just
                                // before is the future's result.
                                SwingUtilities.invokeLater(button::doClick);
                                return text.toString();
                            }
                        }
                    }
                    Thread.sleep(50);
                }
            }
        });
        new Thread(task).start();
        return task;
    }

    /** Cancels the next file dialog, as the user would. */
    private void cancelFileDialog() {
        // Polls for a showing FileDialog, then clears its file and hides it, which leaves the
        // caller with no file chosen, as a cancel does.
        new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof FileDialog) {
                        try { Thread.sleep(500); } catch (InterruptedException e) { }
                        SwingUtilities.invokeLater(() -> {
                            ((FileDialog)w).setFile(null);
                            w.setVisible(false);
                        });
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { }
            }
        }).start();
    }

    /** Closes the next question with its window's close button. */
    private void closeDialog() {
        // Sends WINDOW_CLOSING to the first showing dialog, the event its title-bar close button
        // sends, rather than clicking one of its buttons.
        new Thread(() -> {
            while (dialogs().isEmpty())
                try { Thread.sleep(50); } catch (InterruptedException e) { }
            JDialog dialog = dialogs().get(0);
            SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        }).start();
    }

    private static List<JDialog> dialogs() {
        List<JDialog> found = new ArrayList<JDialog>();
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog)
                found.add((JDialog)w);
        return found;
    }

    private JComboBox timelines() {
        // The first showing combo box in search order is taken as the timeline list; with none,
        // get(0) throws.
        return find(JComboBox.class).get(0);
    }

    /**
     * Entries are joined with '|', so checks such as "    Dream|" match a whole entry including
     * its four-space indent.
     */
    private String timelineList() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < timelines().getItemCount(); i++)
            s.append(timelines().getItemAt(i)).append('|');
        return s.toString();
    }

    /**
     * Each mouse listener of every showing label with exactly this text is called directly with a
     * one-click event, without the event passing through the event queue.
     */
    private void chooseStoryPoint(final String text) throws Exception {
        onEDT(new Callable<Object>() {
            public Object call() {
                for (JLabel label : find(JLabel.class))
                    if (label.getText().equals(text))
                        for (MouseListener listener : label.getMouseListeners())
                            listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                return null;
            }
        });
    }

    /**
     * The text field filled is the first showing JTextField once "New timeline..." is picked; the
     * create button is clicked after onEDT returns, since click runs its own event-thread job.
     */
    private void newTimeline(final String name) throws Exception {
        onEDT(new Callable<Object>() {
            public Object call() {
                timelines().setSelectedItem("New timeline...");
                find(JTextField.class).get(0).setText(name);
                return null;
            }
        });
        click("Create new timeline");
    }

    private void load(final File file) throws Exception {
        // what Load Story runs once its file dialog has given the file
        onEDT(new Callable<Object>() {
            public Object call() throws Exception {
                virgil.execute(new VirgilCommand(VirgilCommandType.LoadFromFile, new VirgilFile(file)));
                return null;
            }
        });
    }

    /**
     * The two-minute timeout ends the test if a future from answer never completes.
     */
    @Test(timeout = 120000)
    public void storyThroughThePanels() throws Exception {
        // Started before the click, since About opens a modal dialog and the click waits until OK
        // closes it.
        FutureTask<String> about = answer("OK");
        click("About Scheherazade");
        assertTrue(about.get(), about.get().contains("Scheherazade v1.0"));
        assertTrue(texts(), texts().contains("This story has not yet been saved.") && !texts().contains("Changes have been made."));
        assertTrue(texts(), texts().contains("You are User 7"));

        // a story file (one property said with a negative truth degree), loaded: its story points and what happens in them, linked to the file
        Files.copy(new File("data/acl09/story0.vgl").toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The statement is appended to a copy in the temporary file, so the sample under
        // data/acl09 stays unchanged.
        Files.write(saved.toPath(), "assignCondition(TimelineID.Reality, StateTime.Present_1, ^[ -1 : null : \"ConditionType.happy#adj00002832.1\"(CharacterName.Goose) ]^);\n".getBytes(), StandardOpenOption.APPEND);
        load(saved);
        assertTrue(texts(), texts().contains("saved in the file<BR><TT>" + saved.getName()) && !texts().contains("Changes have been made."));
        chooseStoryPoint("Story Point 4");
        assertTrue(texts(), texts().contains("Fox eats Cheese") && texts().contains("Fox is happy"));

        // story points: the last one deleted with what is in it, one added and one inserted, one deleted
        FutureTask<String> question = answer("Yes");
        click("Delete this Story Point");
        // The question counts what the deletion takes with the story point: here 2 properties and
        // 1 action.
        assertTrue(question.get(), question.get().contains("2 property(s)") && question.get().contains("1 action(s)"));
        assertFalse(texts(), texts().contains("Story Point 4") || texts().contains("Fox eats Cheese"));
        assertTrue(texts(), texts().contains("Changes have been made."));
        click("Add new last Story Point");
        click("Insert new prior Story Point");
        // Worked count: four points less the deleted one is 3, adding makes 4, inserting makes 5,
        // so Story Point 5 now shows; the next delete brings the count back to 4.
        assertTrue(texts(), texts().contains("Story Point 5"));
        click("Delete this Story Point");
        assertFalse(texts(), texts().contains("Story Point 5"));

        // a timeline through the settings panel
        newTimeline("Dream");
        assertTrue(timelineList(), timelineList().contains("    Dream|"));
        onEDT(() -> { timelines().setSelectedItem("New timeline..."); return null; });
        click("Cancel");
        // Cancelling the new-timeline choice puts back the previous selection, which shows that
        // creating Dream selected it.
        assertEquals("    Dream", timelines().getSelectedItem());

        // saved to its file, reset, loaded: the same story
        click("Save Story");
        assertFalse(texts(), texts().contains("Changes have been made."));
        // The private story field is read by reflection; its rendering is the fingerprint compared
        // after the reload, so renaming the field breaks this test.
        Field field = Virgil.class.getDeclaredField("story");
        field.setAccessible(true);
        String told = ((StoryInterpreter)field.get(virgil)).getStoryTelling().render().toString();
        question = answer("Yes");
        click("Reset Story");
        assertTrue(question.get(), question.get().contains("reset the story to its initial state"));
        assertFalse(timelineList(), timelineList().contains("Dream"));
        assertTrue(texts(), texts().contains("This story has not yet been saved.") && !texts().contains("Changes have been made."));
        load(saved);
        assertEquals(told, ((StoryInterpreter)field.get(virgil)).getStoryTelling().render().toString());
        assertTrue(timelineList(), timelineList().contains("    Dream|"));
        // the empty story point added before saving is not in the story
        assertTrue(texts(), texts().contains("Story Point 3") && !texts().contains("Story Point 4"));
        assertFalse(texts(), texts().contains("Changes have been made."));

        // a change, then undone
        newTimeline("Castle");
        assertTrue(texts(), texts().contains("Changes have been made."));
        final StoryInterpreter story = (StoryInterpreter)field.get(virgil);
        onEDT(new Callable<Object>() {
            public Object call() throws Exception {
                story.undo();
                // Undo and the timeline selection run in one event-thread job; the check below
                // expects the undo to clear the changes flag.
                virgil.selectTimeline(TimelineID.REALITY, false);
                return null;
            }
        });
        assertFalse(texts(), texts().contains("Changes have been made."));

        // changes to save before a reset, the file dialog cancelled: the story stays
        answer("Yes");
        click("Reset Story");
        newTimeline("Castle");
        answer("Yes");
        // Both helpers start before the click, since the click waits until the modal question and
        // the file dialog have closed.
        cancelFileDialog();
        click("Reset Story");
        assertTrue(timelineList(), timelineList().contains("Castle"));
        // the question closed with its window's close button: no reset either
        closeDialog();
        click("Reset Story");
        assertTrue(timelineList(), timelineList().contains("Castle"));
    }

}
