package story.scheherazade.virgil;

import javax.swing.JComponent;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.parameters.SCHVariableType;

/**
 * An input widget that chooses one value. Selectors nest: a sub-selector tells its parent when its
 * selection is set, submitted or cancelled.
 */
public interface SCHSelector {

    public JComponent getPanel();

    /**
     * PredicateSelector throws here while selectionReady is false.
     */
    public Object getSelection() throws Scheherexception;

    public void setSelection(Object selection) throws Scheherexception;

    public boolean selectionReady();

    public void redoLayout();

    /** The kind of value this selector chooses. */
    public SCHVariableType getType() throws Scheherexception;

    /**
     * A sub-selector calls this whenever its selection changes.
     */
    public void subSelectorSet(SCHSelector subSelector);

    /**
     * A sub-selector calls this when its submit is pressed.
     */
    public void subSelectorSubmitting();

    public void subSelectorCancelling();

}
