package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ModifierType;
import story.scheherazade.parameters.SCHArguments;

/** A modifier: an instance of a modifier frame with its arguments. Its text form is
 *  "^M type(arguments) ^M".
 */
public class Modifier extends FramedPredicate implements ValidModifier {

    /**
     * The same mark opens and closes the text form.
     */
    public static final String DELIMITER = "^M";

    public Modifier(ModifierType type, SCHArguments arguments) throws Scheherexception {
	super(type, arguments);
    }

    public ModifierType getType() {
	return (ModifierType) getFrameType();
    }

    public StringBuffer render() throws Scheherexception {
	// A modifier has no truth degree or mode, only its frame.
	return new StringBuffer(DELIMITER + " ").append(renderFrame()).append(" " + DELIMITER);
    }

    protected FramedPredicate copy(SCHArguments arguments) throws Scheherexception {
	// Only the type is kept from the original; the arguments come from the caller.
	return new Modifier(getType(), arguments);
    }

}
