/*
 * Renders one story point of the TimelineViewer's current timeline as a scrolling list of labels
 * and buttons. Each draw rebuilds the panel from scratch: a numbered heading, then the actions of
 * the transition from the previous point, then the conditions holding in the point, listed flat or
 * under one heading per character. Remove buttons send a StoryPoint to Virgil, add buttons open a
 * PredicateAssigner, and the Display Options dialog changes three flags and redraws the last point
 * drawn. Every verbalization and lookup reads the story given to setStory.
 */
package story.scheherazade.virgil;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.AssignedActionSet;
import story.scheherazade.misc.AssignedConditionSet;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;

/**
 * Shows one story point: the actions of the transition that leads into it and the properties
 * (conditions) that hold in it, as English. Display Options choose what is shown and whether it
 * is grouped by character.
 */
public class StateViewer {

    /**
     * Static and public: one colour for every StateViewer's panel.
     */
    public static Color backgroundColor = new Color(245, 245, 235);

    private Virgil virgil;
    private Verbalizer verbalizer;
    private PlannerRepository planners;
    private StoryInterpreter story;
    private JPanel mainPanel;
    private JScrollPane totalPane;

    /**
     * Supplies the timeline ID, the ordered states and each state's predecessor.
     */
    private TimelineViewer timeline;
    /**
     * The last point drawn; it is null until the first draw, and Display Options skips the redraw
     * while it is null.
     */
    private StateTime state;

    /**
     * Display flags, changed only through the Display Options dialog.
     */
    private boolean showActions = true;
    private boolean showProperties = true;
    private boolean groupByCharacter = false;

    public StateViewer(Virgil virgil, TimelineViewer timeline, Verbalizer verbalizer, PlannerRepository planners) {
        this.virgil = virgil;
        this.timeline = timeline;
        this.verbalizer = verbalizer;
        this.planners = planners;
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBackground(backgroundColor);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        // mainPanel scrolls inside totalPane, which getPanel returns for placement.
        totalPane = new JScrollPane(mainPanel);
        totalPane.setPreferredSize(new Dimension(500, 400));
    }

    public JScrollPane getPanel() {
        return totalPane;
    }

    public void setStory(StoryInterpreter story) {
        this.story = story;
    }

    /* ---------------------------------------------------------------------- 
      Drawing
     ---------------------------------------------------------------------- */

