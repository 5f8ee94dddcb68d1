package story.dbcore.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import story.dbcore.admin.Command;
import story.dbcore.admin.CommandType;
import story.dbcore.admin.DBCAccessor;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkType;
import story.dbcore.nodes.NodeAddress;

/**
 * The core browser (the debugger): a window over a DBCoreInterface with the tree of its nodes on
 * the left and a DetailBox on the right. Selecting a node in the tree shows it in the DetailBox;
 * the edits made there go to the same DBCoreInterface, and the menu undoes and redoes them.
 * Closing the window leaves the program running.
 */
public class CoreBrowser {
    private DBCoreInterface dbci;
    private DBCAccessor dbca;
    private JFrame frame;
    private CoreTreeView treeView;
    private DetailBox detailBox;
    private JMenuItem undoItem;


    /*---- constructor ----*/

    /**
     * Build the window over the given core and show it.
     */
    public CoreBrowser(DBCoreInterface dbci) throws Scheherexception {
        this.dbci = dbci;
        this.dbca = new DBCAccessor(dbci);
        this.detailBox = new DetailBox(dbci, this);
        this.treeView = new CoreTreeView(dbci, this);

        this.frame = new JFrame("Core Browser");
        this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("Core");
        // Only Undo is kept, because its enabled state follows the core's state; Redo stays
        // enabled.
        this.undoItem = this.addItem(menu, "Undo", CommandType.Undo);
        this.addItem(menu, "Redo", CommandType.Redo);
        // No command: the item only reloads the tree and the DetailBox.
        this.addItem(menu, "Reload", null);
        JMenuItem close = new JMenuItem("Close");
        close.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    CoreBrowser.this.frame.dispose();
                }
            });
        menu.add(close);
        menuBar.add(menu);
        this.frame.setJMenuBar(menuBar);

        JScrollPane treeScroll = new JScrollPane(this.treeView);
        // Keeps the divider from hiding the tree completely.
        treeScroll.setMinimumSize(new Dimension(150, 100));
        JSplitPane split = new JSplitPane(
            JSplitPane.HORIZONTAL_SPLIT, treeScroll, this.detailBox.getBox());
        split.setDividerLocation(260);
        this.frame.getContentPane().add(split);
        this.frame.setSize(new Dimension(820, 600));

        // Set before the window appears, so Undo is greyed out from the start on a fresh core.
        this.updateMenuStatus();
        this.frame.setVisible(true);
    }


    /*---- what the DetailBox and the tree call ----*/

    public CoreTreeView getTreeView() {
        return this.treeView;
    }


    /**
     * Show a node in the DetailBox (a selection in the tree).
     */
    public void showNode(NodeAddress node) {
        try {
            this.detailBox.setToNode(node);
            this.updateMenuStatus();
        } catch (Scheherexception s) {
            this.showError(s);
        }
    }


    /**
     * Undo is offered once the core has left its initial state.
     */
    public void updateMenuStatus() throws Scheherexception {
        // State 1 is taken as the initial state; from state 2 on there is something to undo.
        this.undoItem.setEnabled(this.dbci.getCurrentStateID().toLong() > 1);
    }


    /**
     * Reload the tree and the node in the DetailBox from the core, after a change made here or
     * elsewhere. A node that no longer exists empties the DetailBox.
     */
    public void updateGUI() {
        try {
            this.treeView.reload();
            // An undo or unlink may have removed the node on show, so it is checked before it is
            // shown again.
            NodeAddress node = this.detailBox.nodeInFocus();
            if (node != null && this.dbca.nodeExists(node)) {
                this.detailBox.setToNode(node);
            } else {
                this.detailBox.clear();
            }
            this.updateMenuStatus();
        } catch (Scheherexception s) {
            this.showError(s);
        }
    }


    /**
     * Remove the direct links of the given type from one node to the other.
     */
    public void unlink(NodeAddress from, LinkType linkType, NodeAddress to) {
        try {
            // Unlinking goes through execute, so Undo can take it back.
            this.dbci.execute(new Command(CommandType.Unlink, from, linkType, to));
        } catch (Scheherexception s) {
            this.showError(s);
        }
        // Reloads even after an error, so the view matches what the core actually holds.
        this.updateGUI();
    }


    public void showError(Scheherexception s) {
        this.showError(s.getMessage());
    }


    public void showError(String text) {
        JOptionPane.showMessageDialog(this.frame, text, "Error", JOptionPane.ERROR_MESSAGE);
    }


    public void message(String text, String title) {
        JOptionPane.showMessageDialog(this.frame, text, title, JOptionPane.INFORMATION_MESSAGE);
    }


    /*---- menu ----*/

    /**
     * A menu item that executes a command without arguments and then reloads; with no command it
     * only reloads.
     */
    private JMenuItem addItem(JMenu menu, String label, final CommandType type) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (type != null) {
                        try {
                            CoreBrowser.this.dbci.execute(new Command(type));
                        } catch (Scheherexception s) {
                            CoreBrowser.this.showError(s);
                        }
                    }
                    // Runs whether or not the command failed.
                    CoreBrowser.this.updateGUI();
                }
            });
        menu.add(item);
        return item;
    }
}
