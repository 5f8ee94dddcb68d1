/*
 * Keeps, for each timeline, its story points in a map sorted by time index, plus which point is
 * selected there, and draws the current timeline's points as a row of clickable boxes joined by
 * arrows. Any lookup of a timeline first seen creates its map holding only StateTime.TIME_0.
 * addState, removeState and clear do not redraw, so callers must call draw afterwards; Virgil does
 * this through refresh. A click goes to Virgil.selectState, which comes back to selectState here
 * and then refreshes the other panes.
 */
package story.scheherazade.virgil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.misc.TimelineID;

/**
 * The strip that shows the story points (states) of the current timeline in time order, joined by
 * transitions. Clicking a story point selects it: it becomes the perception time, and Virgil shows
 * it in the StateViewer. Each timeline keeps its own story points; a timeline starts with one, at
 * time 0.
 */
public class TimelineViewer {

    /**
     * Minimum, preferred and maximum sizes all use this height, so the vertical box layout of the
     * story view never stretches the strip.
     */
    private static final int TIMELINE_VIEWER_HEIGHT = 60;
    private static final Color selectedColor = new Color(255, 250, 205);
    private static final Color unselectedColor = Color.white;

    private Virgil virgil;
    private JPanel strip;
    private JScrollPane totalPane;
    /**
     * Starts on REALITY, the timeline Virgil's constructor shows first.
     */
    private TimelineID timelineID = TimelineID.REALITY;
    private TimelineColor colors;
    /**
     * Keyed by time index, so iteration is in time order and no two points of a timeline can share
     * an index.
     */
    private Hashtable<TimelineID,TreeMap<Double,StateTime>> states = new Hashtable<TimelineID,TreeMap<Double,StateTime>>();
    /**
     * One selection per timeline, so switching back restores it. An entry may name a point no
     * longer in the map; getSelectedState checks for that.
     */
    private Hashtable<TimelineID,StateTime> selected = new Hashtable<TimelineID,StateTime>();

