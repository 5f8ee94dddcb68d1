/*
 * Builds a named noun, an action or a condition from choices made in nested Swing forms.
 * initialize must run first: it rebuilds the panel, points the type browser at the mode's types
 * and calls chooseType, which the browser's TypeNotifier calls again whenever a type is picked.
 * chooseType lays out either a name field or a degree plus one combo box per frame slot (addSlot).
 * Three vectors indexed by slot hold each slot's box, its choices and any nested selector for a
 * proposition, which chooseProposition creates with this form as its parent. Every change runs
 * updateButtons, which tells the parent and enables Submit only while selectionReady holds, and
 * getSelection then assembles the predicate recursively.
 */
package story.scheherazade.virgil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Noun;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.ScheherIDWithType;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.parameters.SCHParameter;
import story.scheherazade.parameters.SCHVariableType;
import story.scheherazade.parameters.StoryAssertion;
import story.scheherazade.parameters.ValidNounParameter;
import story.scheherazade.parameters.ValidPrepositionParameter;
import story.scheherazade.parameters.ValidPropositionParameter;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.prologuer.Preposition;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.SymbolPlanner;
import story.scheherazade.verbalizer.VerbalizeDegree;
import story.scheherazade.verbalizer.Verbalizer;

/**
 * A form that builds a predicate: in a noun mode a named noun (a type from the knowledge base and
 * a name), in Action or Condition mode an action or a condition (a type, how true it is, and an
 * argument for each slot of the type's frame, chosen among the defined nouns, with the prompts of
 * the type's planner; a proposition is built in a nested selector). The type is chosen in the type
 * browser. Submit and Cancel go to the parent, which hears of every change.
 */
public class PredicateSelector implements SCHSelector {

    /**
     * Entry at index 0 of every slot box; box index i > 0 maps to choice i - 1, and index 0 counts
     * as nothing chosen.
     */
    private static final String SELECT_BELOW = "-select one-";
    /**
     * Flavors are checked in this order when a noun slot is filled, so its box lists characters
     * first, then props, locations, behaviors and qualities.
     */
    private static final NounFlavor[] FLAVORS = { NounFlavor.Character, NounFlavor.Prop, NounFlavor.Location,
                                                  NounFlavor.Behavior, NounFlavor.Quality };

    private Virgil virgil;
    private PlannerRepository planners;
    private ElementBrowser typeBrowser;
    private Verbalizer verbalizer;
    private SCHSelector parentSelector;
    /**
     * Nesting level; a proposition's selector is built with depth + 1.
     */
    private int depth;

    private StoryInterpreter story;
    private TimelineID timeline;
    /**
     * Set in initialize; its name decides between noun mode (a NounFlavor of that name exists) and
     * the Action or Condition form.
     */
    private PredicateSelectorMode mode;
    private boolean inherit;
    private PredicateSelectorParams params;

    private JPanel mainPanel;
    private JPanel argumentPanel;
    /**
     * Rebuilt by every chooseType in noun mode, which carries the previous name over; initialize
     * sets it to null first so the name starts empty.
     */
    NameSelector nameSelector;
    TypeSelector degreeSelector;
    VirgilButton submitButton;
    VirgilButton cancelButton;

    /**
     * Null until a type is picked; selectionReady is false while it is null, in every mode.
     */
    private ScheherIDWithType chosenType = null;
    /** one box per argument slot, and the arguments each box offers after its SELECT_BELOW */
    Vector<JComboBox> slotBoxes = new Vector<JComboBox>();
    /**
     * Parallel to slotBoxes: the choices of slot i, without the SELECT_BELOW entry.
     */
    private Vector<Vector<Object>> slotChoices = new Vector<Vector<Object>>();
    /** per slot, the selector of its proposition, null where the slot takes none or its mode is not chosen */
    private Vector<PredicateSelector> subSelectors = new Vector<PredicateSelector>();

