package story.scheherazade.virgil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import story.dbcore.admin.HistoryFrameID;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryListener;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.examples.StandardKnowledgeBase;
import story.scheherazade.exceptions.UnrunnableCommand;
import story.scheherazade.exceptions.UnrunnableVirgilCommand;
import story.scheherazade.misc.AssignedActionSet;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;
import story.scheherazade.virgil.help.HelpPane;

/**
 * The Virgil window: the control panel on the left; on the right the story view, with the
 * timeline selector above the timeline's story points, the story point shown, and the strip that
 * adds and deletes story points. Virgil hears the story points the panes make, carries out their
 * commands, and keeps the panes up to date.
 *
 * <p>Started with the configuration file as its argument (virgil.cfg by default).</p>
 */
public class Virgil {

    /*---- look ----*/
    public static Color brushedMetal = new Color(206, 208, 212);
    public static Color editColor = new Color(255, 228, 170);
    public static Font headerFont = new Font("SansSerif", Font.BOLD, 14);
    public static Font bannerFontMedium = new Font("SansSerif", Font.BOLD, 18);

    private static final Color[] timelineColors = {
        new Color(170, 200, 240), new Color(200, 230, 180), new Color(240, 210, 170),
        new Color(220, 190, 230), new Color(240, 190, 190) };

    /*---- data ----*/
    public JFrame main;
    private VirgilConfiguration config;
    private StoryListener storyListener;
    private PlannerRepository planners;
    private StoryInterpreter story;
    private Verbalizer verbalizer;
    /** Whether the definers of the current timeline include its ancestors' elements. */
    private boolean inherit = false;

    private ControlPanel controlPanel;
    private TimelineSelector timelineSelector;
    private TimelineViewer timelineViewer;
    private StateViewer stateViewer;
    private TimelineControlPanel timelineControlPanel;
    private JDialog settingsPanel;
    /** the story view, a Definer for each DefinerMode, and the help */
    private JTabbedPane tabs;
    private Definer[] definers;

    /* ---------------------------------------------------------------------- 
      Start
     ---------------------------------------------------------------------- */

