package story.scheherazade.prologuer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * The words a knowledge base leaves out, one blacklist per UsageModelType. The file holds one
 * entry a line, the type then the word or phrase:
 * <pre>
 * # comment
 * Character plant
 * Action give up
 * </pre>
 * Blank lines and lines starting with "#" are skipped. An empty file blacklists nothing.
 */
public class UsageModel
{
    private Hashtable<UsageModelType, HashSet<String>> blacklists = new Hashtable<UsageModelType, HashSet<String>>();

    public UsageModel(File file) throws Exception
    {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null)
        {
            lineNumber++;
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            // Splits at the first run of whitespace only, so a phrase such as "give up" stays one
            // entry.
            String[] entry = line.split("\\s+", 2);
            UsageModelType type = UsageModelType.get(entry[0]);
            // An unknown type or a type with no word stops the whole load. Types match ignoring
            // case.
            if (type == null || entry.length < 2)
            {
                reader.close();
                throw new Exception("Line " + lineNumber + " of " + file + " is not \"<type> <word>\": " + line);
            }
            if (!blacklists.containsKey(type))
                blacklists.put(type, new HashSet<String>());
            // A repeated word for the same type collapses into one entry.
            blacklists.get(type).add(entry[1]);
        }
        reader.close();
    }

    /**
     * A fresh copy each call, so the importers may add to it.
     */
    public HashSet<String> getBlacklist(UsageModelType type)
    {
        if (!blacklists.containsKey(type))
            return new HashSet<String>();
        return new HashSet<String>(blacklists.get(type));
    }
}
