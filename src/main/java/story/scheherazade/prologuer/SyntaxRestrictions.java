/*
 * Reads a SYNRESTRS element into two sets of restriction types, one required and one forbidden,
 * for membership queries, while keeping a count of "+" entries and a text form built in document
 * order. The constructor does all the parsing; afterwards the object is only read, through
 * supports, forbids, positiveRestrictions and render.
 */
package story.scheherazade.prologuer;

import java.io.File;
import java.util.HashSet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A SYNRESTRS element: the syntactic restrictions an NP requires ("+") or forbids ("-").
 */
public class SyntaxRestrictions
{
    private static final String TAG_SYNRESTR = "SYNRESTR";

    private HashSet<SyntaxRestrictionType> required = new HashSet<SyntaxRestrictionType>();
    private HashSet<SyntaxRestrictionType> forbidden = new HashSet<SyntaxRestrictionType>();
    /**
     * Counts every "+" entry, including ones whose type is unknown, so it can be larger than the
     * size of required.
     */
    private int positiveRestrictions = 0;
    private StringBuffer rendered = new StringBuffer("SYNRESTRS");

    /**
     * Each SYNRESTR needs Value "+" or "-" and a type; types SyntaxRestrictionType does not know
     * are counted but otherwise ignored.
     */
    public SyntaxRestrictions(File file, Node synRestrsNode) throws Exception
    {
        NodeList children = synRestrsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            // Text nodes and other elements between the SYNRESTR children are skipped.
            if (!child.getNodeName().equals(TAG_SYNRESTR))
                continue;
            String value = ImportVerbs.getXMLAttribute(file, child, "Value");
            String typeName = ImportVerbs.getXMLAttribute(file, child, "type");
            SyntaxRestrictionType type = SyntaxRestrictionType.get(typeName);
            if (value.equals("+"))
            {
                positiveRestrictions++;
                if (type != null)
                    required.add(type);
            }
            else if (value.equals("-"))
            {
                if (type != null)
                    forbidden.add(type);
            }
            else
                throw new Exception("Unexpected value for Value in " + TAG_SYNRESTR + ": " + value);
            // Uses the type name as written, so unknown types still show in the rendered text,
            // e.g. " +that_comp".
            rendered.append(" " + value + typeName);
        }
    }

    public boolean supports(SyntaxRestrictionType t)
    {
        return required.contains(t);
    }

    public boolean forbids(SyntaxRestrictionType t)
    {
        return forbidden.contains(t);
    }

    public int positiveRestrictions()
    {
        return positiveRestrictions;
    }

    /**
     * E.g. "SYNRESTRS +that_comp -tensed_that".
     */
    public StringBuffer render()
    {
        // Returns a copy, so a caller appending to it leaves the stored text unchanged.
        return new StringBuffer(rendered);
    }
}
