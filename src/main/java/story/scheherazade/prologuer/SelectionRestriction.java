/*
 * Reads one selection-restriction element into a polarity and a SelectionRestrictionType, and
 * renders it as a labelled string.
 */
package story.scheherazade.prologuer;

import java.io.File;

import org.w3c.dom.Node;

public class SelectionRestriction implements story.scheherazade.prologuer.SelectionRestrictionInterface
{
    private static final String ATT_VALUE = "Value";
    private static final String ATT_TYPE = "type";

    private boolean value;

    private story.scheherazade.prologuer.SelectionRestrictionType type;

    public SelectionRestriction(File file, Node selRestrNode)
        throws Exception
    {
        // Only "+" (true) and "-" (false) are accepted; any other value throws.
        String valueString = ImportVerbs.getXMLAttribute(file, selRestrNode, ATT_VALUE);
        if (valueString.equals("+"))
        {
            value = true;
        }
        else if (valueString.equals("-"))
        {
            value = false;
        }
        else
        {
            throw new Exception("Unexpected value for " + ATT_VALUE + " in " + selRestrNode.getNodeName() + ": " + valueString);
        }
        // The type name is matched case-insensitively. An unknown name leaves type null, because
        // get returns null rather than throwing.
        type = story.scheherazade.prologuer.SelectionRestrictionType.get(ImportVerbs.getXMLAttribute(file, selRestrNode, ATT_TYPE));
    }

    public story.scheherazade.prologuer.SelectionRestrictionType getType()
    {
        return type;
    }

    public boolean getValue()
    {
        return value;
    }

    public String toString()
    {
        // A "+" restriction of type animate gives "SelectionRestriction: [true] animate".
        return "SelectionRestriction: " + "[" + value + "] " + type;
    }

    public StringBuffer render()
    {
        return new StringBuffer(toString());
    }
}
