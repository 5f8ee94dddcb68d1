package story.scheherazade.virgil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import story.dbcore.admin.Document;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.AttributeID;
import story.dbcore.nodes.NodeAddress;
import story.dbcore.nodes.NodeType;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.DefinedNoun;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.GenericScheherID;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.ScheherIDWithType;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;

/**
 * A list of the story's elements of one kind (ElementBrowserMode): the nouns of a flavor defined
 * on a timeline (and the timelines above it, when inherited), or the declared types of a kind,
 * in English and in alphabetical order. Under the list, a detail box tells of the selected
 * element: its attributes and the buttons Edit, Undefine and Add Attribute, as the params ask.
 * The notifier hears of each selection and button.
 */
public class ElementBrowser {

    public static Color bgColor = new Color(228, 232, 242);

    /** the attribute that holds a frame's definition in the story's document */
    private static final AttributeID DEFINITION = new AttributeID("definition", true);

    private Virgil virgil;
    private StoryInterpreter story;
    private Verbalizer verbalizer;
    private PlannerRepository planners;
    private TimelineViewer timelineViewer;

    private TimelineID timeline;
    private boolean inherit;
    private ElementBrowserMode mode;
    private ElementBrowserNotifier notifier;
    private ElementBrowserParams params = new ElementBrowserParams();

    private JPanel mainPanel;
    JList list;
    private JPanel detailBox;
    /** the elements listed, in the order of the list */
    Vector<Object> elements = new Vector<Object>();
    private Object selected = null;
    /** set while the list is changed from here, so that the notifier does not hear of it */
    private boolean quiet = false;

