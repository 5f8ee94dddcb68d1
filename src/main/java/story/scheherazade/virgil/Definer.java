/*
 * Builds a two-column Swing panel for defining story elements of one DefinerMode kind: the left
 * column is an ElementBrowser listing what the timeline already defines, and the right is a
 * PredicateSelector for creating an element, editing one or adding an attribute. The one selector
 * is reused for all three jobs; each initialize...Selector method reconfigures it and records in
 * selectorPurpose what a submit means. NewDefinitionListener receives the selector's submit or
 * cancel, turns the selection into a StoryPoint for virgil.hear, and resets the selector to
 * new-definition mode. CurrentlyDefinedElementsNotifier routes the browser's Undefine, Edit and
 * AddProperty events into that same state.
 */
package story.scheherazade.virgil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineTime;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.elements.ValidCondition;
import story.scheherazade.elements.ValidNoun;
import story.scheherazade.exceptions.AlreadyDefined;
import story.scheherazade.exceptions.ElementUsedInAction;
import story.scheherazade.exceptions.ElementUsedInCondition;
import story.scheherazade.exceptions.UnrunnableCommand;
import story.scheherazade.exceptions.UnrunnableVirgilCommand;
import story.scheherazade.misc.GenericScheherID;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.SCHVariableTypeSet;
import story.scheherazade.misc.STools;
import story.scheherazade.misc.ScheherIDWithType;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.parameters.SCHVariableType;
import story.scheherazade.prologuer.NounFlavor;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;

public class Definer {

	private Virgil virgil;
	private StoryInterpreter story;
	private Verbalizer verbalizer;
	private PlannerRepository planners;
	
	/**
	 * Its name, e.g. "character", is looked up in PredicateSelectorMode, NounFlavor,
	 * SCHVariableType and ElementBrowserMode to choose behaviour; a name with no NounFlavor match
	 * is refused by the new, edit and add-attribute paths.
	 */
	private DefinerMode mode;
	private TimelineID timeline;
	private boolean inherit;
	private JPanel totalPane;

	private JPanel newDefinitionPane; 
	private JPanel currentDefinitionPane;
	private PredicateSelector predicateSelector;
	private ElementBrowser definedBrowser;
	private ElementBrowser typeBrowser;
	private RoundedPanel newDefinitionsRounded;
	private TimelineViewer timelineViewer;
	private JLabel currentDefinitionLabel;
	private RoundedPanel currentDefinitionsRounded;
	
	/**
	 * One of NEW_DEF, EDIT_DEF or ADD_PROPERTY; written by the three initialize...Selector methods
	 * and read by NewDefinitionListener.subSelectorSubmitting to decide which StoryPoint a submit
	 * sends.
	 */
	private int selectorPurpose;
	private static final int NEW_DEF = 0;
	private static final int EDIT_DEF = 1;
	private static final int ADD_PROPERTY = 2;
	/**
	 * The NamedNoun being edited, held from initializeEditDefinitionSelector until the submit;
	 * reset to null by the other two initialize methods.
	 */
	private Object EDIT_DEFINITION = null;
	private Object NEW_PROPERTY = null;
	
	private Color bgColor = Color.black;
	
	/**
	 * Used both as the selector background and as the rounded border colour while adding an
	 * attribute.
	 */
	public static final Color addPropertyColor = new Color(124,118,230);
	
