package story.scheherazade.virgil;

import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;

/**
 * Named settings of a Virgil pane (or of Virgil itself): a key gives a string, a flag or an object.
 * Keys are case-insensitive, as in a configuration file.
 */
public class VirgilParams {

    /**
     * Hashtable refuses null values, so a setter given null throws NullPointerException.
     */
    private Hashtable<String,Object> values = new Hashtable<String,Object>();

    public void setObject(String key, Object value) {
        // Keys are lowercased on every set and get, so "Simple Mode" and "simple mode" are one
        // key.
        values.put(key.toLowerCase(), value);
    }

    public void setString(String key, String value) {
        values.put(key.toLowerCase(), value);
    }

    public void setBool(String key, boolean value) {
        values.put(key.toLowerCase(), Boolean.valueOf(value));
    }

    public boolean isSet(String key) {
        return values.containsKey(key.toLowerCase());
    }

    /**
     * True for the flag true, or a string "true" (any case), as a configuration file gives it.
     */
    public boolean isSetTrue(String key) {
        Object value = values.get(key.toLowerCase());
        // An unset key gives false, never an exception. " TRUE " counts because the string is
        // trimmed.
        return Boolean.TRUE.equals(value) || ((value instanceof String) && ((String)value).trim().equalsIgnoreCase("true"));
    }

    /**
     * Unlike isSetTrue, an unset key throws here.
     */
    public Object getObject(String key) throws Scheherexception {
        if (!isSet(key))
            throw new Scheherexception("No value has been set for " + key + ".");
        return values.get(key.toLowerCase());
    }

    public String getString(String key) throws Scheherexception {
        // A flag comes back as "true" or "false".
        return getObject(key).toString();
    }

}
