/*
 * Reads the WordNet adjective data file line by line and turns each synset's words into generated
 * calls that register an adjective condition. The first usable word of a synset hangs under the
 * root "Adjectives" condition, and the synset's other words hang under it. Each registered
 * adjective's generated condition ID is kept in a table that callers fetch with
 * getPreparedAdjectives(), so that adverbs can be linked to adjectives.
 */
package story.scheherazade.prologuer;

import edu.smu.tspell.wordnet.WordNetDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;

public class ImportAdjectives {
    private HashSet declaredProps; 
    private HashSet declaredCharacters; 
    private HashSet declaredLocations;
    private CodeWriter out;
    private boolean TEST_MODE;
    private Prologuer prologuer;
    private WordNetDatabase database;
    private File frameDir;
    private Comlex COMLEX;
    private Hashtable<String, String> preparedAdjectives;
    private int uniqueCounter = 0;
    
    public ImportAdjectives(boolean TEST_MODE, String wnDir, CodeWriter out, WordNetDatabase database, Comlex COMLEX, File ontonotesFrameDir, File verbNetDir, Prologuer prologuer, UsageModel usageModel) throws Exception {
        this.TEST_MODE = TEST_MODE;
        this.out = out;
        this.database = database;
        this.frameDir = frameDir;
        this.prologuer = prologuer;
        this.COMLEX = COMLEX;
        
        File wnAdjectiveFile = new File(wnDir + "/data.adj");
        System.err.println("Importing adjectives...");
        	
		if (!wnAdjectiveFile.canRead())
		{
			throw new Exception("Can't read config from file, make sure it is extant and readable: " + wnAdjectiveFile);
		}
	
		// The root condition is declared before any adjective that names it as a parent.
		out.println("ConditionType adjectives = new ConditionType(\"Adjectives\");\n");
		out.println("interpreter.declareCondition(timeline, adjectives, null, ConditionType.Universal);\n");

		int counter = 0;
		this.preparedAdjectives = new Hashtable<String, String>();
		
        try (BufferedReader br = new BufferedReader(new FileReader(wnAdjectiveFile)))
		{
			// Read lines from file while the reader has more input
			while (br.ready())
			{
				String line = br.readLine();
				// Lines starting with a space are the file's header text, not synset records.
				if (line.startsWith(" ")) continue;
                String[] splitLine = line.split(" ");
                // The fourth field is the synset's word count in hexadecimal, and words follow as
                // word/lex-id pairs from field 4 onward. For example, with a count of "02", the
                // words are at indexes 4 and 6.
                int numAdjectives = Integer.parseInt(splitLine[3],16);
                 String synsetID = splitLine[0]; // e.g. 00060023
                 String headAdjective = null;
                for (int i=0; i<numAdjectives; i++) {
                    String adjective = splitLine[4+(i*2)];
                    adjective = adjective.replaceAll("_", " ");
                    // remove clarifying parenthetical, e.g.: of(a)
                    if (adjective.indexOf("(") > 2) {
                        adjective = adjective.substring(0, adjective.indexOf("("));
                    }
                    adjective = adjective.trim();
                    
                    if (adjective.equals("other") || adjective.equals("u") || adjective.equals("a few") || adjective.equals("very") || adjective.equals("some") || adjective.equals("a") || adjective.startsWith(".") || adjective.matches("[0-9].*") || adjective.equals("able") || adjective.equals("unable")) continue; // skip junk
                    
                    counter++;
                    
                    // For example, the second word "quick" in synset 00060023 gets
                    // "quick#adj00060023.2". The suffix is the word's position in the synset,
                    // counting skipped words.
                    String newID = adjective + "#adj" + synsetID + "." + (i+1);
                    // A word that occurs in several synsets keeps only the ID from the last synset
                    // read.
                    preparedAdjectives.put(adjective, newID);
                    
                    String parent = "Adjectives";

                    // The first adjective in the synset becomes the head; the others are its descendants.
                    if (headAdjective == null) {
                        // The head is the first word that survives the skip list, not necessarily
                        // the synset's first word.
                        headAdjective = newID;
                    } else {
                        parent = headAdjective;
                    }

                    out.println("                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, \"" + adjective + "\", new ConditionType(\"" + newID + "\"), new ConditionType(\"" + parent + "\"), NounFlavorSet.ALL_FLAVORS);");
                }
                
                // The limit is checked only after a whole synset is emitted, so test runs can
                // register somewhat more than 40 adjectives.
                if (TEST_MODE && counter > 40) break;
            }
		}
		catch (IOException e)
		{
			throw new Exception("An IO exception occurred when reading " + wnAdjectiveFile + ":\n" + e);
		}
        
        System.err.println("Prepared " + counter + " Scheherazade adjective conditions.");
    }
       
    
    public Hashtable<String, String> getPreparedAdjectives() {
        return preparedAdjectives;
    }
}
