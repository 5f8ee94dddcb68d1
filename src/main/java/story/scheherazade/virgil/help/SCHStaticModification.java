package story.scheherazade.virgil.help;

/**
 * The changes made to the text of the help file as it is read: markup written with square
 * brackets, so that it can stand in XML text, becomes HTML, and constants such as the version
 * are filled in.
 */
public class SCHStaticModification
{
    /** The version of Scheherazade, set by Scheherazade_Help before the file is read. */
    public static String VERSION = null;

    public static final String VERSION_CONSTANT = "%VERSION%";

    /**
     * "[b]bold[/b]" becomes "&lt;b&gt;bold&lt;/b&gt;".
     */
    public static String replaceBrackets(String text)
    {
        // Every square bracket becomes an angle bracket, so help text cannot contain a literal
        // square bracket.
        return text.replace('[', '<').replace(']', '>');
    }

    /**
     * %VERSION% becomes the version, where it is known.
     */
    public static String replaceConstants(String text)
    {
        // While VERSION is null, "%VERSION%" is left in the text as it is. Otherwise every
        // occurrence is replaced.
        if (VERSION != null)
            text = text.replace(VERSION_CONSTANT, VERSION);
        return text;
    }
}
