package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The type of a character noun; Universal is the root of their hierarchy.
 */
public class CharacterType extends NounType {

    public static final CharacterType Universal = new CharacterType("Universal", true);

    public CharacterType(String in) throws Scheherexception {
	setID(in);
    }

    /**
     * Only for Universal; the flag just tells this apart from the public constructor, which
     * declares Scheherexception.
     */
    private CharacterType(String in, boolean constant) {
	setKnownID(in);
    }

    public NounFlavor getNounFlavor() {
	return NounFlavor.Character;
    }

}
