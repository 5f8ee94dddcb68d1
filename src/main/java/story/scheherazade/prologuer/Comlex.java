/*
 * Loads a COMLEX lexicon file into a table of lexemes keyed by word plus a part-of-speech suffix,
 * such as "dog-NOUN" or "run-VERB". Queries look up one key and scan that lexeme's attribute list
 * for a named attribute. They return a plural form, a countability verdict or a conjugated verb
 * form. Each query returns null when the word has no entry of the needed part of speech.
 */
package story.scheherazade.prologuer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import story.scheherazade.prologuer.comlex.COMLEXAttribute;
import story.scheherazade.prologuer.comlex.COMLEXClause;
import story.scheherazade.prologuer.comlex.COMLEXLexeme;
import story.scheherazade.prologuer.comlex.COMLEXLexer;
import story.scheherazade.prologuer.comlex.COMLEXParser;

public class Comlex {
    private Hashtable<String, COMLEXLexeme> COMLEX;
    
    public Comlex(String comlexFileName) throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader(comlexFileName))) {
            COMLEXLexer lexer = new COMLEXLexer(reader);
            COMLEXParser parser = new COMLEXParser(lexer);
            // The parser builds the whole table in one call, and the try block closes the reader
            // afterwards whether or not parsing succeeds.
            COMLEX = parser.lexicon();
        }
    }
    
    protected void printCOMLEX(Hashtable<String, COMLEXLexeme> COMLEX) {
        System.err.println("Following words were parsed from COMLEX:");
        Enumeration e = COMLEX.keys();
        while (e.hasMoreElements()) {
            COMLEXLexeme lexeme = COMLEX.get(e.nextElement());
            Vector attributes = lexeme.getAttributes();
            
            System.err.println(lexeme.getLexeme() + " (" + lexeme.getPOS() + ") [" + attributes.size() + " attributes]");
            for (int i = 0; i < attributes.size(); i++) {
                COMLEXAttribute att = (COMLEXAttribute) attributes.elementAt(i);
                printCOMLEXAttribute(att);
            }
        }
    }
    
    protected void printCOMLEXAttribute(COMLEXAttribute att) {
        System.err.println("\t" + att.getName());
        Vector values = att.getValues();
        for (int i = 0; i < values.size(); i++) {
            Object value = values.elementAt(i);
            if (value instanceof String) {
                System.err.println("\t\t" + value);
            } else if (value instanceof Vector){
                Vector subValues = (Vector) value;
                // Assumes each nested vector holds at least two elements; a shorter one makes
                // elementAt throw.
                System.err.println("\t\tVector with " + subValues.size() + " elements; first is a " + subValues.elementAt(0).getClass().getName() + "; second is a " + subValues.elementAt(1).getClass().getName());
            } else {
                System.err.println("\t\t" + value.getClass().getName());
            }
        }
    }
    
    public String getPluralForm(String word) {
        // Only noun entries are searched, so a word listed only as a verb yields null.
        String key = word + "-NOUN";
        if (COMLEX.containsKey(key)) {
            COMLEXLexeme lexeme = COMLEX.get(key);
            Vector attributes = lexeme.getAttributes();
            for (int i = 0; i < attributes.size(); i++) {
                COMLEXAttribute att = (COMLEXAttribute) attributes.elementAt(i);
                
                if (att.getName().equals("PLURAL")) {
                    Vector values = att.getValues();
                    // Uses the last value of the first PLURAL attribute and strips its double
                    // quotes. If the lexeme has no PLURAL attribute, the loop ends and null is
                    // returned.
                    String plural = (String) values.elementAt(values.size() - 1);
                    plural = plural.replaceAll("\"","");
                    // *NONE* marks a noun without a distinct plural, so the singular form is
                    // returned as is.
                    if (plural.equals("*NONE*")) {
                        return word;
                    } else {
                        return plural;
                    }
                }
            }
        }
        return null;
    }
    
    protected Boolean isDiscrete(String word) {
        String key = word + "-NOUN";
        if (COMLEX.containsKey(key)) {
            COMLEXLexeme lexeme = COMLEX.get(key);
            Vector attributes = lexeme.getAttributes();
            boolean ncollective = false;
            boolean countable = false;
            for (int i = 0; i < attributes.size(); i++) {
                COMLEXAttribute att = (COMLEXAttribute) attributes.elementAt(i);
                
                if (att.getName().equals("FEATURES")) {
                    Vector values = att.getValues();
                    for (int j = 0; j < values.size(); j++) {
                        Object value = values.elementAt(j);
                        
                        if (value instanceof String && ((String) value).equals("NCOLLECTIVE")) {
                            ncollective = true;
                        } else if (value instanceof String && ((String) value).equals("COUNTABLE")) {
                            countable = true;
                        } else if (!(value instanceof String) && (value instanceof COMLEXClause) && ((COMLEXClause) value).getSyntacticRole().equals("COUNTABLE")) {
                            countable = true;
                        }

                     }
                }
            }
            // NCOLLECTIVE wins over COUNTABLE. A noun is discrete only if it is countable and not
            // collective; a listed noun without FEATURES is therefore FALSE, not null.
            if (ncollective) return Boolean.FALSE;
            if (!countable) return Boolean.FALSE;
            return Boolean.TRUE;
        } else {
            return null;
        }
    }
    
    public String conjugate(String verb, COMLEXVerbTense tense) throws Exception {
        String key = verb + "-VERB";
        String feature;
        // Reference comparison is enough because the only instances are these three constants. A
        // null tense falls through to the exception.
        if (tense == COMLEXVerbTense.Past) {
            feature = "PAST";
        } else if (tense == COMLEXVerbTense.PresentParticiple) {
            feature = "PRESPART";
        } else if (tense == COMLEXVerbTense.PastParticiple) {
            feature = "PASTPART";
        } else {
            throw new Exception("Unsupported COMLEXVerbTense: " + tense);
        }
        if (COMLEX.containsKey(key)) {
            COMLEXLexeme lexeme = COMLEX.get(key);
            Vector attributes = lexeme.getAttributes();
            for (int i = 0; i < attributes.size(); i++) {
                COMLEXAttribute att = (COMLEXAttribute) attributes.elementAt(i);
                
                if (att.getName().equals(feature)) {
                    Vector values = att.getValues();
                    for (int j = 0; j < values.size(); j++) {
                        Object value = values.elementAt(j);
                       
                        // Returns the first string value of the first matching attribute with its
                        // quotes removed. Non-string values, such as nested clauses, are skipped.
                        if (value instanceof String) {
                            return ((String) value).replaceAll("\"","");
                        }
                    }
                }
            }
        }
        return null;

    }

}
