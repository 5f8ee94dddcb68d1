/*
 * Walks WordNet noun hierarchies from fixed root senses and writes one
 * KBTools.registerStandardPlannerNounType statement per word form through the CodeWriter, each
 * naming its new type and a supertype. The constructor does all the work. For each flavor it
 * fetches that flavor's blacklist from the usage model, finds each root sense with getNounSynset
 * and hands it to the recursive importNounSubtree. A synset's first form goes under its parent's
 * first form, or under the flavor's Universal type at a root, and its other forms go under that
 * first form. declaredNouns tracks the IDs used so far per flavor so repeats get a numeric suffix,
 * and COMLEX supplies plurals and prop discreteness.
 */
package story.scheherazade.prologuer;

import edu.smu.tspell.wordnet.NounSynset;
import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.WordNetDatabase;
import edu.smu.tspell.wordnet.impl.file.synset.NounReferenceSynset;

import java.util.HashSet;
import java.util.Vector;

/**
 * Imports the contents of the WordNet database.
 */

public class ImportNouns {
	/**
	 * One set of emitted noun IDs per flavor, indexed by NounFlavor.getUniqueID(); an ID taken in
	 * one flavor can still be used in another.
	 */
	private Vector<HashSet<String>> declaredNouns;
	private CodeWriter out;
	private Prologuer prologuer;
	private WordNetDatabase database;
	private Comlex COMLEX;
	private UsageModel usageModel;
	private HashSet<String> variablesDeclared;

	/**
	 * TEST_MODE swaps in a few small roots for props, characters, behaviors and qualities, while
	 * locations use the same roots in both modes. The sixth argument to importNounSubtree starts a
	 * subtree as continuous, which only matters for props that COMLEX has no discreteness entry
	 * for.
	 */
	public ImportNouns(boolean TEST_MODE, CodeWriter out, WordNetDatabase database, Comlex COMLEX, Prologuer prologuer, UsageModel usageModel) throws Exception {

		this.out = out;
		this.database = database;
		this.prologuer = prologuer;
		this.COMLEX = COMLEX;
		this.usageModel = usageModel;
		variablesDeclared = new HashSet<String>();
		declaredNouns = new Vector<HashSet<String>>();
		// Sized by numMembers so that get(flavor.getUniqueID()) is in range for every flavor,
		// including GenericNoun, which nothing here imports.
		for (int i=0; i<NounFlavor.numMembers(); i++) {
			declaredNouns.add(new HashSet<String>());
		}

		NounSynset noun;
		HashSet blacklist;

		//
		// Instances of prop...
		//

		System.err.println("Compiling prop hierarchy...");
		blacklist = usageModel.getBlacklist(UsageModelType.Prop);

		if (TEST_MODE) {
			NounSynset noun1;
			noun1 = getNounSynset("door", 1);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

			noun1 = getNounSynset("body part", 1);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

			noun1 = getNounSynset("body part", 2);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

			noun1 = getNounSynset("body part", 3);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

			noun1 = getNounSynset("hand", 1);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

			noun1 = getNounSynset("cheese", 1);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

			noun1 = getNounSynset("water", 1);
			importNounSubtree(NounFlavor.Prop, noun1, null, blacklist, new HashSet(), false, false);

		} else {
			noun = getNounSynset("artifact", 1);
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("plant", 2);
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("substance", 1);
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			// Forced continuous, so every prop under this root is continuous unless COMLEX marks a
			// word discrete, which clears the flag for that word's own subtree.
			noun = getNounSynset("substance", 7); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), true, false);

