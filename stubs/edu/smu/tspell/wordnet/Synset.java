/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet;

/**
 * A WordNet synset.
 */
public interface Synset
{
    /**
     * The synset's words in data-file order, case kept, underscores turned into spaces.
     */
    public String[] getWordForms();

    /**
     * The gloss without its example sentences.
     */
    public String getDefinition();

    /**
     * The lexical antonyms of one of the synset's word forms.
     */
    public WordSense[] getAntonyms(String wordForm);
}
