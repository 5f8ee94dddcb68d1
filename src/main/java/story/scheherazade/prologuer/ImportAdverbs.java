/*
 * Reads the WordNet adverb data file and emits a generated registration call for the first word of
 * each synset, skipping a fixed set of words and any repeats. Words ending in "ly" are registered
 * as adverbials, and all others as subordinate clauses. An "ly" adverb whose stem appears in the
 * adjective table passed in also gets a morphological relation to that adjective's condition. That
 * table must be the one produced by the adjective import.
 */
package story.scheherazade.prologuer;

import edu.smu.tspell.wordnet.WordNetDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;

public class ImportAdverbs {
    private HashSet declaredProps;
    private HashSet declaredCharacters;
    private HashSet declaredLocations;
    private CodeWriter out;
    private boolean TEST_MODE;
    private Prologuer prologuer;
    private WordNetDatabase database;
    private File frameDir;
    private Comlex COMLEX;
    private Hashtable<String, String> importedAdjectives; // so that adverbs can be related to their adjectives, e.g., sad -> sadly
    private int uniqueCounter = 0;

    public ImportAdverbs(boolean TEST_MODE, String wnDir, CodeWriter out, WordNetDatabase database, Comlex COMLEX, File ontonotesFrameDir, File verbNetDir, Prologuer prologuer, UsageModel usageModel, Hashtable<String, String> importedAdjectives) throws Exception {
        this.TEST_MODE = TEST_MODE;
        this.out = out;
        this.database = database;
        this.frameDir = frameDir;
        this.prologuer = prologuer;
        this.COMLEX = COMLEX;
        this.importedAdjectives = importedAdjectives;

        File wnAdverbFile = new File(wnDir + "/data.adv");
        System.err.println("Importing adverbs...");
            
        if (!wnAdverbFile.canRead())
        {
            throw new Exception("Can't read config from file, make sure it is extant and readable: " + wnAdverbFile);
        }

        out.println("ModifierType adverbs = new ModifierType(\"Adverbs\");\n");
        out.println("interpreter.declareModifier(timeline, adverbs, null, null, ModifierType.Universal);\n");

        int counter = 0;
        HashSet<String> preparedAdverbs = new HashSet<String>();
        
        try (BufferedReader br = new BufferedReader(new FileReader(wnAdverbFile)))
        {
            // Read lines from file while the reader has more input
            while (br.ready())
            {
                String line = br.readLine();
                if (line.startsWith(" ")) continue;
                // Only the first word of each synset (field 4) is used; its other words are
                // ignored.
                String adverb = line.split(" ")[4];
                adverb = adverb.replaceAll("_", " ");
                // remove clarifying parenthetical, e.g.: of(a)
                if (adverb.indexOf("(") > 2) {
                    adverb = adverb.substring(0, adverb.indexOf("("));
                }
                adverb = adverb.trim();
                adverb = adverb.replaceAll("-adv", "");
                
                if (adverb.equals("very") || adverb.equals("profoundly") || adverb.equals("extremely") || adverb.equals("somewhat") || adverb.equals("not")) continue; // skip these adverbs
                // Duplicates are detected after normalisation, so two synsets whose first words
                // clean up to the same text register once.
                if (preparedAdverbs.contains(adverb)) continue; // don't mess with entering duplicates
                preparedAdverbs.add(adverb);
                
                // The ModifierType ID is the adverb text itself, so each distinct adverb needs its
                // own ID, which the duplicate check above ensures.
                String grammaticalType = adverb.endsWith("ly") ? "Adverbial" : "SubordinateClause";
                
                counter++;
                out.println("                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, \"" + adverb + "\", new ModifierType(\"" + adverb + "\"), new ModifierType(\"Adverbs\"), ModifierGrammaticalType." + grammaticalType + ");");
                
                // The test-mode break comes before the relation step, so the adverb that trips the
                // limit gets no morphological relation.
                if (TEST_MODE && counter > 40) break;
                
                // Declare a morphological relation to any imported adjective (e.g., 'sadly' is morphologically related to the adjective 'sad')
                if (adverb.endsWith("ly")) {
                    // Removes only the final "ly", e.g. "sadly" becomes "sad", which links to the
                    // adjective's condition ID. "happily" becomes "happi", which matches nothing,
                    // so no relation is emitted.
                    String bareAdverb = adverb.substring(0, adverb.length()-2);
                    if (importedAdjectives.containsKey(bareAdverb)) {
                        out.println("                      interpreter.declareMorphologicalRelation(timeline, new ConditionType(\"" + importedAdjectives.get(bareAdverb) + "\"), new ModifierType(\"" + adverb + "\"));");
                    }
                }
                

            }
        }
        catch (IOException e)
        {
            throw new Exception("An IO exception occurred when reading " + wnAdverbFile + ":\n" + e);
        }

        System.err.println("Prepared " + counter + " Scheherazade adverb modifiers.");
    }
       
}
