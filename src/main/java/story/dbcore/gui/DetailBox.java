/*
 * Builds and runs a Swing panel that shows one node from the db core: a header with the node's
 * name and type, its attributes, and its links. Attribute values can be edited in place, and the
 * links can be shown direct-only or with inferred links. setToNode is the central entry point. It
 * checks the lock and that the node exists, updates the back/forward history stacks, rewrites the
 * header, and then rebuilds the attribute rows (loadAttributes, then drawAttributes) and the link
 * rows (loadLinks). The inner listener classes turn mouse and focus events into calls on these
 * methods or on the parent CoreBrowser. They share the fields node, backInProgress, locked,
 * overrideInference and editingAttribute, so the order in which those fields are set matters.
 */
package story.dbcore.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import story.dbcore.admin.DBCAccessor;
import story.dbcore.admin.DBCoreInterface;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.InvalidNodeTypeForLink;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.links.LinkDirection;
import story.dbcore.links.LinkSet;
import story.dbcore.links.LinkType;
import story.dbcore.links.Via;
import story.dbcore.links.ViaSet;
import story.dbcore.misc.AttributeID;
import story.dbcore.misc.GenericType;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.GenericNode;
import story.dbcore.nodes.NodeAddress;

/**
 * The DetailBox provides a GUI for the viewing and editing of the node and
 * link information of a node.
 *
 */

public class DetailBox implements ComponentListener {
  private DBCoreInterface dbci;
  /**
   * Accessor built over the core interface; every core read and write made by this class,
   * including existence checks, attribute access, link queries and attribute updates, goes through
   * it.
   */
  private DBCAccessor dbca;

  /**
   * Image panels used as buttons; their picture is swapped between enabled, disabled and pressed
   * images according to whether the matching history stack holds entries.
   */
  private BackgroundPanel backButton;
  private BackgroundPanel forwardButton;
  /**
   * Header label showing the node and its type; pressing it toggles the lock, and its border and
   * background colour show whether the box is locked.
   */
  private JLabel nodeName;
  /**
   * Header of the links section; pressing it switches between direct-only and inferred link
   * display, and its text and bevel show the current mode.
   */
  private JLabel linksLabel;
  /**
   * Outer container returned by getBox; it stacks the navigation row above the attributes/links
   * split.
   */
  private JPanel mainBox;
  /**
   * Column that holds one row per visible attribute; drawAttributes empties and refills it.
   */
  private JPanel attributeBox;
  /**
   * Column that holds the link type headers and link rows; loadLinks empties and refills it.
   */
  private JPanel linkBox;
  /**
   * Vertical split with attributes above and links below; this object listens to its resize events
   * so attributes can be redrawn when it narrows.
   */
  private JSplitPane attributesLinksSplit;

  /**
   * Parent browser used for error popups, messages, menu updates, unlinking and full GUI reloads.
   */
  private CoreBrowser browser;

  /**
   * Background colours shared by the panels; nodeNameColor is also used for the labels of linked
   * nodes so they look like the header.
   */
  private Color attributesColor = new Color (180, 181, 200);
  private Color linksColor = new Color (200, 200, 200);
  private Color nodeNameColor = new Color (180, 200, 200);
  private Color linkButtonColor = new Color (225, 225, 225);

  /**
   * Node currently shown, or null for the empty box; because it is pushed onto the history stacks
   * as is, a null entry there stands for the empty box.
   */
  private NodeAddress node = null;
  /**
   * True means only direct links are listed; the value is passed as the last argument of
   * getLinksOfNode in loadLinks.
   */
  private boolean overrideInference = true;
  /**
   * Mode in effect at the previous setToNode call; comparing it with overrideInference tells
   * setToNode that only the link mode changed, so attributes need not be reloaded.
   */
  private boolean lastOverrideInference = true;

  /**
   * Text area currently in edit mode, or null; focusGained enters edit mode only when this is null
   * or already that area, so at most one attribute is edited at a time.
   */
  private AttributeValueTextArea editingAttribute = null;
  /**
   * Width seen at the previous handled resize event; -1 until the first one, so the first event
   * never triggers a redraw.
   */
  private int lastAttributeBoxWidth = -1;
  private Hashtable maxAttributeLengths;

  /**
   * Maps each attribute ID's toString() to its value for the current node; filled by
   * loadAttributes and read by drawAttributes, which throws if an ID it draws is missing here.
   */
  private Hashtable attributes;
  /**
   * Nodes shown before the current one, most recent on top; entries may be null for the empty box.
   */
  private Stack backwardStack;
  /**
   * Nodes left by going back, most recent on top; setToNode empties it on ordinary navigation.
   */
  private Stack forwardStack;
  /**
   * Set by the back and forward handlers just before they call setToNode, so that call neither
   * pushes history nor clears the forward stack; setToNode resets it after loading.
   */
  private boolean backInProgress;
  /**
   * While true, setToNode ignores any node other than the one shown, and the back and forward
   * handlers do nothing.
   */
  private boolean locked;

  // condition to use for attribute sorting:
  private Comparator attributeSorter = null;


