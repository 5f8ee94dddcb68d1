package story.scheherazade.virgil.help;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stops the parse of the help file at its first problem. Scheherazade_Help tells a warning from
 * the rest by the message "Warning encountered".
 */
public class HelpErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException e) throws SAXException
    {
        // The line number is printed here because the SAXException thrown below does not carry it.
        System.out.println("Warning in the help file, line " + e.getLineNumber() + ": " + e.getMessage());
        // Scheherazade_Help recognises a warning by this exact text, so it must not change.
        throw new SAXException("Warning encountered");
    }

    public void error(SAXParseException e) throws SAXException
    {
        System.out.println("Error in the help file, line " + e.getLineNumber() + ": " + e.getMessage());
        throw new SAXException("Error encountered");
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
        System.out.println("Fatal error in the help file, line " + e.getLineNumber() + ": " + e.getMessage());
        throw new SAXException("Fatal error encountered");
    }
}
