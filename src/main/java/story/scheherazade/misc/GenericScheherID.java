package story.scheherazade.misc;

import story.dbcore.misc.GenericID;
import story.dbcore.misc.RenderableObject;

/** The common type of every story ID: a checked name (see GenericID) of a given kind.
 *  Its text form is "Kind.name" (e.g. "TimelineID.Reality"), in quotes when the name
 *  holds characters that a script's bare word can't, so that
 *  SCHGrammarTools.atomicID reads it back.
 */
public abstract class GenericScheherID extends GenericID implements RenderableObject {

    /** The first part of the text form; the class name unless a subclass says otherwise. */
    protected String kind() {
	return getClass().getSimpleName();
    }

    public String toString() {
	return render().toString();
    }

    public StringBuffer render() {
	String text = kind() + "." + toRawString();
	// Bare only when it starts with a letter and holds just letters, digits, "_", "." and "-"; a
	// name "a b" gives InterpNodeID.a b wrapped in double quotes, and any quote inside gets a
	// backslash.
	if (text.matches("[A-Za-z][A-Za-z0-9_.\\-]*"))
	    return new StringBuffer(text);
	return new StringBuffer("\"" + text.replaceAll("\"", "\\\\\"") + "\"");
    }

    /**
     * IDs held as Objects (in hash tables and sets) are equal when they are of the same
     * class and have the same name.
     */
    public boolean equals(Object in) {
	// Exact class match: ActionType "Universal" and ConditionType "Universal" are unequal though
	// their hash codes match.
	return (in != null) && (in.getClass() == getClass()) &&
	    toRawString().equals(((GenericScheherID) in).toRawString());
    }

    public int hashCode() {
	return toRawString().hashCode();
    }

    /** For the constants of the subclasses, whose names are known to be valid. */
    protected void setKnownID(String in) {
	// Turns the checked exception into an unchecked one so static final constants can be built in
	// field initializers.
	try {
	    setID(in);
	}
	catch (story.dbcore.exceptions.Scheherexception s) {
	    throw new IllegalArgumentException(s.getMessage());
	}
    }

}