	/**
	 * Only virgil, story, verbalizer, planners and mode are null-checked; timelineViewer must also
	 * be non-null, because the closing initializeNewDefinitionSelector call reads its selected
	 * time.
	 */
	public Definer(Virgil virgil, StoryInterpreter story,
			Verbalizer verbalizer, PlannerRepository planners, DefinerMode mode,
			TimelineViewer timelineViewer, TimelineID timeline, boolean inherit) throws Scheherexception
	{
		if (virgil==null)
			throw new Scheherexception("Can't work with null virgil.");
		if (story==null)
			throw new Scheherexception("Can't work with null story.");
		if (verbalizer==null)
			throw new Scheherexception("Can't work with null verbalizer.");
		if (planners==null)
			throw new Scheherexception("Can't work with null planners.");
		if (mode==null)
			throw new Scheherexception("Can't work with null mode.");
		this.virgil = virgil;
		this.story = story;
		this.verbalizer = verbalizer;
		this.planners = planners;
		this.mode = mode;
		this.timeline = timeline;
		this.timelineViewer = timelineViewer;
		this.inherit = inherit;
		
		// layout
		totalPane = new JPanel();
		totalPane.setBackground(bgColor);
		totalPane.setLayout(new BoxLayout(totalPane,BoxLayout.X_AXIS));

		// current definitions pane
		definedBrowser = new ElementBrowser(virgil, story, verbalizer, planners,
						   this.timelineViewer);
		definedBrowser.initialize(timeline, inherit);
		// The browser is filled before any layout, so a mode with no matching ElementBrowserMode
		// makes construction throw here.
		updateBrowser();

		// A second, separate browser instance handed only to the PredicateSelector; definedBrowser
		// remains the one this class selects and clears nodes in.
		ElementBrowser typeBrowser = new ElementBrowser(virgil, story, verbalizer, planners,
				   						this.timelineViewer);
		typeBrowser.initialize(timeline, inherit);
				
		// new definitions pane
		predicateSelector = new PredicateSelector(virgil, planners, typeBrowser, verbalizer,
				new NewDefinitionListener(), 0, "What prompt?");
		
		
		// make definitions pane for currently-defined entities
		currentDefinitionPane = new JPanel();
		currentDefinitionPane.setBackground(bgColor);
		currentDefinitionPane.setLayout(new BoxLayout(currentDefinitionPane,BoxLayout.Y_AXIS));
		
		// make label for definitions
		currentDefinitionLabel = new JLabel("Defined "+thingsBeingDefined(true));
		currentDefinitionLabel.setOpaque(true);
		currentDefinitionLabel.setBackground(bgColor);
		currentDefinitionLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		currentDefinitionLabel.setFont(Virgil.bannerFontMedium);
		currentDefinitionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		currentDefinitionLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		currentDefinitionPane.add(currentDefinitionLabel);
		
		// make definitions for currently-defined entities
		JComponent currentDefinitions = definedBrowser.getPanel();
		currentDefinitionsRounded = new RoundedPanel(currentDefinitions,
				8,8,25,25,ElementBrowser.bgColor,false);
		currentDefinitions.setAlignmentX(Component.CENTER_ALIGNMENT);
		currentDefinitionPane.add(currentDefinitionsRounded);
		
		// lay 'em out
		totalPane.add(currentDefinitionPane);
		totalPane.add(new STools.EmptyHorizontal(8));
		
		// lay out new-definition pane
		JComponent newDefinitions = predicateSelector.getPanel();
		newDefinitionsRounded = new RoundedPanel(newDefinitions,
				8,8,25,25,Virgil.brushedMetal,true);
		newDefinitions.setAlignmentX(Component.CENTER_ALIGNMENT);
		totalPane.add(newDefinitionsRounded);

		// Must run last, since it uses predicateSelector and newDefinitionsRounded; it puts the
		// selector into new-definition mode.
		initializeNewDefinitionSelector();		


	}
	
	/**
	 * Recolours only the three backdrop components; both RoundedPanels keep the colours set at
	 * construction or by the initialize methods.
	 */
	public void setBackground(Color color)
	{
		this.bgColor = color;
		totalPane.setBackground(bgColor);
		currentDefinitionPane.setBackground(bgColor);
		currentDefinitionLabel.setBackground(bgColor);
	}
	
	/**
	 * Resets the shared selector to its default job of defining a new element. Called at
	 * construction, on cancel, after each successful submit, and before an undefine.
	 */
	public void initializeNewDefinitionSelector() throws Scheherexception
	{
		PredicateSelectorParams params = new PredicateSelectorParams();
		params.setString("title", "Define New " + thingsBeingDefined(false));    // e.g., "Define New Character"
		params.setBool("cancel button", true);
		params.setBool("cancel button disabled until type chosen", true);
		params.setColor("bg color", Virgil.brushedMetal);
		
		TimelineTime currentlyViewedTime = timelineViewer.getSelectedTimelineTime();
		// With no time selected in the viewer, the selector perceives the story at TRANSITION_0_1.
		if (currentlyViewedTime == null)
			currentlyViewedTime = TransitionTime.TRANSITION_0_1;
		params.setTimelineTime("perception time",
				currentlyViewedTime);
		
		// A mode whose name has no PredicateSelectorMode throws here, before the selector or the
		// purpose fields are touched, so the previous job stays in place.
		PredicateSelectorMode predicateMode = PredicateSelectorMode.get(mode.toString());
		if (predicateMode == null)
			throw new Scheherexception(
					"Definer doesn't have a way to set up mode "+mode+".");
		predicateSelector.initialize(story, timeline, predicateMode, true, params);
		newDefinitionsRounded.setBorderColor(Virgil.brushedMetal);
		
		// Cleared only after initialize succeeds, so a failed reinitialisation leaves the earlier
		// purpose and edit target unchanged.
		EDIT_DEFINITION = null;
		NEW_PROPERTY = null;
		selectorPurpose = NEW_DEF;
	}
	
