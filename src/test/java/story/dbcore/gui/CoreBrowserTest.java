/*
 * Drives the Swing browser opened by the CoreBrowser command on small hand-built databases and
 * checks both what it shows and what its edits do to the core. Each test builds its data through
 * run, then does all window work inside one SwingUtilities.invokeAndWait block. Components are
 * found by simple class name with find, and their texts are read with texts. Results are copied
 * into final arrays so the assertions can run on the test thread after the window is disposed.
 * Mouse and focus events are dispatched straight to components, not through a real pointer.
 */
package story.dbcore.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.DBCAccessor;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.links.LinkType;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.DocumentID;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;
import story.dbcore.repositories.RepositoryType;
import story.scheherazade.repositories.RepositoryFactory;
import story.scheherazade.repositories.StoryLinkProperties;

/** The core browser opened by the coreBrowser command on a small database (needs a display: Xvfb in .ci/run). */
public class CoreBrowserTest {

    /**
     * MouseEvent's class is set up on this thread before a window shows: set up first on the event
     * thread, it waits for the toolkit's lock, held by the toolkit's thread while that waits for the
     * class (a pointer crossing a new window), and both hang.
     */
    @BeforeClass
    public static void setUpMouseEvent() throws Exception {
        Class.forName("java.awt.event.MouseEvent");
    }

    /**
     * Assigned at the start of each test; run and openBrowser read it, so it must be set before
     * either is called.
     */
    private DBCoreInterface dbci;

    private Object run(CommandType type, Object... args) throws Exception {
        return this.dbci.execute(new Command(type, args)).getReturnValue();
    }

    /** The window that the coreBrowser command opens. */
    private JFrame openBrowser() throws Exception {
        // The command itself opens the window, which is then looked up among all frames by showing
        // state and exact title. If no frame matches, the method returns null.
        run(CommandType.CoreBrowser);
        for (Frame f : Frame.getFrames()) {
            // Frames disposed by an earlier test can still be listed, but they are not showing, so
            // they are skipped.
            if (f.isShowing() && f.getTitle().equals("Core Browser")) {
                return (JFrame)f;
            }
        }
        return null;
    }

    /** The showing components of the given class name, depth first. */
    private static List<Component> find(Container c, String className, List<Component> found) {
        // Each child is tested before its own children, giving depth-first pre-order. The match is
        // on getSimpleName, so subclasses with other names are not found.
        for (Component k : c.getComponents()) {
            if (k.isShowing() && k.getClass().getSimpleName().equals(className)) {
                found.add(k);
            }
            if (k instanceof Container) {
                find((Container)k, className, found);
            }
        }
        return found;
    }

