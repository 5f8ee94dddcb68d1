/*
 * Parses a PropBank roleset element: its id and name attributes, plus the role elements inside its
 * first roles child. Each role is built as a PropBankRole and stored in the slot given by its
 * number. toString prints a header and then each filled slot in number order, each line prefixed
 * with ##.
 */
package story.scheherazade.prologuer;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropBankRoleSet
{
    private static final String FEATURE_ID = "id";
    private static final String FEATURE_NAME = "name";

    private static final String TAG_ROLES = "roles";
    private static final String TAG_ROLE = "role";

    private String ID;
    private String name;
    private story.scheherazade.prologuer.PropBankRole roles[] = null;

    public PropBankRoleSet(File file, Node rolesetNode)
        throws Exception
    {
        ID = ImportVerbs.getXMLAttribute(file, rolesetNode, FEATURE_ID);
        name = ImportVerbs.getXMLAttribute(file, rolesetNode, FEATURE_NAME);
        int rolesFound = 0;

        NodeList children = rolesetNode.getChildNodes();
        for (int i=0; i < children.getLength(); i++)
        {
            Node child = children.item(i);

            if (child.getNodeName().equals(TAG_ROLES))
            {
                NodeList rolesNodes = child.getChildNodes();
                // Six slots, indexed by each role's n. An n outside 0 to 5 raises an index
                // exception, which is not caught here and ends the constructor.
                roles = new story.scheherazade.prologuer.PropBankRole[6];
                for (int j=0; j < roles.length; j++) roles[j] = null;

                for (int j=0; j < rolesNodes.getLength(); j++)
                {
                    story.scheherazade.prologuer.PropBankRole role;
                    Node roleNode = rolesNodes.item(j);
                    if (roleNode.getNodeName().equals(TAG_ROLE))
                    {
                        // A role that fails to parse, for example one with a non-numeric n, is
                        // dropped and does not count toward rolesFound.
                        try
                        {
                            role = new story.scheherazade.prologuer.PropBankRole(file, roleNode);
                        }
                        catch (Exception e)
                        {
                            // skip roles that cannot be parsed
                            continue;
                        }
                        // A repeated n overwrites the earlier role in its slot but still adds to
                        // rolesFound.
                        roles[role.getN()] = role;
                        rolesFound++;
                    }
                }
                // Only the first roles child is read; any later one is ignored.
                break;
            }
        }
        if (roles == null)
        {
            throw new Exception("No <roles> tag found in roleset for " + file);
        }
        // Reached when a roles child exists but holds no role elements, or every role in it failed
        // to parse.
        if (rolesFound == 0)
        {
            throw new Exception("Empty <roles> tag found (no roles inside)");
        }
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer("##    Roleset: " + ID + " (" + name + ")\n");
        for (int i=0; i<roles.length; i++)
        {
            if (roles[i] != null)
            {
                // Empty slots are skipped, so a roleset with roles 0 and 2 prints two lines,
                // numbered 0) and 2).
                result.append("##        " + i + ") " + roles[i].toString() + "\n");
            }
        }
        return result.toString();
    }
}
