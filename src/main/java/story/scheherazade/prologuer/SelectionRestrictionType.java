/*
 * A fixed enumeration of 36 selection-restriction types, each a singleton constant pairing a
 * lower-case name with a number from 0 to 35. get(int) looks up by number through a switch.
 * get(String) looks up by name through a case-insensitive scan, walking the constants with next()
 * until get(int) returns null. render produces a qualified, capitalised form that get(String)
 * accepts back. Equality and hashing use the number, while compareTo orders by name. The set of
 * all types is built once, when the last constant is constructed, and is held on that constant.
 */
package story.scheherazade.prologuer;

import java.io.Serializable;
import java.util.HashSet;

import story.dbcore.misc.GenericType;
import story.dbcore.misc.ImmutableHashSet;

/**
 * An enumerated type which stores the constants which can
 * be used as selection restrictions, names of which are given below.
 */
public class SelectionRestrictionType implements GenericType, Comparable, Serializable
{
    //*************************************
    //
    // Enumerated constants
    //
    //*************************************

    private static final int abstract_num = 0;
    private static final int animal_num = 1;
    private static final int animate_num = 2;
    private static final int body_part_num = 3;
    private static final int comestible_num = 4;
    private static final int communication_num = 5;
    private static final int concrete_num = 6;
    private static final int currency_num = 7;
    private static final int dest_num = 8;
    private static final int dest_conf_num = 9;
    private static final int dest_dir_num = 10;
    private static final int dir_num = 11;
    private static final int elongated_num = 12;
    private static final int force_num = 13;
    private static final int garment_num = 14;
    private static final int human_num = 15;
    private static final int int_control_num = 16;
    private static final int loc_num = 17;
    private static final int location_num = 18;
    private static final int machine_num = 19;
    private static final int nonrigid_num = 20;
    private static final int organization_num = 21;
    private static final int path_num = 22;
    private static final int plural_num = 23;
    private static final int pointy_num = 24;
    private static final int refl_num = 25;
    private static final int region_num = 26;
    private static final int scalar_num = 27;
    private static final int solid_num = 28;
    private static final int sound_num = 29;
    private static final int spatial_num = 30;
    private static final int src_num = 31;
    private static final int state_num = 32;
    private static final int substance_num = 33;
    private static final int time_num = 34;
    /**
     * The highest number; the constructor, last() and numMembers() all depend on this being the
     * last constant.
     */
    private static final int vehicle_num = 35;

