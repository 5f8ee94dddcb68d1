/*
 * Defines a fixed, closed set of six usage model categories as static singletons, each with a name
 * and a consecutive number from 0 to 5. Lookup goes by number through get(int) or by name through
 * get(String). next() chains the members by adding 1 to the number, and both the name lookup and
 * the all-members walk follow that chain. Building the member with the highest number creates the
 * set of all members, so the static fields must be initialized in number order.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The categories of a usage model's blacklists: the five noun flavors the noun importer walks,
 * and Action for the verbs.
 */
public class UsageModelType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*---- numbers: consecutive from 0, action_num the highest ----*/
    private static final int prop_num = 0;
    private static final int character_num = 1;
    private static final int location_num = 2;
    private static final int behavior_num = 3;
    private static final int quality_num = 4;
    /**
     * Numbers must stay consecutive: a gap makes next() return null there, which cuts short both
     * get(String) and the all-members set.
     */
    private static final int action_num = 5;

    /*---- members: Action must stay last, its constructor collects the others ----*/
    public static final UsageModelType Prop = new UsageModelType("prop", prop_num);
    public static final UsageModelType Character = new UsageModelType("character", character_num);
    public static final UsageModelType Location = new UsageModelType("location", location_num);
    public static final UsageModelType Behavior = new UsageModelType("behavior", behavior_num);
    public static final UsageModelType Quality = new UsageModelType("quality", quality_num);
    public static final UsageModelType Action = new UsageModelType("action", action_num);

    /*---- data ----*/
    private String m_name;
    private int m_number;
    /**
     * Has no initializer and is declared after the members; an initializer here would run after
     * their constructors and reset the 5 they store, so numMembers() would no longer give 6.
     */
    private static int highest_number;
    /**
     * Only the last member holds the set of all members; the others keep null.
     */
    private transient ImmutableHashSet allTypes;

    private UsageModelType(String name, int number)
    {
        m_name = name;
        m_number = number;
        highest_number = action_num;
        if (m_number == highest_number)
        {
            // The last member's own static field is still null here, so the walk stops before it.
            HashSet types = new HashSet();
            // For Action the walk visits Prop, Character, Location, Behavior and Quality, then
            // get(5) yields the still-null Action field and ends it; adding this gives all six.
            for (UsageModelType current = first(); current != null; current = current.next())
            {
                types.add(current);
            }
            types.add(this);
            allTypes = new ImmutableHashSet(types);
        }
    }

    /*---- factory ----*/
    public static UsageModelType get(int number)
    {
        switch (number)
        {
            case prop_num: return Prop;
            case character_num: return Character;
            case location_num: return Location;
            case behavior_num: return Behavior;
            case quality_num: return Quality;
            case action_num: return Action;
            default: return null;
        }
    }

    /**
     * Accepts the bare name or the render() form, ignoring case; unknown names give null.
     */
    public static UsageModelType get(String string)
    {
        String prefix = "UsageModelType.";
        // The prefix check is case-sensitive while the name match is not, so "UsageModelType.Prop"
        // and "PROP" both give Prop, but "usagemodeltype.prop" gives null.
        if (string.startsWith(prefix))
        {
            string = string.substring(prefix.length());
        }
        for (UsageModelType current = first(); current != null; current = current.next())
        {
            if (current.m_name.equalsIgnoreCase(string))
            {
                return current;
            }
        }
        return null;
    }

    public GenericType getAsGeneric(String string)
    {
        return get(string);
    }

    /*---- methods ----*/
    public String toString()
    {
        return m_name;
    }

    public StringBuffer render()
    {
        // For example, "prop" renders as "UsageModelType.Prop", which get(String) maps back to
        // Prop.
        return new StringBuffer("UsageModelType." + capitalize(m_name));
    }

    public boolean equals(Object other)
    {
        return other instanceof UsageModelType && m_number == ((UsageModelType) other).m_number;
    }

    public int hashCode()
    {
        return m_number;
    }

    public int compareTo(Object other) throws ClassCastException
    {
        if (other instanceof UsageModelType)
        {
            // Orders by name rather than number, e.g. action < behavior < character < location <
            // prop < quality, while equals and hashCode go by number.
            return m_name.compareTo(((UsageModelType) other).m_name);
        }
        throw new ClassCastException();
    }

    public int getUniqueID()
    {
        return m_number;
    }

    public static int numMembers()
    {
        // Gives 6, since highest_number is 5 once the members are built.
        return highest_number + 1;
    }

    /*---- all types ----*/
    public static ImmutableHashSet getAllTypes()
    {
        return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically()
    {
        return allTypes;
    }

    private static UsageModelType first()
    {
        return Prop;
    }

    private static UsageModelType last()
    {
        return Action;
    }

    private UsageModelType next()
    {
        return get(m_number + 1);
    }

    /*---- static functions ----*/
    public static String capitalize(String in)
    {
        if (in.length() > 0)
        {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in;
    }
}
