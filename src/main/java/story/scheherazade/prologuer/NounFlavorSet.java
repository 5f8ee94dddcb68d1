package story.scheherazade.prologuer;

/**
 * A set of noun flavors, kept as one flag per NounFlavor ID. toSourceCommand() writes it as the
 * constructor call that generated knowledge bases use to build it again.
 */
public class NounFlavorSet
{
    /**
     * Every noun flavor, GenericNoun included.
     */
    public static final NounFlavorSet ALL_FLAVORS = new NounFlavorSet(
        NounFlavor.Character, NounFlavor.Location, NounFlavor.Prop,
        NounFlavor.Behavior, NounFlavor.Quality, NounFlavor.GenericNoun);

    /**
     * Indexed by getUniqueID(), so every NounFlavor ID must lie in 0 to NounFlavor.numMembers() -
     * 1.
     */
    private boolean isMember[] = new boolean[NounFlavor.numMembers()];
    /**
     * Counts the true flags. add() is the only writer, which keeps size() and containsAllFlavors()
     * in step with the array.
     */
    private int numMembers = 0;

    public NounFlavorSet(NounFlavor... flavors)
    {
        for (int i = 0; i < flavors.length; i++)
        {
            add(flavors[i]);
        }
    }

    /**
     * Adding a member twice counts it once.
     */
    public void add(NounFlavor flavor)
    {
        if (!isMember[flavor.getUniqueID()])
        {
            isMember[flavor.getUniqueID()] = true;
            numMembers++;
        }
    }

    public boolean isMember(NounFlavor flavor)
    {
        return isMember[flavor.getUniqueID()];
    }

    public int size()
    {
        return numMembers;
    }

    /**
     * True only for the set holding just this flavor.
     */
    public boolean containsOnly(NounFlavor flavor)
    {
        // With the count at 1, the flag check tells which flavor that one member is.
        return numMembers == 1 && isMember(flavor);
    }

    /**
     * True when the set holds no flavor but the given agent flavor (Character).
     */
    public boolean containsOnlyAgentFlavors(NounFlavor agentFlavor)
    {
        return containsOnly(agentFlavor);
    }

    public boolean containsAllFlavors()
    {
        // This holds only because add() never counts a flavor twice.
        return numMembers == NounFlavor.numMembers();
    }

    /**
     * The union of two sets.
     */
    public static NounFlavorSet merge(NounFlavorSet s1, NounFlavorSet s2)
    {
        NounFlavorSet result = new NounFlavorSet();
        // Every set's array has the same length, so s1 and s2 are read at the same indices.
        // Neither input is changed.
        for (int i = 0; i < result.isMember.length; i++)
        {
            if (s1.isMember[i] || s2.isMember[i])
            {
                result.add(NounFlavor.get(i));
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
                // The separator goes only between members. An empty set renders "" and gives "new
                // NounFlavorSet()".
                if (result.length() > 0)
                {
                    result.append(", ");
                }
                result.append(NounFlavor.get(i).render());
            }
        }
        return result;
    }

    /**
     * E.g. "new NounFlavorSet(NounFlavor.Character, NounFlavor.Prop)".
     */
    public StringBuffer toSourceCommand()
    {
        return new StringBuffer("new NounFlavorSet(" + render() + ")");
    }
}
