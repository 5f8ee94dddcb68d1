package story.scheherazade.prologuer;

import java.io.File;

import org.w3c.dom.Node;

/**
 * A LEX clause of a frame's syntax: a fixed word such as "up" or "[+be]".
 */
public class VerbNetLexemeClause implements VerbNetSyntaxClause
{
    private String value;

    public VerbNetLexemeClause(File file, Node lexNode) throws Exception
    {
        // The attribute is read through getXMLAttribute and kept as written, e.g. "[+be]" keeps
        // its brackets.
        value = ImportVerbs.getXMLAttribute(file, lexNode, "value");
    }

    public String getValue()
    {
        return value;
    }

    public StringBuffer render()
    {
        // E.g. "LEX up".
        return new StringBuffer("LEX " + value);
    }
}
