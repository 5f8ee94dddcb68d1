package story.scheherazade.prologuer;

/**
 * An ADJ clause of a frame's syntax; frames holding one are not imported.
 */
public class VerbNetAdjClause implements VerbNetSyntaxClause
{
    public StringBuffer render()
    {
        // Only the tag is rendered; the clause keeps no attributes.
        return new StringBuffer("ADJ");
    }
}
