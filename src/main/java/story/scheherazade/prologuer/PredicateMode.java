/*
 * Defines seventeen predicate-mode constants, each a singleton holding a lower-case name and a
 * consecutive number from 0. The number drives everything. get(int) maps it back to its constant,
 * and next() adds one to it. Both get(String) and the last member's constructor walk from first()
 * along next() until get returns null. equals, hashCode and getUniqueID all use the number, so set
 * classes can index a flag array sized by numMembers(). toString() gives the bare name, while
 * render() gives a Java reference to the constant that get(String) reads back.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * How a proposition argument may be filled: the kind of predicate (action, condition, timeline
 * or a reality action/condition) and its grammatical mode (assertion, imperative, gerund,
 * infinitive, how/wh clause, subjunctive).
 */
public class PredicateMode implements GenericType, Comparable, Serializable, RenderableObject
{
    /*---- numbers: consecutive from 0, timelineSubjunctive_num the highest ----*/
    private static final int actionAssert_num = 0;
    private static final int actionGerund_num = 1;
    private static final int actionHowInstructional_num = 2;
    private static final int actionImperative_num = 3;
    private static final int actionInfinitive_num = 4;
    private static final int conditionAssert_num = 5;
    private static final int conditionGerund_num = 6;
    private static final int conditionHowInstructional_num = 7;
    private static final int conditionImperative_num = 8;
    private static final int conditionInfinitive_num = 9;
    private static final int realityAction_num = 10;
    private static final int realityCondition_num = 11;
    private static final int timelineAssert_num = 12;
    private static final int timelineHowFactual_num = 13;
    private static final int timelineHowInstructional_num = 14;
    private static final int timelineImperative_num = 15;
    private static final int timelineSubjunctive_num = 16;

    /*---- members: TimelineSubjunctive must stay last, its constructor collects the others ----*/
    public static final PredicateMode ActionAssert = new PredicateMode("actionAssert", actionAssert_num);
    public static final PredicateMode ActionGerund = new PredicateMode("actionGerund", actionGerund_num);
    public static final PredicateMode ActionHowInstructional = new PredicateMode("actionHowInstructional", actionHowInstructional_num);
    public static final PredicateMode ActionImperative = new PredicateMode("actionImperative", actionImperative_num);
    public static final PredicateMode ActionInfinitive = new PredicateMode("actionInfinitive", actionInfinitive_num);
    public static final PredicateMode ConditionAssert = new PredicateMode("conditionAssert", conditionAssert_num);
    public static final PredicateMode ConditionGerund = new PredicateMode("conditionGerund", conditionGerund_num);
    public static final PredicateMode ConditionHowInstructional = new PredicateMode("conditionHowInstructional", conditionHowInstructional_num);
    public static final PredicateMode ConditionImperative = new PredicateMode("conditionImperative", conditionImperative_num);
    public static final PredicateMode ConditionInfinitive = new PredicateMode("conditionInfinitive", conditionInfinitive_num);
    public static final PredicateMode RealityAction = new PredicateMode("realityAction", realityAction_num);
    public static final PredicateMode RealityCondition = new PredicateMode("realityCondition", realityCondition_num);
    public static final PredicateMode TimelineAssert = new PredicateMode("timelineAssert", timelineAssert_num);
    public static final PredicateMode TimelineHowFactual = new PredicateMode("timelineHowFactual", timelineHowFactual_num);
    public static final PredicateMode TimelineHowInstructional = new PredicateMode("timelineHowInstructional", timelineHowInstructional_num);
    public static final PredicateMode TimelineImperative = new PredicateMode("timelineImperative", timelineImperative_num);
    public static final PredicateMode TimelineSubjunctive = new PredicateMode("timelineSubjunctive", timelineSubjunctive_num);

    /*---- data ----*/
    private String m_name;
    private int m_number;
    /**
     * Has no initializer. Static initializers run in text order, so an initializer here would run
     * after every member had been built and overwrite the 16 their constructors stored.
     * numMembers() would then no longer return 17.
     */
    private static int highest_number;
    /**
     * Only the last member holds the set of all members; the others keep null.
     */
    private transient ImmutableHashSet allTypes;

