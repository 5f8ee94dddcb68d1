/*
 * Opens a non-modal dialog around a PredicateSelector and acts as that selector's parent. The
 * selector is set to actions when the time is a TransitionTime and to conditions otherwise. It is
 * built with a new ElementBrowser over the same story, and it reports back through
 * subSelectorSubmitting and subSelectorCancelling. On submit, the selection becomes a StoryPoint
 * handed to Virgil, and the dialog then closes. Most other SCHSelector methods pass through to the
 * selector.
 */
package story.scheherazade.virgil;

import javax.swing.JComponent;
import javax.swing.JDialog;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHVariableType;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;

/**
 * The dialog of the story view in which an action is assigned in a transition, or a condition
 * in a state, through a PredicateSelector. A submit tells the story the new assignment.
 */
public class PredicateAssigner implements SCHSelector {

    private Virgil virgil;
    private TimelineID timeline;
    private TimelineTime time;
    PredicateSelector predicateSelector;
    JDialog dialog;

    /**
     * @param time a TransitionTime for an action, a StateTime for a condition
     */
    public PredicateAssigner(Virgil virgil, StoryInterpreter story, Verbalizer verbalizer, PlannerRepository planners,
            TimelineViewer timelineViewer, TimelineID timeline, TimelineTime time) throws Scheherexception {
        this.virgil = virgil;
        this.timeline = timeline;
        this.time = time;
        // Any time that is not a TransitionTime is treated as a condition time.
        boolean action = time instanceof TransitionTime;
        ElementBrowser typeBrowser = new ElementBrowser(virgil, story, verbalizer, planners, timelineViewer);
        // Passing this as the parent is what routes the selector's submit and cancel back to this
        // class.
        predicateSelector = new PredicateSelector(virgil, planners, typeBrowser, verbalizer, this, 0, null);
        PredicateSelectorParams params = new PredicateSelectorParams();
        String title = action ? "What happens?" : "What is true?";
        params.setString("title", title);
        params.setBool("cancel button", true);
        params.setColor("bg color", Virgil.brushedMetal);
        params.setTimelineTime("perception time", time);
        predicateSelector.initialize(story, timeline,
                action ? PredicateSelectorMode.Action : PredicateSelectorMode.Condition, true, params);
        // Because the dialog is non-modal, the constructor returns while it is still open, and the
        // outcome arrives later through the callbacks.
        dialog = new JDialog(virgil.main, title, false);
        dialog.getContentPane().add(predicateSelector.getPanel());
        dialog.setSize(520, 560);
        dialog.setLocationRelativeTo(virgil.main);
        dialog.setVisible(true);
    }

    public void subSelectorSubmitting() {
        try {
            boolean action = time instanceof TransitionTime;
            virgil.hear(new StoryPoint(action ? StoryPointType.AssignAction : StoryPointType.AssignCondition,
                    timeline, time, predicateSelector.getSelection()));
            // The dialog closes only after Virgil accepts the point. On an exception it stays
            // open, so the user can change the choice and try again.
            dialog.dispose();
        } catch (Scheherexception s) {
            virgil.showError("Couldn't add that: " + s.getMessage());
        }
    }

    public void subSelectorCancelling() {
        dialog.dispose();
    }

    public JComponent getPanel() { return predicateSelector.getPanel(); }
    public Object getSelection() throws Scheherexception { return predicateSelector.getSelection(); }
    /**
     * Setting a selection from outside is ignored here.
     */
    public void setSelection(Object selection) { }
    public boolean selectionReady() { return predicateSelector.selectionReady(); }
    public void redoLayout() { dialog.validate(); }
    public SCHVariableType getType() throws Scheherexception { return predicateSelector.getType(); }
    public void subSelectorSet(SCHSelector subSelector) { }

}