	/**
	 * Reconfigures the selector to edit an existing noun: it fetches the noun's current ValidNoun
	 * from story at this timeline, pairs it with its name as a NamedNoun, and passes that as the
	 * predicate to prefill. In noun modes ID must be a NounName, because of the unchecked casts.
	 */
	public void initializeEditDefinitionSelector(GenericScheherID ID) throws Scheherexception
	{
		PredicateSelectorParams params = new PredicateSelectorParams();
		params.setString("title", "<html>Edit \""+
				STools.verbalizeUnknownObject(ID,story,verbalizer,planners)+"\"</html>");
		params.setBool("cancel button", true);
		params.setColor("bg color", Virgil.editColor);

		TimelineTime currentlyViewedTime = timelineViewer.getSelectedTimelineTime();
		if (currentlyViewedTime == null)
			currentlyViewedTime = TransitionTime.TRANSITION_0_1;
		params.setTimelineTime("perception time",
				currentlyViewedTime);				

		// Only modes whose name is a NounFlavor can be edited; any other mode throws without
		// changing the selector.
		if (NounFlavor.get(mode.toString()) != null)
		{
			NounName nounName = (NounName) ID;
			
			ValidNoun currentPredicate = story.findNounDefinition(timeline, (NounName) ID);
			NamedNoun currentDefinition =
				new NamedNoun(currentPredicate,nounName);			
			
			params.setValidPredicate("edit predicate", currentDefinition);
			System.err.println("### GOT HERE: setting up NounName "+ID+" for editing");
			predicateSelector.initialize(story, timeline,
					PredicateSelectorMode.get(mode.toString()), true, params);		
			newDefinitionsRounded.setBorderColor(Virgil.editColor);
			// Purpose is set only after the selector accepted the new parameters. The definition
			// is kept so a submit can issue RedefineNoun under the old name even if the user
			// changes it.
			NEW_PROPERTY = null;
			EDIT_DEFINITION = currentDefinition;
			selectorPurpose = EDIT_DEF;
		}
		else
		{
			throw new Scheherexception("Definer doesn't know how to edit a definition for "+mode+".");
		}		
	}
	
	/**
	 * Reconfigures the selector to build a Condition whose agent is the given noun and cannot be
	 * changed. Unlike the other two jobs it ignores the viewer's selected time and perceives at
	 * A_PRIORI_TRANSITION; the result is submitted as an AssignCondition.
	 */
	public void initializeAddPropertySelector(GenericScheherID ID) throws Scheherexception
	{
		PredicateSelectorParams params = new PredicateSelectorParams();
		params.setString("title", "Add Attribute to \""+
				STools.verbalizeUnknownObject(ID,story,verbalizer,planners)+"\"");
		params.setBool("cancel button", true);
		params.setColor("bg color", addPropertyColor);
		
		if (NounFlavor.get(mode.toString()) != null)
		{
			NounName nounName = (NounName) ID;
			
			params.setNounName("assumed agent", nounName);
			params.setBool("lock agent", true);
			// Limits the agent to a single type: the SCHVariableType whose name is the noun's
			// flavor name.
			params.setSCHVariableTypeSet("compatible agent types", 
					new SCHVariableTypeSet(SCHVariableType.get(nounName.
							getNounFlavor().toString())));
			params.setTimelineTime("perception time", TransitionTime.A_PRIORI_TRANSITION);
			predicateSelector.initialize(story, timeline,
					PredicateSelectorMode.Condition, true, params);		
			newDefinitionsRounded.setBorderColor(Definer.addPropertyColor);
			// Purpose is set only after the selector accepted the new parameters.
			EDIT_DEFINITION = null;
			selectorPurpose = ADD_PROPERTY;

		}
		else
		{
			throw new Scheherexception("Definer doesn't know how to edit a definition for "+mode+".");
		}				
	}
	
	/**
	 * Turns the mode name into label text: plural for the "Defined ..." heading and singular for
	 * the new-definition title, each capitalised by STools.
	 */
	private String thingsBeingDefined(boolean plural)
	{
		String thing = mode.toString();
		if (plural) thing = STools.makeStandardPluralForm(thing);
		return STools.capitalize(thing);
	}
		
	/**
	 * Acts as the parent SCHSelector of predicateSelector; only the cancel and submit callbacks
	 * and getType do anything, and the other methods are no-op stubs.
	 */
	private class NewDefinitionListener implements SCHSelector
	{
	
		private NewDefinitionListener()
		{
		}
		