  /**
   * Create an empty DetailBox. Once created, the DetailBox is ready for use.
   * Call setToNode to show the DB detail box of a node.
   *
   * @param dbci DBCoreInterface to use locally.
   */
  public DetailBox(
      DBCoreInterface dbci,
      CoreBrowser parentBrowser)
      throws Scheherexception {
    // The accessor is created first because later steps in the constructor, through
    // setDirectLinks, may already reach setToNode.
    this.dbca = new DBCAccessor(dbci);
    this.dbci = dbci;
    this.browser = parentBrowser;
    // Reassigning the field to itself has no effect; the last line sets the sorter to null again before
    // the constructor returns.
    this.attributeSorter = this.attributeSorter;
    // Empty histories; clear() later replaces them with new Stack objects instead of emptying
    // these.
    backwardStack = new Stack();
    forwardStack = new Stack();

    // Create the node-name/forward/backward row
    JPanel navPanel = new JPanel();
    navPanel.setLayout(new BorderLayout());

    // The back button starts with its disabled image because the history is still empty.
    backButton = new BackgroundPanel(
        "images/nav_backward_disabled.gif",
        false);
    backButton.setOpaque(false);
    backButton.setBackground(new Color(100, 100, 100));
    backButton.setMaximumSize(new Dimension(30, 50));
    backButton.setPreferredSize(new Dimension(30, 50));
    // Press, release and exit events on the image drive navigation through
    // BackButtonListener.goBack.
    backButton.addMouseListener(new BackButtonListener(this));
    navPanel.add(backButton, BorderLayout.WEST);

    nodeName = new JLabel("Node Detail Box");
    nodeName.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createEmptyBorder(8, 8, 8, 8)));
    nodeName.setFont(new Font("Ariel", Font.PLAIN, 14));
    nodeName.setOpaque(false);
    nodeName.setVerticalAlignment(JLabel.CENTER);
    nodeName.setHorizontalAlignment(JLabel.CENTER);
    // Pressing the header toggles the lock through NodeNameListener.
    nodeName.addMouseListener(new NodeNameListener());
    navPanel.add(nodeName, BorderLayout.CENTER);

    forwardButton = new BackgroundPanel(
        "images/nav_forward_disabled.gif",
        false);
    forwardButton.setOpaque(false);
    forwardButton.setMaximumSize(new Dimension(30, 50));
    forwardButton.setPreferredSize(new Dimension(30, 50));
    forwardButton.addMouseListener(new ForwardButtonListener(this));
    navPanel.add(forwardButton, BorderLayout.EAST);

    // Fixed 50-pixel height with free horizontal stretch, so the BoxLayout of mainBox gives all
    // extra height to the split pane.
    navPanel.setPreferredSize(new Dimension(200, 50));
    navPanel.setMinimumSize(new Dimension(200, 50));
    navPanel.setMaximumSize(new Dimension(10000, 50));

    // Create the Attributes panel super-container  
    JPanel attributesPanel = new JPanel();
    // Vertical stack of the "Attributes" header strip and the scrollable attribute column.
    attributesPanel.setLayout(new BoxLayout(attributesPanel, BoxLayout.Y_AXIS));
    attributesPanel.setBackground(this.attributesColor);

    // Header "Attributes"
    JPanel attributesLabelBox = new BackgroundPanel(
        "images/brushed_metal_2.jpg",
        false);
    // Caps the header strip at 25 pixels high so it does not take extra height in the vertical
    // BoxLayout.
    attributesLabelBox.setMaximumSize(new Dimension(10000, 25));
    JLabel attributesLabel = new JLabel("Attributes");
    attributesLabel.setOpaque(false);
    attributesLabel.setVerticalAlignment(JLabel.CENTER);
    attributesLabel.setHorizontalAlignment(JLabel.CENTER);
    attributesLabel.setAlignmentX(0.5f);
    attributesLabel.setAlignmentY(0.5f);
    attributesLabelBox.add(attributesLabel);
    attributesPanel.add(attributesLabelBox);

    // The box of all node attributes
    this.attributeBox = new JPanel();
    // One attribute row per line, top to bottom, in the order drawAttributes chooses.
    this.attributeBox.setLayout(
        new BoxLayout(
            this.attributeBox, 
            BoxLayout.Y_AXIS));
    this.attributeBox.setBackground(this.attributesColor);
    this.attributeBox.setAlignmentX(0.5f);

    // A Scroll for the Attribute box
    JScrollPane attributeBoxScroll = new JScrollPane (
        this.attributeBox,                         
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // A 5-pixel matte border in the panel colour stands in for the default scroll pane border.
    attributeBoxScroll.setBorder (BorderFactory.createMatteBorder(
        5, 5, 5, 5, this.attributesColor));
    attributesPanel.add(attributeBoxScroll);

    // componentResized acts only on events from the split pane or attributeBox, so resize events
    // from this panel fall through without effect.
    attributesPanel.addComponentListener(this);

    // Create the Links panel super-container  
    JPanel linksPanel = new JPanel();
    BoxLayout linksLayout = new BoxLayout(linksPanel, BoxLayout.Y_AXIS);
    linksPanel.setLayout(linksLayout);
    linksPanel.setBackground(linksColor);

    // Main link container  
    this.linkBox = new JPanel();
    // Vertical stack of link type headers, separators and link rows built by loadLinks.
    this.linkBox.setLayout(new BoxLayout(this.linkBox, BoxLayout.Y_AXIS));
    linkBox.setBackground(linksColor);

    // Metal-textured strip that holds the clickable links mode label.
    JPanel linksLabelBox = new BackgroundPanel(
        "images/brushed_metal_2.jpg",
        false);
    linksLabelBox.setMaximumSize(new Dimension(10000, 32));
    this.linksLabel = new JLabel();
    // Sets the label text and border and puts the box in direct-only mode; its
    // setToNode(this.node) call returns at once because node is still null, so nothing is loaded
    // yet.
    this.setDirectLinks();
    this.linksLabel.setBackground(this.linksColor);
    this.linksLabel.setOpaque(true);
    this.linksLabel.setVerticalAlignment(JLabel.CENTER);
    this.linksLabel.setHorizontalAlignment(JLabel.CENTER);
    this.linksLabel.setAlignmentX(0.5f);
    this.linksLabel.setAlignmentY(0.5f);
    // Each press flips between direct and inferred mode and reloads the current node.
    this.linksLabel.addMouseListener(new LinksLabelListener());
    linksLabelBox.add(linksLabel);
    linksPanel.add(linksLabelBox);

    // A Scroll Pane for the link box  
    JScrollPane linksPanelScroll = new JScrollPane (
        linkBox,                         
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Same 5-pixel matte border treatment as the attribute scroll pane.
    linksPanelScroll.setBorder(BorderFactory.createMatteBorder(
        5, 5, 5, 5, linksColor));
    linksPanel.add (linksPanelScroll);

    // Mount linksBox and attributeBox
    this.attributesLinksSplit = new JSplitPane(
        JSplitPane.VERTICAL_SPLIT,
        attributesPanel,
        linksPanel);
    // The minimum size keeps both halves usable when the window shrinks.
    this.attributesLinksSplit.setMinimumSize(new Dimension(250,50));
    // Width changes of the split are what componentResized compares to decide whether to redraw
    // the attributes.
    this.attributesLinksSplit.addComponentListener(this);
    // The attributes half starts 200 pixels tall; the user can move the divider afterwards.
    this.attributesLinksSplit.setDividerLocation(200);
    this.attributesLinksSplit.setAlignmentX((float) 0.5);

    // Create the main container
    this.mainBox = new JPanel();
    // Vertical BoxLayout: the navigation row at the top, the split filling the rest.
    this.mainBox.setLayout(new BoxLayout(this.mainBox, BoxLayout.Y_AXIS));

    // Put together the main elements
    this.mainBox.add(navPanel);
    // The split is added last, so it takes whatever height the 50-pixel navigation row leaves.
    this.mainBox.add(this.attributesLinksSplit);

    // Finish up the detail box
    this.mainBox.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    // A 5-pixel empty margin and a 300 by 300 minimum frame the whole box.
    this.mainBox.setMinimumSize(new Dimension(300,300));
    this.maxAttributeLengths = new Hashtable(20);
    // drawAttributes therefore uses the natural ordering of the attribute IDs until
    // setAttributeSorter supplies a comparator.
    this.attributeSorter = null;
  }


  /**
   * Same as the other constructor, but draw the indicated node when created.
   *
   * @param dbci The DBCoreInterface to use locally.
   * @param node The node to show.
   */
  public DetailBox(
      DBCoreInterface dbci,
      CoreBrowser parentBrowser,
      NodeAddress node)
      throws Scheherexception {
    // Builds the empty box first; the following setToNode throws for an unknown node, so the
    // constructor then fails as well.
    this(dbci, parentBrowser);
    this.setToNode(node);
  }


  /**
   * Indicate that the attributes should be sorted using the attached instance
   * of Comparator.
   *
   * @param attributeSorter Instance of Comparator.
   */
  public void setAttributeSorter(
      Comparator attributeSorter) {
    // The comparator takes effect at the next drawAttributes call; rows already drawn are not
    // reordered.
    this.attributeSorter = attributeSorter;
  }


  /**
   * Get the attached instance of Comparator for sorting attributes.
   *
   * @return The Comparator in use, or null if none is attached.
   * @see setAttributeSorter
   */
  public Comparator getAttributeSorter() {
    return this.attributeSorter;
  }


  /**
   * Obtain a reference to the DetailBox's main container <code>JComponent</code>
   * which may be mounted in a GUI.
   */
  public JComponent getBox() {
    return this.mainBox;
  }


  /**
   * This method will create an empty GUI box, with no node profile loaded.
   */
  public void clear()
      throws Scheherexception {
    // Node is cleared first so that loadAttributes and loadLinks below only empty their boxes.
    this.node = null;
    // Unlocking also sets the header opaque and coloured, so the next line must come after it to
    // make the header transparent again.
    this.unlockDetailBox();
    this.nodeName.setText("Node Detail Box");
    // A transparent header marks the empty state; setToNode makes it opaque again when a node is
    // next shown.
    this.nodeName.setOpaque(false);
    this.loadAttributes();
    this.loadLinks();
    // Resets a navigation flag that might still be set from an earlier call.
    this.backInProgress = false;
    this.forwardButton.setImage("images/nav_forward_disabled.gif");
    this.backButton.setImage("images/nav_backward_disabled.gif");
    // New Stack objects rather than clear(), so a caller that kept a reference to the old forward
    // stack (goBack does) still holds its entries.
    this.backwardStack = new Stack();
    this.forwardStack = new Stack();
    // Repaint and revalidate so the emptied boxes and new images are laid out and shown.
    this.mainBox.repaint();
    this.mainBox.revalidate();
  }


  /**
   * Display the profile for the given node, unless the Detail Box is locked.
   *
   * @param node NodeAddress of the node to display.
   */
  public void setToNode(NodeAddress node)
      throws Scheherexception {
    // A null node is ignored, so mode toggles on an empty box change only the label and flag.
    if (node == null) {
      return;
    }

    // A locked box still reloads its own node, which is how link mode toggles work while locked;
    // any other node is silently ignored.
    if (this.locked && !node.equals(this.node)) {
      return;
    }

    // History, header and boxes change only when the node exists; otherwise the exception at the
    // end leaves all state as it was.
    if (this.dbca.nodeExists(node)) {
      // Coming from the empty box, the header regains its opaque background colour.
      if (this.node == null) {
        this.nodeName.setBackground(this.nodeNameColor);
        this.nodeName.setOpaque(true);
      }

      // Ordinary navigation: the old node (possibly null) is pushed unless the same node is being
      // reloaded, and the forward history is always discarded. For example, showing A and then
      // opening B leaves A on top of the backward stack and an empty forward stack; reloading A
      // for a mode toggle pushes nothing but still empties the forward stack.
      if (!this.backInProgress) {
        if (!node.equals(this.node)) {
          this.backwardStack.push(this.node);
        }
        this.forwardButton.setImage("images/nav_forward_disabled.gif");
        this.forwardStack.clear();
      }

      // Only enables the back image here; turning it back to disabled is left to the back handler
      // once the stack runs empty.
      if (this.backwardStack.size() > 0) {
        this.backButton.setImage("images/nav_backward.gif");
      }

      // Must be computed before this.node is overwritten on the next line.
      boolean sameNode = node.equals(this.node);
      this.node = node;

      // Header type text: the node type, followed by ": " and the sub-node type when that
      // attribute is not null; for a type X with sub-node type Y it reads "X: Y".
      String type = this.dbca.getNodeType(node).toString();
      AttributeValue subNodeType = this.dbca.getNodeAttribute(
          this.node,
          GenericNode.ATT_SUBNODETYPE_ID);
      if (!subNodeType.nullValue()) {
        type = type.concat(": " + (GenericType)subNodeType.value());
      }

      // Update nodeName
      this.nodeName.setText (
          "<HTML><CENTER>" + node.toString()                
          + "</CENTER><CENTER>" + type + "</CENTER></HTML>");

      // Load attributes (skip if only overrideInference has changed on the node shown)
      if (this.lastOverrideInference == this.overrideInference || !sameNode) {
        this.loadAttributes();
      }
      // Records the mode now in use, so the next call can tell a pure mode change from a real
      // reload.
      this.lastOverrideInference = this.overrideInference;

      // Load links
      this.loadLinks();
      // Clears the flag so that only this single call skipped the history update.
      this.backInProgress = false;
      this.mainBox.repaint();
      this.mainBox.revalidate();
    } else {
      // Thrown before any field has changed, so a bad address leaves the history and display as
      // they were.
      throw new Scheherexception (
          "No such node: " + node.render()); 
    }
  }


  /**
   * Returns the NodeAddress of the node whose profile is currently displayed.
   *
   * @return The NodeAddress of the node in question, or null if no node is in
   * focus (i.e. the DetailBox is empty.)
   */
  public NodeAddress nodeInFocus() {
    return this.node;
  }


  /**
   * Rebuilds the attribute table from the core for the current node and then redraws; with no node
   * it only empties the column.
   */
  private void loadAttributes()
      throws Scheherexception {
    // A fresh table each time, so values of the previous node never carry over.
    this.attributes = new Hashtable();

    if (this.node == null) {
      this.drawAttributes();
      return;
    }

    // Load all attribute data from db-core
    Iterator idIterator = this.dbca.getNodeAttributeIDs(this.node);
    while (idIterator.hasNext()) {
      AttributeID attribute = (AttributeID)idIterator.next();
      // One core lookup per ID; the key is the ID's toString(), which is also what drawAttributes
      // uses to look values up.
      AttributeValue value = this.dbca.getNodeAttribute(this.node, attribute);
      this.attributes.put(attribute.toString(), value);
    }

    this.drawAttributes();
  }


  /**
   * Redraws the attribute column from the cached table, without new value lookups;
   * componentResized calls it on its own, so values shown then are those of the last
   * loadAttributes call.
   */
  private void drawAttributes()
      throws Scheherexception {
    // Clear the attributeBox to make way for new attributes
    this.attributeBox.removeAll();

    // With no node the column stays empty, without even the trailing glue.
    if (this.node == null) {
      return;
    }

    // Collect and sort attributes
    TreeSet sortedTypes;
    // Without a comparator the TreeSet relies on AttributeID's natural ordering; with one, IDs the
    // comparator treats as equal collapse into a single row.
    if (this.attributeSorter == null) {
      sortedTypes = new TreeSet();
    } else {
      sortedTypes = new TreeSet(this.attributeSorter);
    }
    // The ID list is fetched from the core again, so every ID returned here must already be in the
    // table from loadAttributes, or the internal error below is thrown.
    Iterator idIterator = this.dbca.getNodeAttributeIDs(this.node);
    while (idIterator.hasNext()) {
      sortedTypes.add(idIterator.next());
    }

    // Turns true after the first drawn row, so separators appear only between rows and never above
    // the first one.
    boolean subsequent = false;
    Iterator sortedIterator = sortedTypes.iterator();

    // Attach displays for all attributes in sorted order
    while (sortedIterator.hasNext()) {
      AttributeID attribute = (AttributeID)sortedIterator.next();

      // IDs starting with "hidden-" are never drawn, and the sub-node type is skipped because
      // setToNode already shows it in the header.
      if (attribute.toRawString().startsWith("hidden-") 
          || attribute.toRawString().equals("sub-nodetype")) {
        continue;
      }

      // The check runs after the hidden filter, so hidden IDs missing from the table do not raise
      // the error.
      if (!this.attributes.containsKey(attribute.toString())) {
        throw new Scheherexception("Internal error: How come we never loaded "
            + attribute + "?");
      }
      AttributeValue value = (AttributeValue)this.attributes.get(
          attribute.toString());

      // Place a separator between each attribute box
      if (subsequent) {
        JSeparator separator = new JSeparator();
        separator.setMaximumSize(new Dimension(5000, 2));
        this.attributeBox.add(separator);
      }


      JPanel attributePanel = new JPanel();
      attributePanel.setLayout(new BorderLayout());

      // The label shows the raw ID text at a preferred width of 100 pixels, placed to the left of
      // the value.
      JLabel attributeLabel = new JLabel(attribute.toRawString());
      attributeLabel.setVerticalAlignment(JLabel.TOP);
      attributeLabel.setHorizontalAlignment(JLabel.LEFT);
      attributeLabel.setBackground(new Color(200, 200, 200));
      attributeLabel.setMaximumSize(new Dimension(50000, 200));
      attributeLabel.setMinimumSize(new Dimension(100, 10 ));
      attributeLabel.setPreferredSize(new Dimension(100, 10 ));
      attributeLabel.setFocusable(true);
      attributeLabel.setOpaque(true);
      attributeLabel.addMouseListener(new AttributeLabelListener());
      attributeLabel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

      // The area starts one row high; line wrapping below lets it grow with the text.
      int numRows = 1;

      // Stored values use "<BR>" for line breaks; decoding turns them back into newlines for
      // editing. The area also captures the current node, so a later write targets the node it was
      // drawn for.
      JTextArea attributeValue = new AttributeValueTextArea(
          attributeLabel, 
          attribute,
          this.decodeAttributeValue(value.toRawString()),
          numRows,
          2);
      attributeValue.setOpaque(false);
      attributeValue.setFocusable(true);
      // A new listener per area, so each area keeps its own oldText for change detection.
      attributeValue.addFocusListener(new AttributeValueListener());
      // Word wrapping keeps long values inside the column width instead of widening the row.
      attributeValue.setLineWrap(true);
      attributeValue.setWrapStyleWord(true);
      attributeValue.setBackground(new Color (230, 230, 230));
      attributeValue.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createRaisedBevelBorder(),
              BorderFactory.createEmptyBorder(1,1,1,1)));

      attributePanel.add(attributeLabel, BorderLayout.WEST);
      attributePanel.add(attributeValue, BorderLayout.CENTER);
      attributePanel.setMaximumSize(new Dimension(50000, 25000));

      // Each row is a label on the left and the value area in the centre of a BorderLayout panel.
      this.attributeBox.add(attributePanel);

      subsequent = true;
    }

    // Add a glue object at the end, so all components are at the top
    this.attributeBox.add(Box.createGlue());

  }


  /**
   * Rebuilds the link column: for each link type, then each direction, then each linked node in
   * sorted order, it adds one row with unlink and info buttons and two labels.
   */
  private void loadLinks()
      throws Scheherexception {
    // Emptied first, so an empty box or a node with no links shows an empty column.
    this.linkBox.removeAll();
    if (this.node == null) {
      return;
    }

    // Sort out the Link Types
    Iterator linkTypeIterator = Tools.sortFromIterator(
        LinkType.getAllTypes().iterator());
    // Types and directions are visited in the order Tools.sortFromIterator returns them, which
    // fixes the order of groups in the column.
    while(linkTypeIterator.hasNext()) {  
      LinkType linkType = (LinkType)linkTypeIterator.next();
      String linkTypeString = linkType.toString();
      // Drops the first 7 characters, the six of "DBCORE" plus the separator after them; for
      // "DBCORE_abc" the header shows "abc".
      if (linkTypeString.startsWith("DBCORE")) {
        linkTypeString = linkTypeString.substring(7);
      }
      // Reset per link type, so each type that has any links gets one bold header before its first
      // row, covering both directions; types with no links get no header.
      boolean subsequent = false;
      Iterator directionIterator = Tools.sortFromIterator(
          LinkDirection.getAllTypes().iterator());

      // Sort out the Link Direction (to or from this node)
      while (directionIterator.hasNext()) {
        LinkDirection linkDirection = (LinkDirection)directionIterator.next();
        LinkSet links;
        // The override flag decides whether inferred links are included in the returned set.
        try {
          links = this.dbca.getLinksOfNode (
              linkType,
              linkDirection,
              this.node,
              this.overrideInference);
        } catch (InvalidNodeTypeForLink e) {
          // A link type/direction pair that does not apply to this node's type is skipped rather
          // than reported.
          continue;
        }

        // Sort out each of the linked-to nodes
        Iterator linkedNodeIterator =
            Tools.sortFromEnumeration(links.getLinkedNodes());
        while (linkedNodeIterator.hasNext()) {
          NodeAddress linkedNode = (NodeAddress)linkedNodeIterator.next();
          // All routes by which this node is linked to the other; the info button later shows
          // them.
          ViaSet vias = links.getAllVias(linkedNode);
          // Becomes true when any route has no sub-vias, that is, when a direct link exists; this
          // decides the row colour and which unlink button is shown.
          boolean direct = false;
          Iterator viaIterator = vias.iterator();
          while (viaIterator.hasNext()) {
            Via via = (Via)viaIterator.next();
            if (!via.hasSubVias()) {
              direct = true;
            }
          }

          // Separator between entries, or a type header before the first one
          if (subsequent) {
            // The 2-pixel height cap keeps the separator from taking extra space in the vertical
            // BoxLayout.
            JSeparator separator = new JSeparator();
            separator.setMaximumSize(new Dimension(5000, 2));
            this.linkBox.add(separator);
          } else {
            // Bold header with the shortened type name, added only before the first row of this
            // type.
            JLabel linkTypeHeader = new JLabel(linkTypeString);
            linkTypeHeader.setFont(new Font("Arial", Font.BOLD, 14));
            linkTypeHeader.setForeground(new Color(20, 20, 20));
            linkTypeHeader.setAlignmentX(0.5f);
            linkTypeHeader.setAlignmentY(0.5f);
            linkTypeHeader.setVerticalTextPosition(SwingConstants.CENTER);
            linkTypeHeader.setHorizontalTextPosition(SwingConstants.CENTER);
            linkTypeHeader.setBorder(BorderFactory.createEmptyBorder(2, 2, 2 ,2));

            this.linkBox.add(linkTypeHeader);
          }

          // Create a Panel to hold this link type and node:    
          final int LINKLINE_HEIGHT = 30;

          // Horizontal row capped at LINKLINE_HEIGHT (30 pixels) high, so rows do not stretch
          // vertically.
          JPanel linkPanel = new JPanel();
          linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.X_AXIS));
          linkPanel.setMaximumSize(new Dimension(50000, LINKLINE_HEIGHT));
          linkPanel.setPreferredSize(new Dimension(250, LINKLINE_HEIGHT));

          JLabel linkTypeLabel = new JLabel(linkTypeString);
          // The label text and the order of the two labels (added below) make each row read as a
          // sentence. For an incoming link that is "<other> <type> this"; for an outgoing one it
          // is "this <type> <other>".
          if (linkDirection == LinkDirection.ToNode) {
            // Incoming link: the label comes after the other node's label, so the row reads
            // "<other> <type> this".
            linkTypeLabel.setText(linkTypeString + " this");
          } else {
            linkTypeLabel.setText("this " + linkTypeString);
          }

          linkTypeLabel.setVerticalAlignment(JLabel.CENTER);
          linkTypeLabel.setHorizontalAlignment(JLabel.CENTER);

          // White marks a direct link; bluish grey marks a link known only by inference.
          if (direct) {
            linkTypeLabel.setBackground (new Color (255,255,255));
          } else {
            linkTypeLabel.setBackground (new Color (220,220,235));
          }

          linkTypeLabel.setMaximumSize(new Dimension(50000, 20000));
          linkTypeLabel.setMinimumSize(new Dimension(60, LINKLINE_HEIGHT));
          linkTypeLabel.setPreferredSize(new Dimension(60, LINKLINE_HEIGHT));
          linkTypeLabel.setOpaque(true);
          linkTypeLabel.setVerticalTextPosition(SwingConstants.CENTER);
          linkTypeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
          linkTypeLabel.setFont(new Font("Ariel", Font.BOLD, 14));
          linkTypeLabel.setForeground(new Color(52, 38, 122));

          // The linked node's label uses the header colour and a raised bevel, to show it can be
          // pressed like a button.
          JLabel linkedNodeLabel = new JLabel(linkedNode.toString());
          linkedNodeLabel.setBorder(
              BorderFactory.createCompoundBorder(
                  BorderFactory.createRaisedBevelBorder(), 
                  BorderFactory.createEmptyBorder(2, 2, 2, 2)));
          linkedNodeLabel.setVerticalAlignment(JLabel.CENTER);
          linkedNodeLabel.setHorizontalAlignment(JLabel.LEFT);
          linkedNodeLabel.setBackground(this.nodeNameColor);
          linkedNodeLabel.setMaximumSize(new Dimension(50000, 20000));
          linkedNodeLabel.setMinimumSize(new Dimension(100, LINKLINE_HEIGHT));
          linkedNodeLabel.setPreferredSize(new Dimension(100, LINKLINE_HEIGHT));
          linkedNodeLabel.setOpaque(true);
          // Pressing shows a lowered bevel; releasing or clicking moves the box to the linked
          // node.
          linkedNodeLabel.addMouseListener(
              new LinkedNodeListener(this, linkedNodeLabel, linkedNode));

          // Create a button panel and add the relevant button(s):
          JPanel buttonPanel = new JPanel();
          // Narrow 18-pixel column holding the unlink icon above the info icon, centred vertically
          // by glue.
          buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
          buttonPanel.setMaximumSize(new Dimension(18, LINKLINE_HEIGHT));
          buttonPanel.setMinimumSize(new Dimension(18, LINKLINE_HEIGHT));
          buttonPanel.setPreferredSize(new Dimension(18, LINKLINE_HEIGHT));
          buttonPanel.setOpaque(true);
          buttonPanel.setBackground(this.linkButtonColor);

          buttonPanel.add(Box.createGlue()); // center y
          // Button arguments are always (source, type, target): for an incoming link the other
          // node is the source, for an outgoing one this node is. Only a direct link gets an
          // enabled unlink button.
          if (direct) {
            if (linkDirection == LinkDirection.ToNode) {
              buttonPanel.add(
                  new EnabledUnlinkButtonPanel(linkedNode, linkType, this.node));
            } else {
              buttonPanel.add(
                  new EnabledUnlinkButtonPanel(this.node, linkType, linkedNode));
            }
          } else {
            if (linkDirection == LinkDirection.ToNode) {
              buttonPanel.add(
                  new DisabledUnlinkButtonPanel(linkedNode, linkType, this.node));
            } else {
              buttonPanel.add(
                  new DisabledUnlinkButtonPanel(this.node, linkType, linkedNode));
            }
          }

          buttonPanel.add(Box.createGlue()); // center y  

          // The info button carries the full via set so it can list every route that yields this
          // link.
          if (linkDirection == LinkDirection.ToNode) {
            buttonPanel.add(
                new LinkInfoButtonPanel(linkedNode, linkType, this.node, vias));
          } else {
            buttonPanel.add(
                new LinkInfoButtonPanel(this.node, linkType, linkedNode, vias));
          }

          buttonPanel.add(Box.createGlue()); // center y
          linkPanel.add(buttonPanel);

          // Add the labels
          if (linkDirection == LinkDirection.ToNode) {
            // For incoming links the other node's label comes first; for outgoing links the type
            // label comes first.
            linkPanel.add(linkedNodeLabel);
            linkPanel.add(linkTypeLabel);
          } else {
            linkPanel.add(linkTypeLabel);
            linkPanel.add(linkedNodeLabel);
          }

          // Finally, add the linkPanel to the linkBox  
          this.linkBox.add(linkPanel);
          // Later rows of the same type now get separators instead of another header.
          subsequent = true;
        } // linkedNodeIterator
      } // linkDirectionIterator
    } // linkTypeIterator


    // Trailing glue pushes the rows to the top of the scroll area.
    this.linkBox.add(Box.createGlue());
  } // end loadLinks


  /**
   * Locks only when a node is shown; the lowered bevel and reddish background mark the locked
   * state.
   */
  private void lockDetailBox() {
    // An empty box cannot be locked.
    if (this.node == null) {
      return;
    }
    this.nodeName.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createLoweredBevelBorder(),
            BorderFactory.createEmptyBorder(8, 8, 8, 8)));
    this.nodeName.setOpaque(true);
    this.nodeName.setBackground(new Color (220, 150, 150));
    this.locked = true;  
  }


  /**
   * Restores the raised bevel and the normal header colour; clear() calls this before making the
   * header transparent again.
   */
  private void unlockDetailBox() {
    this.nodeName.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createEmptyBorder(8, 8, 8, 8)));
    this.nodeName.setOpaque(true);
    this.nodeName.setBackground(this.nodeNameColor);
    this.locked = false;
  }


  /**
   * The detail box can display links either directly (all direct links from the
   * node in focus only) or indirectly (all inferred links from the node in
   * question.)
   *
   * Calling this method will reload the detail box for the current node
   * "showing indirectly inferred links" mode.
   */
  private void setIndirectLinks() {
    // A lowered bevel on the label marks inferred mode.
    this.linksLabel.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createLoweredBevelBorder(),
            BorderFactory.createEmptyBorder(1, 1, 1, 1)));
    this.linksLabel.setText("Inferred Links");
    // False lets getLinksOfNode include inferred links.
    this.overrideInference = false;
    try {
      // Reloading the same node after a mode change keeps the attributes (setToNode sees the same
      // node with a changed mode) and rebuilds only the links, and pushes no history.
      this.setToNode(this.node);
    } catch (Scheherexception s) {
      this.showError("Could not update Detail Box:\n" + s);
    }
  }


  /**
   * The detail box can display links either directly (all direct links from the
   * node in focus only) or indirectly (all inferred links from the node in
   * question.)
   *
   * Calling this method will reload the detail box for the current node in
   * "direct links only" mode.
   */
  private void setDirectLinks() {
    // A raised bevel on the label marks direct-only mode.
    this.linksLabel.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createEmptyBorder(1, 1, 1, 1)));
    this.linksLabel.setText(" Direct Links ");
    // True limits getLinksOfNode to direct links.
    this.overrideInference = true;
    try {
      // The same reload as in setIndirectLinks; when node is null, as during the constructor,
      // setToNode returns at once.
      this.setToNode(this.node);
    } catch (Scheherexception s) {
      this.showError("Could not update Detail Box:\n" + s);
    }
  }


  /**
   * A text area that remembers its label, attribute ID and node. The focus listener uses these to
   * recolour the label and to know which attribute to write, even after the box has moved on.
   */
  private class AttributeValueTextArea extends JTextArea {
    private JLabel attributeLabel;
    private AttributeID attributeID;
    /**
     * The field initializer runs during construction, so it captures whichever node the outer box
     * shows while drawAttributes builds this area.
     */
    private NodeAddress node = DetailBox.this.node;

    /**
     * The label reference is kept so the focus listener can recolour it together with the area.
     */
    public AttributeValueTextArea(
        JLabel attributeLabel, 
        AttributeID attributeID,
        String text,
        int rows, 
        int columns) {
      super(text, rows, columns);
      this.attributeLabel = attributeLabel;
      this.attributeID = attributeID;
    }

    public JLabel getAttributeLabel() {
      return this.attributeLabel;
    }

    public AttributeID getAttributeID() {
      return this.attributeID;
    }

    public NodeAddress getNode() {
      return this.node;
    }
  }


  private class LinksLabelListener implements MouseListener {
    public LinksLabelListener() {}

    public void mouseClicked (MouseEvent e) {}
    public void mouseEntered (MouseEvent e) {}
    public void mouseExited (MouseEvent e) {}
    /**
     * Reacts on press rather than click; each press flips the mode and reloads the current node.
     */
    public void mousePressed (MouseEvent e) {
      if (DetailBox.this.overrideInference) {
        DetailBox.this.setIndirectLinks();
      } else {
        DetailBox.this.setDirectLinks();
      }
    }
    public void mouseReleased (MouseEvent e) {}
  }


  private class NodeNameListener implements MouseListener {
    public NodeNameListener () { }

    public void mouseClicked (MouseEvent e) { }
    public void mouseEntered (MouseEvent e) { }
    public void mouseExited (MouseEvent e) { }
    /**
     * Each press flips the lock; lockDetailBox itself refuses to lock an empty box.
     */
    public void mousePressed (MouseEvent e) {
      if (DetailBox.this.locked) {
        DetailBox.this.unlockDetailBox();
      } else {
        DetailBox.this.lockDetailBox();
      }
    }
    public void mouseReleased (MouseEvent e) { }
  }


  private class AttributeLabelListener implements MouseListener {
    public AttributeLabelListener() {}
    public void mouseClicked (MouseEvent e) {}
    public void mouseEntered (MouseEvent e) {}
    public void mouseExited (MouseEvent e) {}
    /**
     * The label was made focusable in drawAttributes, so pressing it takes focus from any value
     * area being edited, which then ends its edit in focusLost.
     */
    public void mousePressed (MouseEvent e) {
      ((JLabel)e.getComponent()).grabFocus();
    }
    public void mouseReleased (MouseEvent e) {}
  }


  // Listener dealing with "drill-down" behaviour in link boxes
  private class LinkedNodeListener implements MouseListener {
    /**
     * The node this row links to; the target of drill-down navigation.
     */
    private NodeAddress node;
    private JLabel label;
    private DetailBox box;

    /**
     * The box is passed in explicitly; it is also the enclosing instance whose browser is updated.
     */
    public LinkedNodeListener (
        DetailBox box,
        JLabel label,
        NodeAddress node) {
      this.box = box;
      this.label = label;
      this.node = node;
    }

    /**
     * A full click calls setToNode on release and again on click; the second call finds the same
     * node shown and pushes no history. Failures are dropped without a message.
     */
    public void mouseClicked (MouseEvent e) {
      try {
        this.box.setToNode (this.node);
        DetailBox.this.browser.updateMenuStatus();
      } catch (Scheherexception s) {}
    }

    public void mouseEntered (MouseEvent e) {
    }

    /**
     * Restores the raised bevel if the pointer leaves while the label is pressed.
     */
    public void mouseExited (MouseEvent e) {
      this.label.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createRaisedBevelBorder(), 
              BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }

    /**
     * The lowered bevel gives press feedback until release or exit.
     */
    public void mousePressed (MouseEvent e) {
      this.label.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createLoweredBevelBorder(), 
              BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }

    /**
     * Release restores the bevel and navigates, and then the browser's menu state is updated.
     */
    public void mouseReleased (MouseEvent e) {
      this.label.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createRaisedBevelBorder(), 
              BorderFactory.createEmptyBorder(2, 2, 2, 2)));
      try {
        this.box.setToNode (this.node);
        DetailBox.this.browser.updateMenuStatus();
      } catch (Scheherexception s) {}
    }
  }


  /**
   * Handles the back image; navigation happens on mouse release.
   */
  private class BackButtonListener implements MouseListener {
    private DetailBox box;

    public BackButtonListener (DetailBox box) {
      this.box = box;
    }

    /**
     * Pops the previous entry and pushes the current node, which may be null, onto the forward
     * stack. Locked boxes and empty history do nothing; an entry whose node has left the core is
     * reported and kept.
     */
    private void goBack() {
      // A locked box keeps its node, so going back is ignored.
      if (DetailBox.this.locked) {
        return;
      }
      try {
        // With no history there is nothing to do; the image was already set to disabled.
        if (DetailBox.this.backwardStack.size() < 1) {
          return;
        }
        // Peek, not pop, so the existence check below can fail without losing the entry.
        NodeAddress newNode =
            (NodeAddress)DetailBox.this.backwardStack.peek();
        // A node gone from the core is not shown, and the history stays as it was.
        if (newNode != null && !DetailBox.this.dbca.nodeExists(newNode)) {
          throw new Scheherexception("No such node: " + newNode.render());
        }
        // Removed only after the target is known to exist or to be the empty box.
        DetailBox.this.backwardStack.pop();

        // Disables the image once the last entry is used.
        if (DetailBox.this.backwardStack.size() < 1) {
          DetailBox.this.backButton.setImage(
              "images/nav_backward_disabled.gif");
        }

        // The current node, null included, becomes the first forward step.
        DetailBox.this.forwardStack.push(DetailBox.this.node);
        if (newNode == null) {
          /* A null entry stands for the empty box; clear it but keep the
           * forward history. */
          Stack backupForwardStack = DetailBox.this.forwardStack;
          // clear() also replaces the backward stack with a new empty one and resets
          // backInProgress.
          this.box.clear();
          // Restores the saved reference, which still holds the entry just pushed, because clear()
          // gave this field a new empty stack.
          DetailBox.this.forwardStack = backupForwardStack;
        } else {
          // Makes setToNode skip its own history push and its clearing of the forward stack.
          DetailBox.this.backInProgress = true;
          this.box.setToNode(newNode);
        }
        // Enabled because the forward stack now holds at least the entry just pushed.
        DetailBox.this.forwardButton.setImage("images/nav_forward.gif");
        DetailBox.this.browser.updateMenuStatus();
      } catch (Scheherexception s) {
        DetailBox.this.showError(s);
      }
    }

    public void mouseClicked (MouseEvent e) { }
    public void mouseEntered (MouseEvent e) { }
    /**
     * The image is recomputed from the stack size, undoing the pressed image when the pointer
     * leaves.
     */
    public void mouseExited (MouseEvent e) {
      if (DetailBox.this.backwardStack.size() > 0) {
        DetailBox.this.backButton.setImage("images/nav_backward.gif");
      } else {
        DetailBox.this.backButton.setImage(
            "images/nav_backward_disabled.gif");
      }
      DetailBox.this.backButton.repaint();
    }
    /**
     * Pressed image only; navigation waits for release.
     */
    public void mousePressed (MouseEvent e) {
      DetailBox.this.backButton.setImage("images/nav_backward_pressed.gif");
      DetailBox.this.backButton.repaint();
    }
    /**
     * The image is reset before goBack, which may then set it to disabled if it used the last
     * entry.
     */
    public void mouseReleased (MouseEvent e) {
      if (DetailBox.this.backwardStack.size() > 0) {
        DetailBox.this.backButton.setImage("images/nav_backward.gif");
      } else {
        DetailBox.this.backButton.setImage(
            "images/nav_backward_disabled.gif");
      }
      DetailBox.this.backButton.repaint();
      this.goBack();
    }
  }    


  private class ForwardButtonListener implements MouseListener {
    private DetailBox box;

    public ForwardButtonListener (DetailBox box) {
      this.box = box;
    }

    /**
     * Mirrors goBack with the stacks swapped: locked boxes and an empty forward stack do nothing,
     * and a node gone from the core is reported and kept.
     */
    private void goForward() {
      if (DetailBox.this.locked) {
        return;
      }
      try {
        if (DetailBox.this.forwardStack.size() < 1) {
          return;
        }
        // Peek first so a failed existence check leaves the forward stack intact.
        NodeAddress newNode =
            (NodeAddress)DetailBox.this.forwardStack.peek();
        if (newNode != null && !DetailBox.this.dbca.nodeExists(newNode)) {
          throw new Scheherexception("No such node: " + newNode.render());
        }
        // Removed only after the check has passed.
        DetailBox.this.forwardStack.pop();

        if (DetailBox.this.forwardStack.size() < 1) {
          DetailBox.this.forwardButton.setImage(
              "images/nav_forward_disabled.gif");
        }

        // The current node, null included, becomes the newest back step.
        DetailBox.this.backwardStack.push(DetailBox.this.node);
        if (newNode == null) {
          // clear() runs without saving either stack here, so both histories end up as new empty
          // stacks, including the entry pushed just above.
          this.box.clear();
        } else {
          // Makes setToNode skip its own history push and its clearing of the forward stack.
          DetailBox.this.backInProgress = true;
          this.box.setToNode(newNode);
        }
        // The back image is set to enabled on every path that gets this far.
        DetailBox.this.backButton.setImage("images/nav_backward.gif");
        DetailBox.this.browser.updateMenuStatus();
      } catch (Scheherexception s) {
        DetailBox.this.showError(s);
      }
    }

    public void mouseClicked (MouseEvent e) { }
    public void mouseEntered (MouseEvent e) { }
    public void mouseExited (MouseEvent e) {
      if (DetailBox.this.forwardStack.size() > 0) {
        DetailBox.this.forwardButton.setImage("images/nav_forward.gif");
      } else {
        DetailBox.this.forwardButton.setImage(
            "images/nav_forward_disabled.gif");
      }
      DetailBox.this.forwardButton.repaint();
    }
    public void mousePressed (MouseEvent e) {
      DetailBox.this.forwardButton.setImage("images/nav_forward_pressed.gif");
      DetailBox.this.forwardButton.repaint();
    }
    /**
     * The image is reset before goForward, which may then set it to disabled if it used the last
     * entry.
     */
    public void mouseReleased (MouseEvent e) {
      if (DetailBox.this.forwardStack.size() > 0) {
        DetailBox.this.forwardButton.setImage("images/nav_forward.gif");
      } else {
        DetailBox.this.forwardButton.setImage(
            "images/nav_forward_disabled.gif");
      }
      DetailBox.this.forwardButton.repaint();
      this.goForward();
    }
  }    


  /**
   * Turns focus into edit mode: gaining focus makes the area editable and red, and losing focus
   * writes the change to the core if the text differs.
   */
  private class AttributeValueListener implements FocusListener {
    /**
     * Text at the start of the current edit; it stays unchanged when focus returns to the area
     * that is already being edited.
     */
    String oldText;

    public AttributeValueListener() {}

    /**
     * A second area gaining focus while another edit is open is left untouched and read-only.
     */
    public void focusGained(FocusEvent e) {
      AttributeValueTextArea attributeValue =
          (AttributeValueTextArea)e.getComponent();

      // Prevent multiple attribute changes to be attempted at once:
      if ((DetailBox.this.editingAttribute == null)
          || (DetailBox.this.editingAttribute == attributeValue)) {

        // Red area and label mark edit mode until focusLost resets them.
        attributeValue.setBackground(new Color (200, 0, 0));
        attributeValue.getAttributeLabel().setBackground(new Color (230, 0, 0));
        attributeValue.setEditable(true);
        /* Remember old text so we won't attempt to change the
         * attribute without modifying it. */
        if (DetailBox.this.editingAttribute == null) {
          // Captured only when a new edit starts, so re-entering the same area keeps the original
          // text for comparison.
          this.oldText = attributeValue.getText();
        }
        // Claims edit mode; other areas now stay read-only until this one is released.
        DetailBox.this.editingAttribute = attributeValue;
      }
    }

    /**
     * Ends the edit of the area that owns edit mode; losing focus from any other area is ignored.
     */
    public void focusLost(FocusEvent e) {
      AttributeValueTextArea attributeValue =
          (AttributeValueTextArea)e.getComponent();

      // Do nothing unless in edit mode
      if (DetailBox.this.editingAttribute != attributeValue) {
        return;
      }

      // Reset the color of the text area to look "uneditable"
      attributeValue.setBackground(new Color (230, 230, 230));
      attributeValue.getAttributeLabel().setBackground(new Color (200, 200, 200));  
      attributeValue.setEditable(false);

      // Compared in decoded form, with real newlines, against the text captured when editing
      // began.
      String newText = attributeValue.getText();
      // Unchanged text ends the edit without a write.
      if (!newText.equals(this.oldText)) {
        // Newlines become "<BR>" before storage, matching what decodeAttributeValue undoes when
        // drawing.
        newText = DetailBox.this.encodeAttributeValue(newText);
        // Write the change to the database core
        try {
          // Written to the node captured by the area, which is the node shown when the area was
          // drawn.
          DetailBox.this.dbca.setNodeAttribute(
              attributeValue.getNode(),
              attributeValue.getAttributeID(),
              newText);
          DetailBox.this.browser.updateMenuStatus();
          // Edit mode is released only after the write and the menu update have succeeded.
          DetailBox.this.editingAttribute = null;
          // Update GUI status
          if (DetailBox.this.browser.getTreeView().triggersReload(
              DetailBox.this.dbca.getNodeType(attributeValue.getNode()),
              attributeValue.getAttributeID())) {
            // Only attribute changes that the tree view reports for this node type trigger a full
            // GUI update.
            DetailBox.this.browser.updateGUI();
          }
        } catch (Scheherexception s) {
          // The user sees the failure, and then the area is put back into edit mode.
          DetailBox.this.showError(
              "Couldn't change attribute value:\n" + s.getMessage());
          // When the write itself failed, editingAttribute still points at this area, so
          // focusGained keeps the original oldText and repaints the area red and editable.
          this.focusGained(e);
          // Holds edit mode even when the failure came after the field had already been cleared.
          DetailBox.this.editingAttribute = attributeValue;
        }
      } else { // end if newText was different
        // No change was made: edit mode is released without touching the core.
        DetailBox.this.editingAttribute = null;
      }
    }
  }


  /**
   * Both overloads pass errors to the parent browser, which shows them.
   */
  private void showError (Scheherexception s) {
    this.browser.showError(s);    
  }


  private void showError (String s) {
    this.browser.showError(s);
  }


  private String encodeAttributeValue(String in) {
    // The regex "\n" matches each newline, so "a\nb" is stored as "a<BR>b".
    return in.replaceAll ("\\n", "<BR>");
  }


  /**
   * The reverse of encodeAttributeValue: "a<BR>b" is shown as two lines; any literal "<BR>" typed
   * by the user also comes back as a line break.
   */
  private String decodeAttributeValue(String in) {
    return in.replaceAll ("<BR>", "\n");
  }

  /**
   * Redraws the attribute rows only when the tracked component becomes narrower, so wrapped value
   * areas can be laid out again.
   */
  public void componentResized (ComponentEvent e) {
    Component component = e.getComponent();

    // Only the split pane and the attribute column are tracked; events from other components
    // change nothing.
    if (   component == this.attributesLinksSplit
        || component == this.attributeBox) {

      // Redraw the attributes when the box has become narrower
      int attributeBoxWidth = component.getWidth();
      // Redraws only on shrinking and never on the first event. For example, widths 400 then 350
      // trigger a redraw, while 350 then 420 only record 420.
      if (   attributeBoxWidth < this.lastAttributeBoxWidth
          && this.lastAttributeBoxWidth > -1) {  
        try {
          this.drawAttributes();
        } catch (Scheherexception s) {
          this.showError(s);
        }
      }

      // Recorded on every tracked event, so the next comparison is against the latest width.
      this.lastAttributeBoxWidth = attributeBoxWidth;
    }

  }
  /**
   * Only resize events matter to this box.
   */
  public void componentHidden (ComponentEvent e) {}
  public void componentShown (ComponentEvent e) {}
  public void componentMoved (ComponentEvent e) {}


  /**
   * Small 14 by 13 image button that remembers one link as (source, type, target) for the listener
   * attached to it.
   */
  private class LinkButtonPanel extends BackgroundPanel {
    private NodeAddress fromNode;
    private NodeAddress toNode;
    private LinkType linkType;

    public LinkButtonPanel (
        String image,
        NodeAddress fromNode, 
        LinkType linkType, 
        NodeAddress toNode) {
      super (image, false);
      this.fromNode = fromNode;
      this.linkType = linkType;
      this.toNode = toNode;
      this.setAlignmentX(0.5f);
      // Top alignment within the vertical button column of the link row.
      this.setAlignmentY(0);
      this.setOpaque (false);
      this.setPreferredSize (new Dimension (14, 13));
      this.setMinimumSize (new Dimension (14, 13));
      this.setMaximumSize (new Dimension (14, 13));
    }

    public NodeAddress fromNode() {
      return this.fromNode;
    }
    public NodeAddress toNode() {
      return this.toNode;
    }
    public LinkType linkType() {
      return this.linkType;
    }
  }


  /**
   * Shared base for the enabled and disabled unlink icons; it adds nothing to LinkButtonPanel.
   */
  private class UnlinkButtonPanel extends LinkButtonPanel {

    public UnlinkButtonPanel (String image, NodeAddress fromNode, 
        LinkType linkType, NodeAddress toNode) {
      super (image, fromNode, linkType, toNode);
    }
  }


  private class EnabledUnlinkButtonPanel extends UnlinkButtonPanel {
    public EnabledUnlinkButtonPanel (
        NodeAddress fromNode, 
        LinkType linkType, 
        NodeAddress toNode) {
      // Normal delete icon; its listener asks the browser to remove the link.
      super ("images/deleteIcon_2.gif", fromNode, linkType, toNode);
      this.addMouseListener(new UnlinkButtonListener (this, true));
    }
  }


  private class DisabledUnlinkButtonPanel extends UnlinkButtonPanel {
    public DisabledUnlinkButtonPanel (
        NodeAddress fromNode, 
        LinkType linkType, 
        NodeAddress toNode) {
      // Greyed icon for inferred-only links; its listener only shows an error message.
      super ("images/deleteIcon_2_greyed.gif", fromNode, linkType, toNode);
      this.addMouseListener(new UnlinkButtonListener (this, false));
    }
  }


  private class LinkInfoButtonPanel extends LinkButtonPanel {
    /**
     * All routes behind this link, handed to showVias when the button is used.
     */
    private ViaSet vias;

    public LinkInfoButtonPanel (
        NodeAddress fromNode, 
        LinkType linkType, 
        NodeAddress toNode,
        ViaSet vias) {
      super ("images/infoIcon_transparent.gif", fromNode, linkType, toNode);
      this.vias = vias;
      this.addMouseListener(new LinkInfoListener (this));
    }

    public ViaSet vias() {
      return this.vias;
    }
  }


  /**
   * Shared press and exit feedback for the link buttons; subclasses set panel and decide what a
   * click or release does.
   */
  private abstract class LinkButtonListener implements MouseListener {
    /**
     * Must be set by each subclass constructor before any event arrives, since the exit and press
     * handlers use it.
     */
    protected LinkButtonPanel panel;
    public LinkButtonListener () {}
    public abstract void mouseClicked (MouseEvent e);
    public void mouseEntered (MouseEvent e) {}
    /**
     * Leaving the icon makes it transparent again, undoing the dark press background.
     */
    public void mouseExited (MouseEvent e) {
      this.panel.setOpaque (false);
      this.panel.setBackground (DetailBox.this.linkButtonColor );
    }
    /**
     * Dark opaque background while the icon is held down.
     */
    public void mousePressed (MouseEvent e) {
      this.panel.setOpaque (true);
      this.panel.setBackground(new Color (50, 50, 50));
    }
    public abstract void mouseReleased (MouseEvent e);
  }


  /**
   * Handles the delete icon; enabled is fixed when the panel is created, from whether the link is
   * direct.
   */
  private class UnlinkButtonListener extends LinkButtonListener {
    private boolean enabled;

    public UnlinkButtonListener (LinkButtonPanel panel, boolean enabled) {
      super();
      this.panel = panel;
      this.enabled = enabled;
    }

    /**
     * Both click and release call browser.unlink with the stored source, type and target, or show
     * the error when disabled.
     */
    public void mouseClicked (MouseEvent e) {
      if (this.enabled) {
        DetailBox.this.browser.unlink (
            this.panel.fromNode(),
            this.panel.linkType(),
            this.panel.toNode());
      } else {
        DetailBox.this.showError (
            "You cannot delete an inferred link, only a direct link."); 
      }
    }

    public void mouseReleased (MouseEvent e) {
      // Restores the icon's normal look before acting on the release.
      this.panel.setOpaque (false);
      this.panel.setBackground (DetailBox.this.linkButtonColor);
      if (this.enabled) {
        DetailBox.this.browser.unlink (
            this.panel.fromNode(),
            this.panel.linkType(),
            this.panel.toNode());
      } else {
        DetailBox.this.showError (
            "You cannot delete an inferred link, only a direct link."); 
      }
    }
  }


  /**
   * Handles the info icon by opening the list of routes for its link.
   */
  private class LinkInfoListener extends LinkButtonListener {
    /**
     * Typed reference so vias() can be called; it points at the same panel as the base-class
     * field.
     */
    private LinkInfoButtonPanel panel;

    public LinkInfoListener (LinkInfoButtonPanel panel) {
      super();
      // The base-class field is set too, because the inherited press and exit handlers use it.
      super.panel = panel;
      this.panel = panel;
    }

    /**
     * Both click and release open the route popup.
     */
    public void mouseClicked (MouseEvent e) {
      DetailBox.this.showVias(
          this.panel.fromNode(),
          this.panel.linkType(),
          this.panel.toNode(),
          this.panel.vias());  
    }

    public void mouseReleased (MouseEvent e) {
      this.panel.setOpaque (false);
      this.panel.setBackground(DetailBox.this.linkButtonColor);
      DetailBox.this.showVias(
          this.panel.fromNode(),
          this.panel.linkType(),
          this.panel.toNode(),
          this.panel.vias());  
    }
  }


  // Displays via information in a popup
  private void showVias (NodeAddress fromNode, LinkType linkType, NodeAddress toNode, ViaSet vias) {
    // Builds a popup text with a "source --type--> target" header and one paragraph per route,
    // separated by blank lines.
    try {
      StringBuffer message =
          new StringBuffer (
              fromNode + " --" + linkType + "--> " + toNode + "\n" +
              "is derived from the following route(s):");
      Iterator i = vias.iterator();
      while (i.hasNext()) {
        Via via = (Via)i.next();
        message.append("\n\n");
        // A via with no sub-vias stands for the direct link itself; any other via is rendered as a
        // route.
        if (!via.hasSubVias()) {
          message.append("There is a direct link between the two nodes.");
        } else {
          message.append(via.render(false));
        }         
      }
      // Shown through the browser with the title "Link derivation".
      this.browser.message(message.toString(),
          "Link derivation");
    } catch (Scheherexception s) {
      // A failure while building the text is reported instead of the route list.
      this.showError("Could not show lnk information:\n" + s);
    }
  }
}
