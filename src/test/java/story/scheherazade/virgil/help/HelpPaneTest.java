package story.scheherazade.virgil.help;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HelpPaneTest {

    /** The help pane shows the topics of help-content.xml, and its FAQ button the FAQ. */
    @Test
    public void showsTopicsAndFAQ() throws Exception {
        HelpPane help = new HelpPane();
        String topics = help.page.getText();
        assertTrue(topics, topics.contains("<b>Defining the elements of a story</b>"));
        assertTrue(topics, topics.contains("Telling what happens"));
        // The FAQ question is absent from the topics page, so the check below proves the button
        // switched pages.
        assertFalse(topics, topics.contains("undefine an element?"));
        help.faqButton.doClick();
        String faq = help.page.getText();
        assertTrue(faq, faq.contains("Why can't I undefine an element?"));
    }

    /** The icons come with their brackets and constants replaced. */
    @Test
    public void iconsAreModified() throws Exception {
        // Set before the icons are built. The property stays set for the rest of the JVM.
        System.setProperty("VERSION", "9.9");
        Icon icon = new Scheherazade_Help().getIconHash().get("version");
        assertTrue(icon.getStatement(), icon.getStatement().equals("This is Scheherazade v9.9."));
    }
}
