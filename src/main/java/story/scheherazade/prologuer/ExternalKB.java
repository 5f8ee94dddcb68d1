/*
 * addKnowledge loads one timeline's vocabulary into the given StoryInterpreter and
 * PlannerRepository in a fixed order: noun types through KBTools, then a bare hierarchy of action
 * types, then concrete verb frames, then adjectives and adverbs. Each type names its parent by
 * building a new type object from the parent's ID string, and in every case that parent is a
 * Universal root or was declared on an earlier line. A verb frame is declared on the interpreter
 * with a StoryAssertion of argument slots, and an ActionPlanner for the same ActionType is then
 * added to the repository. A Scheherexception from any call propagates out and skips every later
 * line.
 */
package story.scheherazade.prologuer;


import story.scheherazade.elements.*;
import story.scheherazade.admin.*;
import story.scheherazade.misc.*;
import story.scheherazade.verbalizer.*;
import story.scheherazade.parameters.*;
import story.dbcore.exceptions.*;
import story.dbcore.misc.selfcontained.*;
/**
 * This is generated source code from run of Prologuer, the
 *  utility that imports a knowledge base from WordNet.
 */


   public class ExternalKB {

   /**
    * Append KB import instructions to an already constructed
    * StoryInterpreter and PlannerRepository.  Assumes that these are
    * empty, i.e., it is not possible to re-define an already defined
    * element.
    */
    public void addKnowledge (StoryInterpreter interpreter, PlannerRepository planners, TimelineID timeline) throws Scheherexception { 
         // Every noun entry passes its arguments in this order: interpreter, planners, timeline,
         // the new type, its parent, the word for it, a "noun_" string carrying the same number as
         // the type ID, an optional string, a flag, a discreteness and a trailing null. This first
         // entry opens the prop tree. Its parent is the PropType root, its optional string is null
         // and its flag is false, as on most prop entries.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun2788:artifact"), PropType.Universal, "artifact", "noun_2788", null, false, PropDiscreteness.Discrete, null);
         // An ID with a suffix such as "_2" adds another word for the same entry.
         // "noun2788:artifact_2" repeats the offset string "noun_2788", sits directly under
         // "noun2788:artifact" and contributes only the word "artefact". Every suffixed ID in this
         // method sits under its unsuffixed base, and no type is registered under a suffixed ID.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun2788:artifact_2"), new PropType("noun2788:artifact"), "artefact", "noun_2788", null, false, PropDiscreteness.Discrete, null);
         // The prop tree deepens by chaining parents: instrumentality is under artifact, container
         // under instrumentality and basket under container, so "basket" ends up three levels
         // below the PropType root.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7184:instrumentality"), new PropType("noun2788:artifact"), "instrumentality", "noun_7184", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7184:instrumentality_2"), new PropType("noun7184:instrumentality"), "instrumentation", "noun_7184", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun5782:container"), new PropType("noun7184:instrumentality"), "container", "noun_5782", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun5667:basket"), new PropType("noun5782:container"), "basket", "noun_5667", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun5667:basket_2"), new PropType("noun5667:basket"), "handbasket", "noun_5667", null, false, PropDiscreteness.Discrete, null);
         // A second branch under instrumentality, beside container: device, then instrument under
         // device, then weapon under instrument. A parent may have any number of children, as
         // instrumentality shows here.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun6024:device"), new PropType("noun7184:instrumentality"), "device", "noun_6024", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7066:instrument"), new PropType("noun6024:device"), "instrument", "noun_7066", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8488:weapon"), new PropType("noun7066:instrument"), "weapon", "noun_8488", null, false, PropDiscreteness.Discrete, null);
         // "arm" and, on the next line, "weapon system" both attach to the base weapon ID rather
         // than to each other, so each is one level below "noun8488:weapon".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8488:weapon_2"), new PropType("noun8488:weapon"), "arm", "noun_8488", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8488:weapon_3"), new PropType("noun8488:weapon"), "weapon system", "noun_8488", null, false, PropDiscreteness.Discrete, null);
         // sword is under weapon, which gives it the parent path sword, weapon, instrument,
         // device, instrumentality, artifact, root: six steps. Its three synonyms "_2" to "_4" add
         // the words blade, brand and steel, each directly under the base sword ID.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8326:sword"), new PropType("noun8488:weapon"), "sword", "noun_8326", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8326:sword_2"), new PropType("noun8326:sword"), "blade", "noun_8326", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8326:sword_3"), new PropType("noun8326:sword"), "brand", "noun_8326", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8326:sword_4"), new PropType("noun8326:sword"), "steel", "noun_8326", null, false, PropDiscreteness.Discrete, null);
         // key hangs directly under device, so it is a sibling of instrument rather than a kind of
         // weapon.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7383:key"), new PropType("noun6024:device"), "key", "noun_7383", null, false, PropDiscreteness.Discrete, null);
         // structure is a prop here, under artifact. The same ID string "noun8019:structure", with
         // the same word and offset string, is registered again further down as a LocationType
         // under the location root; the two calls differ in the type class they build.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8019:structure"), new PropType("noun2788:artifact"), "structure", "noun_8019", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun8019:structure_2"), new PropType("noun8019:structure"), "construction", "noun_8019", null, false, PropDiscreteness.Discrete, null);
         // obstruction is under structure and carries four synonyms, "_2" to "_5" (obstructor,
         // obstructer, impediment, impedimenta), each under the base obstruction ID.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7677:obstruction"), new PropType("noun8019:structure"), "obstruction", "noun_7677", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7677:obstruction_2"), new PropType("noun7677:obstruction"), "obstructor", "noun_7677", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7677:obstruction_3"), new PropType("noun7677:obstruction"), "obstructer", "noun_7677", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7677:obstruction_4"), new PropType("noun7677:obstruction"), "impediment", "noun_7677", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7677:obstruction_5"), new PropType("noun7677:obstruction"), "impedimenta", "noun_7677", null, false, PropDiscreteness.Discrete, null);
         // barrier is under obstruction, movable barrier under barrier and door under movable
         // barrier. IDs and words may contain spaces, as in "noun7553:movable barrier".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun5547:barrier"), new PropType("noun7677:obstruction"), "barrier", "noun_5547", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun7553:movable barrier"), new PropType("noun5547:barrier"), "movable barrier", "noun_7553", null, false, PropDiscreteness.Discrete, null);
         // door is one of six noun entries whose optional string is set, here "doors"; the others
         // are cheese, goose, mountain and the two water entries, and every other entry passes
         // null.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun6256:door"), new PropType("noun7553:movable barrier"), "door", "noun_6256", "doors", false, PropDiscreteness.Discrete, null);
         // A second prop root, "noun2294:substance", starts a chemistry branch: material,
         // chemical, compound, binary compound and then water, each under the one before. All of
         // these up to binary compound are Discrete, and material, chemical and compound each
         // carry one synonym.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun2294:substance"), PropType.Universal, "substance", "noun_2294", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15163:material"), new PropType("noun2294:substance"), "material", "noun_15163", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15163:material_2"), new PropType("noun15163:material"), "stuff", "noun_15163", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15518:chemical"), new PropType("noun15163:material"), "chemical", "noun_15518", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15518:chemical_2"), new PropType("noun15518:chemical"), "chemical substance", "noun_15518", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15694:compound"), new PropType("noun15518:chemical"), "compound", "noun_15694", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15694:compound_2"), new PropType("noun15694:compound"), "chemical compound", "noun_15694", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15391:binary compound"), new PropType("noun15694:compound"), "binary compound", "noun_15391", null, false, PropDiscreteness.Discrete, null);
         // water is the first Continuous entry, and its optional string "water" equals its word.
         // Discreteness is given per entry and is not copied from the parent by this call, since
         // the parent "binary compound" is Discrete.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15907:water"), new PropType("noun15391:binary compound"), "water", "noun_15907", "water", false, PropDiscreteness.Continuous, null);
         // H2O is the only prop entry whose flag is true; elsewhere the flag is true only on "Rex"
         // and on every quality entry.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun15907:water_2"), new PropType("noun15907:water"), "H2O", "noun_15907", null, true, PropDiscreteness.Continuous, null);
         // A third prop root, again with the word "substance" but a different ID,
         // "noun2447:substance", and Continuous. The food branch below it (food, foodstuff, dairy
         // product) stays Continuous.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun2447:substance"), PropType.Universal, "substance", "noun_2447", null, false, PropDiscreteness.Continuous, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun2626:food"), new PropType("noun2447:substance"), "food", "noun_2626", null, false, PropDiscreteness.Continuous, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun2626:food_2"), new PropType("noun2626:food"), "nutrient", "noun_2626", null, false, PropDiscreteness.Continuous, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun10989:foodstuff"), new PropType("noun2626:food"), "foodstuff", "noun_10989", null, false, PropDiscreteness.Continuous, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun10989:foodstuff_2"), new PropType("noun10989:foodstuff"), "food product", "noun_10989", null, false, PropDiscreteness.Continuous, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun11134:dairy product"), new PropType("noun10989:foodstuff"), "dairy product", "noun_11134", null, false, PropDiscreteness.Continuous, null);
         // cheese is Discrete although food, foodstuff and dairy product above it are Continuous,
         // and it sets the optional string "cheeses".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new PropType("noun11238:cheese"), new PropType("noun11134:dairy product"), "cheese", "noun_11238", "cheeses", false, PropDiscreteness.Discrete, null);
         // The character tree starts here: entries are CharacterType objects rooted at
         // CharacterType.Universal through organism, with "being" as its synonym. From here to the
         // last noun entry, every entry is Discrete, and the type class decides which tree an
         // entry joins.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1740:organism"), CharacterType.Universal, "organism", "noun_1740", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1740:organism_2"), new CharacterType("noun1740:organism"), "being", "noun_1740", null, false, PropDiscreteness.Discrete, null);
         // person is under organism and has five synonyms, "_2" to "_6" (individual, someone,
         // somebody, mortal, soul), each a separate type directly under the base person ID.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1906:person"), new CharacterType("noun1740:organism"), "person", "noun_1906", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1906:person_2"), new CharacterType("noun1906:person"), "individual", "noun_1906", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1906:person_3"), new CharacterType("noun1906:person"), "someone", "noun_1906", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1906:person_4"), new CharacterType("noun1906:person"), "somebody", "noun_1906", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1906:person_5"), new CharacterType("noun1906:person"), "mortal", "noun_1906", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun1906:person_6"), new CharacterType("noun1906:person"), "soul", "noun_1906", null, false, PropDiscreteness.Discrete, null);
         // female is under person, and woman is under female with "adult female" as its synonym.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun13683:female"), new CharacterType("noun1906:person"), "female", "noun_13683", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun13683:female_2"), new CharacterType("noun13683:female"), "female person", "noun_13683", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14761:woman"), new CharacterType("noun13683:female"), "woman", "noun_14761", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14761:woman_2"), new CharacterType("noun14761:woman"), "adult female", "noun_14761", null, false, PropDiscreteness.Discrete, null);
         // leader and, further down, ruler both sit directly under person as separate branches.
         // king (under sovereign, under ruler) and queen (under female aristocrat, under
         // aristocrat, under leader) therefore share no parent below person.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun13822:leader"), new CharacterType("noun1906:person"), "leader", "noun_13822", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun13940:aristocrat"), new CharacterType("noun13822:leader"), "aristocrat", "noun_13940", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun13940:aristocrat_2"), new CharacterType("noun13940:aristocrat"), "blue blood", "noun_13940", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun13940:aristocrat_3"), new CharacterType("noun13940:aristocrat"), "patrician", "noun_13940", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14067:female aristocrat"), new CharacterType("noun13940:aristocrat"), "female aristocrat", "noun_14067", null, false, PropDiscreteness.Discrete, null);
         // queen lies six parent steps from the character root: queen, female aristocrat,
         // aristocrat, leader, person, organism, CharacterType.Universal. Its synonyms "queen
         // regnant" and "female monarch" sit directly under it.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14321:queen"), new CharacterType("noun14067:female aristocrat"), "queen", "noun_14321", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14321:queen_2"), new CharacterType("noun14321:queen"), "queen regnant", "noun_14321", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14321:queen_3"), new CharacterType("noun14321:queen"), "female monarch", "noun_14321", null, false, PropDiscreteness.Discrete, null);
         // ruler has one synonym, "swayer"; sovereign under ruler adds the words "crowned head"
         // and "monarch".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14466:ruler"), new CharacterType("noun1906:person"), "ruler", "noun_14466", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14466:ruler_2"), new CharacterType("noun14466:ruler"), "swayer", "noun_14466", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14601:sovereign"), new CharacterType("noun14466:ruler"), "sovereign", "noun_14601", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14601:sovereign_2"), new CharacterType("noun14601:sovereign"), "crowned head", "noun_14601", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14601:sovereign_3"), new CharacterType("noun14601:sovereign"), "monarch", "noun_14601", null, false, PropDiscreteness.Discrete, null);
         // king is under sovereign. Its third word "Rex" is the only character entry that passes
         // true for the flag.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14177:king"), new CharacterType("noun14601:sovereign"), "king", "noun_14177", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14177:king_2"), new CharacterType("noun14177:king"), "male monarch", "noun_14177", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun14177:king_3"), new CharacterType("noun14177:king"), "Rex", "noun_14177", null, true, PropDiscreteness.Discrete, null);
         // animal is under organism, so people and animals share organism as their nearest common
         // parent. animal has five synonyms, "_2" to "_6".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun2119:animal"), new CharacterType("noun1740:organism"), "animal", "noun_2119", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun2119:animal_2"), new CharacterType("noun2119:animal"), "animate being", "noun_2119", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun2119:animal_3"), new CharacterType("noun2119:animal"), "beast", "noun_2119", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun2119:animal_4"), new CharacterType("noun2119:animal"), "brute", "noun_2119", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun2119:animal_5"), new CharacterType("noun2119:animal"), "creature", "noun_2119", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun2119:animal_6"), new CharacterType("noun2119:animal"), "fauna", "noun_2119", null, false, PropDiscreteness.Discrete, null);
         // The bird branch is the longest chain in the character tree: chordate, vertebrate, bird,
         // aquatic bird, waterfowl, anseriform bird, goose, each under the one before.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3309:chordate"), new CharacterType("noun2119:animal"), "chordate", "noun_3309", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3451:vertebrate"), new CharacterType("noun3309:chordate"), "vertebrate", "noun_3451", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3451:vertebrate_2"), new CharacterType("noun3451:vertebrate"), "craniate", "noun_3451", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3682:bird"), new CharacterType("noun3451:vertebrate"), "bird", "noun_3682", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3844:aquatic bird"), new CharacterType("noun3682:bird"), "aquatic bird", "noun_3844", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3987:waterfowl"), new CharacterType("noun3844:aquatic bird"), "waterfowl", "noun_3987", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3987:waterfowl_2"), new CharacterType("noun3987:waterfowl"), "water bird", "noun_3987", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun3987:waterfowl_3"), new CharacterType("noun3987:waterfowl"), "waterbird", "noun_3987", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4109:anseriform bird"), new CharacterType("noun3987:waterfowl"), "anseriform bird", "noun_4109", null, false, PropDiscreteness.Discrete, null);
         // goose sits seven steps below animal (anseriform bird, waterfowl, aquatic bird, bird,
         // vertebrate, chordate, animal) and sets the optional string "geese".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4222:goose"), new CharacterType("noun4109:anseriform bird"), "goose", "noun_4222", "geese", false, PropDiscreteness.Discrete, null);
         // mammal hangs from vertebrate as a sibling of bird. The fox branch runs mammal,
         // placental, carnivore, canine, fox.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4384:mammal"), new CharacterType("noun3451:vertebrate"), "mammal", "noun_4384", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4384:mammal_2"), new CharacterType("noun4384:mammal"), "mammalian", "noun_4384", null, false, PropDiscreteness.Discrete, null);
         // placental carries four synonyms, "_2" to "_4"; carnivore below it has none, and canine
         // has one, "canid".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4631:placental"), new CharacterType("noun4384:mammal"), "placental", "noun_4631", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4631:placental_2"), new CharacterType("noun4631:placental"), "placental mammal", "noun_4631", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4631:placental_3"), new CharacterType("noun4631:placental"), "eutherian", "noun_4631", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4631:placental_4"), new CharacterType("noun4631:placental"), "eutherian mammal", "noun_4631", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun4826:carnivore"), new CharacterType("noun4631:placental"), "carnivore", "noun_4826", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun5015:canine"), new CharacterType("noun4826:carnivore"), "canine", "noun_5015", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun5015:canine_2"), new CharacterType("noun5015:canine"), "canid", "noun_5015", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new CharacterType("noun5177:fox"), new CharacterType("noun5015:canine"), "fox", "noun_5177", null, false, PropDiscreteness.Discrete, null);
         // The location tree has four roots directly under LocationType.Universal: geographical
         // area, body of water, structure and geological formation. geographical area carries
         // three synonyms.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12052:geographical area"), LocationType.Universal, "geographical area", "noun_12052", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12052:geographical area_2"), new LocationType("noun12052:geographical area"), "geographic area", "noun_12052", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12052:geographical area_3"), new LocationType("noun12052:geographical area"), "geographical region", "noun_12052", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12052:geographical area_4"), new LocationType("noun12052:geographical area"), "geographic region", "noun_12052", null, false, PropDiscreteness.Discrete, null);
         // tract is under geographical area with four synonyms, and field is under tract.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12206:tract"), new LocationType("noun12052:geographical area"), "tract", "noun_12206", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12206:tract_2"), new LocationType("noun12206:tract"), "piece of land", "noun_12206", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12206:tract_3"), new LocationType("noun12206:tract"), "piece of ground", "noun_12206", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12206:tract_4"), new LocationType("noun12206:tract"), "parcel of land", "noun_12206", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12206:tract_5"), new LocationType("noun12206:tract"), "parcel", "noun_12206", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun11916:field"), new LocationType("noun12206:tract"), "field", "noun_11916", null, false, PropDiscreteness.Discrete, null);
         // body of water is a location root. Its synonym "noun12360:body of water_2" uses the word
         // "water" with optional string "water", and it is a LocationType. It is separate from the
         // prop water entry above, which has its own ID in the prop tree.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12360:body of water"), LocationType.Universal, "body of water", "noun_12360", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12360:body of water_2"), new LocationType("noun12360:body of water"), "water", "noun_12360", "water", false, PropDiscreteness.Discrete, null);
         // lake and stream are both directly under body of water; river is under stream, next to
         // the synonym "watercourse".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12982:lake"), new LocationType("noun12360:body of water"), "lake", "noun_12982", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13537:stream"), new LocationType("noun12360:body of water"), "stream", "noun_13537", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13537:stream_2"), new LocationType("noun13537:stream"), "watercourse", "noun_13537", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13373:river"), new LocationType("noun13537:stream"), "river", "noun_13373", null, false, PropDiscreteness.Discrete, null);
         // "noun8019:structure" comes back with the same ID, word and offset string as the prop
         // entry above, now as a LocationType rooted at LocationType.Universal. Its synonym
         // "construction" also repeats, under the location version.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun8019:structure"), LocationType.Universal, "structure", "noun_8019", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun8019:structure_2"), new LocationType("noun8019:structure"), "construction", "noun_8019", null, false, PropDiscreteness.Discrete, null);
         // area is under the location structure, and room under area, giving room the path room,
         // area, structure, LocationType.Universal.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun5343:area"), new LocationType("noun8019:structure"), "area", "noun_5343", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun7849:room"), new LocationType("noun5343:area"), "room", "noun_7849", null, false, PropDiscreteness.Discrete, null);
         // housing is also under the location structure, dwelling under housing and house under
         // dwelling. dwelling has five synonyms, from "home" to "dwelling house".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6910:housing"), new LocationType("noun8019:structure"), "housing", "noun_6910", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6910:housing_2"), new LocationType("noun6910:housing"), "lodging", "noun_6910", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6910:housing_3"), new LocationType("noun6910:housing"), "living accommodations", "noun_6910", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6458:dwelling"), new LocationType("noun6910:housing"), "dwelling", "noun_6458", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6458:dwelling_2"), new LocationType("noun6458:dwelling"), "home", "noun_6458", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6458:dwelling_3"), new LocationType("noun6458:dwelling"), "domicile", "noun_6458", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6458:dwelling_4"), new LocationType("noun6458:dwelling"), "abode", "noun_6458", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6458:dwelling_5"), new LocationType("noun6458:dwelling"), "habitation", "noun_6458", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6458:dwelling_6"), new LocationType("noun6458:dwelling"), "dwelling house", "noun_6458", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun6718:house"), new LocationType("noun6458:dwelling"), "house", "noun_6718", null, false, PropDiscreteness.Discrete, null);
         // geological formation is the fourth location root. cave and natural elevation both sit
         // under it, and mountain is under natural elevation.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12839:geological formation"), LocationType.Universal, "geological formation", "noun_12839", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12839:geological formation_2"), new LocationType("noun12839:geological formation"), "formation", "noun_12839", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun12668:cave"), new LocationType("noun12839:geological formation"), "cave", "noun_12668", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13238:natural elevation"), new LocationType("noun12839:geological formation"), "natural elevation", "noun_13238", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13238:natural elevation_2"), new LocationType("noun13238:natural elevation"), "elevation", "noun_13238", null, false, PropDiscreteness.Discrete, null);
         // mountain sets the optional string "mountains" and has the synonym "mount".
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13102:mountain"), new LocationType("noun13238:natural elevation"), "mountain", "noun_13102", "mountains", false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new LocationType("noun13102:mountain_2"), new LocationType("noun13102:mountain"), "mount", "noun_13102", null, false, PropDiscreteness.Discrete, null);
         // Behavior types: activity and social gathering are two roots under
         // BehaviorType.Universal, and game is under activity.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun3056:activity"), BehaviorType.Universal, "activity", "noun_3056", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun3174:game"), new BehaviorType("noun3056:activity"), "game", "noun_3174", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11342:social gathering"), BehaviorType.Universal, "social gathering", "noun_11342", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11342:social gathering_2"), new BehaviorType("noun11342:social gathering"), "social affair", "noun_11342", null, false, PropDiscreteness.Discrete, null);
         // party is under social gathering, dinner under party and banquet under dinner. dinner
         // and banquet carry one synonym each ("dinner party" and "feast"), and party carries
         // none.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11472:party"), new BehaviorType("noun11342:social gathering"), "party", "noun_11472", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11730:dinner"), new BehaviorType("noun11472:party"), "dinner", "noun_11730", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11730:dinner_2"), new BehaviorType("noun11730:dinner"), "dinner party", "noun_11730", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11627:banquet"), new BehaviorType("noun11730:dinner"), "banquet", "noun_11627", null, false, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new BehaviorType("noun11627:banquet_2"), new BehaviorType("noun11627:banquet"), "feast", "noun_11627", null, false, PropDiscreteness.Discrete, null);
         // Quality types: every entry of this tree passes true for the flag, unlike the other
         // trees. attribute is the root under QualityType.Universal.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun2906:attribute"), QualityType.Universal, "attribute", "noun_2906", null, true, PropDiscreteness.Discrete, null);
         // trait, character, spirit, courage is the longest quality chain, each under the one
         // before. character and courage carry synonyms (fiber, fibre; courageousness, bravery,
         // braveness).
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun8679:trait"), new QualityType("noun2906:attribute"), "trait", "noun_8679", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun8797:character"), new QualityType("noun8679:trait"), "character", "noun_8797", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun8797:character_2"), new QualityType("noun8797:character"), "fiber", "noun_8797", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun8797:character_3"), new QualityType("noun8797:character"), "fibre", "noun_8797", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9063:spirit"), new QualityType("noun8797:character"), "spirit", "noun_9063", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9636:courage"), new QualityType("noun9063:spirit"), "courage", "noun_9636", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9636:courage_2"), new QualityType("noun9636:courage"), "courageousness", "noun_9636", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9636:courage_3"), new QualityType("noun9636:courage"), "bravery", "noun_9636", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9636:courage_4"), new QualityType("noun9636:courage"), "braveness", "noun_9636", null, true, PropDiscreteness.Discrete, null);
         // quality is a second branch under attribute, with appearance under quality and beauty
         // under appearance.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9446:quality"), new QualityType("noun2906:attribute"), "quality", "noun_9446", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9210:appearance"), new QualityType("noun9446:quality"), "appearance", "noun_9210", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9210:appearance_2"), new QualityType("noun9210:appearance"), "visual aspect", "noun_9210", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9347:beauty"), new QualityType("noun9210:appearance"), "beauty", "noun_9347", null, true, PropDiscreteness.Discrete, null);
         // property is a third branch under attribute, with strength under it. This is the last
         // noun entry before the actions.
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun9881:property"), new QualityType("noun2906:attribute"), "property", "noun_9881", null, true, PropDiscreteness.Discrete, null);
         KBTools.registerStandardPlannerNounType(interpreter, planners, timeline, new QualityType("noun10075:strength"), new QualityType("noun9881:property"), "strength", "noun_10075", null, true, PropDiscreteness.Discrete, null);
         // The bare action hierarchy begins. Each declareAction here passes null in the two places
         // where a frame block passes its StoryAssertion and offset, and this method makes no
         // planner for these types. Their local variables are not used again: later lines name
         // these types through new ActionType objects built from the same ID strings.
         ActionType verb_express_verbalize_336025215 = new ActionType("express, verbalize#-336025215");
         interpreter.declareAction(timeline, verb_express_verbalize_336025215, null, null, ActionType.Universal);
         ActionType verb_state_say526105788 = new ActionType("state, say#526105788");
         // state/say is declared under express/verbalize by repeating that parent's ID string. All
         // ten say and tell frame blocks below use this type as their parent.
         interpreter.declareAction(timeline, verb_state_say526105788, null, null, new ActionType("express, verbalize#-336025215"));
         ActionType verb_travel_go97700991 = new ActionType("travel, go#97700991");
         // travel/go is a second root, and walk under it is the parent of both walk frame blocks.
         interpreter.declareAction(timeline, verb_travel_go97700991, null, null, ActionType.Universal);
         ActionType verb_walk1037521009 = new ActionType("walk#1037521009");
         interpreter.declareAction(timeline, verb_walk1037521009, null, null, new ActionType("travel, go#97700991"));
         {
         
         // Each frame block sits in its own braces, so the local name postroll can be declared
         // again in the next block; the ActionType and planner variables have unique names anyway.
         // The block first declares a concrete action with its argument slots, then builds and
         // registers an ActionPlanner for it.
         ActionType verb3278_walk_something_walks_aroundintothroughtoward_something = new ActionType("verb3278_walk_something_walks_aroundintothroughtoward_something");
         // The StoryAssertion fixes the argument positions in slot order: 0 is a Mover noun of
         // Character, Prop or Quality flavor, 1 is one of the prepositions around, into, through
         // and toward, and 2 is a Destination noun of Character, Location or Prop flavor. All
         // three use the timeline passed in, the offset is "verb_3278", and the parent is walk.
         interpreter.declareAction(timeline, verb3278_walk_something_walks_aroundintothroughtoward_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Prop, NounFlavor.Quality)), new ValidPrepositionParameter(SemanticRole.Preposition, new PrepositionSet(Preposition.Around, Preposition.Into, Preposition.Through, Preposition.Toward)), new ValidNounParameter(SemanticRole.Destination, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Location, NounFlavor.Prop))), new WordNetOffset("verb_3278"), new ActionType("walk#1037521009"));
         // VerbNet record run-51.3.2, member walk, syntax frame: 0.1
         ActionPlanner ap_verb3278_walk_something_walks_aroundintothroughtoward_something = new ActionPlanner(verb3278_walk_something_walks_aroundintothroughtoward_something);
         // The menu name spells out the frame with its prepositions joined by slashes.
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setMenuName("something walks around/into/through/toward something");
         
         // Prompt indexes follow the slot positions of the StoryAssertion above: three slots give
         // prompts 0, 1 and 2.
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setPrompt(0, "Who or what is walking?");
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setPrompt(1, "Which preposition?");
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setPrompt(2, "Who or what is the destination?");
         // The postroll lists, in the order added, the arguments to verbalize by position: the
         // preposition at 1, then the destination noun at 2. No postroll in this method names
         // argument 0.
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizePrepositionArg(1));
         postroll.add(new VerbalizeNounArg(2));
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setPostroll(postroll);
         
         // Five tenses are set in every frame block: present simple, past simple, infinitive,
         // progressive and past participle, each as a literal word form.
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setVerbConjugation(VerbTense.PresentSimple,"walks");
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setVerbConjugation(VerbTense.PastSimple, "walked");
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setVerbConjugation(VerbTense.Infinitive, "walk");
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setVerbConjugation(VerbTense.Progressive, "walking");
         
         ap_verb3278_walk_something_walks_aroundintothroughtoward_something.setVerbConjugation(VerbTense.PastParticiple, "walked");
         
         // The planner is added only after its prompts, postroll and conjugations are set; the
         // interpreter already holds its ActionType from the declareAction above.
         planners.addActionPlanner(ap_verb3278_walk_something_walks_aroundintothroughtoward_something);
         }
         

         {
         
         // A say frame with three noun slots, offset "verb_1961" and parent state/say. Slots 0 and
         // 1 take Character or Behavior nouns, and slot 2 takes a Quality noun.
         ActionType verb1961_say_something_says_something_something = new ActionType("verb1961_say_something_says_something_something");
         interpreter.declareAction(timeline, verb1961_say_something_says_something_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Quality))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member say, syntax frame: 5.1
         ActionPlanner ap_verb1961_say_something_says_something_something = new ActionPlanner(verb1961_say_something_says_something_something);
         ap_verb1961_say_something_says_something_something.setMenuName("something says something something");
         
         // Slots 1 and 2 both have the Patient role, so the prompts and the postroll below refer
         // to them by position, 1 and 2.
         ap_verb1961_say_something_says_something_something.setPrompt(0, "Who or what is saying?");
         ap_verb1961_say_something_says_something_something.setPrompt(1, "Who or what is said?");
         ap_verb1961_say_something_says_something_something.setPrompt(2, "What is said?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         postroll.add(new VerbalizeNounArg(2));
         ap_verb1961_say_something_says_something_something.setPostroll(postroll);
         
         ap_verb1961_say_something_says_something_something.setVerbConjugation(VerbTense.PresentSimple,"says");
         ap_verb1961_say_something_says_something_something.setVerbConjugation(VerbTense.PastSimple, "said");
         ap_verb1961_say_something_says_something_something.setVerbConjugation(VerbTense.Infinitive, "say");
         ap_verb1961_say_something_says_something_something.setVerbConjugation(VerbTense.Progressive, "saying");
         
         ap_verb1961_say_something_says_something_something.setVerbConjugation(VerbTense.PastParticiple, "said");
         
         planners.addActionPlanner(ap_verb1961_say_something_says_something_something);
         }
         

         // A second bare chain: consume/ingest under the root, an eat type under it, and a second
         // eat type, with a different ID string, under the first. Both eat frame blocks hang from
         // the lower eat type.
         ActionType verb_consume_ingest_668687414 = new ActionType("consume, ingest#-668687414");
         interpreter.declareAction(timeline, verb_consume_ingest_668687414, null, null, ActionType.Universal);
         ActionType verb_eat1198430158 = new ActionType("eat#1198430158");
         interpreter.declareAction(timeline, verb_eat1198430158, null, null, new ActionType("consume, ingest#-668687414"));
         ActionType verb_eat_1397819021 = new ActionType("eat#-1397819021");
         interpreter.declareAction(timeline, verb_eat_1397819021, null, null, new ActionType("eat#1198430158"));
         {
         
         ActionType verb2656_eat_something_eats_up_something = new ActionType("verb2656_eat_something_eats_up_something");
         // Slot 0 is ValidNounParameter.REALITY_AGENT_CHAR: an Agent noun of Character flavor, not
         // optional, fixed to TimelineID.REALITY whatever timeline is passed in. Only the two eat
         // frames use it. Slot 1 is a Patient of Prop or Quality flavor on the given timeline.
         interpreter.declareAction(timeline, verb2656_eat_something_eats_up_something, new StoryAssertion(ValidNounParameter.REALITY_AGENT_CHAR, new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Prop, NounFlavor.Quality))), new WordNetOffset("verb_2656"), new ActionType("eat#-1397819021"));
         // VerbNet record eat-39.1, member eat, syntax frame: 1.1
         ActionPlanner ap_verb2656_eat_something_eats_up_something = new ActionPlanner(verb2656_eat_something_eats_up_something);
         ap_verb2656_eat_something_eats_up_something.setMenuName("something eats up something");
         
         // The agent slot takes characters only, and the prompt asks "Who" rather than "Who or
         // what".
         ap_verb2656_eat_something_eats_up_something.setPrompt(0, "Who is eating?");
         ap_verb2656_eat_something_eats_up_something.setPrompt(1, "What is eaten?");
         // A surface-text step puts the word "up" before argument 1, and that word is the only
         // difference from the plain eat frame further down.
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeSurfaceText("up"));
         postroll.add(new VerbalizeNounArg(1));
         ap_verb2656_eat_something_eats_up_something.setPostroll(postroll);
         
         ap_verb2656_eat_something_eats_up_something.setVerbConjugation(VerbTense.PresentSimple,"eats");
         // Irregular forms such as "ate" and "eaten" need no rule, because each tense's form is
         // given literally.
         ap_verb2656_eat_something_eats_up_something.setVerbConjugation(VerbTense.PastSimple, "ate");
         ap_verb2656_eat_something_eats_up_something.setVerbConjugation(VerbTense.Infinitive, "eat");
         ap_verb2656_eat_something_eats_up_something.setVerbConjugation(VerbTense.Progressive, "eating");
         
         ap_verb2656_eat_something_eats_up_something.setVerbConjugation(VerbTense.PastParticiple, "eaten");
         
         planners.addActionPlanner(ap_verb2656_eat_something_eats_up_something);
         }
         

         {
         
         ActionType verb1961_tell_something_tells_something_about_something = new ActionType("verb1961_tell_something_tells_something_about_something");
         // A four-slot tell frame: a Mover and a Patient of Character or Behavior flavor, the
         // single preposition "about" at position 2, and a Patient of Quality flavor at position
         // 3.
         interpreter.declareAction(timeline, verb1961_tell_something_tells_something_about_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidPrepositionParameter(SemanticRole.Preposition, new PrepositionSet(Preposition.About)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Quality))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2, member tell, syntax frame: 0.2
         ActionPlanner ap_verb1961_tell_something_tells_something_about_something = new ActionPlanner(verb1961_tell_something_tells_something_about_something);
         ap_verb1961_tell_something_tells_something_about_something.setMenuName("something tells something about something");
         
         ap_verb1961_tell_something_tells_something_about_something.setPrompt(0, "Who or what is telling?");
         ap_verb1961_tell_something_tells_something_about_something.setPrompt(1, "Who or what is told?");
         // The preposition slot gets a prompt too, because prompt indexes cover every slot
         // position, 0 to 3 here.
         ap_verb1961_tell_something_tells_something_about_something.setPrompt(2, "Which preposition?");
         ap_verb1961_tell_something_tells_something_about_something.setPrompt(3, "What is told about?");
         // The postroll walks arguments 1, 2 and 3 in slot order: the hearer, the preposition,
         // then its object.
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         postroll.add(new VerbalizePrepositionArg(2));
         postroll.add(new VerbalizeNounArg(3));
         ap_verb1961_tell_something_tells_something_about_something.setPostroll(postroll);
         
         ap_verb1961_tell_something_tells_something_about_something.setVerbConjugation(VerbTense.PresentSimple,"tells");
         ap_verb1961_tell_something_tells_something_about_something.setVerbConjugation(VerbTense.PastSimple, "told");
         ap_verb1961_tell_something_tells_something_about_something.setVerbConjugation(VerbTense.Infinitive, "tell");
         ap_verb1961_tell_something_tells_something_about_something.setVerbConjugation(VerbTense.Progressive, "telling");
         
         ap_verb1961_tell_something_tells_something_about_something.setVerbConjugation(VerbTense.PastParticiple, "told");
         
         planners.addActionPlanner(ap_verb1961_tell_something_tells_something_about_something);
         }
         

         // give is declared here as a root action with no frame; its only frame block comes
         // further down, after unrelated eat and say blocks.
         ActionType verb_give_1640903734 = new ActionType("give#-1640903734");
         interpreter.declareAction(timeline, verb_give_1640903734, null, null, ActionType.Universal);
         {
         
         // This eat frame has the same slots, offset and parent as the "eats up" frame above; it
         // differs in its ID, menu name and postroll.
         ActionType verb2656_eat_something_eats_something = new ActionType("verb2656_eat_something_eats_something");
         interpreter.declareAction(timeline, verb2656_eat_something_eats_something, new StoryAssertion(ValidNounParameter.REALITY_AGENT_CHAR, new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Prop, NounFlavor.Quality))), new WordNetOffset("verb_2656"), new ActionType("eat#-1397819021"));
         // VerbNet record eat-39.1, member eat, syntax frame: 0.2
         ActionPlanner ap_verb2656_eat_something_eats_something = new ActionPlanner(verb2656_eat_something_eats_something);
         ap_verb2656_eat_something_eats_something.setMenuName("something eats something");
         
         ap_verb2656_eat_something_eats_something.setPrompt(0, "Who is eating?");
         ap_verb2656_eat_something_eats_something.setPrompt(1, "What is eaten?");
         DiscoursePlan postroll = new DiscoursePlan();
         // Only argument 1 is verbalized, with no surface text.
         postroll.add(new VerbalizeNounArg(1));
         ap_verb2656_eat_something_eats_something.setPostroll(postroll);
         
         ap_verb2656_eat_something_eats_something.setVerbConjugation(VerbTense.PresentSimple,"eats");
         ap_verb2656_eat_something_eats_something.setVerbConjugation(VerbTense.PastSimple, "ate");
         ap_verb2656_eat_something_eats_something.setVerbConjugation(VerbTense.Infinitive, "eat");
         ap_verb2656_eat_something_eats_something.setVerbConjugation(VerbTense.Progressive, "eating");
         
         ap_verb2656_eat_something_eats_something.setVerbConjugation(VerbTense.PastParticiple, "eaten");
         
         planners.addActionPlanner(ap_verb2656_eat_something_eats_something);
         }
         

         {
         
         // The same four slots as the "tells something about something" frame, with the same
         // offset and parent; it differs in its ID, menu name, prompts and say verb forms.
         ActionType verb1961_say_something_says_something_about_something = new ActionType("verb1961_say_something_says_something_about_something");
         interpreter.declareAction(timeline, verb1961_say_something_says_something_about_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidPrepositionParameter(SemanticRole.Preposition, new PrepositionSet(Preposition.About)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Quality))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member say, syntax frame: 0.2
         ActionPlanner ap_verb1961_say_something_says_something_about_something = new ActionPlanner(verb1961_say_something_says_something_about_something);
         ap_verb1961_say_something_says_something_about_something.setMenuName("something says something about something");
         
         ap_verb1961_say_something_says_something_about_something.setPrompt(0, "Who or what is saying?");
         ap_verb1961_say_something_says_something_about_something.setPrompt(1, "Who or what is said?");
         ap_verb1961_say_something_says_something_about_something.setPrompt(2, "Which preposition?");
         ap_verb1961_say_something_says_something_about_something.setPrompt(3, "What is said about?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         postroll.add(new VerbalizePrepositionArg(2));
         postroll.add(new VerbalizeNounArg(3));
         ap_verb1961_say_something_says_something_about_something.setPostroll(postroll);
         
         ap_verb1961_say_something_says_something_about_something.setVerbConjugation(VerbTense.PresentSimple,"says");
         ap_verb1961_say_something_says_something_about_something.setVerbConjugation(VerbTense.PastSimple, "said");
         ap_verb1961_say_something_says_something_about_something.setVerbConjugation(VerbTense.Infinitive, "say");
         ap_verb1961_say_something_says_something_about_something.setVerbConjugation(VerbTense.Progressive, "saying");
         
         ap_verb1961_say_something_says_something_about_something.setVerbConjugation(VerbTense.PastParticiple, "said");
         
         planners.addActionPlanner(ap_verb1961_say_something_says_something_about_something);
         }
         

         {
         
         ActionType verb1961_tell_something_tells_something_some_proposition = new ActionType("verb1961_tell_something_tells_something_some_proposition");
         // Slot 2 is a Predicate proposition on the timeline passed in, limited to four predicate
         // modes: condition assert, reality action, reality condition and timeline assert. The
         // same mode set is used by all four proposition frames in this method.
         interpreter.declareAction(timeline, verb1961_tell_something_tells_something_some_proposition, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidPropositionParameter(SemanticRole.Predicate, timeline, new PredicateModeSet(PredicateMode.ConditionAssert, PredicateMode.RealityAction, PredicateMode.RealityCondition, PredicateMode.TimelineAssert))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2, member tell, syntax frame: 5.1
         ActionPlanner ap_verb1961_tell_something_tells_something_some_proposition = new ActionPlanner(verb1961_tell_something_tells_something_some_proposition);
         ap_verb1961_tell_something_tells_something_some_proposition.setMenuName("something tells something some proposition");
         
         ap_verb1961_tell_something_tells_something_some_proposition.setPrompt(0, "Who or what is telling?");
         ap_verb1961_tell_something_tells_something_some_proposition.setPrompt(1, "Who or what is told?");
         ap_verb1961_tell_something_tells_something_some_proposition.setPrompt(2, "What proposition?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         // The proposition argument at position 2 is verbalized with the Prevailing tense and a
         // false flag; every proposition postroll here passes these two values, differing only in
         // the index.
         postroll.add(new VerbalizePropositionArg(2, VerbTense.Prevailing, false));
         ap_verb1961_tell_something_tells_something_some_proposition.setPostroll(postroll);
         
         ap_verb1961_tell_something_tells_something_some_proposition.setVerbConjugation(VerbTense.PresentSimple,"tells");
         ap_verb1961_tell_something_tells_something_some_proposition.setVerbConjugation(VerbTense.PastSimple, "told");
         ap_verb1961_tell_something_tells_something_some_proposition.setVerbConjugation(VerbTense.Infinitive, "tell");
         ap_verb1961_tell_something_tells_something_some_proposition.setVerbConjugation(VerbTense.Progressive, "telling");
         
         ap_verb1961_tell_something_tells_something_some_proposition.setVerbConjugation(VerbTense.PastParticiple, "told");
         
         // setAssumedAgentArg names slot 1, the Patient, with false. Only the four frames with a
         // proposition slot call it: those with three slots pass 1, those with two pass 0.
         ap_verb1961_tell_something_tells_something_some_proposition.setAssumedAgentArg(1, false);
         
         planners.addActionPlanner(ap_verb1961_tell_something_tells_something_some_proposition);
         }
         

         {
         
         // The say counterpart of the frame above: the same three slots, offset and parent, with
         // say verb forms.
         ActionType verb1961_say_something_says_something_some_proposition = new ActionType("verb1961_say_something_says_something_some_proposition");
         interpreter.declareAction(timeline, verb1961_say_something_says_something_some_proposition, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidPropositionParameter(SemanticRole.Predicate, timeline, new PredicateModeSet(PredicateMode.ConditionAssert, PredicateMode.RealityAction, PredicateMode.RealityCondition, PredicateMode.TimelineAssert))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member say, syntax frame: 5.1
         ActionPlanner ap_verb1961_say_something_says_something_some_proposition = new ActionPlanner(verb1961_say_something_says_something_some_proposition);
         ap_verb1961_say_something_says_something_some_proposition.setMenuName("something says something some proposition");
         
         ap_verb1961_say_something_says_something_some_proposition.setPrompt(0, "Who or what is saying?");
         ap_verb1961_say_something_says_something_some_proposition.setPrompt(1, "Who or what is said?");
         ap_verb1961_say_something_says_something_some_proposition.setPrompt(2, "What proposition?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         postroll.add(new VerbalizePropositionArg(2, VerbTense.Prevailing, false));
         ap_verb1961_say_something_says_something_some_proposition.setPostroll(postroll);
         
         ap_verb1961_say_something_says_something_some_proposition.setVerbConjugation(VerbTense.PresentSimple,"says");
         ap_verb1961_say_something_says_something_some_proposition.setVerbConjugation(VerbTense.PastSimple, "said");
         ap_verb1961_say_something_says_something_some_proposition.setVerbConjugation(VerbTense.Infinitive, "say");
         ap_verb1961_say_something_says_something_some_proposition.setVerbConjugation(VerbTense.Progressive, "saying");
         
         ap_verb1961_say_something_says_something_some_proposition.setVerbConjugation(VerbTense.PastParticiple, "said");
         
         // As in the tell frame, slot 1 is passed here because this assertion has three slots.
         ap_verb1961_say_something_says_something_some_proposition.setAssumedAgentArg(1, false);
         
         planners.addActionPlanner(ap_verb1961_say_something_says_something_some_proposition);
         }
         

         {
         
         ActionType verb1961_tell_something_tells_something = new ActionType("verb1961_tell_something_tells_something");
         // A two-slot tell frame: a Mover of Character or Behavior flavor and a Patient of Quality
         // flavor.
         interpreter.declareAction(timeline, verb1961_tell_something_tells_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Quality))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member tell, syntax frame: 5.2
         ActionPlanner ap_verb1961_tell_something_tells_something = new ActionPlanner(verb1961_tell_something_tells_something);
         ap_verb1961_tell_something_tells_something.setMenuName("something tells something");
         
         ap_verb1961_tell_something_tells_something.setPrompt(0, "Who or what is telling?");
         ap_verb1961_tell_something_tells_something.setPrompt(1, "What is told?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         ap_verb1961_tell_something_tells_something.setPostroll(postroll);
         
         ap_verb1961_tell_something_tells_something.setVerbConjugation(VerbTense.PresentSimple,"tells");
         ap_verb1961_tell_something_tells_something.setVerbConjugation(VerbTense.PastSimple, "told");
         ap_verb1961_tell_something_tells_something.setVerbConjugation(VerbTense.Infinitive, "tell");
         ap_verb1961_tell_something_tells_something.setVerbConjugation(VerbTense.Progressive, "telling");
         
         ap_verb1961_tell_something_tells_something.setVerbConjugation(VerbTense.PastParticiple, "told");
         
         planners.addActionPlanner(ap_verb1961_tell_something_tells_something);
         }
         

         {
         
         ActionType verb3278_walk_something_walks = new ActionType("verb3278_walk_something_walks");
         // A one-slot walk frame, with the same Mover flavors as the walk frame at the top of the
         // verb blocks.
         interpreter.declareAction(timeline, verb3278_walk_something_walks, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Prop, NounFlavor.Quality))), new WordNetOffset("verb_3278"), new ActionType("walk#1037521009"));
         // VerbNet record run-51.3.2, member walk, syntax frame: 0.1
         ActionPlanner ap_verb3278_walk_something_walks = new ActionPlanner(verb3278_walk_something_walks);
         ap_verb3278_walk_something_walks.setMenuName("something walks");
         
         // This is the only frame block that sets no postroll; the one prompt is followed directly
         // by the conjugations.
         ap_verb3278_walk_something_walks.setPrompt(0, "Who or what is walking?");
         ap_verb3278_walk_something_walks.setVerbConjugation(VerbTense.PresentSimple,"walks");
         ap_verb3278_walk_something_walks.setVerbConjugation(VerbTense.PastSimple, "walked");
         ap_verb3278_walk_something_walks.setVerbConjugation(VerbTense.Infinitive, "walk");
         ap_verb3278_walk_something_walks.setVerbConjugation(VerbTense.Progressive, "walking");
         
         ap_verb3278_walk_something_walks.setVerbConjugation(VerbTense.PastParticiple, "walked");
         
         planners.addActionPlanner(ap_verb3278_walk_something_walks);
         }
         

         {
         
         ActionType verb3949_give_something_gives_something_something = new ActionType("verb3949_give_something_gives_something_something");
         // The give frame has three noun slots: a Mover and a Patient of Character or Behavior
         // flavor, and a Communication slot that takes all five noun flavors. Its offset is
         // "verb_3949" and its parent is the give root declared above.
         interpreter.declareAction(timeline, verb3949_give_something_gives_something_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Communication, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Location, NounFlavor.Prop, NounFlavor.Behavior, NounFlavor.Quality))), new WordNetOffset("verb_3949"), new ActionType("give#-1640903734"));
         // VerbNet record give-13.1, member give, syntax frame: 0.2
         ActionPlanner ap_verb3949_give_something_gives_something_something = new ActionPlanner(verb3949_give_something_gives_something_something);
         ap_verb3949_give_something_gives_something_something.setMenuName("something gives something something");
         
         ap_verb3949_give_something_gives_something_something.setPrompt(0, "Who or what is giving?");
         ap_verb3949_give_something_gives_something_something.setPrompt(1, "Who or what is given?");
         // The third prompt follows the Communication slot at position 2.
         ap_verb3949_give_something_gives_something_something.setPrompt(2, "Who or what is the communication?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         postroll.add(new VerbalizeNounArg(2));
         ap_verb3949_give_something_gives_something_something.setPostroll(postroll);
         
         ap_verb3949_give_something_gives_something_something.setVerbConjugation(VerbTense.PresentSimple,"gives");
         ap_verb3949_give_something_gives_something_something.setVerbConjugation(VerbTense.PastSimple, "gave");
         ap_verb3949_give_something_gives_something_something.setVerbConjugation(VerbTense.Infinitive, "give");
         ap_verb3949_give_something_gives_something_something.setVerbConjugation(VerbTense.Progressive, "giving");
         
         ap_verb3949_give_something_gives_something_something.setVerbConjugation(VerbTense.PastParticiple, "given");
         
         planners.addActionPlanner(ap_verb3949_give_something_gives_something_something);
         }
         

         {
         
         // A two-slot say frame: a Mover and a proposition with the shared four-mode set.
         ActionType verb1961_say_something_says_some_proposition = new ActionType("verb1961_say_something_says_some_proposition");
         interpreter.declareAction(timeline, verb1961_say_something_says_some_proposition, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidPropositionParameter(SemanticRole.Predicate, timeline, new PredicateModeSet(PredicateMode.ConditionAssert, PredicateMode.RealityAction, PredicateMode.RealityCondition, PredicateMode.TimelineAssert))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member say, syntax frame: 5.2
         ActionPlanner ap_verb1961_say_something_says_some_proposition = new ActionPlanner(verb1961_say_something_says_some_proposition);
         ap_verb1961_say_something_says_some_proposition.setMenuName("something says some proposition");
         
         ap_verb1961_say_something_says_some_proposition.setPrompt(0, "Who or what is saying?");
         ap_verb1961_say_something_says_some_proposition.setPrompt(1, "What proposition?");
         DiscoursePlan postroll = new DiscoursePlan();
         // With no hearer slot, the proposition sits at position 1, so this postroll verbalizes
         // argument 1.
         postroll.add(new VerbalizePropositionArg(1, VerbTense.Prevailing, false));
         ap_verb1961_say_something_says_some_proposition.setPostroll(postroll);
         
         ap_verb1961_say_something_says_some_proposition.setVerbConjugation(VerbTense.PresentSimple,"says");
         ap_verb1961_say_something_says_some_proposition.setVerbConjugation(VerbTense.PastSimple, "said");
         ap_verb1961_say_something_says_some_proposition.setVerbConjugation(VerbTense.Infinitive, "say");
         ap_verb1961_say_something_says_some_proposition.setVerbConjugation(VerbTense.Progressive, "saying");
         
         ap_verb1961_say_something_says_some_proposition.setVerbConjugation(VerbTense.PastParticiple, "said");
         
         // Index 0 is the Mover, since this frame has no Patient slot.
         ap_verb1961_say_something_says_some_proposition.setAssumedAgentArg(0, false);
         
         planners.addActionPlanner(ap_verb1961_say_something_says_some_proposition);
         }
         

         {
         
         // A three-slot tell frame that mirrors the "says something something" frame, with tell
         // prompts and verb forms.
         ActionType verb1961_tell_something_tells_something_something = new ActionType("verb1961_tell_something_tells_something_something");
         interpreter.declareAction(timeline, verb1961_tell_something_tells_something_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Quality))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2, member tell, syntax frame: 5.1
         ActionPlanner ap_verb1961_tell_something_tells_something_something = new ActionPlanner(verb1961_tell_something_tells_something_something);
         ap_verb1961_tell_something_tells_something_something.setMenuName("something tells something something");
         
         ap_verb1961_tell_something_tells_something_something.setPrompt(0, "Who or what is telling?");
         ap_verb1961_tell_something_tells_something_something.setPrompt(1, "Who or what is told?");
         ap_verb1961_tell_something_tells_something_something.setPrompt(2, "What is told?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         postroll.add(new VerbalizeNounArg(2));
         ap_verb1961_tell_something_tells_something_something.setPostroll(postroll);
         
         ap_verb1961_tell_something_tells_something_something.setVerbConjugation(VerbTense.PresentSimple,"tells");
         ap_verb1961_tell_something_tells_something_something.setVerbConjugation(VerbTense.PastSimple, "told");
         ap_verb1961_tell_something_tells_something_something.setVerbConjugation(VerbTense.Infinitive, "tell");
         ap_verb1961_tell_something_tells_something_something.setVerbConjugation(VerbTense.Progressive, "telling");
         
         ap_verb1961_tell_something_tells_something_something.setVerbConjugation(VerbTense.PastParticiple, "told");
         
         planners.addActionPlanner(ap_verb1961_tell_something_tells_something_something);
         }
         

         {
         
         // A two-slot say frame with a Mover and a Quality Patient.
         ActionType verb1961_say_something_says_something = new ActionType("verb1961_say_something_says_something");
         interpreter.declareAction(timeline, verb1961_say_something_says_something, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidNounParameter(SemanticRole.Patient, timeline, false, new NounFlavorSet(NounFlavor.Quality))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member say, syntax frame: 5.2
         ActionPlanner ap_verb1961_say_something_says_something = new ActionPlanner(verb1961_say_something_says_something);
         ap_verb1961_say_something_says_something.setMenuName("something says something");
         
         ap_verb1961_say_something_says_something.setPrompt(0, "Who or what is saying?");
         ap_verb1961_say_something_says_something.setPrompt(1, "What is said?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizeNounArg(1));
         ap_verb1961_say_something_says_something.setPostroll(postroll);
         
         ap_verb1961_say_something_says_something.setVerbConjugation(VerbTense.PresentSimple,"says");
         ap_verb1961_say_something_says_something.setVerbConjugation(VerbTense.PastSimple, "said");
         ap_verb1961_say_something_says_something.setVerbConjugation(VerbTense.Infinitive, "say");
         ap_verb1961_say_something_says_something.setVerbConjugation(VerbTense.Progressive, "saying");
         
         ap_verb1961_say_something_says_something.setVerbConjugation(VerbTense.PastParticiple, "said");
         
         planners.addActionPlanner(ap_verb1961_say_something_says_something);
         }
         

         {
         
         // The last frame block: a tell frame with a Mover and a proposition slot, mirroring the
         // two-slot say proposition frame.
         ActionType verb1961_tell_something_tells_some_proposition = new ActionType("verb1961_tell_something_tells_some_proposition");
         interpreter.declareAction(timeline, verb1961_tell_something_tells_some_proposition, new StoryAssertion(new ValidNounParameter(SemanticRole.Mover, timeline, false, new NounFlavorSet(NounFlavor.Character, NounFlavor.Behavior)), new ValidPropositionParameter(SemanticRole.Predicate, timeline, new PredicateModeSet(PredicateMode.ConditionAssert, PredicateMode.RealityAction, PredicateMode.RealityCondition, PredicateMode.TimelineAssert))), new WordNetOffset("verb_1961"), new ActionType("state, say#526105788"));
         // VerbNet record tell-37.2-1, member tell, syntax frame: 5.2
         ActionPlanner ap_verb1961_tell_something_tells_some_proposition = new ActionPlanner(verb1961_tell_something_tells_some_proposition);
         ap_verb1961_tell_something_tells_some_proposition.setMenuName("something tells some proposition");
         
         ap_verb1961_tell_something_tells_some_proposition.setPrompt(0, "Who or what is telling?");
         ap_verb1961_tell_something_tells_some_proposition.setPrompt(1, "What proposition?");
         DiscoursePlan postroll = new DiscoursePlan();
         postroll.add(new VerbalizePropositionArg(1, VerbTense.Prevailing, false));
         ap_verb1961_tell_something_tells_some_proposition.setPostroll(postroll);
         
         ap_verb1961_tell_something_tells_some_proposition.setVerbConjugation(VerbTense.PresentSimple,"tells");
         ap_verb1961_tell_something_tells_some_proposition.setVerbConjugation(VerbTense.PastSimple, "told");
         ap_verb1961_tell_something_tells_some_proposition.setVerbConjugation(VerbTense.Infinitive, "tell");
         ap_verb1961_tell_something_tells_some_proposition.setVerbConjugation(VerbTense.Progressive, "telling");
         
         ap_verb1961_tell_something_tells_some_proposition.setVerbConjugation(VerbTense.PastParticiple, "told");
         
         // As in the two-slot say frame, index 0 names the Mover.
         ap_verb1961_tell_something_tells_some_proposition.setAssumedAgentArg(0, false);
         
         planners.addActionPlanner(ap_verb1961_tell_something_tells_some_proposition);
         }
         

       // The antonymy pairs the give root with the consume/ingest root. It runs after both are
       // declared and names them by new ActionType objects built from their ID strings.
       interpreter.declareAntonymy(timeline, new ActionType("give#-1640903734"), new ActionType("consume, ingest#-668687414"));
// Adjectives get a grouping condition type, "Adjectives", which most adjectives below name as
// their parent.
ConditionType adjectives = new ConditionType("Adjectives");

// declareCondition takes one null, where declareAction above takes two; the parent is
// ConditionType.Universal.
interpreter.declareCondition(timeline, adjectives, null, ConditionType.Universal);

                      // Each adjective passes its word, a new ConditionType, a parent and
                      // NounFlavorSet.ALL_FLAVORS. The ID strings use a ".1" ending for the base
                      // entry and ".2" for a word under it that shares the same number.
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "angry", new ConditionType("angry#adj00001740.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "brave", new ConditionType("brave#adj00001900.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      // courageous (".2") is registered under brave (".1"), which was registered
                      // on the line above; speedy, big, little and immature follow the same
                      // pattern below.
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "courageous", new ConditionType("courageous#adj00001900.2"), new ConditionType("brave#adj00001900.1"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "quick", new ConditionType("quick#adj00002355.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "speedy", new ConditionType("speedy#adj00002355.2"), new ConditionType("quick#adj00002355.1"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "slow", new ConditionType("slow#adj00002614.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "happy", new ConditionType("happy#adj00002832.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "sad", new ConditionType("sad#adj00002989.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "large", new ConditionType("large#adj00003219.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      // big names large as its parent, so it does not sit directly under
                      // "Adjectives".
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "big", new ConditionType("big#adj00003219.2"), new ConditionType("large#adj00003219.1"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "small", new ConditionType("small#adj00003591.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "little", new ConditionType("little#adj00003591.2"), new ConditionType("small#adj00003591.1"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "loud", new ConditionType("loud#adj00003825.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "old", new ConditionType("old#adj00004010.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "young", new ConditionType("young#adj00004219.1"), new ConditionType("Adjectives"), NounFlavorSet.ALL_FLAVORS);
                      // immature is under young; this is the last adjective.
                      KBTools.registerSimpleAdjectival(interpreter, planners, timeline, "immature", new ConditionType("immature#adj00004219.2"), new ConditionType("young#adj00004219.1"), NounFlavorSet.ALL_FLAVORS);
// Adverbs get a grouping modifier type, "Adverbs", the parent of every adverb below.
ModifierType adverbs = new ModifierType("Adverbs");

// declareModifier passes two nulls between the type and its parent, ModifierType.Universal.
interpreter.declareModifier(timeline, adverbs, null, null, ModifierType.Universal);

                      // Each adverb passes its word, a ModifierType whose ID equals the word, the
                      // "Adverbs" parent and the Adverbial grammatical type.
                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, "loudly", new ModifierType("loudly"), new ModifierType("Adverbs"), ModifierGrammaticalType.Adverbial);
                      // The morphological relation links an adjective condition registered above,
                      // named by its ID string, to the adverb registered on the previous line:
                      // loud to loudly.
                      interpreter.declareMorphologicalRelation(timeline, new ConditionType("loud#adj00003825.1"), new ModifierType("loudly"));
                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, "quickly", new ModifierType("quickly"), new ModifierType("Adverbs"), ModifierGrammaticalType.Adverbial);
                      // quick, the ".1" base entry, is linked to quickly; speedy, its ".2" word,
                      // gets no adverb of its own here.
                      interpreter.declareMorphologicalRelation(timeline, new ConditionType("quick#adj00002355.1"), new ModifierType("quickly"));
                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, "slowly", new ModifierType("slowly"), new ModifierType("Adverbs"), ModifierGrammaticalType.Adverbial);
                      interpreter.declareMorphologicalRelation(timeline, new ConditionType("slow#adj00002614.1"), new ModifierType("slowly"));
                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, "bravely", new ModifierType("bravely"), new ModifierType("Adverbs"), ModifierGrammaticalType.Adverbial);
                      // The relation names brave, the ".1" entry, rather than courageous, which
                      // sits under it.
                      interpreter.declareMorphologicalRelation(timeline, new ConditionType("brave#adj00001900.1"), new ModifierType("bravely"));
                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, "angrily", new ModifierType("angrily"), new ModifierType("Adverbs"), ModifierGrammaticalType.Adverbial);
                      KBTools.registerSimpleAdverb(interpreter, planners, timeline, "sadly", new ModifierType("sadly"), new ModifierType("Adverbs"), ModifierGrammaticalType.Adverbial);
                      // The last relation pairs sad with sadly.
                      interpreter.declareMorphologicalRelation(timeline, new ConditionType("sad#adj00002989.1"), new ModifierType("sadly"));
        } // end of last function

 } // end of public class

