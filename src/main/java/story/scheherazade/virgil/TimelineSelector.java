/*
 * Builds and maintains the timeline header strip for Virgil: a combo box lists every story
 * timeline as an indented tree, and a final entry opens a settings panel for creating a new
 * timeline. draw() rebuilds everything from the story. compileTimelines turns the flat timeline
 * set into a HierarchicalTimelineID tree rooted at the universal timeline, then flattens it
 * depth-first into display tags and a tag-to-TimelineID table. Choosing an ordinary entry hands
 * the mapped TimelineID to virgil.selectTimeline. The name and parent selectors report back
 * through NewTimelineSettingsListener, and NewTimelineSubmitListener sends a NewTimeline story
 * point to virgil.hear. setStory must be called before setTimeline or refresh, since draw reads
 * story without a null check.
 */
package story.scheherazade.virgil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.TimelineType;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.misc.TimelineIDSet;
import story.scheherazade.parameters.SCHVariableType;
import story.scheherazade.verbalizer.Style;
import story.scheherazade.verbalizer.VerbalizeTimelineID;
import story.scheherazade.verbalizer.Verbalizer;

public class TimelineSelector {
	
	private Verbalizer verbalizer;
	/**
	 * True only around draw()'s own setSelectedIndex call; TimelineSelectorListener skips
	 * selecting a timeline while it is set.
	 */
	boolean avoidTrigger = false;
	
    private Virgil virgil;
    private StateViewer stateview;
    private StoryInterpreter story;
    /**
     * Label of the extra last combo entry; the combo listener compares against it to open the
     * new-timeline panel instead of selecting a timeline.
     */
    private String NEW_TIMELINE_DROPDOWN_TAG = "New timeline...";
    /**
     * Timeline shown in the title and preselected in the combo box; it is reality until
     * setTimeline is called.
     */
    private TimelineID lastSelectedTimeline = TimelineID.REALITY;
    private String lastSelectedName = "";
    
    private JPanel titlePane;
    private JPanel dropdownPanel;
    private JPanel totalPane;
    private JPanel overlayPane;
    private JLabel timelineTitle;
    
    private HierarchicalTimelineID timelineRoot;
    private Vector<String> timelineOptions;
    /**
     * Keyed by the indented display tag, not by a bare name, and rebuilt on every draw. Two
     * timelines with identical tags share one key, and the one put last wins.
     */
    private Hashtable<String,TimelineID> tagsToNames;
    /**
     * Position of lastSelectedTimeline in timelineOptions, or 0 when it is not listed.
     */
    private int selectedIndex;
    
    /**
     * Selectors handed to the settings panel: the name selector at index 0 and the parent timeline
     * selector at index 1.
     */
    private Vector<SCHSelector> newTimelineOptions;
    private NewTimelineSettingsListener newTimelineSettingsListener;
    private SettingsPanelParams newTimelineParams;
    private VirgilButton newTimelineSubmitButton;
    private String newTimelineName = "";
    /**
     * Parent of the timeline to be created; draw and the combo listener reset it to REALITY, which
     * means the new timeline is relative to reality.
     */
    private TimelineID newTimelineParent = null;
    
    NameSelector nameSelector;
    ManualSelector referentTimelineSelector;
    
