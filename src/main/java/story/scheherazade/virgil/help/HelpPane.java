/*
 * Builds the help panel: a row of two buttons above a scrolling, read-only HTML page. Each press
 * renders one page afresh from the parsed help, the topic tree or the FAQ, through Help_HTML, and
 * replaces the page's whole text.
 */
package story.scheherazade.virgil.help;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import story.dbcore.exceptions.Scheherexception;

/**
 * The pane of the Virgil window that shows the help: the pages Help_HTML makes of the topics and
 * of the FAQ of help-content.xml, one at a time, chosen by the buttons above them.
 */
public class HelpPane
{
    private JPanel mainPanel;
    JEditorPane page;
    JButton topicsButton;
    JButton faqButton;

    public HelpPane() throws Scheherexception
    {
        final Scheherazade_Help help = new Scheherazade_Help();
        // A null help vector is taken as an unreadable help file, and the pane is refused rather
        // than shown empty.
        if (help.getHelpVector() == null)
            throw new Scheherexception("The help file " + Scheherazade_Help.HELP_FILE + " could not be read.");
        page = new JEditorPane("text/html", "");
        page.setEditable(false);
        topicsButton = new JButton("Help Topics");
        topicsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                show(Help_HTML.getHelpTopicTreeHTML(help.getHelpVector()));
            }
        });
        faqButton = new JButton("Frequently Asked Questions");
        faqButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                show(Help_HTML.getFAQHTML(help.getFAQHash()));
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(topicsButton);
        buttons.add(faqButton);
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(buttons, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(page), BorderLayout.CENTER);
        // Runs the topics listener once, so the pane opens on the topic tree.
        topicsButton.doClick();
    }

    private void show(StringBuffer html)
    {
        page.setText(html.toString());
        // Moves the caret to the start so a new page shows from its top, not at the scroll
        // position of the last one.
        page.setCaretPosition(0);
    }

    public JComponent getPanel()
    {
        return mainPanel;
    }
}
