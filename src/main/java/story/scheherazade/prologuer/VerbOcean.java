/*
 * Loads verb antonym pairs from a space-separated text file into a map from each verb to the verbs
 * listed as its opposites. Only lines with exactly five fields, the relation tag [opposite-of] and
 * a strength of at least 10 are kept. The map is filled once, in the constructor.
 */
package story.scheherazade.prologuer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

public class VerbOcean {
  
  public VerbOcean(String fileName) throws Exception {
    oppositeOf = new Hashtable<String, Vector<String>>();
    System.out.println("Importing VerbOcean...");
    BufferedReader reader = new BufferedReader(new FileReader(fileName));
    try {
      while (reader.ready()) {
        parseLine(reader.readLine());
      }
    } finally {
      reader.close();
    }
    System.out.println("Imported " + antonyms + " antonym relationships among " + oppositeOf.size() + " unique verbs.");
  }
  
  private void parseLine(String line) {
    String[] fields = line.split(" ");
    if (fields.length != 5) {
      return;
    }
    // A fifth field that is not a number throws NumberFormatException, which ends the import.
    double strength = Double.parseDouble(fields[4]);
    // Keep only relations with a strength of at least 10
    if (strength < 10) {
      return;
    }
    if (fields[1].equals("[opposite-of]")) {
      registerRelation(fields[0], fields[2], oppositeOf);
      antonyms++;
    }
  }
  
  /**
   * Records only the direction verb1 to verb2, and a pair that appears twice is stored twice.
   */
  private void registerRelation(String verb1, String verb2, Hashtable<String, Vector<String>> mapping) {
    if (!mapping.containsKey(verb1)) {
      mapping.put(verb1, new Vector<String>());
    }
    mapping.get(verb1).add(verb2);
  }
  
  public Hashtable<String, Vector<String>> getAntonyms() {
    return oppositeOf;
  }
  
  private Hashtable<String, Vector<String>> oppositeOf;  
  /**
   * Counts the accepted lines, so it can exceed the number of distinct pairs.
   */
  private int antonyms = 0;
  
}
