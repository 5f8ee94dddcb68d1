/*
 * Defines a fixed, closed set of 31 VerbNet thematic roles as static singletons, each pairing a
 * role name with a consecutive number from 0 to 30. get(int) maps a number to its member, and
 * next() steps to the member one number higher. get(String) and the all-members set both walk that
 * chain from Actor onward. Because the member with the highest number gathers the others while it
 * is being built, the static fields must be initialized in number order with Value last. Equality
 * and hashing use the number, while ordering uses the name.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;
import story.dbcore.misc.RenderableObject;

/**
 * The VerbNet thematic roles, named as in the type attribute of THEMROLE and the value
 * attribute of NP. Roles not listed here give null from get(String).
 */
public class VNThematicRoleType implements GenericType, Comparable, Serializable, RenderableObject
{
    /*---- numbers: consecutive from 0, value_num the highest ----*/
    private static final int actor_num = 0;
    /**
     * Each number must follow the previous one by one: next() adds 1, so a gap would end the walk
     * in get(String) and in the all-types set at that point, hiding every later role.
     */
    private static final int actor1_num = 1;
    private static final int actor2_num = 2;
    private static final int agent_num = 3;
    private static final int asset_num = 4;
    private static final int attribute_num = 5;
    private static final int beneficiary_num = 6;
    private static final int cause_num = 7;
    private static final int destination_num = 8;
    private static final int experiencer_num = 9;
    private static final int instrument_num = 10;
    private static final int location_num = 11;
    private static final int material_num = 12;
    private static final int oblique_num = 13;
    private static final int oblique1_num = 14;
    private static final int oblique2_num = 15;
    private static final int patient_num = 16;
    private static final int patient1_num = 17;
    private static final int patient2_num = 18;
    private static final int predicate_num = 19;
    private static final int product_num = 20;
    private static final int proposition_num = 21;
    private static final int recipient_num = 22;
    private static final int source_num = 23;
    private static final int stimulus_num = 24;
    private static final int theme_num = 25;
    private static final int theme1_num = 26;
    private static final int theme2_num = 27;
    private static final int time_num = 28;
    private static final int topic_num = 29;
    /**
     * value_num is the highest number; a role added after it needs the constructor's
     * highest_number assignment, last() and the member order all moved to it, so that the new role
     * is built last.
     */
    private static final int value_num = 30;

    /*---- members: Value must stay last, its constructor collects the others ----*/
    public static final VNThematicRoleType Actor = new VNThematicRoleType("Actor", actor_num);
    public static final VNThematicRoleType Actor1 = new VNThematicRoleType("Actor1", actor1_num);
    public static final VNThematicRoleType Actor2 = new VNThematicRoleType("Actor2", actor2_num);
    public static final VNThematicRoleType Agent = new VNThematicRoleType("Agent", agent_num);
    public static final VNThematicRoleType Asset = new VNThematicRoleType("Asset", asset_num);
    public static final VNThematicRoleType Attribute = new VNThematicRoleType("Attribute", attribute_num);
    public static final VNThematicRoleType Beneficiary = new VNThematicRoleType("Beneficiary", beneficiary_num);
    public static final VNThematicRoleType Cause = new VNThematicRoleType("Cause", cause_num);
    public static final VNThematicRoleType Destination = new VNThematicRoleType("Destination", destination_num);
    public static final VNThematicRoleType Experiencer = new VNThematicRoleType("Experiencer", experiencer_num);
    public static final VNThematicRoleType Instrument = new VNThematicRoleType("Instrument", instrument_num);
    public static final VNThematicRoleType Location = new VNThematicRoleType("Location", location_num);
    public static final VNThematicRoleType Material = new VNThematicRoleType("Material", material_num);
    public static final VNThematicRoleType Oblique = new VNThematicRoleType("Oblique", oblique_num);
    public static final VNThematicRoleType Oblique1 = new VNThematicRoleType("Oblique1", oblique1_num);
    public static final VNThematicRoleType Oblique2 = new VNThematicRoleType("Oblique2", oblique2_num);
    public static final VNThematicRoleType Patient = new VNThematicRoleType("Patient", patient_num);
    public static final VNThematicRoleType Patient1 = new VNThematicRoleType("Patient1", patient1_num);
    public static final VNThematicRoleType Patient2 = new VNThematicRoleType("Patient2", patient2_num);
    public static final VNThematicRoleType Predicate = new VNThematicRoleType("Predicate", predicate_num);
    public static final VNThematicRoleType Product = new VNThematicRoleType("Product", product_num);
    public static final VNThematicRoleType Proposition = new VNThematicRoleType("Proposition", proposition_num);
    public static final VNThematicRoleType Recipient = new VNThematicRoleType("Recipient", recipient_num);
    public static final VNThematicRoleType Source = new VNThematicRoleType("Source", source_num);
    public static final VNThematicRoleType Stimulus = new VNThematicRoleType("Stimulus", stimulus_num);
    public static final VNThematicRoleType Theme = new VNThematicRoleType("Theme", theme_num);
    public static final VNThematicRoleType Theme1 = new VNThematicRoleType("Theme1", theme1_num);
    public static final VNThematicRoleType Theme2 = new VNThematicRoleType("Theme2", theme2_num);
    public static final VNThematicRoleType Time = new VNThematicRoleType("Time", time_num);
    public static final VNThematicRoleType Topic = new VNThematicRoleType("Topic", topic_num);
    /**
     * Built last: when its constructor runs, Actor through Topic are already assigned, and the
     * walk reaches get(30), which is still null, so Value is added by hand.
     */
    public static final VNThematicRoleType Value = new VNThematicRoleType("Value", value_num);