    /**
     * @param typeBrowser the browser in which the type is chosen
     * @param parentSelector hears of submit and cancel
     */
    public PredicateSelector(Virgil virgil, PlannerRepository planners, ElementBrowser typeBrowser,
            Verbalizer verbalizer, SCHSelector parentSelector, int depth, String prompt) {
        this.virgil = virgil;
        this.planners = planners;
        this.typeBrowser = typeBrowser;
        this.verbalizer = verbalizer;
        this.parentSelector = parentSelector;
        this.depth = depth;
        // The panel lasts as long as the selector; initialize only empties and refills it.
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    }

    /**
     * Sets the form up afresh for a mode and its params; with an "edit predicate" it starts
     * from that named noun.
     */
    public void initialize(StoryInterpreter story, TimelineID timeline, PredicateSelectorMode mode,
            boolean inherit, PredicateSelectorParams params) throws Scheherexception {
        this.story = story;
        this.timeline = timeline;
        this.mode = mode;
        this.inherit = inherit;
        this.params = params;
        // Cleared so the form is not ready until a type is picked again.
        chosenType = null;

        mainPanel.removeAll();
        // Without a "bg color" param the form uses Virgil.brushedMetal.
        mainPanel.setBackground(params.isSet("bg color") ? (Color) params.getObject("bg color") : Virgil.brushedMetal);
        if (params.isSet("title")) {
            JLabel title = new JLabel(params.getString("title"));
            title.setFont(Virgil.headerFont);
            add(title);
        }
        add(new JLabel("Which kind?"));
        // The browser mode is looked up by the mode's name plus "Type", e.g. "action" gives
        // "actionType".
        String typeMode = mode + "Type";
        typeBrowser.initialize(timeline, inherit);
        typeBrowser.invoke(ElementBrowserMode.get(typeMode), new TypeNotifier(), new ElementBrowserParams());
        // Clears any highlight left in the passed-in browser by an earlier initialize, matching
        // chosenType being reset to null.
        typeBrowser.selectNode(null, false);
        add(typeBrowser.getPanel());
        argumentPanel = new JPanel();
        argumentPanel.setOpaque(false);
        argumentPanel.setLayout(new BoxLayout(argumentPanel, BoxLayout.Y_AXIS));
        add(argumentPanel);

        JPanel buttons = new JPanel();
        buttons.setOpaque(false);
        boolean editing = params.isSet("edit predicate");
        // "Add" for an action or a condition; for a noun, "Save" when editing and "Define"
        // otherwise.
        String submitText = (mode == PredicateSelectorMode.Action || mode == PredicateSelectorMode.Condition)
            ? "Add" : editing ? "Save" : "Define";
        submitButton = new VirgilButton(submitText, new VirgilButtonClickHandler() {
            public void clicked() {
                // Only tells the parent; nothing is assembled here, since getSelection builds the
                // predicate when it is called.
                if (selectionReady())
                    parentSelector.subSelectorSubmitting();
            }
        }, virgil);
        buttons.add(submitButton);
        // Reset so that updateButtons skips the cancel logic when these params ask for no Cancel
        // button.
        cancelButton = null;
        if (params.isSetTrue("cancel button")) {
            cancelButton = new VirgilButton("Cancel", new VirgilButtonClickHandler() {
                public void clicked() {
                    parentSelector.subSelectorCancelling();
                }
            }, virgil);
            buttons.add(cancelButton);
        }
        add(buttons);

        // Set to null before chooseType so the fresh name field starts empty instead of keeping a
        // name from an earlier initialize.
        nameSelector = null;
        chooseType(null);
        // Must follow chooseType(null): setSelection rebuilds the layout and the name selector
        // made just above.
        if (editing)
            setSelection(params.getObject("edit predicate"));
        redoLayout();
    }

    private void add(JComponent component) {
        component.setAlignmentX(Component.CENTER_ALIGNMENT);
        mainPanel.add(component);
    }

    private class TypeNotifier implements ElementBrowserNotifier {
        public void event(ElementBrowserEvent event, Object selected) {
            // Only a selection changes the type; other browser events are ignored.
            if (event != ElementBrowserEvent.Select)
                return;
            try {
                chooseType((ScheherIDWithType) selected);
            } catch (Scheherexception s) {
                // event cannot throw Scheherexception, so failures of chooseType are shown to the
                // user.
                virgil.showError(s);
            }
        }

        public void notifierReplaced(ElementBrowserNotifier replacement) {
        }
    }