		public JComponent getPanel() { return null; }
		public Object getSelection() { return null; }
		public void redoLayout() { }
		public boolean selectionReady() { return false; }
		public void subSelectorSet(SCHSelector subSelector) {}
		/**
		 * Cancelling any of the three jobs returns the selector to new-definition mode; because
		 * this method declares no checked exceptions, failures are shown rather than thrown.
		 */
		public void subSelectorCancelling() {
			try {
				initializeNewDefinitionSelector();
			} catch (Scheherexception s) {
				virgil.showError(s);
			}
		}
		public void setSelection(Object selection) {}
	
		/**
		 * Gives the element kind for error messages; e.g. mode "prop" yields
		 * SCHVariableType.get("prop"), and a name with no match throws.
		 */
		public SCHVariableType getType() throws Scheherexception
		{
			SCHVariableType type = SCHVariableType.get(mode.toString());
			if (type == null)
				throw new Scheherexception("Definer mode not yet supported: "+mode);
			return type;
		}
	
		/**
		 * Dispatches on selectorPurpose; each branch reads the selector's selection, sends one
		 * StoryPoint through virgil.hear, and on success resets the selector to new-definition
		 * mode. A failure is shown and skips the reset, so the user can correct the entry and
		 * submit again.
		 */
		public void subSelectorSubmitting() {
			if (selectorPurpose == NEW_DEF)
			{	
				// Declared outside the try so that the AlreadyDefined handler can still read the
				// name the user entered.
				Object newDefinition = null;
				try {
					newDefinition = predicateSelector.getSelection();
					ScheherIDWithType newElement = null;
	
					if (NounFlavor.get(mode.toString()) != null)
					{				
						// DefineNoun carries the timeline, the noun and its name; the returned
						// element is cast to ScheherIDWithType so it can be selected in the
						// browser and its type logged.
						newElement = (ScheherIDWithType) virgil.hear(new StoryPoint(
								StoryPointType.DefineNoun, timeline, ((NamedNoun) newDefinition).getNoun(),
								((NamedNoun) newDefinition).getName()));
					}				
					else
					{
						virgil.showError("Definer mode not yet supported: "+mode);
						return;
					}
					
					// Highlights the newly defined element in the left-hand list before the
					// selector is reset.
					definedBrowser.selectNode(newElement, false);
					System.err.println("made new element of type "+newElement.getType());
					initializeNewDefinitionSelector();
				} catch (Scheherexception e) {
					// Peels up to two wrapper layers, UnrunnableVirgilCommand and then
					// UnrunnableCommand; e.g. an UnrunnableVirgilCommand wrapping an
					// UnrunnableCommand wrapping AlreadyDefined ends at AlreadyDefined.
					Scheherexception s = e;
					if (s instanceof UnrunnableVirgilCommand)
						s = ((UnrunnableVirgilCommand) s).getReason();
					if (s instanceof UnrunnableCommand)
						s = ((UnrunnableCommand) s).getReason();
	
					if (s instanceof AlreadyDefined) {
						GenericScheherID name = null;
						
						try {
							// In noun modes the message quotes the submitted name; e.g. a noun
							// named Hero gives "Only one <type> named Hero can be defined.", with
							// <type> taken from getType().
							if (NounFlavor.get(mode.toString()) != null)
							{			
								name = ((NamedNoun) newDefinition).getName();
							}
							else
								name = new NounName("(unknown name)", NounFlavor.Character);
	
	
									
							virgil.showError("Only one "+getType().toString()+" named "+name.toRawString()+" can be defined.");
						} catch (Scheherexception s2) {
	
						}
					} else {
						virgil.showError("Couldn't define ("+s.getClass().getName()+"):\n"+s.getMessage());
					}
	
				}
			}
			else if (selectorPurpose == EDIT_DEF)
			{
				try {
					Object newDefinition = predicateSelector.getSelection();
					GenericScheherID newElement = null;
	
					if (NounFlavor.get(mode.toString()) != null)
					{				
						// Argument order is timeline, old name, new name, new noun.
						newElement = (GenericScheherID) virgil.hear(new StoryPoint(
								StoryPointType.RedefineNoun, timeline, ((NamedNoun) EDIT_DEFINITION).getName(),
								((NamedNoun) newDefinition).getName(),((NamedNoun) newDefinition).getNoun()));
					}
					else
						virgil.showError("Definer mode not yet supported: "+mode);
						
					definedBrowser.selectNode(newElement, false);
					initializeNewDefinitionSelector();
				} catch (Scheherexception s) {
					virgil.showError("Couldn't redefine: "+s.getMessage());
				}
	
			}
			else if (selectorPurpose == ADD_PROPERTY)
			{
				try {
					// Here the selection is a ValidCondition whose agent the selector locked to
					// the noun; it is assigned on this timeline with StateTime.PROPERTY.
					ValidCondition condition = (ValidCondition) predicateSelector.getSelection();
					AssignedCondition ac = (AssignedCondition)
						virgil.hear(new StoryPoint(
								StoryPointType.AssignCondition, timeline, StateTime.PROPERTY,
								condition));
					initializeNewDefinitionSelector();
				} catch (Scheherexception s) {
					virgil.showError("Couldn't add attribute: "+s.getMessage());
				}				
			}
			else
				virgil.showError("Haven't written routine for Definer selector purpose "+selectorPurpose);
		}
	}
	
