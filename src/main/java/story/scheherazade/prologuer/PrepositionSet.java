/*
 * Holds a set of Preposition values as one boolean flag per preposition ID. A separate
 * all-prepositions mode keeps no array and treats every preposition as a member. Sets are filled
 * through add, either by the fixed-arity constructors or by the spatial list, and are read back in
 * ascending ID order by render, iterator, toSlashDelimitedList and getFirstPreposition. add and
 * merge keep a member count up to date, so containsOnly and numMembers need no scan. The two
 * shared static sets are built once, when the class loads.
 */
package story.scheherazade.prologuer;

import java.util.ArrayList;
import java.util.Iterator;

public class PrepositionSet
{
    /**
     * Indexed by Preposition.getUniqueID(). The no-arg constructor sizes it to
     * Preposition.numMembers(); it is null in all-prepositions mode.
     */
    private boolean isMember[];
    private boolean isAllPrepositions = false;
    /**
     * Number of true slots in isMember, kept in step by add and merge. It stays 0 in
     * all-prepositions mode, where numMembers() reports the total instead.
     */
    private int numMembers = 0;

    // When we don't know much about what prepositions might be applied, we use this set:
    public static final PrepositionSet ALL_PREPOSITIONS = new PrepositionSet(true);

    // When we know we want a spatial preposition but don't know which one, we use this set:
    public static final PrepositionSet ALL_SPATIAL = new PrepositionSet(true, true);

    public PrepositionSet()
    {
        this.isAllPrepositions = false;
        // Every slot starts false, so a new set is empty with a count of 0.
        this.isMember = new boolean[Preposition.numMembers()];
    }

    /**
     * The value of the boolean is ignored---if you set it, you'll get all prepositions,
     * because that's the point of this special constructor.
     */
    private PrepositionSet(boolean isAllPrepositions)
    {
        // No array is allocated, so isMember stays null; every reader tests isAllPrepositions
        // first, and add returns without touching the array.
        this.isAllPrepositions = true;
    }

    /**
     * Neither argument is read; the second parameter only gives this constructor a signature
     * distinct from the one-boolean form. It builds an ordinary explicit set of the listed
     * prepositions, not an all-prepositions set.
     */
    private PrepositionSet(boolean ignoredOverrider, boolean isAllSpatial)
    {
        // Allocates the array before the adds below index into it.
        this();

        add(Preposition.About);
        add(Preposition.Above);
        add(Preposition.After);
        add(Preposition.Against);
        add(Preposition.Among);
        add(Preposition.Around);
        add(Preposition.At);
        add(Preposition.AwayFrom);
        add(Preposition.Below);
        add(Preposition.Between);
        add(Preposition.By);
        add(Preposition.From);
        add(Preposition.In);
        add(Preposition.InBetween);
        add(Preposition.Into);
        add(Preposition.Near);
        add(Preposition.Off);
        add(Preposition.On);
        add(Preposition.OnTheLeft);
        add(Preposition.OnTheRight);
        add(Preposition.Onto);
        add(Preposition.Over);
        add(Preposition.OutOf);
        add(Preposition.Through);
        add(Preposition.Toward);
        add(Preposition.Towards);
        add(Preposition.Under);
    }

    /**
     * Each fixed-arity constructor chains to the one with one fewer argument and then adds its
     * last preposition. For example, new PrepositionSet(a, b, a) holds two members with a count of
     * 2.
     */
    public PrepositionSet(Preposition o1)
    {
        this();

        add(o1);
    }

    public PrepositionSet(Preposition o1, Preposition o2)
    {
        this(o1);

        add(o2);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3)
    {
        this(o1, o2);

        add(o3);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3, Preposition o4)
    {
        this(o1, o2, o3);

        add(o4);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3, Preposition o4, Preposition o5)
    {
        this(o1, o2, o3, o4);

        add(o5);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3, Preposition o4, Preposition o5, Preposition o6)
    {
        this(o1, o2, o3, o4, o5);

        add(o6);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3, Preposition o4, Preposition o5, Preposition o6, Preposition o7)
    {
        this(o1, o2, o3, o4, o5, o6);

        add(o7);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3, Preposition o4, Preposition o5, Preposition o6, Preposition o7, Preposition o8)
    {
        this(o1, o2, o3, o4, o5, o6, o7);

        add(o8);
    }

    public PrepositionSet(Preposition o1, Preposition o2, Preposition o3, Preposition o4, Preposition o5, Preposition o6, Preposition o7, Preposition o8, Preposition o9)
    {
        this(o1, o2, o3, o4, o5, o6, o7, o8);

        add(o9);
    }

