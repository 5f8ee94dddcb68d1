package story.scheherazade.prologuer;

/**
 * An ADV clause of a frame's syntax; frames holding one are not imported.
 */
public class VerbNetAdvClause implements VerbNetSyntaxClause
{
    public StringBuffer render()
    {
        // Only the tag is rendered; the clause keeps no attributes.
        return new StringBuffer("ADV");
    }
}
