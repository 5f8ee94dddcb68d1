package story.scheherazade.virgil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.StateTimeType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.AssignedActionSet;
import story.scheherazade.misc.AssignedConditionSet;
import story.scheherazade.misc.TimelineID;

/**
 * This is the strip of buttons under the StateViewer. It can insert a state before or after the
 * inspected state, or delete it. draw() rebuilds the strip for each state.
 */
public class TimelineControlPanel {
    
    private Virgil virgil;
    private TimelineViewer timeline;
    private VirgilConfiguration config;
    private StoryInterpreter story;
    private StateViewer stateViewer;
    
    private JPanel totalPanel;
    private JPanel reallyTotalPanel; 
    private RoundedPanel roundedTotalPanel;
    private GradientPanel gradient;
    
    private static final int TIMELINE_CONTROL_PANEL_HEIGHT = 35;
    /**
     * This is the step used when appending after the last state, before rounding.
     */
    private static final double NEW_LAST_STATE_TIME_INDEX_INCREMENT = 1.0;

    /* ----------------------------------------------------------------------
      Constructor
     ---------------------------------------------------------------------- */
    
    public TimelineControlPanel (Virgil virgil,
                                 VirgilConfiguration config,
                                 TimelineViewer timeline,
                                 StateViewer stateViewer) {
        this.virgil = virgil;
        this.config = config;
        this.timeline = timeline;
        this.stateViewer = stateViewer;

        reallyTotalPanel = new JPanel();
        reallyTotalPanel.setOpaque(true);
        // Y_AXIS stacks the children from the top, so the gradient sits above the buttons.
        reallyTotalPanel.setLayout(new BoxLayout(reallyTotalPanel, BoxLayout.Y_AXIS));
        reallyTotalPanel.setBackground(StateViewer.backgroundColor);

        totalPanel = new JPanel();
        totalPanel.setLayout(new BorderLayout());
        // Equal minimum, maximum and preferred heights keep the strip at 35 pixels under the
        // Y_AXIS BoxLayout. The large maximum width lets it stretch sideways.
        totalPanel.setMinimumSize(new Dimension(500, TIMELINE_CONTROL_PANEL_HEIGHT));
        totalPanel.setMaximumSize(new Dimension(20000, TIMELINE_CONTROL_PANEL_HEIGHT));
        totalPanel.setPreferredSize(new Dimension(500, TIMELINE_CONTROL_PANEL_HEIGHT));
        
        gradient = new GradientPanel (StateViewer.backgroundColor, Color.black);
        // The gradient is likewise fixed at 20 pixels high and free to widen.
        gradient.setPreferredSize(new Dimension(100, 20));
        gradient.setMinimumSize(new Dimension(10, 20));
        gradient.setMaximumSize(new Dimension(20000, 20));
        
        // Add the subpanels in the order gradient, totalPanel (from top)
        reallyTotalPanel.add(gradient);
        reallyTotalPanel.add (totalPanel);

    }    
    
    /* ----------------------------------------------------------------------
      Get
     ---------------------------------------------------------------------- */


    /** The total JPanel for the TimelineControlPanel includes a gradient that
     *  separates it from the StateViewer and a background whose color
     *  matches the TimelineViewer.
     */

    public JPanel getPanel () {
        return reallyTotalPanel;
    }
 


    /* ----------------------------------------------------------------------
      Set
     ---------------------------------------------------------------------- */
    
    public void setStory(StoryInterpreter story) throws Scheherexception {
        // A null story is rejected so that the delete handler can call story methods without a
        // null check.
        if (story == null) {
            throw new Scheherexception("Can't set StateViewer to a null story.");
        } else {
            this.story = story;
        }
    }
    
    /* ----------------------------------------------------------------------
      Methods
     ---------------------------------------------------------------------- */
    
    /* draw
     */
    
    public void draw (StateTime time) throws Scheherexception {
        // The panel is rebuilt from scratch on every draw. A null time leaves it empty.
        totalPanel.removeAll();

        if (time != null) {
            // Draw the control panel for adding a state
            // before and after the state we're inspecting.
            totalPanel.add(makeTimelineControlPanel(time), BorderLayout.CENTER);        
        } 

        // After removeAll and add, revalidate makes Swing lay the new children out again, and
        // repaint clears what was drawn before.
        totalPanel.repaint();
        totalPanel.revalidate();
    }
    
    
    
    /** Tells the Virgil to add a new state at the given time. */
     
    protected void newState(StateTime newState) throws Scheherexception {
        // This always goes through the one-argument handler, so it appends with NewState and never
        // inserts into a transition.
        new NewStateButtonClickHandler(newState).clicked();
    }
    
    
    /* ---------------------------------------------------------------------- 
      Make panel 
     ---------------------------------------------------------------------- */