    /**
     * Lays out what the type asks for: a name for a noun, the degree and the arguments for an
     * action or a condition.
     */
    private void chooseType(ScheherIDWithType type) throws Scheherexception {
        chosenType = type;
        // Everything built for the previous type is discarded, nested proposition selectors
        // included, so the three slot vectors keep matching the rows shown.
        argumentPanel.removeAll();
        slotBoxes.clear();
        slotChoices.clear();
        subSelectors.clear();
        // The name field is made even while no type is chosen, so a name can be typed before the
        // kind is picked.
        if (NounFlavor.get(mode.toString()) != null) {
            String name = (nameSelector == null) ? "" : (String) nameSelector.getSelection();
            nameSelector = new NameSelector(this, "Name:");
            nameSelector.setSelection(name);
            argumentPanel.add(nameSelector.getPanel());
        } else if (type != null) {
            // The degree starts at the Positive category.
            degreeSelector = new TypeSelector(this, DegreeCategory.NegativeExtremely, "How true is it?", null);
            degreeSelector.setSelection(DegreeCategory.Positive);
            argumentPanel.add(degreeSelector.getPanel());
            // The planner supplies the prompt of each slot; an ActionType uses the action planner,
            // and any other type is cast to ConditionType.
            SymbolPlanner planner = (type instanceof ActionType) ? planners.getActionPlanner((ActionType) type)
                : planners.getConditionPlanner((ConditionType) type);
            StoryAssertion definition = ElementBrowser.frameDefinition(story, type);
            // A null frame definition yields no slots, so the predicate has no arguments and is
            // ready once the degree is.
            for (int i = 0; (definition != null) && (i < definition.numParameters()); i++)
                addSlot(i, definition.getParameter(i), planner.getPrompt(i));
        }
        // updateButtons tells the parent about the new type and refreshes Submit and Cancel.
        updateButtons();
        redoLayout();
    }

