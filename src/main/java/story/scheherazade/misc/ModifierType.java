package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;

/** The ID of a modifier frame; its type is the frame it specializes, up to Universal.
 */
public class ModifierType extends ScheherIDWithType {

    /**
     * Uses the private constructor, because setID's checked exception cannot be thrown from a
     * static initializer.
     */
    public static final ModifierType Universal = new ModifierType("Universal", true);

    public ModifierType(String in) throws Scheherexception {
	setID(in);
    }

    private ModifierType(String in, boolean constant) {
	setKnownID(in);
    }

    public ModifierType getType() throws Scheherexception {
	// Throws Scheherexception while no type is set, and ClassCastException if the type set is not
	// a ModifierType.
	return (ModifierType) super.getType();
    }

}
