package story.scheherazade.prologuer;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An NP clause of a frame's syntax: the thematic role it fills, with the selection and syntactic
 * restrictions it carries, each null when the NP has no SELRESTRS or SYNRESTRS child.
 */
public class VerbNetNPClause implements VerbNetSyntaxClause
{
    /**
     * Looked up on each NP node; a missing attribute is handled by ImportVerbs.getXMLAttribute.
     */
    private static final String ATT_VALUE = "value";
    private static final String TAG_SYNRESTRS = "SYNRESTRS";

    private VNThematicRoleType value;
    private SelectionRestrictions selectionRestrictions;
    private SyntaxRestrictions syntaxRestrictions;

    /**
     * A role that VNThematicRoleType does not know gives a null value.
     */
    public VerbNetNPClause(File file, Node npNode) throws Exception
    {
        value = VNThematicRoleType.get(ImportVerbs.getXMLAttribute(file, npNode, ATT_VALUE));
        NodeList children = npNode.getChildNodes();
        // Children other than SELRESTRS and SYNRESTRS, text nodes included, are skipped. If one
        // kind appears twice, the last one is kept.
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if (child.getNodeName().equals(VerbNetThematicRole.TAG_SELRESTRS))
                selectionRestrictions = new SelectionRestrictions(file, child);
            else if (child.getNodeName().equals(TAG_SYNRESTRS))
                syntaxRestrictions = new SyntaxRestrictions(file, child);
        }
    }

    public VNThematicRoleType getValue()
    {
        return value;
    }

    public SelectionRestrictions getSelectionRestrictions()
    {
        return selectionRestrictions;
    }

    public SyntaxRestrictions getSyntaxRestrictions()
    {
        return syntaxRestrictions;
    }

    public StringBuffer render()
    {
        // A null value renders as "NP (null)". A restriction is added only when present, so an NP
        // without any shows just its role.
        StringBuffer result = new StringBuffer("NP (" + value + ")");
        if (selectionRestrictions != null)
            result.append(" " + selectionRestrictions.render());
        if (syntaxRestrictions != null)
            result.append(" " + syntaxRestrictions.render());
        return result;
    }
}