    /**
     * A box of the arguments the slot takes: nouns of its flavors (only the assumed agent where
     * the agent is locked, in the first slot that takes it), its prepositions, or whether its
     * proposition is an action or a property, which is then built in a selector under the box.
     */
    private void addSlot(final int slot, final SCHParameter parameter, String prompt) throws Scheherexception {
        // Filled according to the parameter kind; its order is the order of the box entries after
        // SELECT_BELOW.
        Vector<Object> choices = new Vector<Object>();
        boolean locked = false;
        if (parameter instanceof ValidNounParameter) {
            ValidNounParameter nouns = (ValidNounParameter) parameter;
            if (prompt == null)
                prompt = "Which " + nouns.getRole() + "?";
            // The assumed agent comes from the params and is null when unset.
            NounName agent = params.isSet("assumed agent") ? (NounName) params.getObject("assumed agent") : null;
            // Locks only while no slot holds the agent yet and the agent's flavor fits this slot;
            // e.g. a frame with two character slots locks slot 0 to the agent and gives slot 1 the
            // full noun list.
            if (params.isSetTrue("lock agent") && agent != null && !agentPlaced()
                && nouns.getFlavors().isMember(agent.getNounFlavor())) {
                choices.add(agent);
                locked = true;
            } else {
                // An unlocked noun slot lists every defined noun of each flavor it accepts, for
                // this timeline.
                for (int f = 0; f < FLAVORS.length; f++)
                    if (nouns.getFlavors().isMember(FLAVORS[f]))
                        choices.addAll(ElementBrowser.definedNouns(story, timeline, inherit, FLAVORS[f]));
            }
        } else if (parameter instanceof ValidPrepositionParameter) {
            if (prompt == null)
                prompt = "Which preposition?";
            for (Iterator<Preposition> i = ((ValidPrepositionParameter) parameter).getPrepositions().iterator(); i.hasNext(); )
                choices.add(i.next());
        } else if (parameter instanceof ValidPropositionParameter) {
            if (prompt == null)
                prompt = "Which " + ((ValidPropositionParameter) parameter).getRole() + "?";
            // the modes' names tell whether the proposition may be an action, a condition or both
            String modes = ((ValidPropositionParameter) parameter).getModes().render().toString();
            // The rendered mode set is searched for each word; a slot allowing both lists "an
            // action" before "a property".
            if (modes.contains("Action"))
                choices.add(PredicateSelectorMode.Action);
            if (modes.contains("Condition"))
                choices.add(PredicateSelectorMode.Condition);
        } else {
            // Any other parameter kind gets no choices, so its box holds only SELECT_BELOW and
            // selectionReady stays false while the slot exists.
            if (prompt == null)
                prompt = "Argument " + (slot + 1);
            prompt += " (can't be chosen here)";
        }
        Vector<String> entries = new Vector<String>();
        entries.add(SELECT_BELOW);
        // Entry text: the two modes get fixed wording, prepositions their own text, and nouns
        // their English verbalization.
        for (Object choice : choices)
            entries.add((choice == PredicateSelectorMode.Action) ? "an action"
                        : (choice == PredicateSelectorMode.Condition) ? "a property"
                        : (choice instanceof Preposition) ? choice.toString()
                        : STools.verbalizeUnknownObject(choice, story, verbalizer, planners));
        JComboBox box = new JComboBox(entries);
        box.setMaximumSize(new Dimension(Integer.MAX_VALUE, 25));
        // Preselects the first real entry for a locked agent or for a preposition slot with one
        // choice; this runs before the listener is attached, so it triggers no chooseProposition
        // or updateButtons.
        if (locked || (choices.size() == 1 && parameter instanceof ValidPrepositionParameter))
            box.setSelectedIndex(1);
        // A disabled box marks the locked slot, and agentPlaced relies on that.
        box.setEnabled(!locked);
        // Holds the proposition's nested selector under this row; it is added to the form only for
        // proposition slots.
        final JPanel propositionPanel = new JPanel(new BorderLayout());
        propositionPanel.setOpaque(false);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every change to a proposition box rebuilds its nested selector, dropping
                // whatever was entered in the old one.
                if (parameter instanceof ValidPropositionParameter) {
                    try {
                        chooseProposition(slot, propositionPanel);
                    } catch (Scheherexception s) {
                        virgil.showError(s);
                    }
                }
                updateButtons();
            }
        });
        // Appended together so index i means slot i in all three vectors; chooseType calls addSlot
        // with slots in increasing order from 0.
        slotBoxes.add(box);
        slotChoices.add(choices);
        subSelectors.add(null);
        JPanel row = new JPanel();
        row.setOpaque(false);
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        // Wrapped in HTML so a long prompt can break across lines inside the label.
        row.add(new JLabel("<html>" + prompt + "</html>"));
        row.add(new STools.EmptyHorizontal(5));
        row.add(box);
        argumentPanel.add(row);
        if (parameter instanceof ValidPropositionParameter)
            argumentPanel.add(propositionPanel);
    }

    /**
     * Puts under the slot's box a selector of its proposition in the mode chosen there.
     */
    private void chooseProposition(int slot, JPanel propositionPanel) throws Scheherexception {
        propositionPanel.removeAll();
        // Cleared first so that a box set back to SELECT_BELOW leaves the slot with no selector,
        // and so not ready.
        subSelectors.set(slot, null);
        int chosen = slotBoxes.get(slot).getSelectedIndex();
        if (chosen > 0) {
            // Each nested selector gets its own ElementBrowser and this form as its parent, so its
            // changes and its Add reach this form's subSelectorSet and subSelectorSubmitting.
            PredicateSelector proposition = new PredicateSelector(virgil, planners,
                new ElementBrowser(virgil, story, verbalizer, planners, null), verbalizer, this, depth + 1, null);
            // chosen - 1 maps the box index to the PredicateSelectorMode stored in slotChoices;
            // the empty params give the nested form no title and no edit predicate.
            proposition.initialize(story, timeline, (PredicateSelectorMode) slotChoices.get(slot).get(chosen - 1),
                                   inherit, new PredicateSelectorParams());
            subSelectors.set(slot, proposition);
            propositionPanel.add(proposition.getPanel());
        }
        redoLayout();
    }

    /** Whether a slot already holds the locked agent. */
    private boolean agentPlaced() {
        // Only a locked box is ever disabled, so any disabled box means the agent is already
        // placed.
        for (JComboBox box : slotBoxes)
            if (!box.isEnabled())
                return true;
        return false;
    }

    private void updateButtons() {
        // Does nothing while no Submit button exists yet.
        if (submitButton == null)
            return;
        // The parent hears first, so a change in a nested form passes up through every level's
        // updateButtons.
        parentSelector.subSelectorSet(this);
        if (selectionReady())
            submitButton.enable();
        else
            submitButton.disable();
        if (cancelButton != null) {
            // With "cancel button disabled until type chosen" set, Cancel is enabled only once a
            // type is chosen.
            if (chosenType == null && params.isSetTrue("cancel button disabled until type chosen"))
                cancelButton.disable();
            else
                cancelButton.enable();
        }
    }

    public JComponent getPanel() {
        return mainPanel;
    }

    public boolean selectionReady() {
        if (chosenType == null)
            return false;
        // In noun mode, a name is the only thing needed besides the type.
        if (NounFlavor.get(mode.toString()) != null)
            return nameSelector.selectionReady();
        if (!degreeSelector.selectionReady())
            return false;
        // Every slot needs a real entry and, for a proposition, a nested selector that is ready
        // too.
        for (int i = 0; i < slotBoxes.size(); i++)
            if (slotBoxes.get(i).getSelectedIndex() <= 0
                || (subSelectors.get(i) != null && !subSelectors.get(i).selectionReady()))
                return false;
        return true;
    }

    /**
     * A NamedNoun in the noun modes, an Action or a Condition in the others.
     */
    public Object getSelection() throws Scheherexception {
        if (!selectionReady())
            throw new Scheherexception("The " + mode + " is not yet complete.");
        NounFlavor flavor = NounFlavor.get(mode.toString());
        // The name is trimmed before it becomes a NounName of the mode's flavor.
        if (flavor != null)
            return new NamedNoun(new Noun((NounType) chosenType, null),
                                 new NounName(((String) nameSelector.getSelection()).trim(), flavor));
        SCHArguments arguments = new SCHArguments();
        // Arguments are added in slot order: a proposition slot gives its nested selector's
        // predicate, built recursively, and any other slot the choice at its box index minus one.
        for (int i = 0; i < slotBoxes.size(); i++)
            arguments.addArg((subSelectors.get(i) != null) ? subSelectors.get(i).getSelection()
                             : slotChoices.get(i).get(slotBoxes.get(i).getSelectedIndex() - 1));
        // The degree category is turned into the number that the Action or Condition stores.
        int degree = VerbalizeDegree.getDegreeOfCategory((DegreeCategory) degreeSelector.getSelection());
        if (mode == PredicateSelectorMode.Action)
            return new Action((ActionType) chosenType, degree, null, arguments);
        return new Condition((ConditionType) chosenType, degree, null, arguments);
    }

    /**
     * Starts from a named noun: its type is chosen and its name filled in.
     */
    public void setSelection(Object selection) throws Scheherexception {
        if (!(selection instanceof NamedNoun))
            throw new Scheherexception("A PredicateSelector can start only from a named noun, not from "
                                       + selection.getClass().getName() + ".");
        NamedNoun noun = (NamedNoun) selection;
        // The browser highlight and the form are both set to the noun's type; the name is filled
        // in only after chooseType, which replaces the name selector.
        typeBrowser.selectNode(noun.getNoun().getType(), false);
        chooseType(noun.getNoun().getType());
        nameSelector.setSelection(noun.getName().toRawString());
    }

    public void redoLayout() {
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    public SCHVariableType getType() throws Scheherexception {
        return SCHVariableType.get(mode.toString());
    }

    /**
     * A nested form changed, so this form rechecks its own buttons and passes the news upward.
     */
    public void subSelectorSet(SCHSelector subSelector) {
        updateButtons();
    }

    /** A nested selector's Add adds this predicate, if it is ready. */
    public void subSelectorSubmitting() {
        // If this form is not complete, the nested Add does nothing.
        if (selectionReady())
            parentSelector.subSelectorSubmitting();
    }

    public void subSelectorCancelling() {
    }

}