    public TimelineSelector(Virgil virgil, StateViewer stateview, Verbalizer verbalizer) throws Scheherexception {
        this.virgil = virgil;
        this.stateview = stateview;
        this.verbalizer = verbalizer;
        
        // The outer pane is fixed at 40 pixels high with its width free up to 2000; the 30-pixel
        // overlay sits at the top and vertical glue takes the rest.
        totalPane = new JPanel();
        totalPane.setLayout(new BoxLayout(totalPane,BoxLayout.Y_AXIS));
		totalPane.setMaximumSize(new Dimension(2000,40));
		totalPane.setMinimumSize(new Dimension(20,40));
		totalPane.setPreferredSize(new Dimension(20,40));
        overlayPane = new JPanel();
 		overlayPane.setMaximumSize(new Dimension(2000,30));
		overlayPane.setMinimumSize(new Dimension(20,30));
		overlayPane.setPreferredSize(new Dimension(20,30));
        // OverlayLayout stacks the dropdown row and the Display Options button row in the same
        // area; the glue after the button keeps it at the left edge.
        overlayPane.setLayout(new OverlayLayout(overlayPane));
        overlayPane.setAlignmentX(0.5f);
        overlayPane.setAlignmentY(0.5f);
        totalPane.add(overlayPane);
        totalPane.add(Box.createVerticalGlue());
        
        timelineTitle = new JLabel("No timeline selected");
        timelineTitle.setFont(Virgil.headerFont);
        timelineTitle.setOpaque(false);
        timelineTitle.setHorizontalAlignment(SwingConstants.CENTER);
        timelineTitle.setVerticalAlignment(SwingConstants.CENTER);
        timelineTitle.setAlignmentX(0.5f);
        timelineTitle.setAlignmentY(0.5f);
        JPanel titlePane = new JPanel();
        titlePane.setAlignmentY(0.5f);
        titlePane.add(timelineTitle);
        titlePane.setOpaque(false);
        
        dropdownPanel = new JPanel();
        dropdownPanel.setOpaque(false);
        dropdownPanel.setLayout(new BoxLayout(dropdownPanel,BoxLayout.X_AXIS));
        dropdownPanel.setAlignmentY(0.5f);
        
        JPanel displayOptionsButtonPanel = new JPanel();
        displayOptionsButtonPanel.setOpaque(false);
        displayOptionsButtonPanel.setLayout(new BoxLayout(displayOptionsButtonPanel,BoxLayout.X_AXIS));
        displayOptionsButtonPanel.setAlignmentY(0.5f);
        displayOptionsButtonPanel.add(new STools.EmptyHorizontal(10));
        JLabel displayOptionsButton = new VirgilButton("Display Options",stateview.getDisplayOptionsMouseListener(),virgil).getLabel();
        displayOptionsButton.setAlignmentY(0.5f);
        displayOptionsButtonPanel.add(displayOptionsButton);
        displayOptionsButtonPanel.add(Box.createHorizontalGlue());

        overlayPane.add(dropdownPanel);
        overlayPane.add(displayOptionsButtonPanel);
        
        newTimelineSettingsListener = new NewTimelineSettingsListener();
        newTimelineParams = new SettingsPanelParams();
        newTimelineSubmitButton = new VirgilButton("Create new timeline",new NewTimelineSubmitListener(),virgil);
        // Submit stays disabled until NewTimelineSettingsListener sees a non-blank name.
        newTimelineSubmitButton.disable();
        newTimelineParams.setObject("submit button",newTimelineSubmitButton);
        
        newTimelineOptions = new Vector<SCHSelector>();
        nameSelector = new NameSelector(newTimelineSettingsListener,"Enter a name:");
        newTimelineOptions.add(nameSelector);
        // placeholder slot; draw() replaces it with the parent timeline selector
        newTimelineOptions.add(referentTimelineSelector);
        
    }
    
    /**
     * Records the timeline and colours both panes before redrawing, so the title, the preselected
     * entry and the settings title all reflect it.
     */
    public void setTimeline(TimelineID timeline, TimelineColor color) throws Scheherexception {
        lastSelectedTimeline = timeline;
        overlayPane.setBackground(color.background());
        totalPane.setBackground(color.background());
        draw();
    }
    
    public void setStory(StoryInterpreter story) throws Scheherexception {
        if (story == null) {
            throw new Scheherexception("Can't set StateViewer to a null story.");
        }
        this.story = story;
        draw();
    }
    
    public JPanel getPanel() throws Scheherexception {
        return totalPane;
    }
    
    public void refresh() throws Scheherexception {
        draw();
    }
    
    /**
     * Rebuilds the tree and both lookup structures from scratch on each call. Example: with
     * top-level timelines A and B and a child C of A, sorting that way, the options become "  A",
     * "    C", "  B". If C is current, selectedIndex is 1; if the current timeline is absent, it
     * falls back to 0, the first listed timeline.
     */
    private void compileTimelines() throws Scheherexception {
        TimelineIDSet timelines = story.getAllTimelines();
        
        timelineRoot = makeTimelineHierarchy(timelines);
        
        timelineOptions = new Vector<String>();
        tagsToNames = new Hashtable<String,TimelineID>();
        selectedIndex = populateTimelineDropdown(timelineRoot,timelineOptions,tagsToNames);
        if (selectedIndex == -1) {
        	selectedIndex = 0;
        }
    }
    