    public ElementBrowser(Virgil virgil, StoryInterpreter story, Verbalizer verbalizer,
            PlannerRepository planners, TimelineViewer timelineViewer) {
        this.virgil = virgil;
        this.story = story;
        this.verbalizer = verbalizer;
        this.planners = planners;
        this.timelineViewer = timelineViewer;

        list = new JList();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBackground(bgColor);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting())
                    return;
                int index = list.getSelectedIndex();
                selected = (index < 0) ? null : elements.get(index);
                try {
                    redrawDetailBox();
                } catch (Scheherexception s) {
                    ElementBrowser.this.virgil.showError(s);
                }
                if (!quiet && selected != null && notifier != null)
                    notifier.event(ElementBrowserEvent.Select, selected);
            }
        });
        JScrollPane scroller = new JScrollPane(list);
        scroller.setPreferredSize(new Dimension(260, 250));

        detailBox = new JPanel();
        detailBox.setLayout(new BoxLayout(detailBox, BoxLayout.Y_AXIS));
        detailBox.setBackground(bgColor);
        detailBox.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBackground(bgColor);
        mainPanel.add(scroller, BorderLayout.CENTER);
        mainPanel.add(detailBox, BorderLayout.SOUTH);
    }

    /**
     * @param inherit whether the nouns of the timelines above this one are listed too
     */
    public void initialize(TimelineID timeline, boolean inherit) {
        this.timeline = timeline;
        this.inherit = inherit;
    }

    /**
     * Lists the elements of the mode, keeping the selection where the element is still listed.
     * The notifier that this one replaces hears so.
     */
    public void invoke(ElementBrowserMode mode, ElementBrowserNotifier notifier, ElementBrowserParams params)
            throws Scheherexception {
        if (this.notifier != null && this.notifier != notifier)
            this.notifier.notifierReplaced(notifier);
        this.mode = mode;
        this.notifier = notifier;
        this.params = params;
        Object wasSelected = selected;

        TreeMap<String, Object> sorted = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
        for (Iterator i = listElements().iterator(); i.hasNext(); ) {
            Object element = i.next();
            sorted.put(describe(element) + "\u0000" + element.toString(), element);
        }
        quiet = true;
        try {
            elements = new Vector<Object>(sorted.values());
            Vector<String> entries = new Vector<String>();
            for (String entry : sorted.keySet())
                entries.add(entry.substring(0, entry.indexOf('\u0000')));
            list.setListData(entries);
            selected = null;
            int index = elements.indexOf(wasSelected);
            if (index >= 0)
                list.setSelectedIndex(index);
        } finally {
            quiet = false;
        }
        redrawDetailBox();
    }

    public JComponent getPanel() {
        return mainPanel;
    }

    /**
     * Selects an element (none if null) as if the user had.
     * @param notify whether the notifier hears of it
     */
    public void selectNode(GenericScheherID element, boolean notify) {
        quiet = !notify;
        try {
            int index = (element == null) ? -1 : elements.indexOf(element);
            if (index < 0)
                list.clearSelection();
            else {
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
            }
        } finally {
            quiet = false;
        }
    }

    /** The selected element, or null. */
    public Object getSelectedElement() {
        return selected;
    }

    /**
     * Tells of the selected noun: its attributes ("show properties") and the buttons Edit,
     * Undefine and Add Attribute ("show edit buttons").
     */
    public void redrawDetailBox() throws Scheherexception {
        detailBox.removeAll();
        if (selected instanceof NounName) {
            final NounName name = (NounName) selected;
            JLabel title = new JLabel("<html><b>" + describe(name) + "</b></html>");
            detailBox.add(title);
            if (params.isSetTrue("show properties")) {
                Iterator i = STools.getProperties(story, timeline, name).iterator();
                if (!i.hasNext())
                    detailBox.add(new JLabel("  (no attributes)"));
                while (i.hasNext())
                    detailBox.add(new JLabel("  \u2022 " + STools.capitalize(
                            STools.verbalizeUnknownObject(i.next(), story, verbalizer, planners))));
            }
            if (params.isSetTrue("show edit buttons")) {
                JPanel buttons = new JPanel();
                buttons.setOpaque(false);
                buttons.add(button("Edit", ElementBrowserEvent.Edit, name));
                buttons.add(button("Undefine", ElementBrowserEvent.Undefine, name));
                buttons.add(button("Add Attribute", ElementBrowserEvent.AddProperty, name));
                buttons.setAlignmentX(0f);
                detailBox.add(buttons);
            }
        }
        detailBox.revalidate();
        detailBox.repaint();
    }

    private VirgilButton button(String text, final ElementBrowserEvent event, final Object element) {
        return new VirgilButton(text, new VirgilButtonClickHandler() {
            public void clicked() {
                if (notifier != null)
                    notifier.event(event, element);
            }
        }, virgil);
    }

    /** A noun by its name and type ("John (man)"), a type by its menu name. */
    private String describe(Object element) {
        String text = STools.verbalizeUnknownObject(element, story, verbalizer, planners);
        if (element instanceof NounName) {
            try {
                text += " (" + STools.verbalizeUnknownObject(((NounName) element).getType(), story, verbalizer, planners) + ")";
            } catch (Scheherexception s) {
                // a name whose type is not known is shown by itself
            }
        }
        return text;
    }

    /* ---------------------------------------------------------------------- 
      What the modes list
     ---------------------------------------------------------------------- */

    private Vector<Object> listElements() throws Scheherexception {
        NounFlavor flavor = NounFlavor.get(mode.toString());
        if (flavor != null)
            return new Vector<Object>(definedNouns(story, timeline, inherit, flavor));
        String kind = DefinerMode.capitalize(mode.toString());
        Vector<Object> types = new Vector<Object>();
        Document document = story.getCoreInterface().getDocument();
        NodeAddress universal = story.getFrameAddress(ActionType.Universal);
        for (NodeAddress node : document.findNode(null, universal.getRepositoryID())) {
            String id = node.getNodeID().toRawString();
            if (!id.startsWith(kind + ".") || id.equals(kind + ".Universal"))
                continue;
            ScheherIDWithType type = (ScheherIDWithType) story.getStoryElement(node);
            if ((mode == ElementBrowserMode.ActionType) || (mode == ElementBrowserMode.ConditionType)) {
                // only the frames that can be told: with a definition and a planner that says them
                if (document.getNodeAttribute(node, DEFINITION, false, false).value() == null)
                    continue;
                try {
                    if (mode == ElementBrowserMode.ActionType)
                        planners.getActionPlanner((ActionType) type);
                    else
                        planners.getConditionPlanner((ConditionType) type);
                } catch (Scheherexception s) {
                    continue;
                }
            }
            types.add(type);
        }
        return types;
    }

    /**
     * The names of the nouns of a flavor defined on the timeline and, when inherited, on the
     * timelines above it.
     */
    static Vector<NounName> definedNouns(StoryInterpreter story, TimelineID timeline, boolean inherit,
            NounFlavor flavor) throws Scheherexception {
        Vector<NounName> nouns = new Vector<NounName>();
        Document document = story.getCoreInterface().getDocument();
        for (TimelineID t = timeline; t != null; ) {
            for (NodeAddress node : document.findNode(null, story.getTimelineRepository(t)))
                if (document.getNode(node).getType().equals(NodeType.Noun)) {
                    NounName name = ((DefinedNoun) story.getStoryElement(node)).getName();
                    if (name.getNounFlavor().equals(flavor) && !nouns.contains(name))
                        nouns.add(name);
                }
            if (!inherit || t.equals(TimelineID.REALITY))
                break;
            t = t.getType();
        }
        return nouns;
    }

    /** The definition of a declared frame, its own or its nearest ancestor's; null if none. */
    static StoryAssertion frameDefinition(StoryInterpreter story, ScheherIDWithType type) throws Scheherexception {
        return (StoryAssertion) story.getCoreInterface().getDocument()
            .getNodeAttribute(story.getFrameAddress(type), DEFINITION, false, false).value();
    }

}