    /**
     * The constants are created in number order, which the walk over earlier constants relies on
     * when Vehicle is built.
     */
    public static final SelectionRestrictionType Abstract = new SelectionRestrictionType("abstract", abstract_num);
    public static final SelectionRestrictionType Animal = new SelectionRestrictionType("animal", animal_num);
    public static final SelectionRestrictionType Animate = new SelectionRestrictionType("animate", animate_num);
    public static final SelectionRestrictionType Body_part = new SelectionRestrictionType("body_part", body_part_num);
    public static final SelectionRestrictionType Comestible = new SelectionRestrictionType("comestible", comestible_num);
    public static final SelectionRestrictionType Communication = new SelectionRestrictionType("communication", communication_num);
    public static final SelectionRestrictionType Concrete = new SelectionRestrictionType("concrete", concrete_num);
    public static final SelectionRestrictionType Currency = new SelectionRestrictionType("currency", currency_num);
    public static final SelectionRestrictionType Dest = new SelectionRestrictionType("dest", dest_num);
    public static final SelectionRestrictionType Dest_conf = new SelectionRestrictionType("dest_conf", dest_conf_num);
    public static final SelectionRestrictionType Dest_dir = new SelectionRestrictionType("dest_dir", dest_dir_num);
    public static final SelectionRestrictionType Dir = new SelectionRestrictionType("dir", dir_num);
    public static final SelectionRestrictionType Elongated = new SelectionRestrictionType("elongated", elongated_num);
    public static final SelectionRestrictionType Force = new SelectionRestrictionType("force", force_num);
    public static final SelectionRestrictionType Garment = new SelectionRestrictionType("garment", garment_num);
    public static final SelectionRestrictionType Human = new SelectionRestrictionType("human", human_num);
    public static final SelectionRestrictionType Int_control = new SelectionRestrictionType("int_control", int_control_num);
    public static final SelectionRestrictionType Loc = new SelectionRestrictionType("loc", loc_num);
    public static final SelectionRestrictionType Location = new SelectionRestrictionType("location", location_num);
    public static final SelectionRestrictionType Machine = new SelectionRestrictionType("machine", machine_num);
    public static final SelectionRestrictionType Nonrigid = new SelectionRestrictionType("nonrigid", nonrigid_num);
    public static final SelectionRestrictionType Organization = new SelectionRestrictionType("organization", organization_num);
    public static final SelectionRestrictionType Path = new SelectionRestrictionType("path", path_num);
    public static final SelectionRestrictionType Plural = new SelectionRestrictionType("plural", plural_num);
    public static final SelectionRestrictionType Pointy = new SelectionRestrictionType("pointy", pointy_num);
    public static final SelectionRestrictionType Refl = new SelectionRestrictionType("refl", refl_num);
    public static final SelectionRestrictionType Region = new SelectionRestrictionType("region", region_num);
    public static final SelectionRestrictionType Scalar = new SelectionRestrictionType("scalar", scalar_num);
    public static final SelectionRestrictionType Solid = new SelectionRestrictionType("solid", solid_num);
    public static final SelectionRestrictionType Sound = new SelectionRestrictionType("sound", sound_num);
    public static final SelectionRestrictionType Spatial = new SelectionRestrictionType("spatial", spatial_num);
    public static final SelectionRestrictionType Src = new SelectionRestrictionType("src", src_num);
    public static final SelectionRestrictionType State = new SelectionRestrictionType("state", state_num);
    public static final SelectionRestrictionType Substance = new SelectionRestrictionType("substance", substance_num);
    public static final SelectionRestrictionType Time = new SelectionRestrictionType("time", time_num);
    public static final SelectionRestrictionType Vehicle = new SelectionRestrictionType("vehicle", vehicle_num);

    /**
     * Lower-case name, used by toString, render and name lookup.
     */
    private String m_name;
    /**
     * Position from 0 to 35; it drives equals, hashCode, next() and get(int).
     */
    private int m_number;
    /**
     * Has no initializer, so the value the constructors set during class initialization is not
     * reset afterwards; it ends at 35.
     */
    private static int highest_number;
    /**
     * Filled only on the Vehicle constant and null on every other constant. As a transient field,
     * it is not written by serialization.
     */
    private transient ImmutableHashSet allTypes;

    /**
     * Not directly usable.
     */
    private SelectionRestrictionType(String name, int number)
    {
        m_name = name;
        m_number = number;
        // Reassigned on every construction, always to the same value.
        highest_number = vehicle_num;
        // The last member collects the set of all types.
        if (m_number == highest_number)
        {
            // While Vehicle is being built, its static field is still null. The walk from Abstract
            // therefore reaches Time (34), and next() then returns get(35), which is that null
            // field, so the walk stops. Adding this afterwards brings the set to all 36 types.
            HashSet types = new HashSet();
            for (SelectionRestrictionType current = first(); current != null; current = current.next())
            {
                types.add(current);
            }
            types.add(this);
            this.allTypes = new ImmutableHashSet(types);
        }
    }

    /**
     * Delegates to get(String), so an unknown name gives null.
     */
    public GenericType getAsGeneric(String string)
    {
        return get(string);
    }

