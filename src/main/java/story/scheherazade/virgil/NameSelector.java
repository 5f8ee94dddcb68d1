/*
 * Lets the user type a name beside a prompt and calls the parent selector after every change to
 * the text. This lets the parent re-check readiness on each keystroke. A name is ready once it
 * contains a non-whitespace character, although getSelection returns the text untrimmed. Since a
 * name has no variable type, getType always throws.
 */
package story.scheherazade.virgil;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.parameters.SCHVariableType;

/**
 * A text field for a name. Its parent hears of every edit.
 */
public class NameSelector implements SCHSelector, DocumentListener {

    private JPanel mainPanel;
    private JTextField field;
    private SCHSelector parentSelector;

    public NameSelector(SCHSelector parentSelector, String prompt) {
        this.parentSelector = parentSelector;
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
        mainPanel.setOpaque(false);
        JLabel promptLabel = new JLabel("<html>" + prompt + "</html>");
        promptLabel.setAlignmentY(0.5f);
        mainPanel.add(promptLabel);
        mainPanel.add(Box.createHorizontalStrut(5));
        field = new JTextField(20);
        field.setMaximumSize(new Dimension(Integer.MAX_VALUE,25));
        field.getDocument().addDocumentListener(this);
        mainPanel.add(field);
    }

    public JComponent getPanel() {
        return mainPanel;
    }

    /** The name as typed, a String. */
    public Object getSelection() {
        return field.getText();
    }

    public void setSelection(Object selection) {
        // A non-String selection throws ClassCastException. The parent is told of this change
        // through the document listener, just as when the user types.
        field.setText((String)selection);
    }

    public boolean selectionReady() {
        // A name of only spaces, such as "   ", is not ready.
        return field.getText().trim().length() > 0;
    }

    public void redoLayout() {
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    public SCHVariableType getType() throws Scheherexception {
        throw new Scheherexception("A NameSelector chooses a name, not a variable type.");
    }

    public void subSelectorSet(SCHSelector subSelector) {
    }

    public void subSelectorSubmitting() {
    }

    public void subSelectorCancelling() {
    }

    /**
     * Each insertion, removal or attribute change in the text reaches the parent separately.
     */
    public void insertUpdate(DocumentEvent e) {
        parentSelector.subSelectorSet(this);
    }

    public void removeUpdate(DocumentEvent e) {
        parentSelector.subSelectorSet(this);
    }

    public void changedUpdate(DocumentEvent e) {
        parentSelector.subSelectorSet(this);
    }

}