    /**
     * Texts of all showing labels come first, then those of the attribute areas, each followed by
     * '|'. A label "comment" and an area "one step" therefore yield "...comment|...one step|",
     * which the tests search with contains.
     */
    private static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        for (Component k : find(c, "JLabel", new ArrayList<Component>())) {
            s.append(((JLabel)k).getText()).append('|');
        }
        for (Component k : find(c, "AttributeValueTextArea", new ArrayList<Component>())) {
            s.append(((JTextArea)k).getText()).append('|');
        }
        return s.toString();
    }

    @Test(timeout = 60000)
    public void browseEditAndUnlink() throws Exception {
        // On a headless machine the test is skipped rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        this.dbci = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
        NodeRepositoryID frames = new NodeRepositoryID("@frames");
        NodeRepositoryID story = new NodeRepositoryID("@story");
        run(CommandType.NewDocument, new DocumentID("#story#"));
        run(CommandType.NewRepository, frames, RepositoryType.FrameRep);
        // The frames repository holds walk and run, and the story repository holds step as an
        // instance of walk. This yields the tree rows asserted at 463 and the InstanceOf link the
        // test later removes.
        run(CommandType.NewRepository, story, RepositoryType.TransitionRep);
        NodeAddress walk = (NodeAddress)run(CommandType.NewNode, new NodeAddress(frames, new NodeID("walk")), NodeType.Action);
        run(CommandType.NewSubtypeNode, new NodeAddress(frames, new NodeID("run")), walk);
        NodeAddress step = (NodeAddress)run(CommandType.NewInstanceNode, new NodeAddress(story, new NodeID("step")), walk);
        AttributeID comment = new AttributeID("comment");
        run(CommandType.SetNodeAttribute, step, comment, "one step");

        // The lambda can only capture effectively final locals, so results leave the event-thread
        // block through these arrays.
        final JFrame[] frame = new JFrame[1];
        final String[] shown = new String[3];
        // invokeAndWait returns only after the block has run on the event thread, so shown is
        // filled when the assertions read it; an exception inside reaches the test wrapped, and
        // fails it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                frame[0] = openBrowser();
                CoreTreeView tree = (CoreTreeView)find(frame[0], "CoreTreeView", new ArrayList<Component>()).get(0);
                for (int row = 0; row < tree.getRowCount(); row++) {
                    // shown[0] starts as null, so concatenation makes its first piece "null",
                    // which the expected string at 463 includes.
                    shown[0] = shown[0] + "|" + tree.getPathForRow(row).getLastPathComponent();
                    // Rows render with a type suffix such as " : action", hence startsWith.
                    // Selecting step makes the detail panel show its attribute and links.
                    if (tree.getPathForRow(row).getLastPathComponent().toString().startsWith("@story [step]")) {
                        tree.setSelectionRow(row);
                    }
                }
                shown[1] = texts(frame[0]);

                // edit the attribute: focus in, new text, focus out
                JTextArea area = (JTextArea)find(frame[0], "AttributeValueTextArea", new ArrayList<Component>()).get(0);
                // The area is given focus before its text changes and loses it afterwards; the
                // assertion at 467 shows the typed newline stored as "<BR>".
                area.dispatchEvent(new FocusEvent(area, FocusEvent.FOCUS_GAINED));
                area.setText("two\nsteps");
                area.dispatchEvent(new FocusEvent(area, FocusEvent.FOCUS_LOST));

                // unlink: a click on the unlink button acts on its release
                Component unlink = find(frame[0], "EnabledUnlinkButtonPanel", new ArrayList<Component>()).get(0);
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    unlink.dispatchEvent(new MouseEvent(unlink, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
                shown[2] = texts(frame[0]);
            } catch (Exception e) {
                // Checked exceptions cannot leave a Runnable, so they are rethrown unchecked.
                throw new RuntimeException(e);
            } finally {
                // The frame is disposed even when a lookup fails, so the window does not linger
                // into the other test.
                if (frame[0] != null) {
                    frame[0].dispose();
                }
            }
        });
        assertEquals("null|Repositories|@frames|@frames [run] : action|@frames [walk] : action|@story|@story [step] : action", shown[0]);
        assertTrue(shown[1], shown[1].contains("comment|") && shown[1].contains("|one step|"));
        // Before the unlink, the detail panel lists step's InstanceOf link to walk.
        assertTrue(shown[1], shown[1].contains("this InstanceOf|@frames [walk]|"));

        assertEquals("two<BR>steps", new DBCAccessor(this.dbci).getNodeAttribute(step, comment).toRawString());
        assertEquals(Boolean.FALSE, run(CommandType.AreRelatedDirectly, step, LinkType.DBCORE_InstanceOf, walk));
        assertTrue(shown[2], shown[2].contains("|two\nsteps|") && !shown[2].contains("@frames [walk]"));
    }

    /**
     * Dispatches the given event ids in turn as button-1 events at (5, 5) with a click count of
     * one.
     */
    private static void press(Component c, int... ids) {
        for (int id : ids) {
            c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    /**
     * Returns the first showing label whose text equals text exactly, or null when there is none.
     */
    private static Component label(Container c, String text) {
        for (Component k : find(c, "JLabel", new ArrayList<Component>())) {
            if (((JLabel)k).getText().equals(text)) {
                return k;
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void detailBoxFollowsTheNodeShown() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        this.dbci = new DBCoreInterface(new RepositoryFactory(), new StoryLinkProperties());
        NodeRepositoryID frames = new NodeRepositoryID("@frames");
        run(CommandType.NewDocument, new DocumentID("#story#"));
        run(CommandType.NewRepository, frames, RepositoryType.FrameRep);
        // walk is a subtype of ride, while hop and jog stand alone; only walk gets a comment.
        NodeAddress ride = (NodeAddress)run(CommandType.NewNode, new NodeAddress(frames, new NodeID("ride")), NodeType.Action);
        NodeAddress walk = (NodeAddress)run(CommandType.NewSubtypeNode, new NodeAddress(frames, new NodeID("walk")), ride);
        NodeAddress hop = (NodeAddress)run(CommandType.NewNode, new NodeAddress(frames, new NodeID("hop")), NodeType.Action);
        NodeAddress jog = (NodeAddress)run(CommandType.NewNode, new NodeAddress(frames, new NodeID("jog")), NodeType.Action);
        AttributeID comment = new AttributeID("comment");
        run(CommandType.SetNodeAttribute, walk, comment, "moves on foot");

        final JFrame[] frame = new JFrame[1];
        final String[] shown = new String[2];
        // Receives the texts of each dialog as the timer closes it, in closing order.
        final List<String> errors = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            // the error dialogs are read and closed as they come
            javax.swing.Timer closer = new javax.swing.Timer(50, e -> {
                // Each tick runs on the event thread, records the text of every showing JDialog
                // and disposes it, so dialogs raised by the clicks are closed without user input.
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing()) {
                        errors.add(texts((Container)w));
                        w.dispose();
                    }
                }
            });
            closer.start();
            try {
                frame[0] = openBrowser();
                CoreTreeView tree = (CoreTreeView)find(frame[0], "CoreTreeView", new ArrayList<Component>()).get(0);
                // rows: Repositories, @frames, hop, jog, ride, walk; links shown inferred before any node is
                press(label(frame[0], " Direct Links "), MouseEvent.MOUSE_PRESSED);
                // Counting from row 0 in the order listed above, row 5 is walk.
                tree.setSelectionRow(5);
                shown[0] = texts(frame[0]);

                // an edit left by a click on a linked node goes to the node edited
                JTextArea area = (JTextArea)find(frame[0], "AttributeValueTextArea", new ArrayList<Component>()).get(0);
                area.dispatchEvent(new FocusEvent(area, FocusEvent.FOCUS_GAINED));
                area.setText("moves");
                press(label(frame[0], "@frames [ride]"), MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
                area.dispatchEvent(new FocusEvent(area, FocusEvent.FOCUS_LOST));

                // back and forward to removed nodes (hop <- ride -> jog): reported, and nothing moves
                tree.setSelectionRow(2);
                tree.setSelectionRow(4);
                tree.setSelectionRow(3);
                // The first BackgroundPanel found is pressed as back and the second as forward.
                List<Component> buttons = find(frame[0], "BackgroundPanel", new ArrayList<Component>());
                press(buttons.get(0), MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
                run(CommandType.RemoveNode, hop);
                run(CommandType.RemoveNode, jog);
                // Back to the removed hop, forward to the removed jog, then back to hop again:
                // each attempt raises one dialog, and the view stays on ride.
                press(buttons.get(0), MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
                press(buttons.get(1), MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
                press(buttons.get(0), MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
                shown[1] = texts(frame[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // The timer is stopped before the frame goes, so no further tick fires after the
                // block.
                closer.stop();
                if (frame[0] != null) {
                    frame[0].dispose();
                }
            }
        });
        assertTrue(shown[0], shown[0].contains("comment|") && shown[0].contains("|moves on foot|"));
        DBCAccessor dbca = new DBCAccessor(this.dbci);
        assertEquals("moves", dbca.getNodeAttribute(walk, comment).toRawString());
        // ride has no comment, because the edit did not follow the click to it.
        assertTrue(dbca.getNodeAttribute(ride, comment).nullValue());
        // Exactly three dialogs are expected, one per move to a removed node, with no others
        // raised during the test.
        assertEquals(errors.toString(), 3, errors.size());
        assertTrue(errors.toString(), errors.get(1).contains("No such node: @frames [jog]") && errors.get(2).contains("No such node: @frames [hop]"));
        // The header still shows ride, since none of the three moves succeeded.
        assertTrue(shown[1], shown[1].startsWith("<HTML><CENTER>@frames [ride]</CENTER>"));
    }
}