    /** Builds a horizontal row of buttons that lets the author insert a new
     *  state before the current state, delete the current state, or insert
     *  (or append) a new state after the current state. New states between
     *  two existing ones get the time index halfway between them.
     */
    
    private JPanel makeTimelineControlPanel (StateTime currentState) throws Scheherexception 
    {
        // Colors are reapplied on each draw so that the gradient runs from the StateViewer
        // background into the current timeline background.
        gradient.setColors(StateViewer.backgroundColor, timeline.getColors().background());
        totalPanel.setBackground(timeline.getColors().background());
    
        // nextState is null when the inspected state is the last in the timeline. That selects the
        // "Add new last" branch below.
        StateTime previousState = timeline.previousState(currentState);
        StateTime nextState = timeline.nextState(currentState);
        
        JPanel panel = new JPanel();
        panel.setBackground(timeline.getColors().background());
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    
        panel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        
        // Glue before, between and after the three buttons spreads them evenly across the width.
        panel.add(Box.createHorizontalGlue());
        

        // Add a button to insert a new state before this one

        if (currentState.getTimeIndex() > 0) {
        
            // This branch relies on previousState being non-null whenever the current index is
            // above zero. Index 0.0 falls to the "Can't insert" branch instead.
            double newPriorStateTime = 
                (currentState.getTimeIndex() + previousState.getTimeIndex()) / 2.0;

            // Two doubles that are next to each other have no value between them, so their
            // midpoint rounds back onto one of them. For example, 1.0 and 2.0 give 1.5, but after
            // enough halvings the average equals an end point. This check makes sure the new index
            // lies strictly inside the gap, which is also what the NewStateButtonClickHandler
            // constructor requires. Without it, that constructor would throw.
            if (newPriorStateTime != currentState.getTimeIndex() &&
                newPriorStateTime != previousState.getTimeIndex()) {
                // We can insert a state between the times of those two
                
                if (config.getParams().isSetTrue("simple mode")) {
                    // In simple mode the prior insert passes slideLeft false. The advanced branch
                    // below passes true.
                    VirgilButton newPriorStateButton = new VirgilButton (
                            // INSERT STORY POINT BUTTON IN LOWER LEFT CORNER
                            "Insert new prior Story Point",
                            new NewStateButtonClickHandler (
                                new StateTime(StateTimeType.Present, newPriorStateTime),
                                new TransitionTime(previousState, currentState),
                        false),   // Should the new state slide left of currentState?  
                        virgil);
                    panel.add(newPriorStateButton);
                } else {
                    // In advanced mode, the new state slides left
                    VirgilButton newPriorStateButton = new VirgilButton (
                            // INSERT STORY POINT BUTTON IN LOWER LEFT CORNER
                            "Insert new prior Story Point",
                            new NewStateButtonClickHandler (
                                new StateTime(StateTimeType.Present, newPriorStateTime),
                                new TransitionTime(previousState, currentState),
                        true),   // Should the new state slide left of currentState?  
                        virgil);
                    panel.add(newPriorStateButton);
                }
        
            } else {
            
                    // We couldn't calculate a new state time index that's
                    // halfway between the time index of previousState and currentState
                    // and still differs from both.
                    VirgilButton insertButton = new VirgilButton (
                        "Underflow at " + newPriorStateTime + "!",
                        null,   // No button action
                        virgil);  
                    panel.add(insertButton);
                    
            }
        } else {
            // There is no state before this one to insert the new one after
            VirgilButton insertButton = new VirgilButton (
                // INSERT STATE BUTTON IN LOWER LEFT CORNER
                "Can't insert new prior Story Point",
                null,   // No button action
                virgil);  
            panel.add(insertButton);
        }
        
        
        panel.add(Box.createHorizontalGlue());


        
        // Add a button to delete the timeline's current state, unless it is 
        // state 0.0 (cannot delete state 0.0).
        
        if (currentState.getTimeIndex() > 0) {
            VirgilButton deleteStateButton = new VirgilButton (
                    // DELETE STATE BUTTON IN LOWER LEFT CORNER
                    "Delete this Story Point",  
                    new DeleteStateButtonClickHandler (currentState, previousState, nextState),
                    virgil);
            panel.add(deleteStateButton); 
        } else {
            VirgilButton deleteStateButton = new VirgilButton (
                    // CANNOT DELETE THE FIRST STORY POINT
                    "Can't delete this Story Point",  
                    null,   // No button action
                    virgil);
            panel.add(deleteStateButton); 
        }
        
        panel.add(Box.createHorizontalGlue());


        // Add a button to insert a new state after currentState

        if (nextState == null) {
            // currentState is the last state in the timeline, so we append a new state after it
            double newFollowingStateTime = Math.round(currentState.getTimeIndex() + NEW_LAST_STATE_TIME_INDEX_INCREMENT);
            // Math.round makes the appended index a whole number that is always greater than the
            // current one. For example, 2.25 + 1.0 = 3.25 rounds to 3, and 2.5 + 1.0 = 3.5 rounds
            // to 4.
            VirgilButton newFollowingStateButton = new VirgilButton (
                    // INSERT STATE BUTTON IN LOWER RIGHT CORNER
                    "Add new last Story Point",
                    new NewStateButtonClickHandler (
                        new StateTime(StateTimeType.Present, newFollowingStateTime)),  
                    virgil);  
            panel.add(newFollowingStateButton);
        } else {
            // currentState is not the last state in the timeline
            double newFollowingStateTime = 
                (currentState.getTimeIndex() + nextState.getTimeIndex()) / 2.0;

            // Same midpoint test as for the prior state. If the average equals either end point
            // there is no room left, and an inert "Underflow" button is shown instead.
            if (newFollowingStateTime != currentState.getTimeIndex() &&
                newFollowingStateTime != nextState.getTimeIndex()) {
                // We can insert a state between the times of those two
                
                if (config.getParams().isSetTrue("simple mode")) {
                    // Both modes pass slideLeft false for a following insert.
                    VirgilButton newFollowingStateButton = new VirgilButton (
                            // INSERT STATE BUTTON IN LOWER RIGHT CORNER
                            "Insert new following Story Point",
                            new NewStateButtonClickHandler (
                                new StateTime(StateTimeType.Present, newFollowingStateTime),
                                new TransitionTime(currentState, nextState),
                        false),   // Should the new state slide left of currentState?  
                        virgil);  
                    panel.add(newFollowingStateButton);
                } else {
                    // In advanced mode
                    VirgilButton newFollowingStateButton = new VirgilButton (
                            // INSERT STATE BUTTON IN LOWER RIGHT CORNER
                            "Insert new following Story Point",
                            new NewStateButtonClickHandler (
                                new StateTime(StateTimeType.Present, newFollowingStateTime),
                                new TransitionTime(currentState, nextState),
                        false),   // Should the new state slide left of currentState?  
                        virgil);  
                    panel.add(newFollowingStateButton);
                }
        
            } else {
            
                    // We couldn't calculate a new state time index that's
                    // halfway between the time index of currentState and nextState
                    // and still differs from both.
                    VirgilButton insertButton = new VirgilButton (
                        "Underflow at " + newFollowingStateTime + "!",
                        null,   // No button action
                        virgil);  
                    panel.add(insertButton);
                    
            }
        }
    
        panel.add(Box.createHorizontalGlue());

        return panel;
    };
    
    
    
    
    
    
    /* ----------------------------------------------------------------------
      Classes for Button Click Handlers
     ---------------------------------------------------------------------- */
    