	/**
	 * Refills definedBrowser for this mode with edit buttons and properties shown, and passes it a
	 * new CurrentlyDefinedElementsNotifier so the browser's buttons call back into this Definer;
	 * refresh simply delegates here.
	 */
	public void updateBrowser() throws Scheherexception
	{
		ElementBrowserParams browserParams = new ElementBrowserParams();
		browserParams.setBool("show edit buttons", true);
		browserParams.setBool("show properties", true);
		ElementBrowserMode browserMode = ElementBrowserMode.get(mode.toString());
		if (browserMode == null)
			throw new Scheherexception("Definer mode not yet supported: "+mode);
		
		definedBrowser.invoke(browserMode,
				new CurrentlyDefinedElementsNotifier(), browserParams);				
	}
	
	public JComponent getPanel()
	{
		return totalPane;
	}
	
	public void refresh() throws Scheherexception
	{
		updateBrowser();
	}

	/**
	 * Translates browser button events into Definer actions: Undefine sends an UndefineNoun
	 * StoryPoint, Edit and AddProperty reconfigure the shared selector, and Select does nothing.
	 */
	private class CurrentlyDefinedElementsNotifier implements ElementBrowserNotifier
	{
		public void event(ElementBrowserEvent event, Object selected)
		{
			if (event == ElementBrowserEvent.Undefine)
			{
				try {
					// The selector is reset before the undefine is tried, so it is back in
					// new-definition mode even if the undefine fails.
					initializeNewDefinitionSelector();
					if (selected instanceof NounName)
					{
						virgil.hear(new StoryPoint(StoryPointType.UndefineNoun, timeline, (NounName) selected));
						// Clears the browser selection once the selected element has been
						// undefined.
						definedBrowser.selectNode(null, false);
					}
					else
						throw new Scheherexception("Don't yet know how to undefine a "+selected.getClass().getName());
				} catch (Scheherexception s) {
					// Only an UnrunnableVirgilCommand is unwrapped, one level deep; if its reason
					// is ElementUsedInAction or ElementUsedInCondition, the user sees a fixed
					// explanation instead of the raw message.
					if (s instanceof UnrunnableVirgilCommand)
					{
						Scheherexception reason = ((UnrunnableVirgilCommand) s).getReason();
						if ((reason instanceof ElementUsedInAction) ||
							(reason instanceof ElementUsedInCondition))
						{
							virgil.showError("Couldn't undefine that element; "+
									"it is being used in an Action, Property or Attribute.");
						}
						else
							virgil.showError("Couldn't undefine that element: \n"+
								reason.getMessage());
					}
					else
						virgil.showError("Couldn't undefine:\n"+s.getMessage());
				}
			}
			else if (event == ElementBrowserEvent.Select)
			{
				// selecting an element needs no action here
			}
			else if (event == ElementBrowserEvent.Edit)
			{
				try {
					// selected is cast without a check to GenericScheherID, and
					// initializeEditDefinitionSelector further requires a NounName.
					initializeEditDefinitionSelector((GenericScheherID) selected);
				}
				catch(Scheherexception s) { virgil.showError(s); }
			}
			else if (event == ElementBrowserEvent.AddProperty)
			{
				try {
					initializeAddPropertySelector((GenericScheherID) selected);
				}
				catch(Scheherexception s) { virgil.showError(s); }
			}
			else
				virgil.showError("Definer doesn't know how to handle browser event: "+event);
		}
		
		/**
		 * No cleanup is done when the browser replaces this notifier.
		 */
		public void notifierReplaced(ElementBrowserNotifier ebn)
		{
		}
	}

	/**
	 * Gives package and subclass code a way to redraw definedBrowser's detail box without exposing
	 * the browser itself.
	 */
	protected void redrawDefinedElementDetailBox() throws Scheherexception
	{
		definedBrowser.redrawDetailBox();
	}

}