    public static void main(String[] args) {
        // The default path is relative to the working directory. The window is built on the event
        // thread, and a failed start shows the reason and exits with status 1.
        final File configFile = new File((args.length > 0) ? args[0] : "virgil.cfg");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    new Virgil(configFile);
                } catch (Scheherexception s) {
                    s.printStackTrace();
                    JOptionPane.showMessageDialog(null, s.getMessage(), "Virgil can't start", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }
        });
    }

    /**
     * Runs the startup checks, reads the configuration, loads the standard knowledge base into a
     * new story, and opens the window.
     */
    public Virgil(File configFile) throws Scheherexception {
        STools.startupChecks(this);
        config = new VirgilConfiguration(configFile);
        StandardKnowledgeBase kb = new StandardKnowledgeBase(null);
        storyListener = kb.getStartupStoryListener();
        planners = kb.getPlannerRepository();
        story = new StoryInterpreter(storyListener);
        verbalizer = new Verbalizer(planners);

        main = new JFrame("Scheherazade v" + System.getProperty("VERSION"));
        // Closing only asks; quit runs only on Yes.
        main.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        main.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Dismissing the dialog without an answer is not YES_OPTION, so the window stays
                // open.
                if (confirm("Are you sure you want to quit?", "Really quit?") == JOptionPane.YES_OPTION)
                    quit();
            }
        });

        timelineViewer = new TimelineViewer(this, colorOf(TimelineID.REALITY));
        stateViewer = new StateViewer(this, timelineViewer, verbalizer, planners);
        stateViewer.setStory(story);
        timelineSelector = new TimelineSelector(this, stateViewer, verbalizer);
        timelineSelector.setStory(story);
        timelineSelector.setTimeline(TimelineID.REALITY, colorOf(TimelineID.REALITY));
        timelineControlPanel = new TimelineControlPanel(this, config, timelineViewer, stateViewer);
        timelineControlPanel.setStory(story);
        controlPanel = new ControlPanel(this, config, storyListener);

        JPanel storyView = new JPanel();
        storyView.setLayout(new BoxLayout(storyView, BoxLayout.Y_AXIS));
        storyView.add(timelineSelector.getPanel());
        storyView.add(timelineViewer.getPanel());
        storyView.add(stateViewer.getPanel());
        storyView.add(timelineControlPanel.getPanel());

        JPanel controls = new JPanel(new BorderLayout());
        controls.add(controlPanel.getPanel(), BorderLayout.CENTER);
        controls.setPreferredSize(new Dimension(290, 600));

        main.getContentPane().add(controls, BorderLayout.WEST);
        tabs = new JTabbedPane();
        tabs.addTab("Story", storyView);
        // The definer tabs go in before Help, so the tabs run Story, the five definers, then Help;
        // makeDefiners relies on indices 1 to 5.
        makeDefiners(TimelineID.REALITY);
        tabs.addTab("Help", new HelpPane().getPanel());
        main.getContentPane().add(tabs, BorderLayout.CENTER);
        main.setSize(1000, 700);
        // The panes are filled before the window is shown.
        refresh();
        main.setVisible(true);
    }

    /* ---------------------------------------------------------------------- 
      The story
     ---------------------------------------------------------------------- */

    /**
     * Carries out a story point and returns what it created. A point the story refuses comes back
     * as an UnrunnableVirgilCommand whose reason is the story's refusal (what the interpreter's
     * UnrunnableCommand carries), so that the Definer tells an element in use by its reason.
     */
    public Object hear(StoryPoint point) throws Scheherexception {
        Object created;
        try {
            created = story.execute(point);
        } catch (Scheherexception s) {
            // Nothing is refreshed when the story refuses a point. An UnrunnableCommand is
            // unwrapped to its reason; any other exception is wrapped as itself.
            throw new UnrunnableVirgilCommand((s instanceof UnrunnableCommand) ? ((UnrunnableCommand) s).getReason() : s);
        }
        // Argument 0 is the new timeline's id. Any open settings panel is closed, and the view
        // moves to the new timeline with the current inherit flag.
        if (point.getType() == StoryPointType.NewTimeline) {
            closeSettingsPanel();
            selectTimeline((TimelineID)point.getArgument(0), inherit);
        }
        // Every heard point refreshes all panes, so a command made of several points, such as
        // moveActions, refreshes once per point.
        refresh();
        return created;
    }

    /**
     * Carries out a command of the window.
     */
    public void execute(VirgilCommand command) throws Scheherexception {
        VirgilCommandType type = command.getType();
        // These two return early: hear refreshes, and loadFromFile refreshes through hear and
        // selectTimeline. The others refresh once at the end.
        if (type == VirgilCommandType.ExecuteStoryPoint) {
            hear((StoryPoint)command.getArgument(0));
            return;
        }
        if (type == VirgilCommandType.LoadFromFile) {
            loadFromFile((VirgilFile)command.getArgument(0));
            return;
        }
        if (type == VirgilCommandType.SetAllVisibleStates) {
            setAllVisibleStates();
        } else if (type == VirgilCommandType.NewState) {
            // Arguments: 0 the timeline, 1 the new point.
            StateTime newState = (StateTime)command.getArgument(1);
            timelineViewer.addState((TimelineID)command.getArgument(0), newState);
            timelineViewer.selectState(newState);
        } else if (type == VirgilCommandType.InsertState) {
            insertState((TimelineID)command.getArgument(0), (StateTime)command.getArgument(1),
                    (TransitionTime)command.getArgument(2), ((Boolean)command.getArgument(3)).booleanValue());
        } else if (type == VirgilCommandType.DeleteState) {
            deleteState((TimelineID)command.getArgument(0), (StateTime)command.getArgument(1),
                    (StateTime)command.getArgument(2), (StateTime)command.getArgument(3));
        } else {
            throw new Scheherexception("Virgil can't carry out a " + type + " command.");
        }
        refresh();
    }

    /**
     * Puts a new story point into a transition. The transition's actions go with the part that the
     * new point does not slide into: with slideLeft they end at the old transition's end, otherwise
     * they begin at its start.
     */
    private void insertState(TimelineID timeline, StateTime newState, TransitionTime oldTransition, boolean slideLeft) throws Scheherexception {
        // For a transition (t1, t2) and a new point n: with slideLeft the actions move to (n, t2),
        // otherwise to (t1, n). They are moved before n is added to the strip.
        TransitionTime keeper = slideLeft ? new TransitionTime(newState, oldTransition.time2())
                                          : new TransitionTime(oldTransition.time1(), newState);
        moveActions(timeline, oldTransition, keeper);
        timelineViewer.addState(timeline, newState);
        timelineViewer.selectState(newState);
    }

    /**
     * Deletes a story point with the actions that lead into it and the properties in it; the
     * actions that follow it then start at the story point before it.
     */
    private void deleteState(TimelineID timeline, StateTime dead, StateTime previous, StateTime next) throws Scheherexception {
        // The order matters. The actions into the point and the conditions in it are removed
        // first. Then the actions out of it are reattached to (previous, next) while the point
        // still exists. Only then is it removed from the strip.
        for (Iterator i = getActionsInTransition(story, timeline, new TransitionTime(previous, dead)).iterator(); i.hasNext(); )
            hear(new StoryPoint(StoryPointType.RemoveAssignedAction, timeline, i.next()));
        for (Iterator i = story.getConditionsInState(timeline, dead, true).iterator(); i.hasNext(); )
            hear(new StoryPoint(StoryPointType.RemoveAssignedCondition, timeline, i.next()));
        // next is null when the deleted point is the last one; nothing follows it then.
        if (next != null)
            moveActions(timeline, new TransitionTime(dead, next), new TransitionTime(previous, next));
        timelineViewer.removeState(timeline, dead);
        timelineViewer.selectState(previous);
    }

    private void moveActions(TimelineID timeline, TransitionTime from, TransitionTime to) throws Scheherexception {
        // Each action is removed and assigned again through heard story points, so the move is
        // recorded in the story telling, one removal and one assignment per action.
        for (Iterator i = getActionsInTransition(story, timeline, from).iterator(); i.hasNext(); ) {
            AssignedAction action = (AssignedAction)i.next();
            hear(new StoryPoint(StoryPointType.RemoveAssignedAction, timeline, action));
            hear(new StoryPoint(StoryPointType.AssignAction, timeline, to, action.getAction()));
        }
    }

    /**
     * Shows, in every timeline, a story point at each time the story assigns something.
     */
    private void setAllVisibleStates() throws Scheherexception {
        // Every timeline's points are dropped and rebuilt from the whole story telling; each
        // timeline regains TIME_0 when it is next used.
        timelineViewer.clear();
        for (Iterator<StoryPoint> i = story.getStoryTelling().iterator(); i.hasNext(); ) {
            StoryPoint point = i.next();
            // Only assignments place story points; other kinds of points are skipped.
            if (point.getType() != StoryPointType.AssignAction && point.getType() != StoryPointType.AssignCondition)
                continue;
            TimelineID timeline = (TimelineID)point.getArgument(0);
            TimelineTime time = (TimelineTime)point.getArgument(1);
            // what a later story point removed is no longer there
            if (time instanceof TransitionTime) {
                // A transition left with no actions shows neither end. A state with no conditions
                // left shows nothing.
                if (getActionsInTransition(story, timeline, (TransitionTime)time).isEmpty())
                    continue;
                showState(timeline, ((TransitionTime)time).time1());
                showState(timeline, ((TransitionTime)time).time2());
            } else if (!story.getConditionsInState(timeline, (StateTime)time, false).isEmpty()) {
                showState(timeline, (StateTime)time);
            }
        }
    }

    private void showState(TimelineID timeline, StateTime state) throws Scheherexception {
        // A point without a time index can't be keyed in the strip, so it is not shown.
        if (!state.hasTimeIndex())
            return;
        // Points already shown are skipped, as addState refuses a time index already present.
        for (StateTime shown : timelineViewer.getStates(timeline))
            if (shown.equals(state))
                return;
        timelineViewer.addState(timeline, state);
    }

    /**
     * Tells the story of a file into this (new) story, shows its story points, and links the
     * control panel to the file.
     */
    private void loadFromFile(VirgilFile file) throws Scheherexception {
        // A parse error is thrown before any point is heard, so a broken file leaves the story
        // untouched.
        if (file.errorDuringParse())
            throw file.getParseError();
        // Points are heard in file order; each may rely on the ones before it.
        for (Iterator<StoryPoint> i = file.getStoryTelling().iterator(); i.hasNext(); )
            hear(i.next());
        setAllVisibleStates();
        selectTimeline(TimelineID.REALITY, inherit);
        controlPanel.storyLoadedElsewhere(file.getFilename());
    }

    public static AssignedActionSet getActionsInTransition(StoryInterpreter story, TimelineID timeline, TransitionTime transition) throws Scheherexception {
        return story.getActionsInTransition(timeline, transition);
    }

    /** The story's state: it changes with each story point heard, and only then. */
    public HistoryFrameID getCurrentStateID() {
        return story.getCoreInterface().getCurrentStateID();
    }

    /**
     * Writes the story to a file, as the story script of its story points.
     */
    public void save(File file) throws Scheherexception {
        try {
            // The writer is closed even when the write fails; an IOException becomes a
            // Scheherexception naming the file.
            FileWriter out = new FileWriter(file);
            try {
                out.write(story.getStoryTelling().render().toString());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new Scheherexception("Can't save the story in " + file + ": " + e.getMessage());
        }
    }

    /**
     * Starts a new story from the knowledge base, as at startup.
     */
    public void resetStory() throws Scheherexception {
        // The listener from startup is reused, so the new story starts from the same knowledge
        // base. The strip is cleared before the panes get the new story.
        story = new StoryInterpreter(storyListener);
        timelineViewer.clear();
        stateViewer.setStory(story);
        timelineSelector.setStory(story);
        timelineControlPanel.setStory(story);
        selectTimeline(TimelineID.REALITY, inherit);
    }

    public void quit() {
        // The window is disposed before the JVM exits, with status 0.
        main.dispose();
        System.exit(0);
    }

    /* ---------------------------------------------------------------------- 
      The panes
     ---------------------------------------------------------------------- */

    /**
     * Shows a timeline in the story view.
     * @param inherit whether the definers include the elements of the timeline's ancestors
     */
    public void selectTimeline(TimelineID timeline, boolean inherit) throws Scheherexception {
        // Stored so that later definers and new timelines use the same setting.
        this.inherit = inherit;
        timelineViewer.setTimeline(timeline, colorOf(timeline));
        timelineSelector.setTimeline(timeline, colorOf(timeline));
        makeDefiners(timeline);
        refresh();
    }

    /** Shows a story point of the current timeline in the StateViewer. */
    public void selectState(StateTime state) {
        timelineViewer.selectState(state);
        // Called from click handlers that can't throw, so a failed refresh is shown in a dialog.
        try {
            refresh();
        } catch (Scheherexception s) {
            showError(s);
        }
    }

    private TimelineColor colorOf(TimelineID timeline) {
        // Reality always gets the first colour. Other timelines hash their raw id into the
        // remaining four, so an id keeps its colour, though two ids may share one. For example, a
        // hash of 7 gives 1 + 7 % 4 = 4, the fifth colour.
        if (TimelineID.REALITY.equals((Object)timeline))
            return new TimelineColor(timelineColors[0]);
        return new TimelineColor(timelineColors[1 + Math.abs(timeline.toRawString().hashCode()) % (timelineColors.length - 1)]);
    }

    /**
     * Brings every pane up to date with the story.
     */
    private void refresh() throws Scheherexception {
        // The control panel is made after the other panes, so a refresh before then skips it.
        if (controlPanel != null)
            controlPanel.refresh();
        timelineSelector.refresh();
        timelineViewer.draw();
        // Read after draw, so the StateViewer and the strip below it show the same point.
        StateTime state = timelineViewer.getSelectedState();
        stateViewer.draw(state);
        timelineControlPanel.draw(state);
        // definers is null until the constructor has called makeDefiners.
        for (int i = 0; (definers != null) && (i < definers.length); i++) {
            definers[i].refresh();
            definers[i].redrawDefinedElementDetailBox();
        }
    }

    /**
     * A Definer for each DefinerMode on the timeline, each in its tab after the story view's.
     */
    private void makeDefiners(TimelineID timeline) throws Scheherexception {
        DefinerMode[] modes = { DefinerMode.Character, DefinerMode.Prop, DefinerMode.Location,
                                DefinerMode.Behavior, DefinerMode.Quality };
        // The first call inserts tabs 1 to 5 after Story, before Help is added. Later calls swap
        // the panels in place, keeping the titles and Help last.
        boolean first = (definers == null);
        definers = new Definer[modes.length];
        for (int i = 0; i < modes.length; i++) {
            // New Definers are made each time, for the given timeline and the current inherit
            // flag; the old ones are dropped.
            definers[i] = new Definer(this, story, verbalizer, planners, modes[i], timelineViewer, timeline, inherit);
            definers[i].setBackground(StateViewer.backgroundColor);
            if (first)
                tabs.insertTab(STools.capitalize(STools.makeStandardPluralForm(modes[i].toString())), null,
                               definers[i].getPanel(), null, i + 1);
            else
                tabs.setComponentAt(i + 1, definers[i].getPanel());
        }
    }

    /**
     * Shows a panel of settings: a title, the selectors one under the other, and the submit button
     * of the params (its handler does the work), with Cancel beside it.
     * @param timeline the timeline the settings are made in
     * @param inherit whether the elements of its ancestors count
     */
    public void showSettingsPanel(TimelineID timeline, boolean inherit, Vector<SCHSelector> selectors, SettingsPanelParams params) throws Scheherexception {
        // Only one settings panel is open at a time; it is not modal, so the window stays usable.
        closeSettingsPanel();
        settingsPanel = new JDialog(main, params.getString("title"), false);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.setBackground(brushedMetal);
        JLabel title = new JLabel(params.getString("title"));
        title.setFont(headerFont);
        title.setAlignmentX(0.5f);
        panel.add(title);
        for (SCHSelector selector : selectors) {
            panel.add(new STools.EmptyVertical(10));
            panel.add(selector.getPanel());
        }
        panel.add(new STools.EmptyVertical(10));
        JPanel buttons = new JPanel();
        buttons.setOpaque(false);
        // params must hold "title" and a VirgilButton under "submit button".
        buttons.add((VirgilButton)params.getObject("submit button"));
        buttons.add(new VirgilButton("Cancel", new VirgilButtonClickHandler() {
            public void clicked() {
                closeSettingsPanel();
                // the drop-down that opened the panel shows the current timeline again
                selectState(timelineViewer.getSelectedState());
            }
        }, this));
        panel.add(buttons);
        settingsPanel.getContentPane().add(panel);
        settingsPanel.pack();
        settingsPanel.setLocationRelativeTo(main);
        settingsPanel.setVisible(true);
    }

    private void closeSettingsPanel() {
        if (settingsPanel != null) {
            settingsPanel.dispose();
            // Reset to null so a second close does nothing.
            settingsPanel = null;
        }
    }

    /* ---------------------------------------------------------------------- 
      Messages
     ---------------------------------------------------------------------- */

    public void showError(String message) {
        JOptionPane.showMessageDialog(main, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public void showError(Scheherexception s) {
        s.printStackTrace();
        showError(s.getMessage());
    }

    public void showInfo(String message) {
        JOptionPane.showMessageDialog(main, message, "Scheherazade", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Asks a yes-or-no question; returns JOptionPane's answer. */
    public int confirm(String message, String title) {
        // Returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is dismissed.
        return JOptionPane.showConfirmDialog(main, message, title, JOptionPane.YES_NO_OPTION);
    }

}