    protected class NewStateButtonClickHandler implements VirgilButtonClickHandler {    

        private StateTime newState;
        /**
         * A null oldTransition marks an append. clicked() then sends NewState instead of
         * InsertState.
         */
        private TransitionTime oldTransition = null;   // We might not be inserting a state into a Transition.
        private boolean slideLeft;
        
        
        /** When we add a new state at the end of the story, we don't 
         *  insert it into a transition. */
    
        public NewStateButtonClickHandler (StateTime newState) throws Scheherexception {
            // This constructor leaves oldTransition null and slideLeft false.
            this.newState = newState;
        }    
        
        
         /** Inserts the new state into oldTransition; slideLeft is passed on
          *  with the InsertState command.
          */
    
        public NewStateButtonClickHandler (StateTime newState, 
                           TransitionTime oldTransition, 
                           boolean slideLeft) throws Scheherexception {
            this.newState = newState;
            this.oldTransition = oldTransition;
            this.slideLeft = slideLeft;
            // The new index must lie strictly between the transition's time1 and time2. Equal or
            // outside values throw, and the handler is never built.
            if ((newState.getTimeIndex() > oldTransition.time1().getTimeIndex()) &&
                (newState.getTimeIndex() < oldTransition.time2().getTimeIndex())) {
                // Good - we are inserting our new state between the times 
                // of this transition, exclusive
            }  else {
                throw new Scheherexception("Internal error: The new state " +
                    newState.render() + " must fall between the states in the " +
                    "old transition " + oldTransition.render() + ".");
            }
        }    
    
