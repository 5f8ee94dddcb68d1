package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.NounType;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.prologuer.NounFlavor;

/** A noun definition: a NounType with its arguments. Its text form is framed by the
 *  mark of its flavor: "^C type(arguments) ^C" for a character, ^P for a prop, ^L for a
 *  location, ^Q for a quality and ^B for a behavior.
 */
public class Noun extends FramedPredicate implements ValidNoun {

    public Noun(NounType type, SCHArguments arguments) throws Scheherexception {
	super(type, arguments);
    }

    public NounType getType() {
	return (NounType) getFrameType();
    }

    public NounFlavor getNounFlavor() {
	return getType().getNounFlavor();
    }

    /** The mark that frames the text form of a noun of the flavor. */
    public static String delimiter(NounFlavor flavor) throws Scheherexception {
	// Flavors are tested one by one.
	if (flavor.equals(NounFlavor.Character)) return "^C";
	if (flavor.equals(NounFlavor.Prop)) return "^P";
	if (flavor.equals(NounFlavor.Location)) return "^L";
	if (flavor.equals(NounFlavor.Quality)) return "^Q";
	if (flavor.equals(NounFlavor.Behavior)) return "^B";
	// Any flavor not listed here cannot be written.
	throw new Scheherexception("No noun of flavor " + flavor + " can be written.");
    }

    public StringBuffer render() throws Scheherexception {
	// The mark depends on the type's flavor, so render throws for a noun whose type has an
	// unlisted flavor.
	String delimiter = delimiter(getNounFlavor());
	return new StringBuffer(delimiter + " ").append(renderFrame()).append(" " + delimiter);
    }

    protected FramedPredicate copy(SCHArguments arguments) throws Scheherexception {
	return new Noun(getType(), arguments);
    }

}