			noun = getNounSynset("body substance", 1); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), true, false);

			noun = getNounSynset("plant part", 1); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("body part", 1); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("body part", 2); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("body part", 3); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("hand", 1); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("currency", 1); 
			importNounSubtree(NounFlavor.Prop, noun, null, blacklist, new HashSet(), true, false);
		}

		//
		// Instances of character...
		//

		System.err.println("Compiling character hierarchy...");
		blacklist = usageModel.getBlacklist(UsageModelType.Character);
		// A blacklisted form stops the walk at that synset, so any synset with the form "plant"
		// and everything beneath it is left out of characters.
		blacklist.add("plant"); // these are needed as props
		if (TEST_MODE) {
			noun = getNounSynset("goose", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("imaginary being", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("spiritual being", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

		} else {
			noun = getNounSynset("organism", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("imaginary being", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("spiritual being", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("organization", 1);
			importNounSubtree(NounFlavor.Character, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("social group", 1); 
			// Cloned so that "social gathering" is excluded only under this root, because that
			// subtree is imported as behavior below.
			HashSet localBlacklist = (HashSet)blacklist.clone();
			localBlacklist.add("social gathering");
			importNounSubtree(NounFlavor.Character, noun, null, localBlacklist, new HashSet(), false, false);
		}

		//
		// Instances of location...
		//

		System.err.println("Compiling location hierarchy...");
		blacklist = usageModel.getBlacklist(UsageModelType.Location);
		noun = getNounSynset("geographical area", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("area", 5);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("body of water", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("structure", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("geological formation", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("location", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("land", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("land", 2);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("land", 4);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		noun = getNounSynset("position", 1);
		importNounSubtree(NounFlavor.Location, noun, null, blacklist, new HashSet(), false, false);

		//
		// Instances of behavior...
		//
		System.err.println("Compiling behavior hierarchy...");
		blacklist = usageModel.getBlacklist(UsageModelType.Behavior);
		if (TEST_MODE) {
			noun = getNounSynset("carnival", 1);
			importNounSubtree(NounFlavor.Behavior, noun, null, blacklist, new HashSet(), false, false);	
		} else {
			noun = getNounSynset("activity", 1);
			importNounSubtree(NounFlavor.Behavior, noun, null, blacklist, new HashSet(), false, false);	

			noun = getNounSynset("social gathering", 1);
			importNounSubtree(NounFlavor.Behavior, noun, null, blacklist, new HashSet(), false, false);	
		}

		//
		// Instances of quality...
		//
		System.err.println("Compiling quality hierarchy...");
		blacklist = usageModel.getBlacklist(UsageModelType.Quality);
		if (TEST_MODE) {
			noun = getNounSynset("attribute", 2);
			importNounSubtree(NounFlavor.Quality, noun, null, blacklist, new HashSet(), false, false);
		} else {
			noun = getNounSynset("attribute", 2);
			importNounSubtree(NounFlavor.Quality, noun, null, blacklist, new HashSet(), false, false);

			noun = getNounSynset("ability", 2);
			importNounSubtree(NounFlavor.Quality, noun, null, blacklist, new HashSet(), false, false);
		}

	}



	/**
	 * Registers each word form of word, then recurses into its hyponyms and instance hyponyms with
	 * the first form's ID as their parent. A null word, meaning a root sense that was not found,
	 * is ignored. superword is a raw noun ID, or null at a root. instance and forceContinuous are
	 * parameters, so changes made here reach this synset's remaining forms, and for
	 * forceContinuous its descendants, but never the caller.
	 */
	private void importNounSubtree(NounFlavor flavor, NounSynset word, String superword, HashSet blacklist, HashSet checklist, boolean forceContinuous, boolean instance) throws Exception {

		if (word == null)
			return;

		String wordString = getNounID(word);

		// At a root the parent is the flavor's Universal constant, e.g. Prop gives
		// PropType.Universal; otherwise the parent ID is wrapped as an expression such as new
		// PropType("noun123:door").
		if (superword == null)
			superword = capitalize(flavor.toString()) + "Type.Universal";
		else
			superword = makeVariableName(superword, flavor);

		String firstMemberWordString = null;
		for (int i=0; i<word.getWordForms().length; i++) {
			String menuName = getMenuName(word, i);
			// Forms after the first hang under the first form, making synonyms its subtypes.
			superword = (i==0) ? superword : makeVariableName(firstMemberWordString, flavor);

			// A blacklisted form ends the whole call, so later forms and all descendants are
			// skipped, while earlier forms have already been written.
			if (blacklist.contains(menuName))
				return;

			// Names like "New York" count as proper nouns; once set, instance stays true for the
			// remaining forms.
			if (isCapitalized(menuName))
				instance = true;

			if (flavor == NounFlavor.Quality)
				instance = true;


			// make the name unique by appending or incrementing a numeric suffix
			while (declaredNouns.get(flavor.getUniqueID()).contains(wordString)) { 
				// All forms of a synset share one base ID from getNounID, and wordString carries
				// over between forms. A three-form synset with base noun123:door therefore yields
				// noun123:door, noun123:door_2 and noun123:door_3, and a synset reached again
				// through another parent takes the next free suffix.
				int lastUnderscore = wordString.lastIndexOf("_");
				if (lastUnderscore < 0) {
					wordString = wordString + "_2";
				} else {
					// If the text after the last underscore is not a number, getTrailingInt throws
					// and the whole import stops.
					int previousID = getTrailingInt(wordString);
					wordString = wordString.replaceAll("_"+previousID, "");
					wordString = wordString + "_" + (previousID + 1);
				}
			}

			if (i==0)
				firstMemberWordString = wordString;

			String pluralForm = COMLEX.getPluralForm(menuName);
			String discreteness = "PropDiscreteness.Discrete";
			if (flavor == NounFlavor.Prop) {
				// COMLEX answers three ways: FALSE makes this prop continuous and sets the flag
				// for descendants, TRUE clears it, and null falls back to the inherited flag.
				// Other flavors are always written as discrete.
				Boolean comlexDiscreteness = COMLEX.isDiscrete(menuName);
				if (comlexDiscreteness == Boolean.FALSE) {
					discreteness = "PropDiscreteness.Continuous";
					forceContinuous = true;
				} else if (comlexDiscreteness == Boolean.TRUE) {
					forceContinuous = false;
				} else {
					if (forceContinuous)
						discreteness = "PropDiscreteness.Continuous";
				}
			}

			String varName = makeVariableName(wordString, flavor);

			String offset = "noun_" + ((NounReferenceSynset)word).getOffset();
			// generate instantiation statement
			boolean turnOver;
			// Both branches emit the same call; only the plural argument differs, a literal null
			// when COMLEX has no plural.
			if (pluralForm == null) {
				turnOver = out.println("         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, " + varName + ", " + superword + ", \"" + menuName + "\", \"" + offset + "\", null, " + instance + ", " + discreteness + ", null);");
			} else {
				turnOver = out.println("         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, " + varName + ", " + superword + ", \"" + menuName + "\", \"" + offset + "\", \"" + pluralForm + "\", " + instance + ", " + discreteness + ", null);");
			}

			if (turnOver) {
				variablesDeclared = new HashSet<String>();
			}

			// Recorded after emitting, so the next form or a later visit of this synset gets a
			// fresh suffix.
			declaredNouns.get(flavor.getUniqueID()).add(wordString);
		}

		// Hyponyms pass instance false, so only capitalization or the Quality flavor marks them as
		// instances.
		NounSynset[] hyponyms = word.getHyponyms();
		for (int i=0; i<hyponyms.length; i++) {
			String child = getMenuName(hyponyms[i], 0) + ", child of " + firstMemberWordString;
			if (checklist.contains(child)) {
			}
			checklist.add(child);

			importNounSubtree(flavor, hyponyms[i], firstMemberWordString, blacklist, checklist, forceContinuous, false);
		}

		// Instance hyponyms register as instances even when lowercase.
		NounSynset[] instances = word.getInstanceHyponyms();
		for (int i=0; i<instances.length; i++) {
			String child = getMenuName(instances[i], 0) + ", proper";
			if (checklist.contains(child)) {
			}
			checklist.add(child);

			importNounSubtree(flavor, instances[i], firstMemberWordString, blacklist, checklist, forceContinuous, true);
		}

	}

	// Returns the requested word form of the synset, or its last one if the index is out of range.
	private String getMenuName(Synset synset, int form) {
		StringBuffer result = new StringBuffer();
		String[] wordForms = synset.getWordForms();
		if (form>=wordForms.length)
			form = wordForms.length-1;
		return wordForms[form];
	}

	/**
	 * Builds noun<offset>:<first form>, e.g. noun123:door, cut to 90 characters and trimmed; it
	 * depends only on the synset, so every form shares it.
	 */
	private String getNounID(Synset synset) {
		String[] wordForms = synset.getWordForms();
		StringBuffer result = new StringBuffer("noun"+((NounReferenceSynset)synset).getOffset()+":"+wordForms[0]);
		String stringResult = result.toString();
		if (stringResult.length() >= 90)
			stringResult = stringResult.substring(0, 90);
		return stringResult.trim();
	}

	/**
	 * Returns the synsetOrder-th noun sense counting from 1 and skipping non-noun senses, so
	 * ("body part", 3) is the third noun synset; returns null when there are fewer.
	 */
	private NounSynset getNounSynset(String word, int synsetOrder) {
		Synset[] synsets = database.getSynsets(word);
		int nounSynsets = 0;
		for (int i = 0; i < synsets.length; i++) { 
			Synset synset = synsets[i];
			if (synset instanceof NounSynset?(++nounSynsets == synsetOrder):false) {
				return (NounSynset)synset;
			}
		}
		return null;
	}

	private void testWordNet(String word) {
		Synset[] synsets = database.getSynsets(word);
		if (synsets.length > 0) {
			System.out.println("The meanings of " + word + " are: ");
			for (int i = 0; i < synsets.length; i++) {
				Synset synset = synsets[i];
				System.out.println("  (" + synset.getClass().getName() + ") " + synset.getDefinition());
			}
		}
	}


	/**
	 * Parses the text after the last underscore, so noun123:door_4 gives 4; a non-numeric tail
	 * propagates the NumberFormatException.
	 */
	private static int getTrailingInt(String string) throws Exception {
		int lastUnderscore = string.lastIndexOf("_");
		String number = string.substring(lastUnderscore + 1);
		try {
			return java.lang.Integer.parseInt(number);
		} catch (NumberFormatException e) {
			// should be a trailing integer, but isn't.
			throw e;
		}
	}

	/**
	 * True when every space-separated word starts with a character equal to its uppercase, e.g.
	 * "New York" but not "New york"; a word starting with a digit also passes.
	 */
	private boolean isCapitalized(String string) {
		String firstLetter = string.substring(0, 1);
		if (!firstLetter.equals(firstLetter.toUpperCase()))
			return false;
		else {
			if (string.indexOf(" ") < 0)
				return true;
			else
				return isCapitalized(string.substring(string.indexOf(" ")+1));
		}
	}

	/**
	 * Returns a constructor expression for the generated code, e.g. ("noun123:door", Prop) gives
	 * new PropType("noun123:door").
	 */
	private String makeVariableName(String string, NounFlavor flavor) throws Exception {
		String varName = "var_" + string.replaceAll("[ ;/:.-]|[\\\\']", "");
		String type = capitalize(flavor.toString());
		return "new " + type + "Type(\"" + string + "\")";
	}

	/**
	 * Upper-cases only the first character, so prop becomes Prop; an empty string is returned
	 * unchanged.
	 */
	public String capitalize(String in) {
		if (in.length() > 0)
			in = in.substring(0,1).toUpperCase() + in.substring(1);
		return in;
	}

}