    public TimelineViewer(Virgil virgil, TimelineColor colors) {
        this.virgil = virgil;
        this.colors = colors;
        strip = new JPanel();
        strip.setLayout(new BoxLayout(strip, BoxLayout.X_AXIS));
        strip.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // The strip scrolls sideways only when its boxes outgrow the width.
        totalPane = new JScrollPane(strip, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        totalPane.setMinimumSize(new Dimension(100, TIMELINE_VIEWER_HEIGHT));
        totalPane.setPreferredSize(new Dimension(500, TIMELINE_VIEWER_HEIGHT));
        totalPane.setMaximumSize(new Dimension(20000, TIMELINE_VIEWER_HEIGHT));
    }

    public JScrollPane getPanel() {
        return totalPane;
    }

    /* ---------------------------------------------------------------------- 
      The timeline shown
     ---------------------------------------------------------------------- */

    public void setTimeline(TimelineID timelineID, TimelineColor colors) {
        // Colours are set before draw, which paints the background from them.
        this.timelineID = timelineID;
        this.colors = colors;
        draw();
    }

    public TimelineID getTimelineID() {
        return timelineID;
    }

    public TimelineColor getColors() {
        return colors;
    }

    /* ---------------------------------------------------------------------- 
      Story points
     ---------------------------------------------------------------------- */

    private TreeMap<Double,StateTime> statesOf(TimelineID timeline) {
        TreeMap<Double,StateTime> result = states.get(timeline);
        if (result == null) {
            result = new TreeMap<Double,StateTime>();
            result.put(StateTime.TIME_0.getTimeIndex(), StateTime.TIME_0);
            states.put(timeline, result);
        }
        return result;
    }

    /** The story points of a timeline, in time order. */
    public StateTime[] getStates(TimelineID timeline) {
        return statesOf(timeline).values().toArray(new StateTime[0]);
    }

    public void addState(TimelineID timeline, StateTime state) throws Scheherexception {
        // A second point at an index already present is refused instead of replacing the first.
        if (statesOf(timeline).containsKey(state.getTimeIndex()))
            throw new Scheherexception("There is already a Story Point at " + state.render() + ".");
        statesOf(timeline).put(state.getTimeIndex(), state);
    }

    public void removeState(TimelineID timeline, StateTime state) throws Scheherexception {
        // TreeMap.remove returns null when nothing sits at that index, which is reported as an
        // error.
        if (statesOf(timeline).remove(state.getTimeIndex()) == null)
            throw new Scheherexception("There is no Story Point at " + state.render() + ".");
        // Dropping the selection here lets getSelectedState fall back to the earliest point.
        if (state.equals(selected.get(timeline)))
            selected.remove(timeline);
    }

    /** Forgets every timeline's story points, as for a new story. */
    public void clear() {
        // Afterwards each timeline lookup starts over with TIME_0 alone.
        states.clear();
        selected.clear();
    }

    /** The story point before this one in the current timeline, or null for the first. */
    public StateTime previousState(StateTime state) {
        // lowerEntry is strictly below, and the given point need not be in the map. With points at
        // 0, 1.5 and 3, previousState(1.5) gives 0 and nextState(3) gives null.
        Map.Entry<Double,StateTime> entry = statesOf(timelineID).lowerEntry(state.getTimeIndex());
        return (entry == null) ? null : entry.getValue();
    }

    /** The story point after this one in the current timeline, or null for the last. */
    public StateTime nextState(StateTime state) {
        Map.Entry<Double,StateTime> entry = statesOf(timelineID).higherEntry(state.getTimeIndex());
        return (entry == null) ? null : entry.getValue();
    }

    /* ---------------------------------------------------------------------- 
      Selection
     ---------------------------------------------------------------------- */

    public void selectState(StateTime state) {
        // Only the current timeline's selection changes, and the point is not checked against the
        // map.
        selected.put(timelineID, state);
        draw();
    }

    /** The selected story point of the current timeline; the first one until another is chosen. */
    public StateTime getSelectedState() {
        StateTime state = selected.get(timelineID);
        // Membership is tested by time index, so a selection whose index was removed falls back to
        // the earliest point.
        if (state == null || !statesOf(timelineID).containsKey(state.getTimeIndex()))
            state = statesOf(timelineID).firstEntry().getValue();
        return state;
    }

    public TimelineTime getSelectedTimelineTime() {
        return getSelectedState();
    }

    /* ---------------------------------------------------------------------- 
      Drawing
     ---------------------------------------------------------------------- */

    public void draw() {
        // The whole strip is rebuilt on every call, and the old boxes are discarded together with
        // their listeners.
        strip.removeAll();
        strip.setBackground(colors.background());
        StateTime selectedState = getSelectedState();
        // Labels count positions, not times. Points at 0, 2 and 5 read Story Point 1, 2, 3, and
        // inserting one at 1 renumbers the later two; the tooltip shows the time.
        int number = 1;
        for (StateTime state : statesOf(timelineID).values()) {
            // An arrow goes before every box except the first.
            if (number > 1) {
                JLabel transition = new JLabel("\u2192");
                transition.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
                strip.add(transition);
            }
            JLabel box = new JLabel("Story Point " + number++, SwingConstants.CENTER);
            box.setOpaque(true);
            box.setBackground(state.equals(selectedState) ? selectedColor : unselectedColor);
            box.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(state.equals(selectedState) ? Color.black : Color.gray),
                    BorderFactory.createEmptyBorder(4, 8, 4, 8)));
            box.setToolTipText("Time " + state.getTimeIndex());
            box.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            box.addMouseListener(new StateClickListener(state));
            strip.add(box);
        }
        // Glue takes the spare width, so the boxes stay packed at the left.
        strip.add(Box.createHorizontalGlue());
        // Components were removed and added, so the layout must be recomputed before repainting.
        strip.revalidate();
        strip.repaint();
    }

    private class StateClickListener extends MouseAdapter {
        private StateTime state;

        public StateClickListener(StateTime state) {
            this.state = state;
        }

        public void mouseClicked(MouseEvent e) {
            // Going through Virgil, not selectState alone, also redraws the StateViewer and the
            // other panes for the new point.
            virgil.selectState(state);
        }
    }

}
