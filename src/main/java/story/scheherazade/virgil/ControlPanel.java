package story.scheherazade.virgil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import story.dbcore.admin.HistoryFrameID;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.gui.BackgroundPanel;
import story.scheherazade.admin.StoryListener;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.admin.StoryPointType;
import story.scheherazade.misc.STools;

/**
 * The "Control Panel" pane in Virgil.
 * It gives save status, and has options for loading, saving, 
 * resetting a story, quitting, and launching the debugger.
 * 
 * <p>The pane has:</p>
 * <ul>
 * <li>Save Status</li>
 * <li>Save Story</li>
 * <li>Save Story As...</li>
 * <li>Reset Story</li>
 * <li>Load Story...</li>
 * <li>(O) Launch Debugger</li> 
 * <li>Quit</li> 
 * <li>About Scheherazade</li> 
 * </ul>
 * 
 * <p>Summary of disabled functions</p>
 * <ul>
 * <li>If no documentFile exists:
 *     <ul>
 * 	   <li><b>Save Story As...</b>: disabled</li>
 * 	   <li><b>Reset Story</b>: disabled if no unsaved changes to be lost, enabled otherwise</li>
 * 	   <li><b>Load Story</b>: disabled if unsaved changes present, enabled otherwise</li>
 * 	   </ul></li>
 * <li>If a documentFile exists:
 *     <ul>
 *     <li><b>Load Story</b>: disabled</li>
 *     <li><b>Save Story</b>: enabled only if unsaved changes present</li>
 *     </ul></li>
 * </ul>
 */
public class ControlPanel {

	private JPanel mainPanel, totalPanel;
	private BackgroundPanel titleBarPane;					// banner at top of pane, used immediately below.
	private Virgil virgil;
	@SuppressWarnings("unused")
	private StoryListener storyListener;
	private SaveStatusDialog saveStatusDialog;
	private VirgilButton saveStory, saveStoryAs, resetStory, loadStory, launchDebugger, quit, about;
	private VirgilConfiguration config;
	/**
	 * Remembers the story state ID the last time we saved, reset or loaded.
	 */
	private HistoryFrameID lastSavedState;
	
	private final static Color controlPanelBGColor = Virgil.brushedMetal;
	private final static Color saveDialogBGColor = new Color(190, 214, 255);
	
