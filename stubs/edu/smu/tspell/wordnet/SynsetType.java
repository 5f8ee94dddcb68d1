/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet;

import edu.mit.jwi.item.POS;

/**
 * A part of speech to search by.
 */
public class SynsetType
{
    /**
     * Only VERB is defined in this stub, unlike JAWS, which also has NOUN, ADJECTIVE and ADVERB.
     */
    public static final SynsetType VERB = new SynsetType(POS.VERB);

    final POS pos;

    private SynsetType(POS pos)
    {
        this.pos = pos;
    }
}