    /**
     * Replaces the combo box and the parent selector on every call rather than updating them, so
     * both match the current timeline set. The new-timeline entry goes after the listed timelines,
     * at index timelineOptions.size(). The pending name and parent are then cleared.
     */
    protected void draw() throws Scheherexception {
    	lastSelectedName = STools.capitalize(verbalizer.verbalize(story, Style.DEFAULT_STYLE, new VerbalizeTimelineID(lastSelectedTimeline)).toString());
    	timelineTitle.setText("<html>Story Timeline: <B>" + lastSelectedName + "</b></html>");
        newTimelineParams.setString("title","New timeline relative to " + lastSelectedName);
        dropdownPanel.removeAll();
        compileTimelines();
        String[] timelineArray = new String[timelineOptions.size()+1];
        for (int i = 0; i < timelineOptions.size(); i++) {
            timelineArray[i] = timelineOptions.elementAt(i);
        }
        timelineArray[timelineOptions.size()] = NEW_TIMELINE_DROPDOWN_TAG;
        JComboBox optionsBox = new JComboBox(timelineArray);
        optionsBox.addActionListener(new TimelineSelectorListener());
        optionsBox.setOpaque(false);
        optionsBox.setAlignmentY(0.5f);
        avoidTrigger = true;
        // The listener is already attached, so without the flag this programmatic selection would
        // re-select the timeline through virgil.
        optionsBox.setSelectedIndex(selectedIndex);
        avoidTrigger = false;
        optionsBox.setMaximumSize(new Dimension(250,25));
        optionsBox.setMinimumSize(new Dimension(10,25));
        
        JLabel prompt = new JLabel("Story Timeline: ");
        prompt.setFont(Virgil.headerFont);
        prompt.setAlignmentY(0.5f);
        dropdownPanel.add(prompt);
        dropdownPanel.add(optionsBox);
        
        // The parent selector lists the same indented tags as the dropdown, so its choice can be
        // looked up directly in tagsToNames.
        referentTimelineSelector = new ManualSelector(newTimelineSettingsListener,timelineOptions,
        "Which is the parent timeline?",SCHVariableType.Timeline,false,"You can only invoke a timeline in its ancestor timelines.");
        newTimelineOptions.set(1,referentTimelineSelector);
        
        nameSelector.setSelection("");
        newTimelineParent = TimelineID.REALITY;
    }

    /**
     * Walks the tree depth-first, adding each child before its descendants with two spaces of
     * indent per nesting level, so top-level timelines get two spaces and the root itself is never
     * listed. selectedIndex is read as the list size just before the tag is added, which is that
     * tag's index. A match found deeper overrides one at this level, and -1 means
     * lastSelectedTimeline was not found.
     */
    private int populateTimelineDropdown(HierarchicalTimelineID timelineInHierarchy, Vector<String> timelineOptions, Hashtable<String,TimelineID> tagsToNames) throws Scheherexception {
        int selectedIndex = -1;
        for (int i = 0; i < timelineInHierarchy.children.size(); i++) {
            String tag = "";
            HierarchicalTimelineID childTimelineInHierarchy = timelineInHierarchy.children.get(i);
            TimelineID name = childTimelineInHierarchy.ID;
            if (lastSelectedTimeline != null && name.equals(lastSelectedTimeline)) {
            	selectedIndex = timelineOptions.size();
            }
            for (int j = 0; j < childTimelineInHierarchy.nesting; j++) {
                tag = tag + "  ";
            }
            tag = tag + verbalizer.verbalize(story, Style.DEFAULT_STYLE, new VerbalizeTimelineID(name)).toString();
            timelineOptions.add(tag);
            tagsToNames.put(tag,name);
            int selectedIndexOfRecursiveCall = populateTimelineDropdown(childTimelineInHierarchy,timelineOptions,tagsToNames);
            if (selectedIndexOfRecursiveCall >= 0) {
            	selectedIndex = selectedIndexOfRecursiveCall;
            }
        }
        return selectedIndex;
    }
    
    /**
     * With the universal timeline as root, only timelines whose type is the universal ID appear at
     * the top level, and timelines not linked to it are left out.
     */
    private HierarchicalTimelineID makeTimelineHierarchy(TimelineIDSet allTimelines) {
        return new HierarchicalTimelineID(TimelineID.UNIVERSAL,allTimelines,0);
    }
    
    /**
     * Tree node built eagerly in its constructor. Each node rescans the whole set in alphabetical
     * order and makes a child, one nesting level deeper, for every timeline whose getType() equals
     * this node's ID, so building takes time quadratic in the number of timelines. A
     * Scheherexception during the scan prints the error and ends the JVM with status 1.
     */
    private class HierarchicalTimelineID {
    	