    /** Shows this story point of the timeline the TimelineViewer shows. */
    public void draw(StateTime state) throws Scheherexception {
        this.state = state;
        // Rebuilt from scratch, so the earlier labels and buttons are dropped.
        mainPanel.removeAll();
        TimelineID timelineID = timeline.getTimelineID();
        StateTime[] states = timeline.getStates(timelineID);
        // The number is the 1-based position of the state, found by a linear scan: for states [a,
        // b, c] and state b it is 2, and a state not in the list gets states.length + 1.
        int number = 1;
        while (number <= states.length && !states[number - 1].equals(state))
            number++;
        addLine("<html><b>Story Point " + number + "</b></html>");

        if (showActions) {
            StateTime previous = timeline.previousState(state);
            addLine("<html><i>What happens to get to this Story Point:</i></html>");
            // With no previous state there is no transition, so there is no "Add an action" button
            // either.
            if (previous == null) {
                addLine("  (This is the beginning of the story.)");
            } else {
                AssignedActionSet actions = Virgil.getActionsInTransition(story, timelineID, new TransitionTime(previous, state));
                if (groupByCharacter)
                    addGroups(STools.sortActionsByAgent(story, actions));
                else
                    addItems(actions.iterator(), "  (Nothing happens.)");
                addAssignButton("Add an action...", new TransitionTime(previous, state));
            }
        }
        if (showProperties) {
            addLine("<html><i>What is true in this Story Point:</i></html>");
            AssignedConditionSet conditions = story.getConditionsInState(timelineID, state, true);
            if (groupByCharacter)
                addGroups(STools.sortConditionsByAgent(story, conditions));
            else
                addItems(conditions.iterator(), "  (Nothing is said to be true.)");
            addAssignButton("Add a property...", state);
        }
        // revalidate and repaint are needed because components were swapped on a panel that may
        // already be showing.
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    private void addLine(String text) {
        JLabel label = new JLabel(text);
        label.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
        mainPanel.add(label);
    }

    private void addItems(Iterator items, String none) {
        // The none text appears only for an empty iterator; addGroups passes an empty string.
        if (!items.hasNext())
            addLine(none);
        while (items.hasNext()) {
            final Object item = items.next();
            // Each item is shown as a bulleted line with its English form capitalized.
            addLine("  \u2022 " + STools.capitalize(STools.verbalizeUnknownObject(item, story, verbalizer, planners)));
            // a persistent condition is removed with the action that begins it
            if ((item instanceof AssignedCondition) && ((AssignedCondition)item).isPersistent())
                continue;
            // The remove handler builds the StoryPoint from the captured item, choosing the
            // removal type for an action or for a condition.
            VirgilButton remove = new VirgilButton("remove", new VirgilButtonClickHandler() {
                public void clicked() {
                    try {
                        virgil.hear(new StoryPoint((item instanceof AssignedAction) ? StoryPointType.RemoveAssignedAction
                                : StoryPointType.RemoveAssignedCondition, timeline.getTimelineID(), item));
                    } catch (Scheherexception s) {
                        virgil.showError(s);
                    }
                }
            }, virgil);
            // Left alignment lines the button up with its item in the vertical BoxLayout.
            remove.setAlignmentX(0f);
            mainPanel.add(remove);
        }
    }

    /** A button that opens the PredicateAssigner of an action in a transition or a condition in a state. */
    private void addAssignButton(String text, final TimelineTime time) {
        VirgilButton assign = new VirgilButton(text, new VirgilButtonClickHandler() {
            public void clicked() {
                try {
                    new PredicateAssigner(virgil, story, verbalizer, planners, timeline, timeline.getTimelineID(), time);
                } catch (Scheherexception s) {
                    virgil.showError(s);
                }
            }
        }, virgil);
        assign.setAlignmentX(0f);
        mainPanel.add(assign);
    }

    /** One heading for each character, with what concerns them under it. */
    private void addGroups(Hashtable<NounName, ? extends java.util.Set> groups) {
        // Each group's items are listed under its heading, so an empty table gets only the None
        // line.
        if (groups.isEmpty())
            addLine("  (None.)");
        // Keyed by the capitalized English name, so the TreeMap lists the characters
        // alphabetically.
        TreeMap<String, java.util.Set> sorted = new TreeMap<String, java.util.Set>();
        for (NounName agent : groups.keySet())
            sorted.put(STools.capitalize(STools.verbalizeUnknownObject(agent, story, verbalizer, planners)), groups.get(agent));
        for (String agent : sorted.keySet()) {
            addLine("  " + agent + ":");
            addItems(sorted.get(agent).iterator(), "");
        }
    }

    /* ---------------------------------------------------------------------- 
      Display options
     ---------------------------------------------------------------------- */

    public VirgilButtonClickHandler getDisplayOptionsMouseListener() {
        return new DisplayOptionsClickHandler();
    }

    private class DisplayOptionsClickHandler implements VirgilButtonClickHandler {
        public void clicked() {
            JCheckBox actions = new JCheckBox("Show what happens (actions)", showActions);
            JCheckBox properties = new JCheckBox("Show what is true (properties)", showProperties);
            JCheckBox group = new JCheckBox("Group by character", groupByCharacter);
            // The checkboxes start from the current flags; only OK applies them, and Cancel or
            // closing the dialog leaves everything unchanged.
            int answer = JOptionPane.showConfirmDialog(virgil.main, new Object[] { actions, properties, group },
                    "Display Options", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (answer != JOptionPane.OK_OPTION)
                return;
            showActions = actions.isSelected();
            showProperties = properties.isSelected();
            groupByCharacter = group.isSelected();
            try {
                // Redraws with the new flags only if a point was drawn before.
                if (state != null)
                    draw(state);
            } catch (Scheherexception s) {
                virgil.showError(s);
            }
        }
    }

}