        public void clicked () {
           
                try {

                    // The timeline ID is read at click time, so the command goes to whichever
                    // timeline the viewer shows at that moment.
                    TimelineID timelineID = timeline.getTimelineID();
    
                    if (oldTransition == null) {
                        // Create a new state at the timeline
                        virgil.execute(new VirgilCommand(
                            VirgilCommandType.NewState,
                            timelineID,
                            newState));
                    } else {
                        // Create a new state and insert it on the transition
                        System.err.println("Inserting " + newState.render() +
                               " into " + oldTransition + " by sliding left? " +
                               slideLeft);
                        virgil.execute(new VirgilCommand(
                            VirgilCommandType.InsertState,
                            timelineID,
                            newState, 
                            oldTransition,
                            slideLeft));   
                    }
            
        
                } catch (Scheherexception e) {
                    e.printStackTrace();
                    virgil.showError("Couldn't insert new state "
                                     + newState.render() + ":\n" + e);
                }
        }
        
    }
    
    /* ---------------------------------------------------------------------- 
      DeleteStateButtonClickHandler
     ---------------------------------------------------------------------- */
    
    private class DeleteStateButtonClickHandler implements VirgilButtonClickHandler {
       private StateTime deadState;
       private StateTime previousState;
       private StateTime nextState;
 
       /**
        * The neighbours are captured when the panel is drawn. nextState is null when the dead
        * state is the last one and is passed on as such.
        */
       public DeleteStateButtonClickHandler (StateTime deadState, StateTime previousState, StateTime nextState) {
          this.deadState = deadState;
          this.previousState = previousState;
          this.nextState = nextState;
       }
 
       public void clicked () {
 
             try {

                TimelineID timelineID = timeline.getTimelineID();

                // The actions counted are those on the transition leading into the dead state,
                // from previousState to deadState. Conditions are counted in the dead state
                // itself.
                TransitionTime leftTransition = new TransitionTime(previousState, deadState);
                AssignedActionSet actions = Virgil.getActionsInTransition(story, timelineID, leftTransition);

                // This uses the story field, so setStory must have been called before a delete
                // click.
                AssignedConditionSet conditions = story.getConditionsInState(
                       timelineID,
                       deadState,
                       true);
 
                // If this state has any actions or conditions, ask if we really want to delete it.
                if (actions.size() > 0 || conditions.size() > 0) {
                   int reallyDelete;
                   // In simple mode the message names only the action count, even when only
                   // conditions are present.
                   if (config.getParams().isSetTrue("simple mode")) {
                      reallyDelete = virgil.confirm (
                            "If you delete this Story Point, you will also delete the "
                            + actions.size() + " associated "
                            + "action"
                            + "(s)."
                            + "\nAre you sure you want to delete this "
                            +  "Story Point" + "?",
                            "Really delete?");
                   } else {
                      if (actions.size() > 0 && conditions.size() > 0) {
                         reallyDelete = virgil.confirm (
                            "If you delete this Story Point, you will also delete the "
                            + conditions.size()
                            + " " + "property" + "(s) in the " + "Story Point"
                            + "."
                            + "\nYou will also delete the " + actions.size() + " "
                            + "action"
                            + "(s) in the transition that precedes it."
                            + "\nAre you sure you want to delete this "
                            + "Story Point" + " and the preceding transition?",
                            "Really delete?");
                      } else if (actions.size() > 0) {
                         reallyDelete = virgil.confirm (
                            "If you delete this Story Point, you will delete the " 
                            + actions.size() + " "
                            + "action"
                            + "(s) in the transition that precedes it."
                            + "\nAre you sure you want to delete this "
                            + "Story Point" + " and the preceding transition?",
                            "Really delete?");
                      } else {
                         reallyDelete = virgil.confirm (
                            "If you delete this Story Point, you will also delete the "
                            + conditions.size()
                            + " " + "property" + "(s) in the " + "Story Point"
                            + "."
                            + "\nAre you sure you want to delete this "
                            + "Story Point" + "?",
                            "Really delete?");
                      }
                   }
                   // Only NO_OPTION stops the deletion. Any other value returned by confirm goes
                   // on to the DeleteState command.
                   if (reallyDelete == JOptionPane.NO_OPTION) {
                      // Return without doing anything!
                      return;
                   }
                }
      
                        
               virgil.execute(new VirgilCommand(
                  VirgilCommandType.DeleteState,
                  timelineID,
                  deadState,
                  previousState,
                  nextState));
       
 
             } catch (Scheherexception e) {
                e.printStackTrace();
                virgil.showError("Couldn't delete " + "Story Point" 
                               + " " + deadState.render() + ":\n" + e);
             }
       }
    }
 
}