        public Vector<HierarchicalTimelineID> children;
        public TimelineID ID;
        public int nesting = 0;
        
        public HierarchicalTimelineID(TimelineID thisID, TimelineIDSet allTimelines, int nesting) {
            try {
                children = new Vector<HierarchicalTimelineID>();
                ID = thisID;
                this.nesting = nesting;
                Iterator i = allTimelines.alphabeticIterator();
                while (i.hasNext()) {
                    TimelineID timeline = (TimelineID)i.next();
                    if (thisID.equals(timeline.getType())) {
                        children.add(new HierarchicalTimelineID(timeline,allTimelines,nesting+1));
                    }
                }
            } catch (Scheherexception s) {
                System.err.println(s);
                System.exit(1);
            }
        }
        
    }
    
    /**
     * Picking the new-timeline entry resets the pending name and parent, disables submit and opens
     * the settings panel for the current timeline. Any other entry is mapped back through
     * tagsToNames by its exact indented tag. Errors from virgil are shown rather than thrown.
     */
    private class TimelineSelectorListener implements ActionListener {
    	
        public void actionPerformed(ActionEvent e) {
            try {
                JComboBox box = (JComboBox)e.getSource();
                String selectee = (String)box.getSelectedItem();
                if (selectee.equals(NEW_TIMELINE_DROPDOWN_TAG)) {
                	newTimelineName = "";
                	newTimelineParent = TimelineID.REALITY;
                    newTimelineSubmitButton.disable();
                	virgil.showSettingsPanel(lastSelectedTimeline,true,newTimelineOptions,newTimelineParams);
                } else  if (!avoidTrigger) {
                    virgil.selectTimeline(tagsToNames.get(selectee),false);
                }
            } catch (Scheherexception s) {
                virgil.showError(s);
        
            }
        }
        
    }
    
    /**
     * Parent of the name and parent-timeline selectors, so it hears each change they make; only
     * subSelectorSet does work, and the other SCHSelector methods are empty or return null or
     * false.
     */
    private class NewTimelineSettingsListener implements SCHSelector {
    	
        public JComponent getPanel() {
            return null;
        }

        public void subSelectorSet(SCHSelector selectorSet) {
            try {
                if (selectorSet instanceof NameSelector) {
                    newTimelineName = (String)((NameSelector)selectorSet).getSelection();
                    // Trimming means a name of only spaces keeps submit disabled.
                    newTimelineName = newTimelineName.trim();
                } else if (selectorSet.getType() == SCHVariableType.Timeline) {
                    // Any selector reporting the Timeline type is taken to be the parent selector
                    // and cast to ManualSelector; its chosen tag is mapped back to a TimelineID.
                    newTimelineParent = tagsToNames.get((String)((ManualSelector)selectorSet).getSelection());
                } else {
                    throw new Scheherexception("Unknown selector set: " + selectorSet.getClass().getName() + " choosing a " + selectorSet.getType());
                }
            } catch (Scheherexception s) {
                virgil.showError(s);
            }
            
            // Runs even after an error. Only the name decides whether submission is allowed, since
            // the parent defaults to reality.
            if (newTimelineName.length() == 0) {
                newTimelineSubmitButton.disable();
            } else {
                newTimelineSubmitButton.enable();
            }
        
            
        }

        public void subSelectorCancelling() {
            
        }

        public void subSelectorSubmitting() {
            
        }

        public void setSelection(Object selection) {
            
        }

        public Object getSelection() {
            return null;
        }

        public void redoLayout() {
            
        }

        public SCHVariableType getType() {
            return null;
        }

        public boolean selectionReady() {
            return false;
        }
        
    }

    private class NewTimelineSubmitListener implements VirgilButtonClickHandler {
    	
        public void clicked() {
        	try {
        		// Identity comparison with REALITY: a reality parent yields a RelativeRefReal
        		// timeline with no parent ID, and any other value yields a RelativeRefAlt timeline
        		// tied to that parent.
        		if (newTimelineParent == TimelineID.REALITY) {
        			virgil.hear(new StoryPoint(StoryPointType.NewTimeline,new TimelineID(newTimelineName),TimelineType.RelativeRefReal,null));
        		} else {
        			virgil.hear(new StoryPoint(StoryPointType.NewTimeline,new TimelineID(newTimelineName),TimelineType.RelativeRefAlt,newTimelineParent));
        		}
        	} catch (Scheherexception s) {
        		virgil.showError(s);
        	}
        }
        
    }
}
