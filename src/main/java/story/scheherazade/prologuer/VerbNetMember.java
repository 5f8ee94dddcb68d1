package story.scheherazade.prologuer;

import java.util.Vector;

/**
 * One MEMBER of a VerbNet class: the verb and its WordNet sense keys.
 */
public class VerbNetMember
{
    private String name;
    private String wn;
    private Vector<VerbNetWNRef> wordNetRefs = new Vector<VerbNetWNRef>();

    /**
     * wn holds the sense keys separated by blanks, e.g. "give%2:40:00 give%2:40:03". An empty wn
     * still gives one reference, which falls back to the member's name with sense 0.
     */
    public VerbNetMember(String name, String wn) throws Exception
    {
        this.name = name;
        this.wn = wn;
        // Trimmed first so leading blanks add no empty key. A blank wn still splits into one empty
        // string, so there is one reference.
        String[] refs = wn.trim().split("\\s+");
        for (int i = 0; i < refs.length; i++)
        {
            wordNetRefs.add(new VerbNetWNRef(name, refs[i]));
        }
    }

    public String getName()
    {
        return name;
    }

    public Vector<VerbNetWNRef> getWordNetRefs()
    {
        return wordNetRefs;
    }

    public String toString()
    {
        // E.g. give (wn="give%2:40:00").
        return name + " (wn=\"" + wn + "\")";
    }
}
