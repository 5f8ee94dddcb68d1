/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet;

public interface NounSynset extends Synset
{
    public NounSynset[] getHyponyms();

    public NounSynset[] getInstanceHyponyms();
}