    public void add(Preposition preposition)
    {
        // The flag test comes first, so an all-prepositions set ignores the call instead of
        // indexing its null array. The membership test keeps a repeated add from counting twice.
        if (!isAllPrepositions && !this.isMember[preposition.getUniqueID()])
        {
            this.isMember[preposition.getUniqueID()] = true;
            this.numMembers++;
        }
    }

    public boolean isMember(Preposition preposition)
    {
        if (isAllPrepositions)
        {
            return true;
        }
        return this.isMember[preposition.getUniqueID()];
    }

    /**
     * True only when the set holds exactly one member and that member is the given one. For
     * example, {At} answers true for At and false for In, while {At, In} answers false for both.
     * An all-prepositions set always answers false.
     */
    public boolean containsOnly(Preposition preposition)
    {
        if (isAllPrepositions)
        {
            return false;
        }
        else return ((numMembers == 1) && isMember[preposition.getUniqueID()]);
    }

    public boolean containsAllPrepositions()
    {
        return isAllPrepositions;
    }

    /**
     * Returns the member with the lowest ID, which is ID 0 in all-prepositions mode; an empty set
     * throws.
     */
    public Preposition getFirstPreposition()
        throws Exception
    {
        for (int i=0; i < Preposition.numMembers();  i++)
        {
            if (isAllPrepositions || isMember[i] == true)
            {
                return Preposition.get(i);
            }
        }
        throw new Exception("No prepositions to verbalize.");
    }

    /**
     * Starts from the no-arg constructor, then swaps in a clone of the array (or null for an
     * all-prepositions set), so the copy's flags change independently of the original's.
     */
    public PrepositionSet makeCopy()
    {
        PrepositionSet result = new PrepositionSet();
        result.isMember = isMember == null ? null : isMember.clone();
        result.isAllPrepositions = this.isAllPrepositions;
        result.numMembers = this.numMembers;

        return result;
    }

    /**
     * An all-prepositions set reports the total number of prepositions; an explicit set reports
     * its stored count.
     */
    public int numMembers()
    {
        if (isAllPrepositions)
        {
            return Preposition.numMembers();
        }
        else
        {
            return numMembers;
        }
    }

    /**
     * Joins each member's render() with ", " in ascending ID order; an empty set yields an empty
     * buffer.
     */
    public StringBuffer render()
    {
        boolean isFirst = true;
        StringBuffer result = new StringBuffer();

        for (int i=0; i < Preposition.numMembers(); i++)
        {
            if (isAllPrepositions || isMember[i])
            {
                if (!isFirst)
                {
                    result.append(", ");
                }
                isFirst = false;
                result.append(Preposition.get(i).render());
            }
        }

        return result;
    }

    /**
     * Returns the union of two sets without changing either input. If either side is
     * all-prepositions, the result is too. Otherwise the count is rebuilt from the flags, so a
     * shared member counts once: {A, B} and {B, C} give 3.
     */
    public static PrepositionSet merge(PrepositionSet s1, PrepositionSet s2)
    {
        PrepositionSet result = new PrepositionSet();

        if (s1.isAllPrepositions || s2.isAllPrepositions)
        {
            result.isAllPrepositions = true;
        }
        else
        {
            // Both inputs' arrays are indexed up to the result's length, which holds because
            // explicit sets all size their arrays from Preposition.numMembers().
            for (int i=0; i < result.isMember.length; i++)
            {
                if (s1.isMember[i] || s2.isMember[i])
                {
                    result.isMember[i] = true;
                    result.numMembers++;
                }
            }
        }

        return result;
    }

    public int size()
    {
        return numMembers();
    }

    /**
     * Wraps the rendered member list in a constructor call, so two members come out as new
     * PrepositionSet(x, y). An all-prepositions set is written with every preposition listed.
     */
    public StringBuffer toSourceCommand()
    {
        return new StringBuffer("new PrepositionSet(" + this.render() + ")");
    }

    /**
     * Copies the members into a fresh list, so the iterator shows the set as it was at the call,
     * and later adds do not appear.
     */
    public Iterator<Preposition> iterator()
    {
        ArrayList<Preposition> set = new ArrayList<Preposition>();

        for (int i=0; i<Preposition.numMembers(); i++)
        {
            if (isAllPrepositions || isMember[i]) set.add(Preposition.get(i));
        }
        return set.iterator();
    }

    /**
     * Like render, but joins each member's toString() with "/" and no spaces.
     */
    public StringBuffer toSlashDelimitedList()
    {
        StringBuffer sequence = new StringBuffer();
        boolean first = true;
        for (int i=0; i<Preposition.numMembers(); i++)
        {
            if (isAllPrepositions || isMember[i])
            {
                if (!first)
                {
                    sequence.append("/");
                }
                sequence.append(Preposition.get(i).toString());
                first = false;
            }
        }

        return sequence;
    }
}
