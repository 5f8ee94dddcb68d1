/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet.impl.file.synset;

import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.Pointer;
import edu.smu.tspell.wordnet.VerbSynset;

public class VerbReferenceSynset extends ReferenceSynset implements VerbSynset
{
    VerbReferenceSynset(IDictionary dictionary, ISynset synset)
    {
        super(dictionary, synset);
    }

    public VerbSynset[] getHypernyms()
    {
        return related(Pointer.HYPERNYM).toArray(new VerbSynset[0]);
    }
}
