/*
 * Defines twenty-seven syntactic-restriction constants, each a singleton holding a VerbNet type
 * name and a consecutive number from 0. get(int) turns a number back into its constant and next()
 * adds one. get(String) and the constructor of the last member both walk from Ac_ing along next()
 * until get returns null. equals, hashCode and getUniqueID use the number, so flag arrays can be
 * indexed by it and sized by numMembers(). toString() returns the VerbNet spelling, and render()
 * returns the Java reference that get(String) accepts back.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The VerbNet syntactic restrictions (type attribute of SYNRESTR), named in VerbNet's lower
 * case; render() capitalizes them, e.g. "SyntaxRestrictionType.That_comp". Types not listed
 * here give null from get(String) and are ignored.
 */
public class SyntaxRestrictionType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*---- numbers: consecutive from 0, wheth_inf_num the highest ----*/
    private static final int ac_ing_num = 0;
    private static final int acc_ing_num = 1;
    private static final int adv_loc_num = 2;
    private static final int be_sc_ing_num = 3;
    private static final int for_comp_num = 4;
    private static final int genitive_num = 5;
    private static final int how_extract_num = 6;
    private static final int np_ing_num = 7;
    private static final int np_omit_ing_num = 8;
    private static final int np_ppart_num = 9;
    private static final int np_to_inf_num = 10;
    private static final int np_tobe_num = 11;
    private static final int oc_ing_num = 12;
    private static final int oc_to_inf_num = 13;
    private static final int plural_num = 14;
    private static final int pos_ing_num = 15;
    private static final int poss_ing_num = 16;
    private static final int possing_num = 17;
    private static final int sc_ing_num = 18;
    private static final int sc_to_inf_num = 19;
    private static final int tensed_that_num = 20;
    private static final int that_comp_num = 21;
    private static final int wh_comp_num = 22;
    private static final int wh_inf_num = 23;
    private static final int what_extract_num = 24;
    private static final int what_inf_num = 25;
    private static final int wheth_inf_num = 26;

    /*---- members: Wheth_inf must stay last, its constructor collects the others ----*/
    public static final SyntaxRestrictionType Ac_ing = new SyntaxRestrictionType("ac_ing", ac_ing_num);
    public static final SyntaxRestrictionType Acc_ing = new SyntaxRestrictionType("acc_ing", acc_ing_num);
    public static final SyntaxRestrictionType Adv_loc = new SyntaxRestrictionType("adv_loc", adv_loc_num);
    public static final SyntaxRestrictionType Be_sc_ing = new SyntaxRestrictionType("be_sc_ing", be_sc_ing_num);
    public static final SyntaxRestrictionType For_comp = new SyntaxRestrictionType("for_comp", for_comp_num);
    public static final SyntaxRestrictionType Genitive = new SyntaxRestrictionType("genitive", genitive_num);
    public static final SyntaxRestrictionType How_extract = new SyntaxRestrictionType("how_extract", how_extract_num);
    public static final SyntaxRestrictionType Np_ing = new SyntaxRestrictionType("np_ing", np_ing_num);
    public static final SyntaxRestrictionType Np_omit_ing = new SyntaxRestrictionType("np_omit_ing", np_omit_ing_num);
    public static final SyntaxRestrictionType Np_ppart = new SyntaxRestrictionType("np_ppart", np_ppart_num);
    public static final SyntaxRestrictionType Np_to_inf = new SyntaxRestrictionType("np_to_inf", np_to_inf_num);
    public static final SyntaxRestrictionType Np_tobe = new SyntaxRestrictionType("np_tobe", np_tobe_num);
    public static final SyntaxRestrictionType Oc_ing = new SyntaxRestrictionType("oc_ing", oc_ing_num);
    public static final SyntaxRestrictionType Oc_to_inf = new SyntaxRestrictionType("oc_to_inf", oc_to_inf_num);
    public static final SyntaxRestrictionType Plural = new SyntaxRestrictionType("plural", plural_num);
    public static final SyntaxRestrictionType Pos_ing = new SyntaxRestrictionType("pos_ing", pos_ing_num);
    public static final SyntaxRestrictionType Poss_ing = new SyntaxRestrictionType("poss_ing", poss_ing_num);
    public static final SyntaxRestrictionType Possing = new SyntaxRestrictionType("possing", possing_num);
    public static final SyntaxRestrictionType Sc_ing = new SyntaxRestrictionType("sc_ing", sc_ing_num);
    public static final SyntaxRestrictionType Sc_to_inf = new SyntaxRestrictionType("sc_to_inf", sc_to_inf_num);
    public static final SyntaxRestrictionType Tensed_that = new SyntaxRestrictionType("tensed_that", tensed_that_num);
    public static final SyntaxRestrictionType That_comp = new SyntaxRestrictionType("that_comp", that_comp_num);
    public static final SyntaxRestrictionType Wh_comp = new SyntaxRestrictionType("wh_comp", wh_comp_num);
    public static final SyntaxRestrictionType Wh_inf = new SyntaxRestrictionType("wh_inf", wh_inf_num);
    public static final SyntaxRestrictionType What_extract = new SyntaxRestrictionType("what_extract", what_extract_num);
    public static final SyntaxRestrictionType What_inf = new SyntaxRestrictionType("what_inf", what_inf_num);
    public static final SyntaxRestrictionType Wheth_inf = new SyntaxRestrictionType("wheth_inf", wheth_inf_num);

    /*---- data ----*/
    private String m_name;
    private int m_number;
    /**
     * Has no initializer. Static initializers run in text order, so one here would run after all
     * 27 members were constructed and replace the 26 they stored. numMembers() would then stop
     * returning 27.
     */
    private static int highest_number;
    /**
     * Only the last member holds the set of all members; the others keep null.
     */
    private transient ImmutableHashSet allTypes;

    private SyntaxRestrictionType(String name, int number)
    {
        m_name = name;
        m_number = number;
        // Every member stores the same top number before the comparison below. That lets
        // Wheth_inf's constructor, and no other, build the all-types set.
        highest_number = wheth_inf_num;
        if (m_number == highest_number)
        {
            // The last member's own static field is still null here, so the walk stops before it.
            HashSet types = new HashSet();
            // Members 0 to 25 are assigned already, their fields being declared above. The walk
            // collects those 26 and ends at get(26), which still returns the null Wheth_inf field.
            for (SyntaxRestrictionType current = first(); current != null; current = current.next())
            {
                types.add(current);
            }
            // The walk cannot reach the member under construction, so it is added explicitly.
            // Without this the set would hold 26 types instead of 27.
            types.add(this);
            allTypes = new ImmutableHashSet(types);
        }
    }

    /*---- factory ----*/
    public static SyntaxRestrictionType get(int number)
    {
        // Numbers outside 0 to 26 give null. Once the class is initialized, next() on Wheth_inf
        // asks for 27 and gets null, ending every walk.
        switch (number)
        {
            case ac_ing_num: return Ac_ing;
            case acc_ing_num: return Acc_ing;
            case adv_loc_num: return Adv_loc;
            case be_sc_ing_num: return Be_sc_ing;
            case for_comp_num: return For_comp;
            case genitive_num: return Genitive;
            case how_extract_num: return How_extract;
            case np_ing_num: return Np_ing;
            case np_omit_ing_num: return Np_omit_ing;
            case np_ppart_num: return Np_ppart;
            case np_to_inf_num: return Np_to_inf;
            case np_tobe_num: return Np_tobe;
            case oc_ing_num: return Oc_ing;
            case oc_to_inf_num: return Oc_to_inf;
            case plural_num: return Plural;
            case pos_ing_num: return Pos_ing;
            case poss_ing_num: return Poss_ing;
            case possing_num: return Possing;
            case sc_ing_num: return Sc_ing;
            case sc_to_inf_num: return Sc_to_inf;
            case tensed_that_num: return Tensed_that;
            case that_comp_num: return That_comp;
            case wh_comp_num: return Wh_comp;
            case wh_inf_num: return Wh_inf;
            case what_extract_num: return What_extract;
            case what_inf_num: return What_inf;
            case wheth_inf_num: return Wheth_inf;
            default: return null;
        }
    }

    /**
     * Accepts the bare name or the render() form, ignoring case; unknown names give null.
     */
    public static SyntaxRestrictionType get(String string)
    {
        String prefix = "SyntaxRestrictionType.";
        // The prefix test is case-sensitive, while the name comparison is not.
        // "syntaxrestrictiontype.That_comp" keeps its prefix and finds nothing. A null string
        // throws NullPointerException.
        if (string.startsWith(prefix))
        {
            string = string.substring(prefix.length());
        }
        // Scans in number order. "that_comp", "THAT_COMP" and "SyntaxRestrictionType.That_comp"
        // all give That_comp. Underscores must match exactly, so "poss_ing" and "possing" find
        // different members.
        for (SyntaxRestrictionType current = first(); current != null; current = current.next())
        {
            if (current.m_name.equalsIgnoreCase(string))
            {
                return current;
            }
        }
        return null;
    }

    /**
     * Instance form of get(String), letting any member parse type names through GenericType. The
     * receiver itself is not consulted.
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
        // Only the first letter is upper-cased and underscores are kept. "np_to_inf" gives
        // "SyntaxRestrictionType.Np_to_inf", matching the public field name, so generated code
        // holding it compiles.
        return new StringBuffer("SyntaxRestrictionType." + capitalize(m_name));
    }

    public boolean equals(Object other)
    {
        // Compares numbers rather than identity, so a deserialized copy equals its constant,
        // though its transient allTypes is null.
        return other instanceof SyntaxRestrictionType && m_number == ((SyntaxRestrictionType) other).m_number;
    }

    public int hashCode()
    {
        return m_number;
    }

    public int compareTo(Object other) throws ClassCastException
    {
        if (other instanceof SyntaxRestrictionType)
        {
            // Orders by VerbNet name. '_' sorts below lowercase letters, so "wh_inf" (23) comes
            // before "what_extract" (24), and "np_to_inf" (10) before "np_tobe" (11), as in number
            // order.
            return m_name.compareTo(((SyntaxRestrictionType) other).m_name);
        }
        throw new ClassCastException();
    }

    public int getUniqueID()
    {
        return m_number;
    }

    public static int numMembers()
    {
        // Returns 27. Calling it initializes the class first, so flag arrays sized from it get one
        // slot per type.
        return highest_number + 1;
    }

    /*---- all types ----*/
    public static ImmutableHashSet getAllTypes()
    {
        // Routes through last() because only Wheth_inf holds the set; the result contains all 27
        // types.
        return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically()
    {
        return allTypes;
    }

    private static SyntaxRestrictionType first()
    {
        return Ac_ing;
    }

    private static SyntaxRestrictionType last()
    {
        return Wheth_inf;
    }

    private SyntaxRestrictionType next()
    {
        // Requires the numbers to run 0 to 26 without a gap. A missing number would end walks
        // there, hiding every later type from get(String) and from the all-types set.
        return get(m_number + 1);
    }

    /*---- static functions ----*/
    public static String capitalize(String in)
    {
        // An empty string is returned unchanged. Otherwise only the first character is
        // upper-cased, so "be_sc_ing" becomes "Be_sc_ing".
        if (in.length() > 0)
        {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in;
    }
}
