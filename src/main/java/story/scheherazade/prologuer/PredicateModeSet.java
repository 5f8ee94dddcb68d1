package story.scheherazade.prologuer;

/**
 * A set of predicate modes, kept as one flag per PredicateMode ID. toSourceCommand() writes it as
 * the constructor call that generated knowledge bases use to build it again.
 */
public class PredicateModeSet
{
    /**
     * Indexed by getUniqueID(), 17 flags. An ID outside 0 to 16 throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean isMember[] = new boolean[PredicateMode.numMembers()];
    private int numMembers = 0;

    public PredicateModeSet(PredicateMode... modes)
    {
        for (int i = 0; i < modes.length; i++)
        {
            add(modes[i]);
        }
    }

    /**
     * Adding a member twice counts it once.
     */
    public void add(PredicateMode mode)
    {
        // The count changes only when a new flag is set, keeping size() equal to the number of
        // true flags.
        if (!isMember[mode.getUniqueID()])
        {
            isMember[mode.getUniqueID()] = true;
            numMembers++;
        }
    }

    public int size()
    {
        return numMembers;
    }

    /**
     * The union of two sets.
     */
    public static PredicateModeSet merge(PredicateModeSet s1, PredicateModeSet s2)
    {
        PredicateModeSet result = new PredicateModeSet();
        // Every set's array has the same length, so both inputs are read at the same indices.
        // Neither input is changed.
        for (int i = 0; i < result.isMember.length; i++)
        {
            if (s1.isMember[i] || s2.isMember[i])
            {
                result.add(PredicateMode.get(i));
            }
        }
        return result;
    }

    /**
     * The members' render() forms in ID order, joined by ", ".
     */
    public StringBuffer render()
    {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < isMember.length; i++)
        {
            if (isMember[i])
            {
                // Separators go only between members, so an empty set gives "new
                // PredicateModeSet()". Output follows ID order, not the order in which modes were
                // added.
                if (result.length() > 0)
                {
                    result.append(", ");
                }
                result.append(PredicateMode.get(i).render());
            }
        }
        return result;
    }

    /**
     * E.g. "new PredicateModeSet(PredicateMode.ActionAssert, PredicateMode.TimelineAssert)".
     */
    public StringBuffer toSourceCommand()
    {
        return new StringBuffer("new PredicateModeSet(" + render() + ")");
    }
}
