package story.dbcore.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import story.dbcore.admin.DBCAccessor;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.admin.Document;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.GenericType;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;

/**
 * The tree of the core browser: one branch per node repository, holding its nodes, each shown as
 * its address and its type (with the sub-nodetype, as in the DetailBox title). Selecting a node
 * shows it in the browser's DetailBox.
 */
public class CoreTreeView extends JTree implements TreeSelectionListener {
    private DBCoreInterface dbci;
    private DBCAccessor dbca;
    private CoreBrowser browser;


    public CoreTreeView(DBCoreInterface dbci, CoreBrowser browser) throws Scheherexception {
        super(new DefaultMutableTreeNode("Repositories"));
        this.dbci = dbci;
        this.dbca = new DBCAccessor(dbci);
        this.browser = browser;
        this.addTreeSelectionListener(this);
        this.addMouseListener(new MouseAdapter() {
                /* A click on the node already selected shows it again: the DetailBox may have
                 * moved on along its links since. */
                public void mouseClicked(MouseEvent e) {
                    TreePath path = CoreTreeView.this.getPathForLocation(e.getX(), e.getY());
                    if (path != null && path.equals(CoreTreeView.this.getSelectionPath())) {
                        // valueChanged ignores its event, so null is enough here.
                        CoreTreeView.this.valueChanged(null);
                    }
                }
            });
        this.reload();
    }


    /**
     * Whether a change of the given attribute on a node of the given type changes what the tree
     * shows: only the sub-nodetype is part of a node's label.
     */
    public boolean triggersReload(NodeType nodeType, AttributeID attribute) throws Scheherexception {
        return attribute.equals(GenericNode.ATT_SUBNODETYPE_ID);
    }


    /**
     * Rebuild the tree from the core, with every repository open.
     */
    public void reload() throws Scheherexception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Repositories");
        Document document = this.dbci.getDocument();
        Iterator repositories = Tools.sortFromIterator(document.listRepositories().iterator());
        while (repositories.hasNext()) {
            NodeRepositoryID repository = (NodeRepositoryID)repositories.next();
            DefaultMutableTreeNode branch = new DefaultMutableTreeNode(repository);
            Iterator nodes = Tools.sortFromIterator(document.findNode(null, repository).iterator());
            while (nodes.hasNext()) {
                branch.add(new DefaultMutableTreeNode(new NodeEntry((NodeAddress)nodes.next())));
            }
            root.add(branch);
        }
        // Replacing the model and expanding rows must not count as a user's selection, so the
        // listener is off meanwhile.
        this.removeTreeSelectionListener(this);
        this.setModel(new DefaultTreeModel(root));
        // getRowCount is read again on each pass: expanding the root at row 0 adds the
        // repositories as rows, and expanding each of those adds its nodes, so the whole tree ends
        // up open.
        for (int row = 0; row < this.getRowCount(); row++) {
            this.expandRow(row);
        }
        this.addTreeSelectionListener(this);
    }


    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode selected =
            (DefaultMutableTreeNode)this.getLastSelectedPathComponent();
        // The root and the repository branches hold other objects; only node entries are shown.
        if (selected != null && selected.getUserObject() instanceof NodeEntry) {
            this.browser.showNode(((NodeEntry)selected.getUserObject()).node);
        }
    }


    /**
     * A node of the tree: its address, labelled with its type when the tree is built.
     */
    private class NodeEntry {
        private NodeAddress node;
        private String label;

        private NodeEntry(NodeAddress node) throws Scheherexception {
            this.node = node;
            // The label is fixed when the tree is built; a later change shows only after reload,
            // which is what triggersReload decides.
            this.label = node + " : " + CoreTreeView.this.dbca.getNodeType(node);
            AttributeValue subNodeType = CoreTreeView.this.dbca.getNodeAttribute(
                node, GenericNode.ATT_SUBNODETYPE_ID);
            // The sub-nodetype is added only when the attribute holds a value.
            if (!subNodeType.nullValue()) {
                this.label = this.label + ": " + (GenericType)subNodeType.value();
            }
        }

        /**
         * JTree shows a user object through its toString.
         */
        public String toString() {
            return this.label;
        }
    }
}
