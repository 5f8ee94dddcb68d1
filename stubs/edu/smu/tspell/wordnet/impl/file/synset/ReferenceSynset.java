/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet.impl.file.synset;

import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IPointer;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;
import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.WordSense;

import java.util.ArrayList;
import java.util.List;

/**
 * A synset read from the data file of its part of speech. Nouns and verbs come as
 * NounReferenceSynset and VerbReferenceSynset.
 */
public class ReferenceSynset implements Synset
{
    protected IDictionary dictionary;
    protected ISynset synset;

    protected ReferenceSynset(IDictionary dictionary, ISynset synset)
    {
        this.dictionary = dictionary;
        this.synset = synset;
    }

    public static ReferenceSynset get(IDictionary dictionary, ISynsetID id)
    {
        ISynset synset = dictionary.getSynset(id);
        if (id.getPOS() == POS.NOUN)
        {
            return new NounReferenceSynset(dictionary, synset);
        }
        if (id.getPOS() == POS.VERB)
        {
            return new VerbReferenceSynset(dictionary, synset);
        }
        // Adjectives and adverbs come back as a plain ReferenceSynset in this stub, unlike JAWS,
        // which gives AdjectiveSynset and AdverbSynset.
        return new ReferenceSynset(dictionary, synset);
    }

    /**
     * The byte offset of the synset in its data file.
     */
    public int getOffset()
    {
        return synset.getOffset();
    }

    public String[] getWordForms()
    {
        List<IWord> words = synset.getWords();
        String[] result = new String[words.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = words.get(i).getLemma().replace('_', ' ');
        }
        return result;
    }

    public String getDefinition()
    {
        String gloss = synset.getGloss();
        int examples = gloss.indexOf("; \"");
        return examples < 0 ? gloss : gloss.substring(0, examples);
    }

    public WordSense[] getAntonyms(String wordForm)
    {
        ArrayList<WordSense> result = new ArrayList<WordSense>();
        for (IWord word : synset.getWords())
        {
            if (word.getLemma().replace('_', ' ').equals(wordForm))
            {
                for (IWordID antonym : word.getRelatedWords(Pointer.ANTONYM))
                {
                    result.add(new WordSense(get(dictionary, antonym.getSynsetID())));
                }
            }
        }
        return result.toArray(new WordSense[result.size()]);
    }

    /**
     * The synsets this one points to by the given pointer, in data-file order.
     */
    protected List<ReferenceSynset> related(IPointer pointer)
    {
        ArrayList<ReferenceSynset> result = new ArrayList<ReferenceSynset>();
        for (ISynsetID id : synset.getRelatedSynsets(pointer))
        {
            result.add(get(dictionary, id));
        }
        return result;
    }
}
