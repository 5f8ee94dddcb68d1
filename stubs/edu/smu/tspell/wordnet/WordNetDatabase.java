/*
 * Stand-in for the JAWS WordNet API (edu.smu.tspell.wordnet), outside code that can't be had:
 * only the members the Prologuer importers call, handing on to JWI (edu.mit.jwi) over the WordNet
 * directory named by the system property wordnet.database.dir.
 */
package edu.smu.tspell.wordnet;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.smu.tspell.wordnet.impl.file.synset.ReferenceSynset;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The WordNet files of one directory.
 */
public class WordNetDatabase
{
    private IDictionary dictionary;

    private WordNetDatabase(IDictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    /**
     * Opens the WordNet directory named by the system property wordnet.database.dir.
     */
    public static WordNetDatabase getFileInstance()
    {
        IDictionary dictionary = new Dictionary(new File(System.getProperty("wordnet.database.dir")));
        try
        {
            dictionary.open();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Can't open WordNet: " + e.getMessage(), e);
        }
        return new WordNetDatabase(dictionary);
    }

    /**
     * The synsets of a base form of every part of speech: nouns, verbs, adjectives, adverbs, each
     * in WordNet's sense order. A multi-word form is written with spaces ("body part").
     */
    public Synset[] getSynsets(String wordForm)
    {
        ArrayList<Synset> result = new ArrayList<Synset>();
        for (POS pos : POS.values())
        {
            addSynsets(result, wordForm, pos);
        }
        return result.toArray(new Synset[result.size()]);
    }

    public Synset[] getSynsets(String wordForm, SynsetType type)
    {
        ArrayList<Synset> result = new ArrayList<Synset>();
        addSynsets(result, wordForm, type.pos);
        return result.toArray(new Synset[result.size()]);
    }

    private void addSynsets(ArrayList<Synset> result, String wordForm, POS pos)
    {
        // Only an exact base form is found in this stub, unlike JAWS, which by default also finds
        // inflected forms.
        IIndexWord indexWord = dictionary.getIndexWord(wordForm, pos);
        if (indexWord == null)
        {
            return;
        }
        for (IWordID wordID : indexWord.getWordIDs())
        {
            result.add(ReferenceSynset.get(dictionary, wordID.getSynsetID()));
        }
    }
}