    /**
     * Returns null for any number outside 0 to 35, which is how next() signals the end of the
     * sequence.
     */
    public static SelectionRestrictionType get(int number)
    {
        switch (number)
        {
            case abstract_num:
                return Abstract;
            case animal_num:
                return Animal;
            case animate_num:
                return Animate;
            case body_part_num:
                return Body_part;
            case comestible_num:
                return Comestible;
            case communication_num:
                return Communication;
            case concrete_num:
                return Concrete;
            case currency_num:
                return Currency;
            case dest_num:
                return Dest;
            case dest_conf_num:
                return Dest_conf;
            case dest_dir_num:
                return Dest_dir;
            case dir_num:
                return Dir;
            case elongated_num:
                return Elongated;
            case force_num:
                return Force;
            case garment_num:
                return Garment;
            case human_num:
                return Human;
            case int_control_num:
                return Int_control;
            case loc_num:
                return Loc;
            case location_num:
                return Location;
            case machine_num:
                return Machine;
            case nonrigid_num:
                return Nonrigid;
            case organization_num:
                return Organization;
            case path_num:
                return Path;
            case plural_num:
                return Plural;
            case pointy_num:
                return Pointy;
            case refl_num:
                return Refl;
            case region_num:
                return Region;
            case scalar_num:
                return Scalar;
            case solid_num:
                return Solid;
            case sound_num:
                return Sound;
            case spatial_num:
                return Spatial;
            case src_num:
                return Src;
            case state_num:
                return State;
            case substance_num:
                return Substance;
            case time_num:
                return Time;
            case vehicle_num:
                return Vehicle;
            default:
                return null;
        }
    }

    /**
     * Returns the lower-case name, which get(String) also matches.
     */
    public String toString()
    {
        return m_name;
    }

    /**
     * body_part renders as SelectionRestrictionType.Body_part, which get(String) maps back to
     * Body_part after stripping the prefix.
     */
    public StringBuffer render()
    {
        return new StringBuffer("SelectionRestrictionType." + capitalize(m_name));
    }

    /**
     * Compares numbers rather than identity, so a deserialized copy equals its constant; hashCode
     * returns the same number to stay consistent with this.
     */
    public boolean equals(Object other)
    {
        if (other instanceof SelectionRestrictionType)
        {
            return m_number == ((SelectionRestrictionType)other).m_number;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return m_number;
    }

    /**
     * For convenience, here is a HashSet containing all the values.
     */
    public static ImmutableHashSet getAllTypes()
    {
        // Goes through Vehicle because only that constant holds the set.
        return last().getAllTypesNonStatically();
    }

    /**
     * Returns null when called on any constant other than Vehicle.
     */
    public ImmutableHashSet getAllTypesNonStatically()
    {
        return this.allTypes;
    }

    /**
     * Start of every walk over the constants; with next(), the walk visits numbers from 0 upward
     * until get returns null.
     */
    private static SelectionRestrictionType first()
    {
        return Abstract;
    }

    private static SelectionRestrictionType last()
    {
        return Vehicle;
    }

    /**
     * After Vehicle this yields null, which ends any walk that started at first().
     */
    private SelectionRestrictionType next()
    {
        return get(m_number + 1);
    }

    /**
     * An optional SelectionRestrictionType. prefix is stripped, then names are compared
     * upper-cased. "Dest_Conf" and "SelectionRestrictionType.dest_conf" both give Dest_conf, and
     * no match gives null. The prefix test itself is case-sensitive, so a lower-cased prefix is
     * left in place and the lookup finds nothing.
     */
    public static SelectionRestrictionType get(String string)
    {
        String prefix = "SelectionRestrictionType.";
        if (string.startsWith(prefix))
        {
            string = string.substring(prefix.length());
        }
        for (SelectionRestrictionType current = first(); current != null; current = current.next())
        {
            if (current.toString().toUpperCase().equals(string.toUpperCase()))
            {
                return current;
            }
        }
        return null;
    }


    /**
     * Orders alphabetically by name, not by number; an argument that is not a
     * SelectionRestrictionType throws ClassCastException.
     */
    public int compareTo(Object other)
        throws ClassCastException
    {
        if (other instanceof SelectionRestrictionType)
        {
            return this.m_name.compareTo
            (
                ((SelectionRestrictionType) other).m_name
            );
        }
        else throw new ClassCastException();
    }

    /**
     * The same number that equals, hashCode and get(int) use.
     */
    public int getUniqueID()
    {
        return m_number;
    }


    /**
     * A simple static method to fetch the total number of elements in this
     * enumerated type.
     */
    public static int numMembers()
    {
        // highest_number is 35 once the class is initialized, so this gives 36.
        return highest_number + 1;
    }


    /**
     * Upper-cases only the first character, so int_control gives Int_control; an empty string is
     * returned unchanged.
     */
    public static String capitalize(String in)
    {
        if (in.length() > 0)
        {
            in = in.substring(0, 1).toUpperCase() + in.substring(1);
        }

        return in;
    }
}
