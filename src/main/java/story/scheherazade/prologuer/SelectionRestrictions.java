package story.scheherazade.prologuer;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A SELRESTRS element: SELRESTR items and nested SELRESTRS, all of which must hold, or with
 * logic="or" any one of them.
 */
public class SelectionRestrictions implements SelectionRestrictionInterface
{
    private static final String TAG_SELRESTR = "SELRESTR";
    private static final String ATT_LOGIC = "logic";

    private LogicOperator logic = LogicOperator.And;
    private Vector<SelectionRestrictionInterface> restrictions = new Vector<SelectionRestrictionInterface>();

    public SelectionRestrictions(File file, Node selRestrsNode) throws Exception
    {
        Node logicNode = selRestrsNode.getAttributes().getNamedItem(ATT_LOGIC);
        // A missing or unknown logic value leaves And.
        if (logicNode != null && LogicOperator.get(logicNode.getTextContent()) != null)
            logic = LogicOperator.get(logicNode.getTextContent());
        NodeList children = selRestrsNode.getChildNodes();
        // Text and comment nodes are skipped, along with any element of another name. Tag names
        // match case-sensitively.
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if (child.getNodeName().equals(TAG_SELRESTR))
                restrictions.add(new SelectionRestriction(file, child));
            else if (child.getNodeName().equals(VerbNetThematicRole.TAG_SELRESTRS))
                restrictions.add(new SelectionRestrictions(file, child));
        }
    }

    /**
     * Whether a noun of type t may fill the role. "+x" allows only x, "-x" anything but x; an
     * empty set allows everything. E.g. "+animate or +organization" supports Organization but
     * not Concrete.
     */
    public boolean supports(SelectionRestrictionType t)
    {
        // An empty set allows every type, under Or as well as under And.
        if (restrictions.size() == 0)
            return true;
        for (int i = 0; i < restrictions.size(); i++)
        {
            boolean supported = supports(restrictions.get(i), t);
            // Stops at the first deciding member: under Or a supported one, under And an
            // unsupported one.
            if (logic == LogicOperator.Or && supported)
                return true;
            if (logic == LogicOperator.And && !supported)
                return false;
        }
        // Reached when no member decided: And with all members supported gives true, Or with none
        // supported gives false.
        return logic == LogicOperator.And;
    }

    private static boolean supports(SelectionRestrictionInterface restriction, SelectionRestrictionType t)
    {
        if (restriction instanceof SelectionRestrictions)
            return ((SelectionRestrictions) restriction).supports(t);
        SelectionRestriction single = (SelectionRestriction) restriction;
        // A restriction whose value is true holds only when t is its type. One whose value is
        // false holds for every type but its own.
        return single.getValue() == t.equals(single.getType());
    }

    public StringBuffer render()
    {
        StringBuffer result = new StringBuffer("SELRESTRS (" + logic + ")\n");
        for (int i = 0; i < restrictions.size(); i++)
            result.append("  " + restrictions.get(i).render() + "\n");
        return result;
    }
}