    /*---- data ----*/
    private String m_name;
    private int m_number;
    /**
     * Declared after the members without an initializer, so the 30 that each constructor stores
     * stands; an initializer here would run after them, reset it and change numMembers().
     */
    private static int highest_number;
    /**
     * Only the last member holds the set of all members; the others keep null.
     */
    private transient ImmutableHashSet allTypes;

    /**
     * Every call stores 30 in highest_number; only the call with number 30 builds the all-types
     * set.
     */
    private VNThematicRoleType(String name, int number)
    {
        m_name = name;
        m_number = number;
        highest_number = value_num;
        if (m_number == highest_number)
        {
            // The last member's own static field is still null here, so the walk stops before it.
            HashSet types = new HashSet();
            for (VNThematicRoleType current = first(); current != null; current = current.next())
            {
                types.add(current);
            }
            types.add(this);
            // The set thus holds all 31 roles, Actor through Value.
            allTypes = new ImmutableHashSet(types);
        }
    }

    /*---- factory ----*/
    public static VNThematicRoleType get(int number)
    {
        // Case labels must be constant expressions, which these static final int fields with
        // literal values are; numbers out of range, including the 31 that next() asks for from
        // Value, give null.
        switch (number)
        {
            case actor_num: return Actor;
            case actor1_num: return Actor1;
            case actor2_num: return Actor2;
            case agent_num: return Agent;
            case asset_num: return Asset;
            case attribute_num: return Attribute;
            case beneficiary_num: return Beneficiary;
            case cause_num: return Cause;
            case destination_num: return Destination;
            case experiencer_num: return Experiencer;
            case instrument_num: return Instrument;
            case location_num: return Location;
            case material_num: return Material;
            case oblique_num: return Oblique;
            case oblique1_num: return Oblique1;
            case oblique2_num: return Oblique2;
            case patient_num: return Patient;
            case patient1_num: return Patient1;
            case patient2_num: return Patient2;
            case predicate_num: return Predicate;
            case product_num: return Product;
            case proposition_num: return Proposition;
            case recipient_num: return Recipient;
            case source_num: return Source;
            case stimulus_num: return Stimulus;
            case theme_num: return Theme;
            case theme1_num: return Theme1;
            case theme2_num: return Theme2;
            case time_num: return Time;
            case topic_num: return Topic;
            case value_num: return Value;
            default: return null;
        }
    }

    /**
     * Accepts the bare name or the render() form, ignoring case; unknown names give null.
     */
    public static VNThematicRoleType get(String string)
    {
        String prefix = "VNThematicRoleType.";
        // The prefix check is case-sensitive but the name match ignores case:
        // "VNThematicRoleType.Theme1" and "theme1" both give Theme1, while
        // "vnthematicroletype.Theme1" is not stripped and gives null.
        if (string.startsWith(prefix))
        {
            string = string.substring(prefix.length());
        }
        // A linear walk of up to 31 steps from Actor; the names differ even ignoring case, so at
        // most one can match.
        for (VNThematicRoleType current = first(); current != null; current = current.next())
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
        // Instance form of get(String), giving null for unknown names just as that method does.
        return get(string);
    }

    /*---- methods ----*/
    public String toString()
    {
        return m_name;
    }

    public StringBuffer render()
    {
        // Names are stored capitalized already, so e.g. Actor1 renders as
        // "VNThematicRoleType.Actor1", which get(String) maps back to Actor1.
        return new StringBuffer("VNThematicRoleType." + capitalize(m_name));
    }

    public boolean equals(Object other)
    {
        // Compares numbers, so two instances with the same number are equal even when they are
        // distinct objects, such as a deserialized copy.
        return other instanceof VNThematicRoleType && m_number == ((VNThematicRoleType) other).m_number;
    }

    public int hashCode()
    {
        return m_number;
    }

    public int compareTo(Object other) throws ClassCastException
    {
        if (other instanceof VNThematicRoleType)
        {
            // Orders alphabetically by name, not by number: Actor < Actor1 < Actor2 < Agent, and
            // Topic (29) sorts after Time (28) but before Value (30); comparing with any other
            // type throws ClassCastException.
            return m_name.compareTo(((VNThematicRoleType) other).m_name);
        }
        throw new ClassCastException();
    }

    public int getUniqueID()
    {
        return m_number;
    }

    public static int numMembers()
    {
        // Gives 31 once the members are built.
        return highest_number + 1;
    }

    /*---- all types ----*/
    public static ImmutableHashSet getAllTypes()
    {
        // Goes through Value, the one member whose allTypes is filled.
        return last().getAllTypesNonStatically();
    }

    public ImmutableHashSet getAllTypesNonStatically()
    {
        return allTypes;
    }

    private static VNThematicRoleType first()
    {
        return Actor;
    }

    private static VNThematicRoleType last()
    {
        return Value;
    }

    private VNThematicRoleType next()
    {
        // From Value this asks for 31, which get(int) maps to null, ending each walk.
        return get(m_number + 1);
    }

    /*---- static functions ----*/
    public static String capitalize(String in)
    {
        // Leaves an empty string as it is; otherwise it uppercases only the first character, e.g.
        // "theme" becomes "Theme".
        if (in.length() > 0)
        {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in;
    }
}
