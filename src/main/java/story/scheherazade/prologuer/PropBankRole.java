/*
 * Parses one PropBank role element from a frame file into its number, its description and a list
 * of VerbNet class and theta-role references. The constructor reads the n and descr attributes
 * through ImportVerbs.getXMLAttribute, then turns each vnrole child into a PBVerbNetReference.
 * PropBankRoleSet stores the result by number and prints it through toString.
 */
package story.scheherazade.prologuer;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class PropBankRole
{
    private static final String TAG_VNROLE = "vnrole";

    private static final String FEATURE_N = "n";
    private static final String FEATURE_DESCR = "descr";

    private static final String FEATURE_VNCLS = "vncls";
    private static final String FEATURE_VNTHETA = "vntheta";

    String descr;
    int n;
    Vector<PBVerbNetReference> vnroles = new Vector<PBVerbNetReference>();

    public PropBankRole(File file, Node roleNode)
        throws Exception
    {
        ImportVerbs.getXMLAttribute(file, roleNode, FEATURE_N);
        try
        {
            // n must be a decimal integer, so "2" gives 2; any other text throws, naming the raw
            // value and the file.
            n = Integer.parseInt(ImportVerbs.getXMLAttribute(file, roleNode, FEATURE_N));
        }
        catch (NumberFormatException e)
        {
            throw new Exception("Can't parse n integer \"" + ImportVerbs.getXMLAttribute(file, roleNode, FEATURE_N) + "\" in " + file);
        }

        descr = ImportVerbs.getXMLAttribute(file, roleNode, FEATURE_DESCR);

        NodeList children = roleNode.getChildNodes();

        for (int j=0; j < children.getLength(); j++)
        {
            Node child = children.item(j);
            // Text nodes, such as whitespace between elements, are skipped. Any other child must
            // be a vnrole element, or the whole role is rejected.
            if (!(child instanceof Text))
            {
                if (!child.getNodeName().equals(TAG_VNROLE))
                {
                    throw new Exception("Unknown child tag of role: " + child.getNodeName());
                }
                vnroles.add
                (
                    new PBVerbNetReference
                    (
                        ImportVerbs.getXMLAttribute(file, child, FEATURE_VNCLS),
                        ImportVerbs.getXMLAttribute(file, child, FEATURE_VNTHETA)
                    )
                );
            }
        }
    }

    public int getN()
    {
        return n;
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer(descr);
        // With no VerbNet references only the description is returned. Otherwise the references
        // follow the label with no separator between them.
        if (vnroles.size() == 0) return result.toString();
        result.append(";  VerbNet role(s): ");

        for (int i=0; i<vnroles.size(); i++)
        {
            result.append(vnroles.get(i).toString());
        }

        return result.toString();
    }
}
