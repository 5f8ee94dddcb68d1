package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NounName;
import story.scheherazade.prologuer.NounFlavor;

/** A noun defined in a timeline, with its name: the value of a Character query variable.
 */
public class DefinedNoun extends NamedNoun {

    public DefinedNoun(Noun noun, NounName name) {
	super(noun, name);
    }

    public NounFlavor getNounFlavor() {
	// The flavor comes from the noun's type, never from its name.
	return getNoun().getNounFlavor();
    }

}
