package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The name of a defined noun (a character, a prop, ...). Its flavor is part of the
 *  name, so its text form is e.g. "CharacterName.John"; its type is the NounType of
 *  its definition.
 */
public class NounName extends ScheherIDWithType {

    private NounFlavor flavor;

    public NounName(String in, NounFlavor flavor) throws Scheherexception {
	// Refused here, so kind(), kindOf and equals never meet a null flavor.
	if (flavor == null)
	    throw new Scheherexception("A noun name needs a flavor.");
	this.flavor = flavor;
	setID(in);
    }

    public NounFlavor getNounFlavor() {
	return flavor;
    }

    protected String kind() {
	return kindOf(flavor);
    }

    /** The kind in the text form of the names of a flavor: "CharacterName" etc. */
    public static String kindOf(NounFlavor flavor) {
	String name = flavor.toString();
	// Only the first letter is raised: a flavor whose text is "character" gives "CharacterName".
	return name.substring(0, 1).toUpperCase() + name.substring(1) + "Name";
    }

    public NounType getType() throws Scheherexception {
	return (NounType) super.getType();
    }

    /** Names of different flavors are different names. */
    public boolean equals(Object in) {
	// super.equals is checked first, so flavors are compared only for names the superclass already
	// finds equal.
	return super.equals(in) && flavor.equals(((NounName) in).flavor);
    }

}
