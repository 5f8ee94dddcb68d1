package story.scheherazade.analysis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;

/** The gold standard of a paraphrase evaluation: how annotators classed pairs of predicates of
 *  two stories. The file holds one record a line,
 *  <pre>story0.vgl 3 story1.vgl 2 identical</pre>
 *  the first story file and the index of its predicate (in PredicateSorter order, from 0), the
 *  second file and its predicate, and the class: "identical", "partial_paraphrase" or any other
 *  word for no paraphrase. Blank lines and lines starting with # are skipped. Story files are
 *  known by their name without a folder.
 */
public class ParaphraseGoldStandard {

    private Hashtable<String, String> classes = new Hashtable<String, String>();

    public ParaphraseGoldStandard(String path) throws Exception {
	// The file is read as UTF-8, whatever the platform's default.
	BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
	try {
	    int lineNumber = 0;
	    for (String line = in.readLine(); line != null; line = in.readLine()) {
		lineNumber++;
		line = line.trim();
		if (line.length() == 0 || line.startsWith("#"))
		    continue;
		// The line is trimmed before splitting, so leading whitespace does not give an empty first
		// field.
		String[] fields = line.split("\\s+");
		if (fields.length != 5)
		    throw new Scheherexception(path + ":" + lineNumber + ": expected file, predicate, file, predicate, class");
		// A non-numeric index throws NumberFormatException. A repeated pair replaces the earlier
		// class. Keys are directional: (A 3, B 2) is not (B 2, A 3).
		classes.put(key(fields[0], Integer.parseInt(fields[1]), fields[2], Integer.parseInt(fields[3])), fields[4]);
	    }
	}
	finally {
	    in.close();
	}
    }

    public boolean hasClassification(String file1, int pred1, String file2, int pred2) {
	return classes.containsKey(key(file1, pred1, file2, pred2));
    }

    /** The class of the pair, or null if it has none. */
    public String getClass(String file1, int pred1, String file2, int pred2) {
	return classes.get(key(file1, pred1, file2, pred2));
    }

    private static String key(String file1, int pred1, String file2, int pred2) {
	// Only file names are kept, so the same name in different folders gives the same key.
	return new File(file1).getName() + " " + pred1 + " " + new File(file2).getName() + " " + pred2;
    }

}
