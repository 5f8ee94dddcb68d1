/*
 * Defines twenty-seven preposition constants, each a singleton whose name is its surface text and
 * whose number is consecutive from 0. get(int) maps numbers back to constants and next() adds one.
 * get(String) and the constructor of the last member walk from About along next() until get
 * returns null. Equality, hashing and getUniqueID use the number, so set classes can index flags
 * by it. constantName() turns multi-word names into Java identifiers. render() and get(String)
 * both use it, so rendered text reads back to the same constant.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The prepositions a verb frame can take. A member's name is its surface text ("away from"),
 * which toString() gives for menus and prompts; render() gives the Java constant
 * ("Preposition.AwayFrom") written into generated knowledge bases.
 */
public class Preposition implements GenericType, Comparable, Serializable, RenderableObject
{
    /*---- numbers: consecutive from 0, under_num the highest ----*/
    private static final int about_num = 0;
    private static final int above_num = 1;
    private static final int after_num = 2;
    private static final int against_num = 3;
    private static final int among_num = 4;
    private static final int around_num = 5;
    private static final int at_num = 6;
    private static final int awayFrom_num = 7;
    private static final int below_num = 8;
    private static final int between_num = 9;
    private static final int by_num = 10;
    private static final int from_num = 11;
    private static final int in_num = 12;
    private static final int inBetween_num = 13;
    private static final int into_num = 14;
    private static final int near_num = 15;
    private static final int off_num = 16;
    private static final int on_num = 17;
    private static final int onTheLeft_num = 18;
    private static final int onTheRight_num = 19;
    private static final int onto_num = 20;
    private static final int over_num = 21;
    private static final int outOf_num = 22;
    private static final int through_num = 23;
    private static final int toward_num = 24;
    private static final int towards_num = 25;
    private static final int under_num = 26;

    /*---- members: Under must stay last, its constructor collects the others ----*/
    public static final Preposition About = new Preposition("about", about_num);
    public static final Preposition Above = new Preposition("above", above_num);
    public static final Preposition After = new Preposition("after", after_num);
    public static final Preposition Against = new Preposition("against", against_num);
    public static final Preposition Among = new Preposition("among", among_num);
    public static final Preposition Around = new Preposition("around", around_num);
    public static final Preposition At = new Preposition("at", at_num);
    public static final Preposition AwayFrom = new Preposition("away from", awayFrom_num);
    public static final Preposition Below = new Preposition("below", below_num);
    public static final Preposition Between = new Preposition("between", between_num);
    public static final Preposition By = new Preposition("by", by_num);
    public static final Preposition From = new Preposition("from", from_num);
    public static final Preposition In = new Preposition("in", in_num);
    public static final Preposition InBetween = new Preposition("in between", inBetween_num);
    public static final Preposition Into = new Preposition("into", into_num);
    public static final Preposition Near = new Preposition("near", near_num);
    public static final Preposition Off = new Preposition("off", off_num);
    public static final Preposition On = new Preposition("on", on_num);
    public static final Preposition OnTheLeft = new Preposition("on the left", onTheLeft_num);
    public static final Preposition OnTheRight = new Preposition("on the right", onTheRight_num);
    public static final Preposition Onto = new Preposition("onto", onto_num);
    public static final Preposition Over = new Preposition("over", over_num);
    public static final Preposition OutOf = new Preposition("out of", outOf_num);
    public static final Preposition Through = new Preposition("through", through_num);
    public static final Preposition Toward = new Preposition("toward", toward_num);
    public static final Preposition Towards = new Preposition("towards", towards_num);
    public static final Preposition Under = new Preposition("under", under_num);

    /*---- data ----*/
    private String m_name;
    private int m_number;
    /**
     * Has no initializer. Static initializers run in text order, so one here would run after all
     * 27 members were built and overwrite the 26 their constructors stored. numMembers() would
     * then no longer return 27.
     */
    private static int highest_number;
    /**
     * Only the last member holds the set of all members; the others keep null.
     */
    private transient ImmutableHashSet allTypes;

    private Preposition(String name, int number)
    {
        m_name = name;
        m_number = number;
        // Stored before the test below so that Under's constructor can see it is the last member;
        // every member writes the same 26.
        highest_number = under_num;
        if (m_number == highest_number)
        {
            // The last member's own static field is still null here, so the walk stops before it.
            HashSet types = new HashSet();
            // Members 0 to 25 are all assigned by now, since their fields are declared above. The
            // walk collects those 26 and stops at get(26), which still returns the null Under
            // field.
            for (Preposition current = first(); current != null; current = current.next())
            {
                types.add(current);
            }
            // The member being built is out of the walk's reach, so it is added here, bringing the
            // set to 27.
            types.add(this);
            allTypes = new ImmutableHashSet(types);
        }
    }