    private PredicateMode(String name, int number)
    {
        m_name = name;
        m_number = number;
        // Every member writes the same top number, and it is stored before the test below. That is
        // how TimelineSubjunctive's constructor recognizes itself as the last.
        highest_number = timelineSubjunctive_num;
        if (m_number == highest_number)
        {
            // The last member's own static field is still null here, so the walk stops before it.
            HashSet types = new HashSet();
            // Every member numbered 0 to 15 is already assigned, because its field is declared
            // above. The walk gathers those 16 and ends at get(16), which still returns the null
            // TimelineSubjunctive field.
            for (PredicateMode current = first(); current != null; current = current.next())
            {
                types.add(current);
            }
            // The walk cannot reach the member under construction, so it is added by hand. Without
            // this line the set would hold 16 members instead of 17.
            types.add(this);
            allTypes = new ImmutableHashSet(types);
        }
    }

    /*---- factory ----*/
    public static PredicateMode get(int number)
    {
        // Numbers outside 0 to 16 give null. After initialization, next() on TimelineSubjunctive
        // asks for 17 and gets null, which ends every walk.
        switch (number)
        {
            case actionAssert_num: return ActionAssert;
            case actionGerund_num: return ActionGerund;
            case actionHowInstructional_num: return ActionHowInstructional;
            case actionImperative_num: return ActionImperative;
            case actionInfinitive_num: return ActionInfinitive;
            case conditionAssert_num: return ConditionAssert;
            case conditionGerund_num: return ConditionGerund;
            case conditionHowInstructional_num: return ConditionHowInstructional;
            case conditionImperative_num: return ConditionImperative;
            case conditionInfinitive_num: return ConditionInfinitive;
            case realityAction_num: return RealityAction;
            case realityCondition_num: return RealityCondition;
            case timelineAssert_num: return TimelineAssert;
            case timelineHowFactual_num: return TimelineHowFactual;
            case timelineHowInstructional_num: return TimelineHowInstructional;
            case timelineImperative_num: return TimelineImperative;
            case timelineSubjunctive_num: return TimelineSubjunctive;
            default: return null;
        }
    }

    /**
     * Accepts the bare name or the render() form, ignoring case; unknown names give null.
     */
    public static PredicateMode get(String string)
    {
        String prefix = "PredicateMode.";
        // The prefix test is case-sensitive, while the name test ignores case.
        // "predicatemode.actionAssert" keeps its prefix and matches nothing. A null string throws
        // NullPointerException here.
        if (string.startsWith(prefix))
        {
            string = string.substring(prefix.length());
        }
        // Scans in number order. For example, "PredicateMode.ActionAssert" is stripped to
        // "ActionAssert", which equalsIgnoreCase "actionAssert" and returns ActionAssert.
        for (PredicateMode current = first(); current != null; current = current.next())
        {
            if (current.m_name.equalsIgnoreCase(string))
            {
                return current;
            }
        }
        return null;
    }

    /**
     * Instance form of get(String), so any member can parse names through GenericType. The
     * receiver's own values play no part.
     */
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
        // Upper-casing the first letter yields the public field name. "timelineHowFactual" becomes
        // "PredicateMode.TimelineHowFactual", so generated code holding this text compiles, and
        // get(String) accepts it.
        return new StringBuffer("PredicateMode." + capitalize(m_name));
    }

    public boolean equals(Object other)
    {
        // Compares numbers rather than identity, so a deserialized copy still equals its constant.
        // Its transient allTypes comes back null, though.
        return other instanceof PredicateMode && m_number == ((PredicateMode) other).m_number;
    }

    public int hashCode()
    {
        return m_number;
    }

    public int compareTo(Object other) throws ClassCastException
    {
        if (other instanceof PredicateMode)
        {
            // Orders by name, not number. The names here happen to be alphabetical in number
            // order, so both orders agree.
            return m_name.compareTo(((PredicateMode) other).m_name);
        }
        throw new ClassCastException();
    }

    public int getUniqueID()
    {
        return m_number;
    }

    public static int numMembers()
    {
        // Returns 17. Calling this static method initializes the class first, so set classes that
        // size their arrays from it get one slot per member.
        return highest_number + 1;
    }

    /*---- all types ----*/
    public static ImmutableHashSet getAllTypes()
    {
        // Goes through last() because only that member holds the set; the result has all 17
        // members.
        return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically()
    {
        return allTypes;
    }

    private static PredicateMode first()
    {
        return ActionAssert;
    }

    private static PredicateMode last()
    {
        return TimelineSubjunctive;
    }

    private PredicateMode next()
    {
        // Relies on the numbers being consecutive. A gap would stop walks early, dropping every
        // later member from get(String) and from the all-types set.
        return get(m_number + 1);
    }

    /*---- static functions ----*/
    public static String capitalize(String in)
    {
        // An empty string comes back unchanged. Otherwise only the first character is upper-cased,
        // e.g. "actionGerund" becomes "ActionGerund".
        if (in.length() > 0)
        {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in;
    }
}
