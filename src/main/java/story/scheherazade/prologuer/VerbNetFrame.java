/*
 * Parses a FRAME element into its description number and an ordered list of syntax clauses. The
 * constructor walks the frame's children once. A DESCRIPTION with a descriptionNumber attribute
 * sets the description, and the element children of each SYNTAX child are turned into clause
 * objects by tag and appended in document order. Other children of the frame are ignored, but an
 * unknown tag inside SYNTAX aborts the parse with an exception.
 */
package story.scheherazade.prologuer;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One FRAME of a VerbNet class: its description number and its SYNTAX clauses in order.
 */
public class VerbNetFrame
{
    private static final String TAG_DESCRIPTION = "DESCRIPTION";
    private static final String TAG_SYNTAX = "SYNTAX";
    private static final String ATT_DESCRIPTION_NUMBER = "descriptionNumber";

    /**
     * Stays null when no DESCRIPTION carries descriptionNumber; when several do, the last one read
     * wins.
     */
    private String description;
    /**
     * The clauses of every SYNTAX child go into this one vector, in the order they are met.
     */
    private Vector<VerbNetSyntaxClause> syntax = new Vector<VerbNetSyntaxClause>();

    /**
     * Each element child of SYNTAX becomes a clause: NP, VERB, PREP, LEX, ADJ or ADV. Any other
     * element is rejected.
     */
    public VerbNetFrame(File file, Node frameNode) throws Exception
    {
        NodeList children = frameNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            // Checks for the attribute first, so a DESCRIPTION without it is skipped rather than
            // passed to getXMLAttribute.
            if (child.getNodeName().equals(TAG_DESCRIPTION)
                && child.getAttributes().getNamedItem(ATT_DESCRIPTION_NUMBER) != null)
            {
                description = ImportVerbs.getXMLAttribute(file, child, ATT_DESCRIPTION_NUMBER);
            }
            else if (child.getNodeName().equals(TAG_SYNTAX))
            {
                NodeList clauses = child.getChildNodes();
                for (int j = 0; j < clauses.getLength(); j++)
                {
                    Node clause = clauses.item(j);
                    // Skips whitespace text and comments between clauses; their node names would
                    // otherwise reach the unknown-tag exception below.
                    if (clause.getNodeType() != Node.ELEMENT_NODE)
                    {
                        continue;
                    }
                    String tag = clause.getNodeName();
                    if (tag.equals("NP"))
                        syntax.add(new VerbNetNPClause(file, clause));
                    else if (tag.equals("VERB"))
                        syntax.add(new VerbNetVerbClause());
                    else if (tag.equals("PREP"))
                        syntax.add(new VerbNetPrepositionClause(file, clause));
                    else if (tag.equals("LEX"))
                        syntax.add(new VerbNetLexemeClause(file, clause));
                    else if (tag.equals("ADJ"))
                        syntax.add(new VerbNetAdjClause());
                    else if (tag.equals("ADV"))
                        syntax.add(new VerbNetAdvClause());
                    else
                        throw new Exception("Unknown syntax clause <" + tag + "> in " + file);
                }
            }
        }
    }

    /**
     * The descriptionNumber of DESCRIPTION, e.g. "0.2"; null when it has none.
     */
    public String getDescription()
    {
        return description;
    }

    public Vector<VerbNetSyntaxClause> getSyntax()
    {
        // Returns the stored vector itself, so changes a caller makes show up in this frame.
        return syntax;
    }
}
