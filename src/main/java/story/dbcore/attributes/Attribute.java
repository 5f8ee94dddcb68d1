package story.dbcore.attributes;

import story.dbcore.exceptions.Scheherexception;

/** A typed slot for one attribute value of a node. Each subclass takes
 *  its value either as the live object or as its flattened text, which it
 *  parses; the core reaches set and value through AttributeRegistry.
 */

public abstract class Attribute{

    /** Accepts the live object or its String form; a null value clears the slot. */
    protected abstract void set(AttributeValue value) throws Scheherexception;

    /**
     * Protected; code outside the package goes through AttributeRegistry.value.
     */
    protected abstract AttributeValue value() throws Scheherexception;

    /**
     * Strictly greater, for ordered attribute tests.
     */
    public abstract boolean greaterThan(AttributeValue other) throws Scheherexception;

    /** Overloads, rather than overrides, Object.equals. */
    public abstract boolean equals(AttributeValue other) throws Scheherexception;

    /** The longest flattened text the attribute takes. */
    public abstract int maxLength();

}