	/**
	 * Starting directory for both the save and the load dialogs; nothing changes it.
	 */
	private String defaultFilePath = System.getProperty("user.dir");
	/**
	 * Internal disk filename, used whenever this document is saved.
	 * When null, the user is asked for a file when the document saves for the first time.
	 */
	private File documentFile;
	
	
	/**
	 * Creates the control panel for the Virgil user interface.
	 * The configuration of Virgil is passed here, so we know whether to include a "Launch Debugger"
	 * button.
	 */
	public ControlPanel(Virgil virgil, VirgilConfiguration config, StoryListener storyListener) throws Scheherexception {
		this.virgil = virgil;
		this.storyListener = storyListener;
		// A new panel starts unlinked, so the first save asks for a filename.
		this.documentFile = null;
		this.config = config;
		
		mainPanel = new JPanel();
		mainPanel.setOpaque(true);
		mainPanel.setBackground(controlPanelBGColor);
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 8, 8, 8));
		mainPanel.setAlignmentX(0.5f);
		
		// start with the save status dialog, rounded
		saveStatusDialog = new SaveStatusDialog();
		mainPanel.add(saveStatusDialog.getLabel());
		mainPanel.add(new STools.EmptyVertical(10));
		
		saveStory = new VirgilButton("Save Story", new SaveStoryMouseListener(), virgil);
		mainPanel.add(saveStory);
		mainPanel.add(new STools.EmptyVertical(10));
		
		saveStoryAs = new VirgilButton("Save Story As", new SaveStoryAsMouseListener(), virgil);
		mainPanel.add(saveStoryAs);
		mainPanel.add(new STools.EmptyVertical(10));
		
		resetStory = new VirgilButton("Reset Story", new ResetStoryMouseListener(), virgil);
		mainPanel.add(resetStory);
		mainPanel.add(new STools.EmptyVertical(10));
		
		loadStory = new VirgilButton("Load Story", new LoadStoryMouseListener(), virgil);
		mainPanel.add(loadStory);
		mainPanel.add(new STools.EmptyVertical(10));
		
		// launchDebugger stays null when this option is off; refresh() never touches it, so it
		// needs no null check.
		if (config.getParams().isSetTrue("show debugger")) {
			launchDebugger = new VirgilButton("Launch Debugger", new LaunchDebuggerMouseListener(), virgil);
			mainPanel.add(launchDebugger);
			mainPanel.add(new STools.EmptyVertical(10));
		}
		
		quit = new VirgilButton("Quit", new QuitMouseListener(), virgil);
		mainPanel.add(quit);
		mainPanel.add(new STools.EmptyVertical(50));
		
		about = new VirgilButton("About Scheherazade", new AboutMouseListener(), virgil);
		mainPanel.add(about);
		
		// Put a label in the list with the current user ID
		JLabel labelUID = new JLabel("You are User " + config.getParams().getString("UID"));
		labelUID.setAlignmentX(0.5f);
		labelUID.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(labelUID);

		// then add a header with "control panel" label as a top-of-panel banner
		titleBarPane = new BackgroundPanel("images/brushed_metal_2.jpg", false);
		// The banner stays 30 pixels high in the vertical BoxLayout and may stretch up to 2000
		// pixels wide.
		titleBarPane.setMaximumSize(new Dimension(2000, 30));
		titleBarPane.setMinimumSize(new Dimension(20, 30));
		titleBarPane.setPreferredSize(new Dimension(20, 30));
		// OverlayLayout stacks the title label on top of the background image.
		titleBarPane.setLayout(new OverlayLayout(titleBarPane));
		titleBarPane.setAlignmentX(0.5f);
		
		JLabel title = new JLabel("Control Panel");
		title.setFont(Virgil.headerFont);
		title.setOpaque(false);
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setVerticalAlignment(SwingConstants.CENTER);
		title.setAlignmentX(0.5f);
		title.setAlignmentY(0.5f);
		titleBarPane.add(title);

		
		totalPanel = new JPanel();
		totalPanel.setOpaque(true);
		totalPanel.setBackground(controlPanelBGColor);
		totalPanel.setLayout(new BoxLayout(totalPanel, BoxLayout.Y_AXIS));
		totalPanel.add(titleBarPane);
		// Embed it in a ScrollPane in case the window is smaller than necessary
		totalPanel.add(new JScrollPane(mainPanel));
		
		// refresh() dereferences the buttons, so it must run only after all of them exist.
		refresh();
	}
	
	/**
	 * Get the JComponent (in this case a JPanel) that holds this ControlPanel.
	 */
	public JComponent getPanel() {
		return totalPanel;
	}
	
	/**
	 * Refresh the window, i.e., the Save status label, check to see whether Save should be enabled...
	 */
	public void refresh() {
		saveStatusDialog.refresh();
		// With no linked file, Save Story is never changed here; clicking it falls through to Save
		// As.
		if (documentFile == null) {
			saveStoryAs.disable();
			if (unsavedChanges()) {
				resetStory.enable();
				loadStory.disable();
			} else {
				resetStory.disable();
				loadStory.enable();
			}
		} else {
			saveStoryAs.enable();
			resetStory.enable();
			loadStory.disable();
			// With a file linked, Save Story is enabled only while the state differs from the last
			// recorded one.
			if (unsavedChanges()) {
				saveStory.enable();
			} else {
				saveStory.disable();
			}
		}
	}
	
	/**
	 * Saves the story to disk file.  If it doesn't (not yet, anyway) have a
	 * filename, this action goes to "Save Story As...".  Else, we just save to the ready filename
	 * and drop out.   
	 */
	private void saveStory() {
		try {
			if (documentFile == null) {
				saveStoryAs();
				return;
			}
			// If save() throws, lastSavedState keeps its old value, so the story still shows as
			// having unsaved changes.
			save();
			updateLastSavedState();
			refresh();
		} catch (Scheherexception s) {
			virgil.showError(s);
		}
	}
	
	/**
	 * Sets (or resets) the filename for this story by displaying a File Save dialog that
	 * prompts the user for a filename.  If the user hits "cancel", nothing is saved, else
	 * the story is saved.
	 */
	private void saveStoryAs() {
		try {
			FileDialog fd = new FileDialog(virgil.main, "Save Story", FileDialog.SAVE); 
			fd.setFile(suggestDocumentFilename()); 
			fd.setDirectory(defaultFilePath);
			fd.show(); 
			// getFile() is null when the user cancels the dialog, and then nothing is saved or
			// unlinked.
			if (fd.getFile() == null)
				return;
			documentFile = new File(fd.getDirectory() + fd.getFile());
			this.save();
			updateLastSavedState();
			refresh();
			return;
		} catch (Scheherexception s) {
			virgil.showError(s);
			// A failed write unlinks the panel from any file, even one that was linked before, so
			// the next Save goes through Save As again.
			documentFile = null;
			return;
		}
	}

	/**
	 * Saves the story to the current documentFile.
	 * Throws an exception if there's no filename or it can't be written to disk.
	 */
	private void save() throws Scheherexception {
		// Callers route a null file to Save As first, so reaching this is an internal error.
		if (documentFile == null)
			throw new Scheherexception("Internal error: How did we get to save() with a null documentFile?");
		
		virgil.save(documentFile);
	}

	/**
	 * Calls virgil.resetStory(), after checking with the user regarding unsaved changes.
	 */
	private void resetStory() {
		if (unsavedChanges()) {
			int saveFirst = this.confirmWithCancel("This story has unsaved changes.\nSave them before resetting the story?", "Warning: Unsaved changes");
			// JOptionPane returns 0 for Yes, 1 for No, 2 for Cancel and CLOSED_OPTION for a closed
			// dialog, taken as Cancel; on No the reset goes ahead without saving.
			if (saveFirst == JOptionPane.CANCEL_OPTION || saveFirst == JOptionPane.CLOSED_OPTION)	// Cancel
				return;									// back out of this function entirely
			else if (saveFirst == JOptionPane.YES_OPTION)					// yes
				saveStory();
			if (saveFirst == JOptionPane.YES_OPTION && unsavedChanges())		// the save was cancelled or failed
				return;
		} else {
			int reallyReset = this.confirm("Are you sure you want to reset the story to its initial state?", "Really reset story?");
			if (reallyReset != JOptionPane.YES_OPTION)						// no, or the dialog closed
				return;
		}
		
		// having come this far, we actually hit the reset button:
		try {
			virgil.resetStory();
		} catch (Scheherexception s) {
			virgil.showError(s);
			return;
		}
		
		// if successful, we're now unlinked from a source file and should save via Save As
		documentFile = null;
		// This runs after the reset so the recorded state is the post-reset one, and the unlinking
		// above must come first because refresh() reads documentFile.
		updateLastSavedState();
		refresh();
		
	}

	/**
	 * Prompt user to load an existing story from disk.
	 */
	private void loadStory() {
		// if we're already open, no can do
		if (documentFile != null) {
			virgil.showError("Can't open a story with one already open... why were we even able to get here?? (Button should be disabled.)");
			return;
		}
		// Present a FileDialog to choose a file...
		FileDialog fd = new FileDialog(virgil.main, "Open Document", FileDialog.LOAD); 
		fd.setDirectory(defaultFilePath);
		fd.show(); 
		// A cancelled dialog leaves the story and buttons untouched.
		if (fd.getFile() == null)
			return;
		final File fileToOpen = new File(fd.getDirectory() + fd.getFile());
		
		// Read the file up front so that parse errors can be trapped before the load command runs.
		final VirgilFile file = new VirgilFile(fileToOpen);
		
		// The load command itself runs later on the event dispatch thread.
		Runnable toDoAfterFileOpen = new Runnable() {
			public void run() {
				try {
					if (file.errorDuringParse()) {
						throw file.getParseError();
					}
					
					VirgilCommand command = new VirgilCommand(VirgilCommandType.LoadFromFile, file);
					
					// documentFile is not set here; the panel relies on storyLoadedElsewhere()
					// being called to link the file and re-enable the right buttons.
					virgil.execute(command);
				} catch (Scheherexception s) {
					System.err.println("STACK TRACE COURTESY CONTROLPANEL");
					s.printStackTrace();
					virgil.showError("There was an error processing " +
							fileToOpen.getName() +":\n" +
							s.getMessage());
				}
			}
		};
		// The load is queued to run after this click handler returns instead of running inside it.
		SwingUtilities.invokeLater(toDoAfterFileOpen);
	}
	
	/**
	 * To be called when the story is loaded outside the control panel.
	 * Synchronizes this control panel's buttons with the appropriate settings.
	 * @param documentFile the file the story was loaded from
	 */
	protected void storyLoadedElsewhere(File documentFile) {
		// The file must be set before the saved state is recorded and before refresh(), which
		// reads both.
		this.documentFile = documentFile;
		updateLastSavedState();
		refresh();
	}
	
	/**
	 * Produces a filename for suggesting to the user when the user hits "Save Story As...".
	 */
	private String suggestDocumentFilename() throws Scheherexception {
		// The configured name wins; otherwise a fixed default is offered.
		if (config.getParams().isSet("default filename"))
			return config.getParams().getString("default filename");
		else
			return "MyGreatStory.vgl";
	}

	/**
	 * Updates the lastSavedState, always to virgil's current story ID.
	 */
	private void updateLastSavedState() {
		// Called after every save, reset or outside load so unsavedChanges() compares against that
		// moment.
		lastSavedState = virgil.getCurrentStateID();
	}
	
	/**
	 * Checks if the current story is unsaved.
	 * If the current filename is null, the story counts as changed once the current state ID
	 * is past the initial state.
	 * If a filename is known, the story counts as changed when the current state is not the
	 * state recorded at the last save.
	 */
	private boolean unsavedChanges() {
		if (documentFile == null)
			return (virgil.getCurrentStateID().toLong() > 1);
		else
			return (virgil.getCurrentStateID() != lastSavedState);
	}

	/**
	 * Private inner class to format/display the save status.  Displays either:
	 * <ul>
	 * <li>that the story has not yet been saved, or</li>
	 * <li>the name of the file the story is saved in</li>
	 * </ul>
	 * followed by a note if changes have been made.
	 * 
	 * Build and present this as a HTML-formatted label.
	 * 
	 */
	private class SaveStatusDialog {
		
		private RoundedLabel label;
		
		/**
		 * Creates the save status label.
		 */
		public SaveStatusDialog() {
			label = new RoundedLabel(getDialogText().toString(), 5, 5, 20, 20, saveDialogBGColor);
			label.setBackground(saveDialogBGColor);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setAlignmentX(0.5f);
		}
	
		/**
		 * Produces a HTML-formatted label.
		 */
		private StringBuffer getDialogText() {
			StringBuffer result = new StringBuffer();
			result.append("<HTML><CENTER>");
			if (documentFile == null)
				result.append("<FONT SIZE=+0>This story has not yet been saved.</FONT>");
			else
				result.append("<FONT SIZE=+0>This story is saved in the file<BR><TT>" + documentFile.getName() + "</TT></FONT>");
			// Uses the same rule as the button states, so the label and the Save button agree.
			if (unsavedChanges()) {
				result.append("<BR>Changes have been made.");
			}
			result.append("</CENTER></HTML>");
			
			return result;
		}
	
		/**
		 * Returns the label containing this dialog's information.
		 */
		public RoundedLabel getLabel() {
			return label;
		}
		
		/**
		 * Refreshes the label.
		 */
		public void refresh() {
			this.label.setText(this.getDialogText().toString());
			label.repaint();
			// The text length can change between the saved and unsaved messages, so the label is
			// laid out again, not just repainted.
			label.revalidate();
		}
	}

	
	/**
	 * Tries to launch the debugger by passing a LaunchDebugger story point to virgil.
	 */
	private void launchDebugger() {
		try {
			virgil.hear(new StoryPoint(StoryPointType.LaunchDebugger));
		} catch (Scheherexception s) {
			virgil.showError(s);
		}
	}
	
	/**
	 * Quit event checks with the user regarding unsaved changes and calls virgil.quit()
	 */
	private void quit() {
		if (unsavedChanges()) {
			int saveFirst = this.confirmWithCancel("This story has unsaved changes.\nSave before quitting?", "Warning: Unsaved changes");
			// Same answer codes as in resetStory(): 2 or a closed dialog backs out, 0 saves first, 1
			// quits without saving.
			if (saveFirst == JOptionPane.CANCEL_OPTION || saveFirst == JOptionPane.CLOSED_OPTION)	// Cancel
				return;									// back out of this function entirely
			else if (saveFirst == JOptionPane.YES_OPTION)					// yes
				saveStory();
			if (saveFirst == JOptionPane.YES_OPTION && unsavedChanges())		// the save was cancelled or failed
				return;
		} else {
			int reallyQuit = this.confirm("Are you sure you want to quit?", "Really quit?");
			if (reallyQuit != JOptionPane.YES_OPTION)						// no, or the dialog closed
				return;
		}
		virgil.quit();
	}

	

	/**
	 * Grabs a confirm dialog, and returns the value clicked.
	 */
	private int confirm(String s, String title) {
		return JOptionPane.showConfirmDialog(virgil.main, s, title, JOptionPane.YES_NO_OPTION);
	}
	private int confirmWithCancel(String s, String title) {
		return JOptionPane.showConfirmDialog(virgil.main, s, title, JOptionPane.YES_NO_CANCEL_OPTION);
	}
	

	/**
	 * Listener for when the Save Story(As) buttons push down.
	 */
	private class SaveStoryMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			saveStory();
		}
	}
	
	private class SaveStoryAsMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			saveStoryAs();
		}
	}
	
	/**
	 * Listener for when the Reset Story button is clicked.
	 */
	private class ResetStoryMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			resetStory();
		}
	}
		
	/**
	 * Listener for when the Load Story button is clicked.
	 */
	private class LoadStoryMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			loadStory();
		}
	}

	/**
	 * Listener for when the Launch Debugger button is clicked.
	 */
	private class LaunchDebuggerMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			launchDebugger();
		}
	}

	/**
	 * Listener for when the Quit button is clicked.
	 */
	private class QuitMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			quit();
		}
	}

	/**
	 * Listener for when the About button is clicked.
	 */
	private class AboutMouseListener implements VirgilButtonClickHandler {
		public void clicked() {
			String message = "Scheherazade v" + System.getProperty("VERSION") + " by Sam Writer\n" +
					"Copyright 2008-2010 Sam Writer\n\n" +
					"A semantic encoding and annotation tool for narratives.\n\n" + 
					"This software is an intermediate product of research in progress.  It comes with ABSOLUTELY NO WARRANTY.\n" +
					"See README for legal and technical details.\n";
			virgil.showInfo(message);
		}
	}


}
