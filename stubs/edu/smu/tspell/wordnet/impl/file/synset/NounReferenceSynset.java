/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet.impl.file.synset;

import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.Pointer;
import edu.smu.tspell.wordnet.NounSynset;

public class NounReferenceSynset extends ReferenceSynset implements NounSynset
{
    NounReferenceSynset(IDictionary dictionary, ISynset synset)
    {
        super(dictionary, synset);
    }

    public NounSynset[] getHyponyms()
    {
        return related(Pointer.HYPONYM).toArray(new NounSynset[0]);
    }

    public NounSynset[] getInstanceHyponyms()
    {
        return related(Pointer.HYPONYM_INSTANCE).toArray(new NounSynset[0]);
    }
}
