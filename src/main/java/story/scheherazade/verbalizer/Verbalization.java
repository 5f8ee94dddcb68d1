package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;

/**
 * What executing a DiscourseExecutable yields: a piece of text (Serialization), a sequence of
 * them (Discourse), a paragraph, a parenthetical or nothing (NullVerbalization). render() is a
 * debugging dump; serialize() gives the text.
 */
public interface Verbalization extends RenderableObject {

    public StringBuffer render() throws Scheherexception;

    /**
     * Check containsContent first; a verbalization without content may throw here (a Discourse
     * throws NullPlanResult).
     */
    public Serialization serialize() throws Scheherexception;

    /** False if the verbalization says nothing (and so can't be serialized into text). */
    public boolean containsContent() throws Scheherexception;

}
