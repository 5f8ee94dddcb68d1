package story.scheherazade.prologuer;

import java.io.File;
import java.util.HashSet;

import org.w3c.dom.Node;

/**
 * A PREP clause of a frame's syntax: the prepositions it allows.
 */
public class VerbNetPrepositionClause implements VerbNetSyntaxClause
{
    /**
     * A set, so repeated prepositions collapse into one and render shows no fixed order.
     */
    private HashSet<String> values = new HashSet<String>();

    /**
     * The value attribute lists the prepositions separated by blanks, a multi-word one joined by
     * underscores ("out_of" gives "out of"). A PREP without value gives an empty set.
     */
    public VerbNetPrepositionClause(File file, Node prepNode) throws Exception
    {
        Node value = prepNode.getAttributes().getNamedItem("value");
        if (value == null)
            return;
        // Trimming first keeps leading blanks from giving an empty first element.
        String[] prepositions = value.getTextContent().trim().split("\\s+");
        for (int i = 0; i < prepositions.length; i++)
        {
            // An empty or all-blank value still splits into one empty string, which this drops.
            if (prepositions[i].length() > 0)
                values.add(prepositions[i].replace('_', ' '));
        }
    }

    public HashSet<String> getValues()
    {
        return values;
    }

    public StringBuffer render()
    {
        return new StringBuffer("PREP " + values);
    }
}