    /*---- factory ----*/
    public static Preposition get(int number)
    {
        // Any number outside 0 to 26 gives null. This is how next() on Under ends each walk once
        // the class is initialized.
        switch (number)
        {
            case about_num: return About;
            case above_num: return Above;
            case after_num: return After;
            case against_num: return Against;
            case among_num: return Among;
            case around_num: return Around;
            case at_num: return At;
            case awayFrom_num: return AwayFrom;
            case below_num: return Below;
            case between_num: return Between;
            case by_num: return By;
            case from_num: return From;
            case in_num: return In;
            case inBetween_num: return InBetween;
            case into_num: return Into;
            case near_num: return Near;
            case off_num: return Off;
            case on_num: return On;
            case onTheLeft_num: return OnTheLeft;
            case onTheRight_num: return OnTheRight;
            case onto_num: return Onto;
            case over_num: return Over;
            case outOf_num: return OutOf;
            case through_num: return Through;
            case toward_num: return Toward;
            case towards_num: return Towards;
            case under_num: return Under;
            default: return null;
        }
    }

    /**
     * Accepts the surface text or the render() form, ignoring case: "away from", "AwayFrom" and
     * "Preposition.AwayFrom" all give AwayFrom. Unknown prepositions give null.
     */
    public static Preposition get(String string)
    {
        String prefix = "Preposition.";
        // The prefix test is case-sensitive, unlike the name tests below. "preposition.AwayFrom"
        // keeps its prefix and returns null. A null string throws NullPointerException.
        if (string.startsWith(prefix))
        {
            string = string.substring(prefix.length());
        }
        for (Preposition current = first(); current != null; current = current.next())
        {
            // Checks both forms for each member in number order. "OUT OF" matches OutOf by its
            // surface text, and "outof" matches it by its constant name. Toward and Towards stay
            // distinct, because neither form of one equals either form of the other.
            if (current.m_name.equalsIgnoreCase(string) || current.constantName().equalsIgnoreCase(string))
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
        // Uses constantName(), so "on the right" renders as "Preposition.OnTheRight", the public
        // field name that generated code refers to.
        return new StringBuffer("Preposition." + constantName());
    }

    /**
     * The surface text with each word capitalized and the spaces dropped, e.g. "OnTheLeft".
     */
    private String constantName()
    {
        StringBuffer result = new StringBuffer();
        // Splits on single spaces. Two spaces in a row would give an empty word, which
        // capitalize() returns unchanged, so it adds nothing to the result.
        String[] words = m_name.split(" ");
        for (int i = 0; i < words.length; i++)
        {
            result.append(capitalize(words[i]));
        }
        return result.toString();
    }

    public boolean equals(Object other)
    {
        // Compares numbers rather than identity, so a deserialized copy equals its constant,
        // though its transient allTypes comes back null.
        return other instanceof Preposition && m_number == ((Preposition) other).m_number;
    }

    public int hashCode()
    {
        return m_number;
    }

    public int compareTo(Object other) throws ClassCastException
    {
        if (other instanceof Preposition)
        {
            // Orders by surface text, which can differ from number order. "out of" (22) sorts
            // before "over" (21) because 'u' comes before 'v', and "on" sorts before "on the left"
            // as its prefix.
            return m_name.compareTo(((Preposition) other).m_name);
        }
        throw new ClassCastException();
    }

    public int getUniqueID()
    {
        return m_number;
    }

    public static int numMembers()
    {
        // Gives 27, the size set classes use for their flag arrays. Calling it initializes the
        // class first, so the constructors have already set highest_number.
        return highest_number + 1;
    }

    /*---- all types ----*/
    public static ImmutableHashSet getAllTypes()
    {
        // Only Under holds the set, so this goes through last(). Asking About directly for its set
        // would give null.
        return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically()
    {
        return allTypes;
    }

    private static Preposition first()
    {
        return About;
    }

    private static Preposition last()
    {
        return Under;
    }

    private Preposition next()
    {
        // Depends on the numbers running 0 to 26 with no gap. A missing number would stop walks
        // there and drop every later member from lookups and from the all-types set.
        return get(m_number + 1);
    }

    /*---- static functions ----*/
    public static String capitalize(String in)
    {
        // An empty string, such as an empty word from constantName(), is returned as is. Otherwise
        // only the first letter changes, so "left" becomes "Left".
        if (in.length() > 0)
        {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in;
    }
}
