package story.scheherazade.virgil.help;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Icon
{
    private String ID = null;
    private String keyword = null;
    private String statement = null;
    private Node node = null;

    public static final String I_ID = "i_ID";        // ID attribute name
    public static final String KEYWORD = "keyword";
    public static final String STATEMENT = "statement";

    /**
     * An icon built this way has no backing node.
     */
    public Icon(String ID, String keyword, String statement)
    {
        this.ID = ID;
        this.keyword = keyword;
        this.statement = statement;
    }

    /**
     * This is a constructor that is used for building the help system - it works
     * by parsing a node from the doc retrieved from the XML file
     */
    public Icon(Node node) throws Exception
    {
        NodeList children;

        this.node = node;
        children = node.getChildNodes();

        // Counting the children lets the check below require exactly one keyword and one
        // statement. A duplicate is rejected with the same message as a missing one.
        int keywordOccur = 0, statementOccur = 0;

        // pull the ID out of the attributes
        ID = node.getAttributes().getNamedItem(I_ID).getTextContent();

        // Static modification
        ID = SCHStaticModification.replaceBrackets(ID);
        // Brackets are replaced before constants, in the same order used for keyword and statement
        // below.
        ID = SCHStaticModification.replaceConstants(ID);

        // parse each node in the list
		for(int i = 0; i < children.getLength(); i++)
		{
		    // if the name of the node is the keyword constant
		    if(children.item(i).getNodeName().equals(KEYWORD)) {
		        // getTextContent includes the text of all descendants, not only direct text.
		        keyword = children.item(i).getTextContent();
		        keyword = SCHStaticModification.replaceBrackets(keyword);
                keyword = SCHStaticModification.replaceConstants(keyword);
                keywordOccur++;
		    }

		    // if the name of the node is the statement constant
		    if(children.item(i).getNodeName().equals(STATEMENT)) {
		        statement = children.item(i).getTextContent();
		        statement = SCHStaticModification.replaceBrackets(statement);
                statement = SCHStaticModification.replaceConstants(statement);
                statementOccur++;
		    }

		}

        // The checks run only after every child has been read, so a node with zero or two keyword
        // elements builds no Icon.
        if (keywordOccur != 1)
        {
            throw new Exception("There was no keyword field");
        }
        if (statementOccur != 1)
        {
            throw new Exception("There was no statement field");
        }
	}


    public String getID() {
		return ID;
	}

    public String getKeyword() {
        return keyword;
    }

    public String getStatement() {
        return statement;
    }
}
