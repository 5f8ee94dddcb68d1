/*
 * Offers every type from type.getAllTypesNonStatically() in a combo box and reports choices to an
 * optional parent SCHSelector. Entries are the sorted types, each labelled by its rendered text
 * after the first dot, preceded by a placeholder meaning no choice; stringsToTypes maps each label
 * back to its type. Each change in the box updates selection and calls
 * parentSelector.subSelectorSet(this). The parent can then read the choice through getSelection,
 * which throws until a real type is chosen.
 */
package story.scheherazade.virgil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.Tools;
import story.scheherazade.parameters.SCHVariableType;

public class TypeSelector implements SCHSelector,ActionListener {

    private JPanel mainPanel;
    private SCHSelector parentSelector;
    private JComboBox optionsBox;
    private GenericType selection = null;
    private GenericType type;
    /**
     * Labels that coincide after trimming share one key, keeping only the type put last.
     */
    private Hashtable stringsToTypes;
    private static final String SELECT_BELOW = "-select one-";
    private SCHVariableType variableType;
    
    public TypeSelector(SCHSelector parentSelector, GenericType type, String prompt, SCHVariableType variableType) {
        this.parentSelector = parentSelector;
        this.type = type;
        this.variableType = variableType;
        stringsToTypes = new Hashtable();
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
        mainPanel.setOpaque(false);
        JLabel promptLabel = new JLabel("<html>" + prompt + "</html>");
        promptLabel.setAlignmentY(0.5f);
        mainPanel.add(promptLabel);
        mainPanel.add(Box.createHorizontalGlue());
        ImmutableHashSet allTypes = type.getAllTypesNonStatically();
        // One slot more than the set size, for the placeholder at index 0; the combo box starts on
        // it, so a new selector has no selection.
        String[] options = new String[allTypes.size()+1];
        options[0] = SELECT_BELOW;
        int counter = 1;
        Iterator i = Tools.sortFromIterator(allTypes.iterator());
        while (i.hasNext()) {
            GenericType thisType = (GenericType)i.next();
            String typeString = getTag(thisType);
            stringsToTypes.put(typeString,thisType);
            options[counter++] = typeString;
        }
        optionsBox = new JComboBox(options);
        optionsBox.addActionListener(this);
        optionsBox.setOpaque(false);
        optionsBox.setAlignmentY(0.5f);
        optionsBox.setMaximumSize(new Dimension(Integer.MAX_VALUE,25));        
        optionsBox.setMinimumSize(new Dimension(10,25));
        mainPanel.add(optionsBox);
        mainPanel.setMinimumSize(new Dimension(10,30));
    }
    
    /**
     * Drops everything up to and including the first dot, e.g. a rendered "Kind.Sub.Leaf" becomes
     * "Sub.Leaf"; with no dot, indexOf gives -1 and the whole string is kept.
     */
    private String getTag(GenericType type) {
        String result = type.render().toString();
        result = result.substring(result.indexOf(".")+1);
        return result;
    }

    public JComponent getPanel() {
        return mainPanel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = (JComboBox)e.getSource();
        String selectee = (String)box.getSelectedItem();
        if (selectee.equals(SELECT_BELOW)) {
            selection = null;
        } else {
            selection = (GenericType)stringsToTypes.get(selectee);
        }
        if (parentSelector != null) {
        	parentSelector.subSelectorSet(this);
        }
    }
    
    public void subSelectorSet(SCHSelector subSelector) {
    }
    
    public void subSelectorSubmitting() {    
    }
    
    public void subSelectorCancelling() {
    }

    public boolean selectionReady() {
        return selection != null;
    }

    /**
     * Accepts only objects of exactly the configured type's class, not subclasses. The selection
     * field is not assigned here; it changes only when the combo box reports the new item through
     * actionPerformed, which then notifies the parent.
     */
    public void setSelection(Object selection) throws Scheherexception {
        if (selection.getClass() != type.getClass()) {
            throw new Scheherexception("This TypeSelector is set up to only set to objects of type " + type.getClass().getName() + ", not " + selection.getClass().getName());
        }
    	optionsBox.setSelectedItem(getTag((GenericType)selection));
    }

    public Object getSelection() throws Scheherexception {
        if (!selectionReady()) {
            throw new Scheherexception("TypeSelector selection not ready.");
        }
        return selection;
    }
    
    public void redoLayout() {
    	mainPanel.revalidate();
    	mainPanel.repaint();
    }
    
    public SCHVariableType getType() throws Scheherexception {
        // A selector built with a null variable type throws here instead of returning null.
        if (variableType == null) {
            throw new Scheherexception("No variable type specified for this TypeSelector.");
        }
        return variableType;
    }
    
}
