/*
 * Shows a prompt beside a drop-down of fixed strings and tells its parent selector of each choice
 * made. The parent can then ask whether a choice is ready and read it. An optional placeholder
 * first item stands for no choice, and selectionReady treats it like an empty selection. The
 * variable type is only held so that getType can hand it back, and the nested-selector callbacks
 * do nothing because this selector has no children.
 */
package story.scheherazade.virgil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.parameters.SCHVariableType;

/**
 * A drop-down over a fixed list of strings, which stand for values of one variable type.
 */
public class ManualSelector implements SCHSelector, ActionListener {

    /**
     * Any option whose text equals this placeholder also counts as no choice.
     */
    private static final String SELECT_BELOW = "-select one-";

    private JPanel mainPanel;
    private JComboBox optionsBox;
    private SCHSelector parentSelector;
    private SCHVariableType variableType;

    /**
     * @param selectOneFirst whether the list starts with "-select one-" (no selection); otherwise the
     * first option is selected from the start
     * @param hint shown as the drop-down's tool tip
     */
    public ManualSelector(SCHSelector parentSelector, Vector<String> options, String prompt,
            SCHVariableType variableType, boolean selectOneFirst, String hint) {
        this.parentSelector = parentSelector;
        this.variableType = variableType;
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
        mainPanel.setOpaque(false);
        JLabel promptLabel = new JLabel("<html>" + prompt + "</html>");
        promptLabel.setAlignmentY(0.5f);
        mainPanel.add(promptLabel);
        mainPanel.add(Box.createHorizontalStrut(5));
        Vector<String> items = new Vector<String>();
        // Without the placeholder, a drop-down built from a non-empty list starts with its first
        // option selected, so the selector is ready at once. With no options at all it is never
        // ready.
        if (selectOneFirst) {
            items.add(SELECT_BELOW);
        }
        items.addAll(options);
        optionsBox = new JComboBox(items);
        optionsBox.setToolTipText(hint);
        // Capping the height at 25 keeps the horizontal BoxLayout from stretching the drop-down
        // vertically, while its width may still grow.
        optionsBox.setMaximumSize(new Dimension(Integer.MAX_VALUE,25));
        optionsBox.addActionListener(this);
        mainPanel.add(optionsBox);
    }

    public JComponent getPanel() {
        return mainPanel;
    }

    public void actionPerformed(ActionEvent e) {
        // The parent is told even when the placeholder is picked, so it must check selectionReady
        // before reading the selection.
        parentSelector.subSelectorSet(this);
    }

    public boolean selectionReady() {
        return optionsBox.getSelectedItem() != null && !SELECT_BELOW.equals(optionsBox.getSelectedItem());
    }

    /** The chosen option, a String. */
    public Object getSelection() throws Scheherexception {
        if (!selectionReady()) {
            throw new Scheherexception("ManualSelector selection not ready.");
        }
        return optionsBox.getSelectedItem();
    }

    public void setSelection(Object selection) {
        // In a non-editable drop-down, a value that is not among the options leaves the current
        // choice unchanged.
        optionsBox.setSelectedItem(selection);
    }

    public void redoLayout() {
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    public SCHVariableType getType() {
        return variableType;
    }

    public void subSelectorSet(SCHSelector subSelector) {
    }

    public void subSelectorSubmitting() {
    }

    public void subSelectorCancelling() {
    }

}
