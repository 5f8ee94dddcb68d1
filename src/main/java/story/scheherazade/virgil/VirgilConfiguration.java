package story.scheherazade.virgil;

import java.io.File;
import java.util.Enumeration;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Configuration;

/**
 * Virgil's settings, read from a configuration file (key=value lines, see
 * story.dbcore.misc.Configuration). The keys Virgil reads: "show debugger" and "simple mode"
 * (true or false), "default filename" and "UID".
 */
public class VirgilConfiguration {

    private VirgilParams params = new VirgilParams();

    public VirgilConfiguration(File file) throws Scheherexception {
        Configuration configuration = new Configuration(file);
        Enumeration keys = configuration.getKeys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            // Every value is stored as a trimmed string. Flags are then read with isSetTrue, which
            // accepts "true" in any case, and keys are matched case-insensitively.
            params.setString(key, configuration.getValue(key).trim());
        }
    }

    public VirgilParams getParams() {
        return params;
    }

}
