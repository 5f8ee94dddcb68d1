package story.scheherazade.virgil.help;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One topic of the help file: a &lt;topic t_ID=..&gt; with a &lt;header&gt;, an optional
 * &lt;content&gt; and the topics nested in it.
 */
public class HelpTopic
{
    private String ID = null;
    private String header = null;
    private String content = null;
    private HelpTopic parent = null;
    private Vector<HelpTopic> children = new Vector<HelpTopic>();

    public static final String T_ID = "t_ID";        // ID attribute name
    public static final String HEADER = "header";
    public static final String CONTENT = "content";
    public static final String TOPIC = "topic";

    /**
     * Parses the topic and, recursively, the topics in it.
     * @param parent null for a top-level topic
     */
    public HelpTopic(Node node, HelpTopic parent) throws Exception
    {
        this.parent = parent;
        // Every topic needs a t_ID attribute, because getNamedItem gives null without one.
        ID = node.getAttributes().getNamedItem(T_ID).getTextContent();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            String name = children.item(i).getNodeName();
            // If a header or content appears twice, the last one wins. Elements with other names
            // are ignored.
            if (name.equals(HEADER))
                header = modify(children.item(i).getTextContent());
            else if (name.equals(CONTENT))
                content = modify(children.item(i).getTextContent());
            else if (name.equals(TOPIC))
                this.children.add(new HelpTopic(children.item(i), this));
        }
        // Checked only after the nested topics have been parsed, so an error inside one of them is
        // reported first.
        if (header == null)
            throw new Exception("Topic " + ID + " has no header");
    }

    private static String modify(String text)
    {
        return SCHStaticModification.replaceConstants(SCHStaticModification.replaceBrackets(text));
    }

    public String getID() {
        return ID;
    }

    public HelpTopic getParent() {
        return parent;
    }

    public String getHeader() {
        return header;
    }

    /** The topic's text, or null if it has none. */
    public String getContent() {
        return content;
    }

    /**
     * This is the live vector, not a copy, so changes to it change the topic.
     */
    public Vector<HelpTopic> getChildren() {
        return children;
    }
}
