/*
 * Turns VerbNet class files into Java source statements that declare action types and action
 * planners, and writes them through a CodeWriter. The constructor does all the work in order: it
 * parses each VerbNet XML file into a record tree, walks every class and subclass member, and for
 * each syntax frame forkFrame enumerates readings of the clauses, handing each complete reading to
 * finalizeVerbNetVerbVariant. That method resolves a WordNet verb synset, builds a chain of
 * hypernym folder declarations through makeVerbFolder, and stores the generated block in
 * verbCommands with its parent in verbSupertypes. Only after every record is imported are the
 * blocks printed, parents before children, followed by antonym declarations from VerbOcean and
 * WordNet. The tables filled during import are the state these phases share, so printing and
 * antonym output must come last.
 */
package story.scheherazade.prologuer;

import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.SynsetType;
import edu.smu.tspell.wordnet.VerbSynset;
import edu.smu.tspell.wordnet.WordNetDatabase;
import edu.smu.tspell.wordnet.WordSense;
import edu.smu.tspell.wordnet.impl.file.synset.VerbReferenceSynset;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Construction performs the whole import and emits all output; the instance only holds the tables
 * that the private methods fill during import and read while printing.
 */
public class ImportVerbs {
	
	/**
	 * TAG_ROLESET names the elements parsePropBankXML turns into role sets; TAG_VNCLASS names the
	 * root element read by parseVerbNetXML.
	 */
	private static final String TAG_ROLESET = "roleset";
	private static final String TAG_VNCLASS = "VNCLASS";

	/**
	 * The first eight tense values are written verbatim into generated source as the tense
	 * argument, and conjugate, toMenuName and toPlannerCommands compare tenses with ==, so callers
	 * must pass these constants themselves rather than equal strings built elsewhere.
	 */
	private static final String TENSE_PRESENT = "VerbTense.PresentSimple";
	private static final String TENSE_PAST = "VerbTense.PastSimple";
	private static final String TENSE_PROGRESSIVE = "VerbTense.Progressive";
	private static final String TENSE_INFINITIVE = "VerbTense.Infinitive";
	private static final String TENSE_PASTPARTICIPLE = "VerbTense.PastParticiple";
	private static final String TENSE_PREVAILING = "VerbTense.Prevailing";
	private static final String TENSE_PREVAILING_PROGRESSIVE = "VerbTense.PrevailingProgressive";
	private static final String TENSE_IMPERATIVE = "VerbTense.Imperative";
	private static final String TENSE_PREVAILING_IF = "IF prevailing (not SCH-native)";
	private static final String TENSE_PREVAILING_HOW = "HOW prevailing (not SCH-native)";
	private static final String TENSE_INFINITIVE_HOW = "HOW infinitive (not SCH-native)";
	private static final String TENSE_PAST_IF = "IF past (not SCH-native)";
	private static final String TENSE_PREVAILING_PROGRESSIVE_IF =
		"IF prevailing progressive (not SCH-native)";

	/**
	 * Semantic roles are written into generated source as expressions, compared with == inside
	 * SemanticallyAnnotatedClause, and toMenuPrompt cuts off the 13-character "SemanticRole."
	 * prefix, so a new role must keep that prefix.
	 */
	private static final String SEMANTICROLE_AGENT = "SemanticRole.Agent";
	private static final String SEMANTICROLE_MOVER = "SemanticRole.Mover";
	private static final String SEMANTICROLE_EXPERIENCER = "SemanticRole.Experiencer";
	private static final String SEMANTICROLE_PATIENT = "SemanticRole.Patient";
	private static final String SEMANTICROLE_DESTINATION = "SemanticRole.Destination";
	private static final String SEMANTICROLE_SOURCE = "SemanticRole.Source";
	private static final String SEMANTICROLE_INSTRUMENT = "SemanticRole.Instrument";
	private static final String SEMANTICROLE_AGENT2 = "SemanticRole.Agent2";
	private static final String SEMANTICROLE_PATIENT2 = "SemanticRole.Patient2";
	private static final String SEMANTICROLE_PREDICATE = "SemanticRole.Predicate";
	private static final String SEMANTICROLE_CAUSE = "SemanticRole.Cause";
	private static final String SEMANTICROLE_PRODUCT = "SemanticRole.Product";
	private static final String SEMANTICROLE_ASSET = "SemanticRole.Asset";
	private static final String SEMANTICROLE_COMMUNICATION = "SemanticRole.Communication";
	private static final String SEMANTICROLE_PREPOSITION = "SemanticRole.Preposition";
	private static final String SEMANTICROLE_PREPOSITION2 = "SemanticRole.Preposition2";
	/**
	 * Assertion types pick which parameter class toStoryAssertionParameter emits; they are
	 * compared by reference, so an annotated clause must get its type from one of these constants.
	 */
	private static final String ASSERTION_NOUN = "ValidNoun";
	private static final String ASSERTION_TIMELINE = "ValidTimeline";
	private static final String ASSERTION_CONDITION = "ValidCondition";
	private static final String ASSERTION_ACTION = "ValidAction";
	private static final String ASSERTION_PROPOSITION = "ValidProposition";
	private static final String ASSERTION_PREPOSITION = "ValidPreposition";
	
	private HashSet declaredProps;
	private HashSet declaredCharacters;
	private HashSet declaredLocations;
	/**
	 * Destination of every generated statement: verb blocks from printVerb and antonym
	 * declarations from printAntonym.
	 */
	private CodeWriter out;
	private boolean TEST_MODE;
	private Prologuer prologuer;
	private WordNetDatabase database;
	private File frameDir;
	/**
	 * conjugate asks this first for past, progressive and past-participle forms; a null answer
	 * sends it to the suffix rules.
	 */
	private Comlex COMLEX;
	/**
	 * One root record per parsed VerbNet file, keyed by that file; completely filled before any
	 * import starts.
	 */
	private Hashtable<File, VerbNetRecord> verbNetFrames;
	private Hashtable<File, Vector<PropBankRoleSet>> propBankFrames;
	/**
	 * Keyed by VerbID string, holding both per-frame verb blocks and synset folder blocks; a later
	 * variant with the same ID replaces the earlier one after its restrictions are merged.
	 */
	private Hashtable<String, Command> verbCommands;
	/**
	 * Maps a child ID to its parent ID; printVerb follows these links so a parent's declaration is
	 * printed before its child's.
	 */
	private Hashtable<String, String> verbSupertypes;
	/**
	 * Keyed by getUniqueWNKey, so each synset's folder is built and declared once; applyVerbOcean
	 * also uses it to test whether both sides of a WordNet antonym were declared.
	 */
	private Hashtable<String, VerbID> folderVerbIDs;
	/**
	 * Maps each word form of a declared folder synset to the synset keys listing it;
	 * applyVerbOcean uses it to turn VerbOcean verbs into action-type keys.
	 */
	private Hashtable<String, Vector<String>> mappedInfinitives;
	/**
	 * Pairs of synset keys gathered from WordNet while folders are built; they are only declared
	 * at the end, once every folder exists.
	 */
	private Vector<AntonymPair> antonyms;
	/**
	 * Holds "left:right" keys of antonym pairs already written, so a pair is declared once in
	 * either order.
	 */
	private HashSet<String> printedAntonyms;
	private HashSet<String> verbsImported;
	private int uniqueCounter = 0;
	/**
	 * Count of completed variants for the member being imported; reset per member and raised only
	 * when forkFrame reaches the end of a frame.
	 */
	private int translatedFrames;
	/**
	 * Infinitives in this set are dropped in finalizeVerbNetVerbVariant before any code is built
	 * for them.
	 */
	private HashSet<String> blacklist;
		
	public ImportVerbs(
		boolean TEST_MODE,
		CodeWriter out, 
		WordNetDatabase database,
		Comlex COMLEX,
		VerbOcean verbOcean,
		File ontonotesFrameDir,
		File verbNetDir,
		Prologuer prologuer,
		UsageModel usageModel)
		throws Exception {
		
		this.TEST_MODE = TEST_MODE;
		this.out = out;
		this.database = database;
		this.frameDir = this.frameDir;
		this.prologuer = prologuer;
		this.COMLEX = COMLEX;
		
		// The blacklist is read from the usage model's Action entries; it must be set before
		// import begins since every finalized variant checks it.
		this.blacklist = usageModel.getBlacklist(UsageModelType.Action);
		
		verbNetFrames = new Hashtable();
		propBankFrames = new Hashtable();
		mappedInfinitives = new Hashtable();
		antonyms = new Vector();
		printedAntonyms = new HashSet();
		
		System.err.println("Parsing OntoNotes/PropBank...");
		File[] frames = ontonotesFrameDir.listFiles();
		
		System.err.println("Done parsing OntoNotes/PropBank.");
		System.err.println("Parsing VerbNet...");
		
		// Each VerbNet file yields one root record; in test mode only files whose names start with
		// one of the listed prefixes are opened.
		frames = verbNetDir.listFiles();
				
		for (int i = 0; i < frames.length; i++) {
			
			File file = frames[i];
			// The check has no dot, so any file name ending in the letters "xml" is parsed.
			if (!file.getName().endsWith("xml")) continue;
			
			// If we're in test mode, only open some of the files
			if (TEST_MODE == true
				&& (
				!(file.getName().startsWith("weather-")
					|| file.getName().startsWith("say-")
					|| file.getName().startsWith("order-")					
					|| file.getName().startsWith("inquire-")
					|| file.getName().startsWith("urge-")
					|| file.getName().startsWith("consider-")
					|| file.getName().startsWith("characterize-")				
					|| file.getName().startsWith("lecture-")
					|| file.getName().startsWith("allow-")
					|| file.getName().startsWith("DKE-")
					))				
			     )
				continue;

			VerbNetRecord frame = parseVerbNetXML(file);
						
			verbNetFrames.put(file, frame);
						
		}
		
		System.err.println("Done parsing VerbNet.");
		
		verbCommands = new Hashtable();
		verbSupertypes = new Hashtable();
		verbsImported = new HashSet();
		folderVerbIDs = new Hashtable();
		
		// Hashtable enumeration order is unspecified, so when two variants share an ID, which
		// arrives first and which replaces which depends on this order.
		Enumeration<VerbNetRecord> e = verbNetFrames.elements();
		
		while (e.hasMoreElements()) {
			
			VerbNetRecord record = e.nextElement();
			importVerbNetVerbs(record);
			
		}
		
		System.err.println("Prepared " + verbCommands.size() + " Scheherazade verbs.");
		
		// printedVerbs is shared across all calls, so a folder that is the parent of many verbs is
		// printed only once.
		HashSet<String> printedVerbs = new HashSet();
		Enumeration<String> e1 = verbCommands.keys();
		
		while (e1.hasMoreElements()) {
			
			printVerb(e1.nextElement(), printedVerbs);
			
		}
		
		// Antonyms go last because mappedInfinitives, folderVerbIDs and the WordNet antonym list
		// are complete only after every record is imported.
		applyVerbOcean(verbOcean);
		
	}
	
	/**
	 * Depth-first walk: the members of a class are imported with that class's frames and roles,
	 * then each subclass is handled the same way with its own record.
	 */
	private void importVerbNetVerbs(VerbNetRecord record)
		throws Exception {
		
		System.err.println("Importing " + record.getID());
		
		Vector<VerbNetMember> members = record.getMembers();
		
		for (int i = 0; i < members.size(); i++) {
			
			VerbNetMember member = members.get(i);
			importVerbNetVerb(record, member);
			
		}
		
		Vector<VerbNetRecord> subclasses = record.getSubclasses();
		
		for (int i = 0; i < subclasses.size(); i++)
			importVerbNetVerbs(subclasses.get(i));
		
	}
	
	/**
	 * Each frame of the record is expanded on its own for this member, starting from an empty
	 * clause list, argument number 0, no preposition and an assumed agent of -1, which means no
	 * noun argument has been seen yet.
	 */
	private void importVerbNetVerb(VerbNetRecord record, VerbNetMember member)
		throws Exception {
		
		Vector<VerbNetFrame> frames = record.getFrames();
		
		if (frames == null)
			throw new Exception(
				"Null frames unexepcted for " + member + ", " + record.getID());
				
		// Reset here so the warning below counts variants across all frames of this one member.
		translatedFrames = 0;
		
		for (int i = 0; i < frames.size(); i++) {
			
			Vector<VerbNetSyntaxClause> clauses =
				frames.get(i).getSyntax();
				
			Vector<VerbNetThematicRole> roles =
				record.getThematicRoles();
			// The description is only carried along for warnings and for the comment written into
			// the generated block.
			String descriptionNumber = frames.get(i).getDescription();
			
			forkFrame(
				record,
				member,
				descriptionNumber,
				clauses,
				roles,
				new Vector(),
				0,
				null,
				-1,
				false);
			
		}
		
		// Zero means every branch of every frame was abandoned or skipped before reaching the end.
		if (translatedFrames == 0)
			System.err.println("Warning: No mappings found for member "
				+ member.getName()
				+ ", record " + record.getID() + ".");
		
	}
	
	/**
	 * Enumerates readings of a frame depth-first: resultSoFar holds one annotation per clause
	 * already handled, and each NP or preposition clause adds one argument number. An NP may
	 * branch into a noun reading and a proposition reading, each recursed separately, so one frame
	 * can yield several variants. Returning early abandons the current branch without finalizing
	 * it.
	 */
	private void forkFrame(
		VerbNetRecord record,
		VerbNetMember member,
		String descriptionNumber,
		Vector<VerbNetSyntaxClause> clauses,
		Vector<VerbNetThematicRole> roles,
		Vector<SemanticallyAnnotatedClause> resultSoFar,
		int nextArgNumber,
		String mostRecentPreposition,
		int standbyAssumedAgent,
		boolean noAgentInFrame)
		throws Exception {
				
		// If we've run out of clauses
		if (resultSoFar.size() == clauses.size()) {
						
			// One annotation per clause means the frame is complete; every completed branch
			// becomes a verb variant.
			finalizeVerbNetVerbVariant(
				record, member, clauses, roles, resultSoFar, descriptionNumber);
			translatedFrames++;
			
			return;
			
		}
		
		// Because exactly one annotation is added per clause, the list's size is the index of the
		// next clause.
		int clauseNum = resultSoFar.size();
		VerbNetSyntaxClause clause = clauses.get(clauseNum);
		
		// We'll just skip clauses we don't understand
		if (clause instanceof VerbNetAdjClause
			|| clause instanceof VerbNetAdvClause)
			return;
				
		// Lexemes and verbs carry no argument; add them to the stack and
		// continue with the next clause
		if (clause instanceof VerbNetLexemeClause
			|| clause instanceof VerbNetVerbClause) {
			
			// A frame that doesn't start with an argument has no agent
			if (clauseNum == 0)			
				noAgentInFrame = true;
			
			// The list is extended in place rather than cloned because exactly one recursive call
			// follows; branching callers hand each branch its own clone, so siblings never see
			// each other's additions.
			resultSoFar.add(new SemanticallyAnnotatedClause(member, clause));
			
			forkFrame(
				record,
				member,
				descriptionNumber,
				clauses,
				roles,
				resultSoFar,
				nextArgNumber,
				mostRecentPreposition,
				standbyAssumedAgent,
				noAgentInFrame);
				
			return;
		
		}
		
		// RECURSION SPECIAL CASE: If this is a prepositional clause,
		// just bank the preposition and fork the frame with the next clause
		if (clause instanceof VerbNetPrepositionClause) {
									
			// For example, a frame NP V PREP NP PREP NP gives the first preposition Preposition
			// and the second Preposition2; a third would also get Preposition2.
			String semanticRole = SEMANTICROLE_PREPOSITION;
									
			// If one of the clauses before this one was also a preposition,
			// use the second preposition role
			for (int i = 0; i < resultSoFar.size(); i++) {
				
				String olderRole = resultSoFar.get(i).semanticRole();
				
				if (olderRole != null
					&& olderRole.equals(SEMANTICROLE_PREPOSITION))
					semanticRole = SEMANTICROLE_PREPOSITION2;
				
			}
			
			// The five multiword values are mapped by name; every other value goes through
			// Preposition.get, and a null there drops only that value, so the set can end up
			// smaller than the clause's list or empty.
			PrepositionSet prepositionSet = new PrepositionSet();
						
			HashSet<String> prepositions =
				((VerbNetPrepositionClause)clause).getValues();
			
			Iterator<String> i = prepositions.iterator();
			
			while (i.hasNext()) {
				
				String nextPrep = i.next();
				
				if (nextPrep.equals("away from"))
					prepositionSet
						.add(Preposition.AwayFrom);
				else if (nextPrep.equals("out of"))
					prepositionSet
						.add(Preposition.OutOf);
				else if (nextPrep.equals("in between"))
					prepositionSet
						.add(Preposition.InBetween);				
				else if (nextPrep.equals("on the left"))
					prepositionSet
						.add(Preposition.OnTheLeft);
				else if (nextPrep.equals("on the right"))
					prepositionSet
						.add(Preposition.OnTheRight);
				else {
			
					Preposition prepToAdd =					
						Preposition.get(nextPrep);
									
					if (prepToAdd == null) {		
						
						System.err.println("##### UNsupported preposition: " + nextPrep);
						continue;		
		
					}
					
					prepositionSet.add(prepToAdd);
				
				}
			
			}
												
			// Cloned so this branch's additions stay out of the caller's list.
			Vector<SemanticallyAnnotatedClause> forkedResults =
				(Vector<SemanticallyAnnotatedClause>)resultSoFar.clone();
				
			forkedResults.add(
				new SemanticallyAnnotatedClause(
					member,
					clause,
					nextArgNumber,
					semanticRole,
					prepositionSet));
			
			// The preposition takes an argument number of its own, and its slash-delimited list
			// becomes mostRecentPreposition for later noun clauses, which use it in their prompts.
			forkFrame(
				record,
				member,
				descriptionNumber,
				clauses,
				roles,
				forkedResults,
				nextArgNumber + 1,
				prepositionSet.toSlashDelimitedList().toString(),
				standbyAssumedAgent,
				noAgentInFrame);				
			
			return;
			
		}
		
		if (clause instanceof VerbNetNPClause) {
									
			VerbNetNPClause npClause = (VerbNetNPClause)clause;
			
			SelectionRestrictions sel = npClause.getSelectionRestrictions();
			SyntaxRestrictions syn = npClause.getSyntaxRestrictions();		
			VNThematicRoleType thematicRole = npClause.getValue();
			
			// Oblique roles are skipped
			if (thematicRole == VNThematicRoleType.Oblique
				|| thematicRole == VNThematicRoleType.Oblique1
				|| thematicRole == VNThematicRoleType.Oblique2) {
				
				// Returning here abandons the whole variant, not just this clause, since nothing
				// after it is annotated.
				return;
				
			}
					
			// So we need to find the THEMROLES/THEMROLE with the same name as
			// thematicRole
			VerbNetThematicRole role = null;
					
			// If several roles share the type, the last one in the list wins.
			for (int i = 0; i < roles.size(); i++)			
				if (roles.get(i).getType() == thematicRole)
					role = roles.get(i);
			
			// Skip frames that refer to an undefined thematic role
			if (role == null) {
				
				System.err.println("Warning: Frame "
					+ descriptionNumber
					+ " in "
					+ record.getID()
					+ " refers to a \""
					+ thematicRole
					+ "\" never defined in <THEMROLES>.");
				
				return;
				
			}
			
			SelectionRestrictions sel2 = role.getSelectionRestrictions();
			
			boolean foundMatch = false;
			
			// Noun flavors this argument may take
			NounFlavorSet allowedFlavors = new NounFlavorSet();
			
			// Flavor rules are independent tests that only add to the set. Worked example: a Theme
			// with sel, sel2 and syn all null gets Character and Prop here, Character again from
			// the Animal test below (null restrictions always pass), Prop from Concrete, Quality
			// from Theme, Location from Concrete and Behavior from Organization.
			if ((thematicRole == VNThematicRoleType.Theme
				&& (syn == null || syn.positiveRestrictions() == 0))
			    ||
				(thematicRole == VNThematicRoleType.Theme1
				&& (syn == null || syn.positiveRestrictions() == 0))
				||
				(thematicRole == VNThematicRoleType.Theme2
				&& (syn == null || syn.positiveRestrictions() == 0))
				||
				(thematicRole == VNThematicRoleType.Stimulus
				&& (syn == null || syn.positiveRestrictions() == 0))
				||
				thematicRole == VNThematicRoleType.Destination
				||
				thematicRole == VNThematicRoleType.Location
				||				
				(thematicRole == VNThematicRoleType.Cause
				&& (syn == null || syn.positiveRestrictions() == 0))) {
				
				allowedFlavors.add(NounFlavor.Character);
				allowedFlavors.add(NounFlavor.Prop);
				
			}
			
			// The adverbial-locative check only stops this block from adding Character; an earlier
			// block may already have added it.
			if (thematicRole == VNThematicRoleType.Agent
				|| thematicRole == VNThematicRoleType.Experiencer
				|| thematicRole == VNThematicRoleType.Recipient
				|| thematicRole == VNThematicRoleType.Product
				|| supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Animal)
				|| supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Comestible)
				|| supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Animate)
				|| supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Human)
				|| supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Int_control)) {
				
				// An adverbial locative can't be a character
				boolean abort = false;
				if (syn != null && syn.supports(SyntaxRestrictionType.Adv_loc))
					abort = true;
				
				if (abort == false)
					allowedFlavors.add(NounFlavor.Character);
			
			}
			
			// An Asset is a prop only when it has no syntax restrictions or the Currency
			// restriction passes.
			if (supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Concrete)
				|| thematicRole == VNThematicRoleType.Material
				|| thematicRole == VNThematicRoleType.Patient
				|| thematicRole == VNThematicRoleType.Patient1
				|| thematicRole == VNThematicRoleType.Patient2
				|| thematicRole == VNThematicRoleType.Product
				|| thematicRole == VNThematicRoleType.Instrument
				|| thematicRole == VNThematicRoleType.Destination
				|| (thematicRole == VNThematicRoleType.Asset
					&& (syn == null
					    || supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Currency))))
				allowedFlavors.add(NounFlavor.Prop);
			
			// Quality comes from the role alone; selection restrictions play no part here.
			if (thematicRole == VNThematicRoleType.Patient
				|| thematicRole == VNThematicRoleType.Patient1
				|| thematicRole == VNThematicRoleType.Patient2
				|| thematicRole == VNThematicRoleType.Stimulus
				|| thematicRole == VNThematicRoleType.Theme
				|| thematicRole == VNThematicRoleType.Product
				|| thematicRole == VNThematicRoleType.Topic)		
				allowedFlavors.add(NounFlavor.Quality);
				
			// Location is granted by selection restriction or by a locative-like role; a Stimulus
			// needs no positive syntax restriction.
			if (supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Concrete)
				|| supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Location)
				|| thematicRole == VNThematicRoleType.Location
				|| thematicRole == VNThematicRoleType.Destination
				|| thematicRole == VNThematicRoleType.Source
				|| (thematicRole == VNThematicRoleType.Stimulus
                    && (syn == null || syn.positiveRestrictions() == 0)))
				allowedFlavors.add(NounFlavor.Location);
				
			// Behavior is granted only through the Organization selection restriction.
			if (supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Organization))
				allowedFlavors.add(NounFlavor.Behavior);
						
			// translatePropSemanticRole runs first; its result is replaced by the character
			// mapping when the flavor set passes containsOnlyAgentFlavors(Character), which can
			// throw for roles that mapping doesn't cover.
			if (allowedFlavors.size() > 0) {
						
				String semanticRole =
					translatePropSemanticRole(
						thematicRole, nextArgNumber, sel, sel2, syn, noAgentInFrame);
				
				// Character-only arguments use the character role mapping
				if (allowedFlavors.containsOnlyAgentFlavors(NounFlavor.Character))								
					semanticRole =
						translateCharacterSemanticRole(thematicRole, nextArgNumber, noAgentInFrame);
				
				// Cloned so this noun branch and the proposition branch below each get their own
				// list.
				Vector<SemanticallyAnnotatedClause> forkedResults =
					(Vector<SemanticallyAnnotatedClause>)resultSoFar.clone();
					
				forkedResults.add(
					new SemanticallyAnnotatedClause(
						member,
						clause,
						nextArgNumber,
						semanticRole,
						allowedFlavors,
						mostRecentPreposition,
						standbyAssumedAgent));
				
				forkFrame(
					record,
					member,
					descriptionNumber,
					clauses,
					roles,
					forkedResults,
					nextArgNumber + 1,
					mostRecentPreposition,
					// Now pass a new assumed agent
					nextArgNumber,
					noAgentInFrame);

				foundMatch = true;
				
			}
			
			// Predicate modes are computed apart from the flavors, so an NP with both yields two
			// separate variants: one with a noun argument and one with a proposition argument.
			PredicateModeSet compatiblePredicateModes =
				new PredicateModeSet();
			
			// Once any test below sets raising, no later test clears it, so one raising mode marks
			// the whole proposition as raising.
			Boolean predicateModesAreRaising = false;
				
			// Now do the predicate modes
			if (((thematicRole == VNThematicRoleType.Theme
                || thematicRole == VNThematicRoleType.Topic
				|| thematicRole == VNThematicRoleType.Cause
				|| thematicRole == VNThematicRoleType.Stimulus
                || supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Communication))
						&& (syn != null
					           && syn.supports(SyntaxRestrictionType.That_comp)))) 
				compatiblePredicateModes.add(PredicateMode.ConditionAssert);										
					
			// A Proposition with a that-complement gets the imperative modes either way; only when
			// tensed "that" is not forbidden is the proposition marked raising.
			if (((thematicRole == VNThematicRoleType.Proposition)
						&& (syn != null
					           && syn.supports(SyntaxRestrictionType.That_comp)))) {
				
				if (syn.forbids(SyntaxRestrictionType.Tensed_that)) {
					
					compatiblePredicateModes.add(PredicateMode.ConditionImperative);					
					compatiblePredicateModes.add(PredicateMode.TimelineImperative);
				
				} else {
				
					compatiblePredicateModes.add(PredicateMode.ConditionImperative);										
					predicateModesAreRaising = true;
					compatiblePredicateModes.add(PredicateMode.TimelineImperative);
				
				}
				
			}
		
			// Theme, Stimulus or communication arguments with a that-complement also accept
			// timeline assertions and reality actions and conditions.
			if (((thematicRole == VNThematicRoleType.Theme
				|| thematicRole == VNThematicRoleType.Stimulus
                || supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Communication))
						&& (syn != null
					           && syn.supports(SyntaxRestrictionType.That_comp)))) {
				
				compatiblePredicateModes.add(PredicateMode.TimelineAssert);										
				compatiblePredicateModes.add(PredicateMode.RealityAction);
				compatiblePredicateModes.add(PredicateMode.RealityCondition);
				
			}
						
			// Infinitival complements, either "to be" or "to" plus infinitive, allow action and
			// condition infinitives.
			if ((thematicRole == VNThematicRoleType.Theme
				|| thematicRole == VNThematicRoleType.Topic)
						&& (syn != null &&
				            (syn.supports(SyntaxRestrictionType.Np_tobe)
				             || syn.supports(SyntaxRestrictionType.Np_to_inf)))) {
				
				compatiblePredicateModes.add(PredicateMode.ActionInfinitive);										
				compatiblePredicateModes.add(PredicateMode.ConditionInfinitive);
				
			}
			
			// A Predicate taking an object-controlled gerund is a raising condition gerund.
			if ((thematicRole == VNThematicRoleType.Predicate)
				&& (syn != null
			           && syn.supports(SyntaxRestrictionType.Oc_ing))) {
				
				compatiblePredicateModes.add(PredicateMode.ConditionGerund);
				predicateModesAreRaising = true;
				
			}
			
			// A Topic with an ac_ing restriction gets the condition gerund without being marked
			// raising.
			if ((thematicRole == VNThematicRoleType.Topic)
				&& (syn != null
			           && syn.supports(SyntaxRestrictionType.Ac_ing)))			
				compatiblePredicateModes.add(PredicateMode.ConditionGerund);
				
			// Subject-controlled infinitives and for-complements allow an action assertion.
			if (
				(thematicRole == VNThematicRoleType.Theme
					|| thematicRole == VNThematicRoleType.Predicate
					|| thematicRole == VNThematicRoleType.Topic)
				&&
				(syn != null
					&& (syn.supports(SyntaxRestrictionType.Sc_to_inf)
						|| syn.supports(SyntaxRestrictionType.For_comp))))
				compatiblePredicateModes.add(PredicateMode.ActionAssert);
				
			// These gerund forms add ActionGerund and mark the proposition raising; the similar
			// test further down adds the same mode without raising.
			if ((thematicRole == VNThematicRoleType.Theme
				|| thematicRole == VNThematicRoleType.Source
                || thematicRole == VNThematicRoleType.Topic
				|| thematicRole == VNThematicRoleType.Proposition)
				&& (syn != null
				&&
				(
					syn.supports(SyntaxRestrictionType.Be_sc_ing)
					|| syn.supports(SyntaxRestrictionType.Oc_ing)
				)
				)) {
				
				compatiblePredicateModes.add(PredicateMode.ActionGerund);
				predicateModesAreRaising = true;
			
			}
			
			// An object-controlled infinitive allows action and condition imperatives and marks
			// raising; a Proposition additionally gets TimelineImperative just below.
			if ((thematicRole == VNThematicRoleType.Theme
                    || thematicRole == VNThematicRoleType.Topic
					|| thematicRole == VNThematicRoleType.Proposition)
					&& (syn != null
					    && syn.supports(SyntaxRestrictionType.Oc_to_inf))) {
					compatiblePredicateModes.add(PredicateMode.ActionImperative);										
					compatiblePredicateModes.add(PredicateMode.ConditionImperative);
					predicateModesAreRaising = true;
				}
				
				if ((thematicRole == VNThematicRoleType.Proposition
					&& (syn != null
					    && syn.supports(SyntaxRestrictionType.Oc_to_inf))))
					compatiblePredicateModes.add(PredicateMode.TimelineImperative);
				
			// Other gerund restrictions allow ActionGerund without changing raising.
			if (
				(thematicRole == VNThematicRoleType.Theme
					|| thematicRole == VNThematicRoleType.Theme1
					|| thematicRole == VNThematicRoleType.Theme2
                    || thematicRole == VNThematicRoleType.Source
                    || thematicRole == VNThematicRoleType.Topic
					|| thematicRole == VNThematicRoleType.Proposition)
				&& (syn != null
				&&
				(
						syn.supports(SyntaxRestrictionType.Sc_ing)
					|| syn.supports(SyntaxRestrictionType.Np_ing)
					|| syn.supports(SyntaxRestrictionType.Ac_ing)
				))

				)				
				compatiblePredicateModes.add(PredicateMode.ActionGerund);
				
			// A wh-complement on a Topic maps to the subjunctive timeline mode.
			if ((thematicRole == VNThematicRoleType.Topic
					&& (
							syn != null
						    && syn.supports(SyntaxRestrictionType.Wh_comp))))
				compatiblePredicateModes.add(PredicateMode.TimelineSubjunctive);	
				
			// A How_extract restriction adds four How modes, whatever the role; Wh_inf below adds
			// three of them.
			if ((syn != null
			     && syn.supports(SyntaxRestrictionType.How_extract)))
				compatiblePredicateModes.add(PredicateMode.ActionHowInstructional);
				
			if ((syn != null
				    && syn.supports(SyntaxRestrictionType.How_extract)))
				compatiblePredicateModes.add(PredicateMode.ConditionHowInstructional);
		
			if ((syn != null
				    && syn.supports(SyntaxRestrictionType.How_extract)))
				compatiblePredicateModes.add(PredicateMode.TimelineHowInstructional);
			
			if ((syn != null
				    && syn.supports(SyntaxRestrictionType.How_extract)))
				compatiblePredicateModes.add(PredicateMode.TimelineHowFactual);
			
			if ((syn != null
				    && syn.supports(SyntaxRestrictionType.Wh_inf)))
				compatiblePredicateModes.add(PredicateMode.ActionHowInstructional);
			
			if ((syn != null
				    && syn.supports(SyntaxRestrictionType.Wh_inf)))
				compatiblePredicateModes.add(PredicateMode.ConditionHowInstructional);
			
			if ((syn != null
				    && syn.supports(SyntaxRestrictionType.Wh_inf)))
				compatiblePredicateModes.add(PredicateMode.TimelineHowInstructional);
				
			// The proposition branch keeps the incoming assumed agent, since the proposition
			// itself is not a noun that could act.
			if (compatiblePredicateModes.size() > 0) {

				Vector<SemanticallyAnnotatedClause> forkedResults =
					(Vector<SemanticallyAnnotatedClause>)resultSoFar.clone();

				forkedResults.add(
					new SemanticallyAnnotatedClause(
						member,
						clause,
						nextArgNumber,
						SEMANTICROLE_PREDICATE,
						compatiblePredicateModes,
						mostRecentPreposition,
						standbyAssumedAgent,
						predicateModesAreRaising));

				forkFrame(
					record,
					member,
					descriptionNumber,
					clauses,
					roles,
					forkedResults,
					nextArgNumber + 1,
					mostRecentPreposition,
					// Simply carry the assumed agent forward
					standbyAssumedAgent,
					noAgentInFrame);

				foundMatch = true;
				
			}
			
			// Frames we can't represent yet
			if (thematicRole == VNThematicRoleType.Predicate) {
			
				return;
			
			}
			
			// Attributes aren't represented yet
			if (thematicRole == VNThematicRoleType.Attribute) {
				
				return;
			
			}
			
			// DEBUG: Gerund predicates
			if (syn != null && syn.supports(SyntaxRestrictionType.Sc_ing)) return;
			
			// DEBUG: Gerund predicates
			if (syn != null && syn.supports(SyntaxRestrictionType.Acc_ing)) return;
		
			// DEBUG: Other participles
			if (syn != null && syn.supports(SyntaxRestrictionType.Np_ppart)) return;
			
			
			// DEBUG: Wh-comps (ask)
			if (syn != null && syn.supports(SyntaxRestrictionType.Wh_comp)) return;
			
			// Doesn't make sense
			if (syn != null && syn.supports(SyntaxRestrictionType.What_extract)) return;
			
			// Doesn't make sense
			if (syn != null && syn.supports(SyntaxRestrictionType.What_inf)) return;
				
			// Doesn't make sense
			if (syn != null && syn.supports(SyntaxRestrictionType.Poss_ing)) return;
			
			// Doesn't make sense
			if (syn != null && syn.supports(SyntaxRestrictionType.Possing)) return;
			
			// Plural arguments aren't supported
			if (syn != null && syn.supports(SyntaxRestrictionType.Plural)) return;
			
			// Propositional that-complements
			if (
				thematicRole == VNThematicRoleType.Proposition
				&&
				(syn == null
				|| syn.supports(SyntaxRestrictionType.That_comp)))
				return;
			
			// Unrestricted propositions
			if (
				thematicRole == VNThematicRoleType.Proposition
				&&
				(syn == null
				|| syn.positiveRestrictions() == 0))
				return;
			
			if (supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Currency))
				return;
			
			if (thematicRole == VNThematicRoleType.Asset)
				return;
			
			if (thematicRole == VNThematicRoleType.Value)
				return;
			
			if (thematicRole == VNThematicRoleType.Time)
				return;
			
			if (
				syn != null
				&& syn.supports(SyntaxRestrictionType.Wheth_inf)) return;
			
			if (
				syn != null && syn.supports(SyntaxRestrictionType.Pos_ing)) return;
				
			if (
				syn != null && syn.supports(SyntaxRestrictionType.Genitive)) return;
		
			if (
				syn != null && syn.supports(SyntaxRestrictionType.Np_omit_ing)) return;		
			
			return;

		}
		
		// Any other clause kind stops the whole import, since the exception propagates out of the
		// constructor.
		throw new Exception("Unknown clause type: " + clause.getClass().getName());
		
	}
	
	/**
	 * A null restriction set counts as unrestricted, so with both null every query passes; with s1
	 * supporting Animate and s2 null, Animate passes, while Human passes only if s1 supports it
	 * too.
	 */
	private boolean supportsSelectionRestriction(
		SelectionRestrictions s1,
		SelectionRestrictions s2,
		SelectionRestrictionType query) {
		
		return ((s1 == null || s1.supports(query))
					&& (s2 == null || s2.supports(query)));
	
	}
		
	/**
	 * Joins the first one or two word forms with a hash of the definition; for word forms run and
	 * go and a definition of "ab", hashToInt gives 3687 and the key is "run, go#3687".
	 */
	private String getUniqueWNKey(VerbSynset synset) {

		return getFirstWordForms(synset) + "#" + hashToInt(synset.getDefinition());

	}
	
	/**
	 * Builds, declares and caches the folder for a synset, first recursing up its first hypernym
	 * so the parent folder exists and is linked in verbSupertypes. ancestry holds the keys on the
	 * current path, so a hypernym already on it ends the climb and the folder falls back on the
	 * universal parent.
	 */
	private VerbID makeVerbFolder(VerbSynset synset, HashSet<String> ancestry)
		throws Exception {
				
		String synsetKey = getUniqueWNKey(synset);
		
		ancestry.add(synsetKey);
		
		// For word forms run and go and a definition of "ab", whose String hash is 3105, the text
		// "run, go-3105-Folder" becomes "run,go3105Folder" once VerbID drops spaces and hyphens.
		VerbID verbID =
		    new VerbID(
		    	getFirstWordForms(synset)
		    	+ "-"
				+ synset.getDefinition().hashCode()
		    	+ "-Folder");
		
		// Returning the cached folder means a synset is declared, and its antonyms and word forms
		// recorded, only once.
		if (folderVerbIDs.containsKey(synsetKey))
			return folderVerbIDs.get(synsetKey);

		// A synset with no usable hypernym is parented directly to the universal action type.
		String hypernymString = "ActionType.Universal";
		if (synset != null) {			
			
			VerbSynset[] hypernyms = synset.getHypernyms();
			// Top-level synsets have no hypernym
			if (hypernyms.length > 0) {
				
				VerbSynset hypernym = hypernyms[0];
				// A hypernym already on this path would loop forever, so it is skipped and the
				// folder keeps the universal parent.
				if (!ancestry.contains(getUniqueWNKey(hypernym))) {
				
					VerbID hypernymVerbID = makeVerbFolder(hypernyms[0], ancestry);
					verbSupertypes.put(verbID.toString(), hypernymVerbID.toString());
					// The parent is named by its unique key, which matches the ActionType key its
					// own folder block declares.
					hypernymString = "new ActionType(\"" + getUniqueWNKey(hypernym) + "\")";
					
				}
				
			}
			
		}
		
		StringBuffer result = new StringBuffer();
				
		String[] wordForms = synset.getWordForms();
		
		for (int i = 0; i < wordForms.length; i++) {
			
			// WordNet antonyms are looked up per word form and stored as pairs of unique keys;
			// they are declared only at the end, when both sides have folders.
			WordSense[] antonyms = synset.getAntonyms(wordForms[i]);
			
			for (int j = 0; j < antonyms.length; j++) {
			
				Synset antonym = antonyms[j].getSynset();
				
				if (!(antonym instanceof VerbSynset))
					System.out.println("including a " + antonym.getClass().getName());
				
				// Antonyms are assumed to be verb synsets
				this.antonyms.add(
					new AntonymPair(
						synsetKey,
						getUniqueWNKey((VerbSynset)antonym)
						));
			
			}
			
		}
		
		String oldVarName = "verb" + uniqueCounter++;
		// The variable name comes from the synset key: "run, go#3687" becomes "run_go3687" through
		// hash, giving "verb_run_go3687"; replacing hyphens keeps a negative hash valid in an
		// identifier.
		String actionTypeVarName =
			"verb_" + hash(synsetKey);
		actionTypeVarName = actionTypeVarName.replaceAll("-", "_");
		
		// The generated pair declares the folder's action type under its synset key and registers
		// it with its parent expression.
		result.append("ActionType " + actionTypeVarName + " = new ActionType(\"" + synsetKey + "\");\n");
		result.append("interpreter.declareAction(timeline, "
							+ actionTypeVarName
							+ ", null, null, "
							+ hypernymString + ");");	

		// The folder is registered only after its hypernym chain is built, so every parent is
		// already in both tables.
		folderVerbIDs.put(synsetKey, verbID);
		verbCommands.put(verbID.toString(), new Command(result));
		
		// This runs once per synset because of the cached return above, so each key appears once
		// under each of its word forms.
		for (int i = 0; i < wordForms.length; i++) {

			String infinitive = wordForms[i];
			
			if (!mappedInfinitives.containsKey(infinitive))
				mappedInfinitives.put(infinitive, new Vector());

			mappedInfinitives.get(infinitive).add(synsetKey);
		
		}
			
		return verbID;
			
	}
	
	/**
	 * Turns one complete reading of a frame into a generated block: it resolves a WordNet synset,
	 * forms a VerbID from the synset offset, infinitive and menu text, merges with any earlier
	 * variant of the same ID, builds the folder chain, and stores source that declares the action
	 * and configures its planner. Variants that fail a check return without output.
	 */
	private void finalizeVerbNetVerbVariant(
		VerbNetRecord record,
		VerbNetMember member,
		Vector<VerbNetSyntaxClause> clauses,
		Vector<VerbNetThematicRole> roles,
		Vector<SemanticallyAnnotatedClause> restrictions,
		String descriptionNumber)
		throws Exception {
		
		// Frames whose first argument is neither agent nor mover are still accepted
		if (restrictions.get(0).semanticRole() != null	
			&& !restrictions.get(0).semanticRole().equals(SEMANTICROLE_AGENT)
			&& !restrictions.get(0).semanticRole().equals(SEMANTICROLE_MOVER)) {
		}
		
		// Only frames whose second clause is the verb
		if (!(restrictions.get(1).getClause() instanceof VerbNetVerbClause)) return;
		
		// The member name may contain a space, as in particle verbs; conjugate peels off known
		// particles.
		String infinitive = member.getName();
		
		// Blacklisted infinitives are dropped before any WordNet lookup.
		if (blacklist.contains(infinitive)) return;
		
		Vector<VerbNetWNRef> mappings = member.getWordNetRefs();
		
		if (mappings.size() == 0) {
			
			System.err.println("Warning: skipping " + infinitive + ", no WordNet mappings given.");
			return;
		
		}		
		
		VerbSynset verbSynset = null;
		
		// Mappings are tried in order and the first that resolves is used; a failing mapping is
		// skipped unless it is the last, in which case the whole variant is dropped with a
		// warning.
		for (int i = 0; i < mappings.size(); i++) {
			
			VerbNetWNRef mapping = mappings.get(i);
			
			try {
			
				verbSynset = getVerbSynset(mapping.getLexeme(), mapping.getSense());
			
			} catch (Exception e) {
				
				if (i == mappings.size() - 1) {
					
					System.err.println("Warning: skipping "
						+ infinitive 
						+ ", none of its "
						+ mappings.size()
						+ " supposed WordNet cross-references are in WordNet, e.g.,: "
						+ e.getMessage());
					
					return;
				
				}
									
				continue;
				
			}
			
			// The first one that works, we use
			break;
			
		}

		if (verbSynset == null) {

			System.err.println("Warning: skipping "
				+ infinitive 
				+ ", no WordNet cross-references given.");

			return;
		
		}
		else {
		
			// Compute a unique but discernible VerbID
			int verbSynsetOffset =
				((VerbReferenceSynset)verbSynset).getOffset();
		
			// For offset 100, infinitive "give up" and menu text "something gives up something",
			// the ID is "verb100_giveup_something_gives_up_something", so variants of one member
			// differ only by menu text.
			int attemptAtUniqueVerbID = 0;
			String newResult =
				"verb"
				+ verbSynsetOffset
				+ "_"
				+ infinitive.replaceAll(" ", "")
				+ "_"
				+ hash(makeMenuCommand(restrictions).toString());
			
			if (attemptAtUniqueVerbID > 0)
				newResult += "_" + attemptAtUniqueVerbID;
			VerbID verbID = new VerbID(newResult);		
			
			// Two readings with the same ID have the same menu text; if their story assertions
			// also match there is nothing to add, otherwise their argument restrictions are
			// unioned.
			if (verbCommands.containsKey(verbID.toString())) {
				
				Command previousCommandWithName =
					verbCommands.get(verbID.toString());
					
				Vector<SemanticallyAnnotatedClause> otherRestrictions =
					previousCommandWithName.getRestrictions();
										
				// Identical assertions: nothing to add
				if (makeStoryAssertion(restrictions).toString().equals(
					makeStoryAssertion(otherRestrictions).toString())) {
				
					return;		
				}
				
				// The menu texts match, so the clause lists are expected to line up one for one.
				if (restrictions.size() != otherRestrictions.size())
					throw new Exception("For some reason a DUPE verb ID was found with DIFFERENT numbers of clauses");
				
				// Only NP clauses are merged: proposition modes or noun flavors are unioned into
				// the new restrictions, so the Command stored below under the same key carries
				// both variants.
				for (int i = 0; i < restrictions.size(); i++) {
				
					SemanticallyAnnotatedClause clause =
						restrictions.get(i);
					
					// We can't merge arbitrary clauses
					if (!(clause.getClause() instanceof VerbNetNPClause))
						continue;
										
					SemanticallyAnnotatedClause previousClause =
						previousCommandWithName.getRestrictions().get(i);
						
					if (!clause.getAssertionType().equals(previousClause.getAssertionType()))
						throw new Exception("For some reason DUPE verb ID was found with different assertion type for clause " + i + " (" + clause.getAssertionType() + " vs. " + previousClause.getAssertionType() + ")");
					
					if (clause.getAssertionType().equals(ASSERTION_PROPOSITION)) {
						
						PredicateModeSet modes = clause.getModes();
						PredicateModeSet previousModes = previousClause.getModes();
						
						clause.setModes(PredicateModeSet.merge(modes, previousModes));
						restrictions.setElementAt(clause, i);
						
					} else if (clause.getAssertionType().equals(ASSERTION_NOUN)) {
					
						NounFlavorSet flavors = clause.getFlavors();
						NounFlavorSet previousFlavors = previousClause.getFlavors();
						
						clause.setNounFlavors(NounFlavorSet.merge(flavors, previousFlavors));
						restrictions.setElementAt(clause, i);
					
					}
				
				}
				
			}

			// Built after the merge; for a synset seen before, this returns the cached folder
			// without declaring anything new.
			VerbID folder = makeVerbFolder(verbSynset, new HashSet<String>());

			StringBuffer result = new StringBuffer();
			
			// Each verb block sits in its own braces, so the planner variable names stay local to
			// it.
			result.append("{\n\n");
			
			// The verb's action type uses its VerbID both as variable name and as key.
			result.append("ActionType " + verbID + " = new ActionType(\"" + verbID + "\");\n");
			result.append("interpreter.declareAction(timeline, " + verbID + ", ");			
			
			StringBuffer storyAssertion = makeStoryAssertion(restrictions);
			
			result.append(storyAssertion);
			
			// The verb is tied to its synset offset and to the folder's action type, found by the
			// same unique key that makeVerbFolder declared.
			result.append(", new WordNetOffset(\"verb_" + verbSynsetOffset + "\")");				
			result.append(", new ActionType(\""
							+ getUniqueWNKey(verbSynset)
							+ "\")");
			result.append(");\n");
			
			String comment = "// VerbNet record " + record.getID()
				+ ", member " + member.getName()
				+ ", syntax frame: " + descriptionNumber + "\n";
			
			result.append(comment);
			
			// needn't worry about assumed agent -- set further below
			String actionPlannerVariableName = "ap_" + verbID;
			// The planner is named after the verb, and its menu name is the same text that went
			// into the VerbID.
			result.append(
				"ActionPlanner " + actionPlannerVariableName + " = new ActionPlanner(" + verbID + ");\n");
			
			result.append(
				actionPlannerVariableName
				+ ".setMenuName(\""
				+ makeMenuCommand(restrictions)
				+ "\");\n\n");
			
			// Prompt...
			for (int i = 0; i < restrictions.size(); i++) {
				
				// Each argument clause gets a prompt keyed by its argument number; lexeme and verb
				// clauses have none.
				SemanticallyAnnotatedClause clause =
					restrictions.get(i);
				
				if (clause.getClause() instanceof VerbNetNPClause
					|| clause.getClause() instanceof VerbNetPrepositionClause)
					result.append(
						actionPlannerVariableName
						+ ".setPrompt("
						+ clause.argNumber()
						+ ", \""
						+ clause.toMenuPrompt()
						+ "\");\n");
			
			}
			
			// Index 0 is the subject and index 1 the verb, so only later clauses are verbalized
			// after the verb; for NP V NP PREP NP the postroll holds a noun, a preposition and a
			// noun argument.
			if (restrictions.size() > 2) {
				
				result.append("DiscoursePlan postroll = new DiscoursePlan();\n");
				
				for (int i = 2; i < restrictions.size(); i++) {
			
					SemanticallyAnnotatedClause clause = restrictions.get(i);
					
					// toPlannerCommands throws for a verb clause, so a reading with a second verb
					// clause after index 1 stops the import here.
					String[] plannerCommands = clause.toPlannerCommands();
					
					// Clauses with nothing to verbalize give no commands
					if (plannerCommands == null)
						continue;
					
					for (int j = 0; j < plannerCommands.length; j++)
				    	result.append("postroll.add("
				    			+ plannerCommands[j]
				    			+ ");\n");
					
				}
				
				result.append(actionPlannerVariableName + ".setPostroll(postroll);\n\n");
				
			}
			
			// Verb form
			// Present
			result.append(
				actionPlannerVariableName
				+ ".setVerbConjugation("				
				+ TENSE_PRESENT
				+ ",\""
				+ conjugate(infinitive, TENSE_PRESENT)
				+ "\");\n");
		   
		    // Past
		    result.append(
		    	actionPlannerVariableName
		    	+ ".setVerbConjugation(" 
		    	+ TENSE_PAST 
		    	+ ", \"" 
		    	+ conjugate(infinitive, TENSE_PAST) 
		    	+ "\");\n");
		    
			// Infinitive
		    result.append(actionPlannerVariableName + ".setVerbConjugation(" + TENSE_INFINITIVE + ", \"" + infinitive + "\");\n");

		    // Progressive
		    result.append(actionPlannerVariableName + ".setVerbConjugation("
				+ TENSE_PROGRESSIVE
				+ ", \""
				+ conjugate(infinitive, TENSE_PROGRESSIVE)
				+	"\");\n\n");
		    
		    // Past Participle		    
		    result.append(actionPlannerVariableName + ".setVerbConjugation("
					+ TENSE_PASTPARTICIPLE
					+ ", \""
					+ conjugate(infinitive,
				  TENSE_PASTPARTICIPLE)
					+ "\");\n\n");
		    
		    // Are any of these propositions?
		    for (int i = 0; i < restrictions.size(); i++) {
		    	
		    	// Only proposition arguments are given an assumed agent.
		    	if (restrictions.get(i).getAssertionType() == null
		    		|| !restrictions.get(i).getAssertionType().equals(ASSERTION_PROPOSITION))
		    		continue;
		    	
		    	// The value is the number of the nearest noun argument before this clause, or -1
		    	// when none came before, in which case no call is emitted.
		    	int agentArg = restrictions.get(i).getStandbyAssumedAgent();
		    	
		    	if (agentArg >= 0) {
		    	
		    		// A missing raising flag is written as false.
		    		boolean raising = restrictions.get(i).isRaisingPredicate() == null ?
		    				false : restrictions.get(i).isRaisingPredicate().booleanValue();
		    		result.append(actionPlannerVariableName + ".setAssumedAgentArg("
		    				+ agentArg + ", " + raising + ");\n\n");
		    	
		    	}
		    	
		    }
		    		    
			result.append("planners.addActionPlanner(" + actionPlannerVariableName + ");\n");
			result.append("}\n\n");
		    
			// Linking the verb to its folder makes printVerb write the folder block first; putting
			// it under an existing ID replaces the earlier, now merged, variant.
			verbSupertypes.put(verbID.toString(), folder.toString());
			verbCommands.put(verbID.toString(),
				new Command(result, verbID, record, clauses, restrictions));
		
		}

	}

	/**
	 * Counts the argument clauses first so commas go only between parameters; for NP V NP PREP NP
	 * there are four, giving "new StoryAssertion(p0, p1, p2, p3)" in clause order, and the verb
	 * clause contributes nothing.
	 */
	private StringBuffer makeStoryAssertion(
		Vector<SemanticallyAnnotatedClause> restrictions)
		throws Exception {
		
		StringBuffer storyAssertion = new StringBuffer("new StoryAssertion(");
		
		int parameters = 0;
		
		for (int i = 0; i < restrictions.size(); i++) {
			
			SemanticallyAnnotatedClause clause =
				restrictions.get(i);
			
			if (clause.getClause() instanceof VerbNetNPClause
				|| clause.getClause() instanceof VerbNetPrepositionClause)
				parameters++;
		
		}
				
		int parameterNum = 0;
		
		for (int i = 0; i < restrictions.size(); i++) {
			
			SemanticallyAnnotatedClause clause =
				restrictions.get(i);

			if (clause.getClause() instanceof VerbNetNPClause
			    || clause.getClause() instanceof VerbNetPrepositionClause) {
			
				storyAssertion.append(clause.toStoryAssertionParameter());
				
				if (parameterNum + 1 < parameters)
					storyAssertion.append(", ");
				
				parameterNum++;
				
			}
			
		}
		
		storyAssertion.append(")");
		
		return storyAssertion;
		
	}

	/**
	 * Joins every clause's menu name with single spaces: a noun subject, "give" and a noun object
	 * give "something gives something".
	 */
	private StringBuffer makeMenuCommand(
		Vector<SemanticallyAnnotatedClause> restrictions) throws Exception {

		StringBuffer result = new StringBuffer();
		
		for (int i = 0; i < restrictions.size(); i++) {
			
			SemanticallyAnnotatedClause clause =
				restrictions.get(i);
			
			result.append(clause.toMenuName());
			
			if (i + 1 < restrictions.size())
				result.append(" ");
			
		}
		
		return result;
		
	}
	
	/**
	 * Used when an argument may only be a character; maps VerbNet roles to agent or experiencer
	 * roles and throws for any role not listed.
	 */
	private String translateCharacterSemanticRole(
		VNThematicRoleType vnRole,
		int argNumber,
		boolean noAgentInFrame)
		throws Exception {
		
		if (vnRole == VNThematicRoleType.Actor
		    || vnRole == VNThematicRoleType.Actor1
			|| vnRole == VNThematicRoleType.Agent)
			return SEMANTICROLE_AGENT;
		else if (vnRole == VNThematicRoleType.Actor2)
			return SEMANTICROLE_AGENT2;
		else if (vnRole == VNThematicRoleType.Experiencer
				|| vnRole == VNThematicRoleType.Beneficiary
				|| vnRole == VNThematicRoleType.Patient
				|| vnRole == VNThematicRoleType.Recipient) {
			
			// A character that comes first in the frame is the acting one whatever its VerbNet
			// role.
			if (argNumber == 0)
				return SEMANTICROLE_AGENT;
			
			return SEMANTICROLE_EXPERIENCER;
		
		} else if (vnRole == VNThematicRoleType.Theme
				   || vnRole == VNThematicRoleType.Theme1
				   || vnRole == VNThematicRoleType.Theme2
                   || vnRole == VNThematicRoleType.Source
				   || vnRole == VNThematicRoleType.Destination) {
			
			if (argNumber == 0)
				return SEMANTICROLE_AGENT;
			
			return SEMANTICROLE_EXPERIENCER;
		
		} else if (vnRole == VNThematicRoleType.Experiencer
				|| vnRole == VNThematicRoleType.Recipient
				|| vnRole == VNThematicRoleType.Patient
				|| vnRole == VNThematicRoleType.Patient1
				|| vnRole == VNThematicRoleType.Patient2
				|| vnRole == VNThematicRoleType.Stimulus
				|| vnRole == VNThematicRoleType.Topic
				|| vnRole == VNThematicRoleType.Cause)
			return SEMANTICROLE_EXPERIENCER;
		
		throw new Exception(
			"No Scheherazade equivalent for VerbNet semantic role for Character: "
				+ vnRole);
	    		
	}
	
	/**
	 * The default mapping for noun arguments; the first argument of a frame that has an agent is
	 * always the mover, whatever its role.
	 */
	private String translatePropSemanticRole(
		VNThematicRoleType vnRole,
		int argNumber,
		SelectionRestrictions sel,
		SelectionRestrictions sel2,
		SyntaxRestrictions syn,
		boolean noAgentInFrame)
		throws Exception {

		// noAgentInFrame is true when the frame starts with a lexeme or verb, and only then can
		// argument 0 take a role by type.
		if (argNumber == 0 && !noAgentInFrame)
			return SEMANTICROLE_MOVER;
		
		else if (vnRole == VNThematicRoleType.Destination
			|| vnRole == VNThematicRoleType.Patient2
			|| vnRole == VNThematicRoleType.Location) 			
			return SEMANTICROLE_DESTINATION;
		else if (vnRole == VNThematicRoleType.Source)
			return SEMANTICROLE_SOURCE;
		else if (vnRole == VNThematicRoleType.Instrument
				|| vnRole == VNThematicRoleType.Material)
			return SEMANTICROLE_INSTRUMENT;
		else if (vnRole == VNThematicRoleType.Product) 
			return SEMANTICROLE_PRODUCT;
		else if (vnRole == VNThematicRoleType.Cause
				|| vnRole == VNThematicRoleType.Stimulus)
			return SEMANTICROLE_CAUSE;
		
		else if (vnRole == VNThematicRoleType.Theme2)
			return SEMANTICROLE_PATIENT2;
		
		else if (vnRole == VNThematicRoleType.Asset)
			return SEMANTICROLE_ASSET;
		else if (vnRole == VNThematicRoleType.Theme
				&& supportsSelectionRestriction(sel, sel2, SelectionRestrictionType.Communication))
			return SEMANTICROLE_COMMUNICATION;
			                                                     			
		// Every unlisted role, including a Theme whose Communication check fails, becomes the
		// patient; with both selection sets null the Communication check passes, so such a Theme
		// becomes Communication.
		return SEMANTICROLE_PATIENT;
	    		
	}
	
	/**
	 * Ignores the VerbNet role: the first argument of a frame with an agent is the agent, and
	 * everything else is the patient.
	 */
	private String translateSemanticRole(
		VNThematicRoleType vnRole,
		int argNumber,
		boolean noAgentInFrame)
		throws Exception {

		if (argNumber == 0 && !noAgentInFrame)
			return SEMANTICROLE_AGENT;
		
		return SEMANTICROLE_PATIENT;
	    		
	}
	
	/**
	 * Parse failures of any of the three kinds are rethrown as one Exception naming the file; a
	 * roleset that fails to construct is reported and skipped, so the result can be shorter than
	 * the element count.
	 */
	private Vector<PropBankRoleSet> parsePropBankXML(File file)
		throws Exception {
		
		DocumentBuilderFactory dbf =
			DocumentBuilderFactory.newInstance();

		Document doc;
		
		try {

			// Both external-entity features are turned off before the builder is made, so entities
			// referenced from outside the file are not fetched.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
		    dbf.setValidating(true);
					
			doc = db.parse(file);
		
		} catch(ParserConfigurationException pce) {
		
			throw new Exception("Couldn't parse PropBank XML " + file + ":\n  "
									+ pce);
		
		} catch (SAXException se) {
		
			throw new Exception("Couldn't parse PropBank XML " + file + ":\n  "
									+ se);
		
		} catch (IOException ioe) {
		
			throw new Exception("Couldn't parse PropBank XML " + file + ":\n  "
									+ ioe);
		
		}

		NodeList rolesets = doc.getElementsByTagName(TAG_ROLESET);

		Vector<PropBankRoleSet> result =
			new Vector(rolesets.getLength());
		
		for (int i = 0; i < rolesets.getLength(); i++)
			try {
				result.add(new PropBankRoleSet(file, rolesets.item(i)));
			} catch (Exception e) {
				System.out.println("##   Skipping roleset in " + file + ": " + e.getMessage());
			}
		
		return result;
				
	}

	/**
	 * Throws when the node has no attribute map or lacks the key; otherwise returns the
	 * attribute's text content.
	 */
	protected static String getXMLAttribute(
		File file, Node node, String key)
		throws Exception {
		
		NamedNodeMap map = node.getAttributes();
		
		if (map == null)
			throw new Exception(
				"Can't get attributes from a "
					+ node.getClass().getName()
					+ " in " + file);
		
		Node attNode = map.getNamedItem(key);
		
		if (attNode == null) {
			
			throw new Exception(
				"No \"" + key + "\" attribute set for " + node.getNodeName()
					+ " node in " + file.getName());
			
		}
		
		return attNode.getTextContent();

	}

	/**
	 * Parses one VerbNet file and wraps its first VNCLASS element, passing null as the third
	 * constructor argument; subclasses and frames are read by the VerbNetRecord constructor.
	 */
	private VerbNetRecord parseVerbNetXML(File file)
		throws Exception {
		
		DocumentBuilderFactory dbf =
			DocumentBuilderFactory.newInstance();

		Document doc;
		
		try {

			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
		    dbf.setValidating(true);
					
			doc = db.parse(file);
		
		} catch(ParserConfigurationException pce) {
		
			throw new Exception("Couldn't parse VerbNet XML " + file + ":\n  "
									+ pce);
		
		} catch (SAXException se) {
		
			throw new Exception("Couldn't parse VerbNet XML " + file + ":\n  "
									+ se);
		
		} catch (IOException ioe) {
		
			throw new Exception("Couldn't parse VerbNet XML " + file + ":\n  "
									+ ioe);
		
		}

		NodeList list = doc.getElementsByTagName(TAG_VNCLASS);
		
		// There is only one root node
		return new VerbNetRecord(file, list.item(0), null);
				
	}
	
	/**
	 * Modifies the given buffer in place and returns it: the indentation goes at the start and
	 * after every newline except a final one, so "a\nb\n" with two spaces becomes "  a\n  b\n". An
	 * empty buffer is returned untouched, and an indentation containing a newline is rejected.
	 */
	public static StringBuffer indent(
		StringBuffer in, String indentation)
		throws Exception {
		
		if (in.length() < 1) return in;
		
		if (indentation.indexOf("\n") >= 0)
			throw new Exception("An indentation can't have a newline!");
		
		in.insert(0, indentation);
		
		int finishedIndex = 0;
		int newlineIndex = in.indexOf("\n", finishedIndex);
		
		while (newlineIndex > 0
			&& newlineIndex < in.length() - 1) {
							
			in.insert(newlineIndex + 1, indentation);
			
			finishedIndex = newlineIndex + 1;
			newlineIndex = in.indexOf("\n", finishedIndex);
						
		}
		
		return in;
		
	}
	
	/**
	 * Writes a diagnostic description of an NP argument and its three restriction sets to standard
	 * error, indenting each set that is present by five spaces.
	 */
	private void renderNPSituation(
		VerbNetMember member,
		VerbNetRecord record,
		String descriptionNumber,
		VNThematicRoleType thematicRole,
		int nextArgNumber,
		SelectionRestrictions sel1,
		SelectionRestrictions sel2,
		SyntaxRestrictions syn) throws Exception {
		
		System.err.println("For "
			+ descriptionNumber
			+ " in "
			+ record.getID() 
			+ ", we have an NP argument:");
		
		System.err.println("  Thematic role: " + thematicRole);
		System.err.println("  Arg " + nextArgNumber + "\n");
		
		if (sel1 != null)			
			System.err.println(
				"  Clause's selection restrictions:\n"
					+ indent(sel1.render(), "     "));
		if (syn != null)
			System.err.println(
				"  Clause's syntactic restrictions:\n"
					+ indent(syn.render(), "     "));
		if (sel2 != null)			
			System.err.println(
				"  THEMROLE's selection restrictions:\n"
					+ indent(sel2.render(), "     "));

	}
	
	/**
	 * One clause of a frame together with its reading: the argument number, semantic role,
	 * assertion type and the flavor, mode or preposition set that belongs to that type. Lists of
	 * these are what forkFrame builds and finalizeVerbNetVerbVariant turns into source.
	 */
	private class SemanticallyAnnotatedClause {
		
		private VerbNetSyntaxClause clause;
		private String semanticRole;
		// Which assertion parameter type to use
		private String assertionType;
		private String tense;
		private int argNumber;
		private VerbNetMember member;
		private String mostRecentPreposition;
		/**
		 * Number of the nearest noun argument before this clause, or -1 when there was none.
		 */
		private int standbyAssumedAgent;
		private Boolean raising;
		private PredicateModeSet modes;
		private NounFlavorSet nounFlavors;
		private PrepositionSet preps;
		
		/**
		 * For lexeme and verb clauses: no role and no assertion type, so render adds nothing and
		 * they take no argument number.
		 */
		public SemanticallyAnnotatedClause(
			VerbNetMember member,
			VerbNetSyntaxClause clause) {
			
			this.member = member;
			this.clause = clause;
			this.semanticRole = null;
			this.assertionType = null;
			
		}

		/**
		 * Initialize a SemanticallyAnnotatedClause for a preposition argument
		 */
		public SemanticallyAnnotatedClause(
			VerbNetMember member,
			VerbNetSyntaxClause clause,
			int argNumber,
			String semanticRole,
			PrepositionSet preps) {

			// A preposition argument; its assertion type is always the preposition type and preps
			// holds the accepted prepositions.
			this.member = member;
			this.clause = clause;
			this.preps = preps;
			this.semanticRole = null;
			
			this.argNumber = argNumber;
			this.semanticRole = semanticRole;
			this.assertionType = ASSERTION_PREPOSITION;
						
		}
		
		/**
		 * Initialize a SemanticallyAnnotatedClause with an explicit assertion
		 * type and tense
		 */
		public SemanticallyAnnotatedClause(
			VerbNetMember member,
			VerbNetSyntaxClause clause,
			int argNumber,
			String semanticRole,
			String assertionType,
			String tense,
			String mostRecentPreposition,
			int standbyAssumedAgent,
			Boolean raising) {

			// The only constructor that stores a tense, which toMenuName and toPlannerCommands
			// read for timeline arguments.
			this.member = member;
			this.clause = clause;

				this.argNumber = argNumber;
				this.semanticRole = semanticRole;
				this.assertionType = assertionType;
				this.mostRecentPreposition = mostRecentPreposition;
				this.tense = tense;
				this.standbyAssumedAgent = standbyAssumedAgent;
				this.raising = raising;
			
		}
		
		public SemanticallyAnnotatedClause(
			VerbNetMember member,
			VerbNetSyntaxClause clause,
			int argNumber,
			String semanticRole,
			NounFlavorSet nounFlavors,
			String mostRecentPreposition,
			int standbyAssumedAgent) throws Exception {
			
			// A noun argument whose flavor set must not be empty; raising is always false for
			// nouns.
			this.member = member;
			this.clause = clause;
			this.argNumber = argNumber;
			this.semanticRole = semanticRole;
			this.assertionType = ASSERTION_NOUN;
			this.nounFlavors = nounFlavors;
			this.mostRecentPreposition = mostRecentPreposition;
			this.tense = null;
			this.standbyAssumedAgent = standbyAssumedAgent;
			this.raising = false;
			
			if (nounFlavors.size() == 0)
				throw new Exception("Can't set to an empty noun flavor set.");
			
		}
		
		/**
		 * A proposition argument carrying its predicate modes and raising flag.
		 */
		public SemanticallyAnnotatedClause(
			VerbNetMember member,
			VerbNetSyntaxClause clause,
			int argNumber,
			String semanticRole,
			PredicateModeSet modes,
			String mostRecentPreposition,
			int standbyAssumedAgent,
			Boolean raising) {
			
			this.member = member;
			this.clause = clause;
			this.argNumber = argNumber;
			this.semanticRole = semanticRole;
			this.assertionType = ASSERTION_PROPOSITION;
			this.mostRecentPreposition = mostRecentPreposition;
			this.standbyAssumedAgent = standbyAssumedAgent;
			this.modes = modes;
			this.raising = raising;
			
		}
		
		public String semanticRole() {

			return semanticRole;
			
		};
		
		public PredicateModeSet getModes() {

			return modes;
			
		}
		
		public void setModes(PredicateModeSet newModes) {

			modes = newModes;
			
		}
		
		public NounFlavorSet getFlavors() {

			return nounFlavors;
			
		}
		
		/**
		 * Keeps the same non-empty rule as the noun constructor, so a merge can never leave a noun
		 * without flavors.
		 */
		public void setNounFlavors(NounFlavorSet newFlavors) throws Exception {
			
			if (newFlavors.size() == 0)
				throw new Exception("Can't set to an empty noun flavor set.");
			
			nounFlavors = newFlavors;
			
		}
		
		/**
		 * Appends the argument annotation only when a role is set, so lexeme and verb clauses
		 * render as their bare clause.
		 */
		public StringBuffer render() {
			
			StringBuffer result = clause.render();
			
				if (semanticRole != null)
					result.append(" [arg " + argNumber + ": " + assertionType + " with semantic role " + semanticRole + "]");
			
			return result;
			
		}
		
		public VerbNetSyntaxClause getClause() {
			
			return clause;
			
		}
		
		public String getAssertionType() {

			return assertionType;
			
		}
		
		public int argNumber() {

			return argNumber;
			
		}
		
		/**
		 * Emits the source expression for this argument in a story assertion; called only for NP
		 * and preposition clauses, whose assertion type is always set.
		 */
		public StringBuffer toStoryAssertionParameter() throws Exception {
				
			if (assertionType == ASSERTION_PREPOSITION)
				return new StringBuffer(
					"new ValidPrepositionParameter("
						+ semanticRole
						+ ", "
						+ preps.toSourceCommand()
						+ ")");				
			else if (assertionType == ASSERTION_NOUN) {
							
				// A character-only agent or experiencer uses a shared constant; a character-only
				// argument with any other role falls through to the general forms below.
				if (nounFlavors.containsOnly(NounFlavor.Character)) {

					if (semanticRole == SEMANTICROLE_AGENT)
						return new StringBuffer(
							"ValidNounParameter.REALITY_AGENT_CHAR");
					else if (semanticRole == SEMANTICROLE_EXPERIENCER)
						return new StringBuffer(
							"ValidNounParameter.REALITY_EXPERIENCER_CHAR");
				
				}
				
				// A set holding every flavor is written as the library constant rather than
				// listing each flavor.
				if (nounFlavors.containsAllFlavors())
					return new StringBuffer(
						"new ValidNounParameter("
							+ semanticRole
							+ ", timeline, false, NounFlavorSet.ALL_FLAVORS)");
								
				return new StringBuffer(
					"new ValidNounParameter("
						+ semanticRole
						+ ", timeline, false, "
						+ nounFlavors.toSourceCommand()
						+ ")");				
					
			} else if (assertionType.equals(ASSERTION_CONDITION))
				if (semanticRole == SEMANTICROLE_PREDICATE)
					return new StringBuffer(
						"ValidConditionParameter.REALITY_PREDICATE");
				else
					return new StringBuffer(
						"new ValidConditionParameter("
							+ semanticRole
							+ ", timeline)");
			else if (assertionType == ASSERTION_ACTION)
				if (semanticRole == SEMANTICROLE_PREDICATE)
					return new StringBuffer(
						"ValidActionParameter.REALITY_PREDICATE");
				else
					return new StringBuffer(
						"new ValidActionParameter("
							+ semanticRole
							+ ", timeline)");			
			else if (assertionType == ASSERTION_TIMELINE)
				if (semanticRole == SEMANTICROLE_PREDICATE)
					return new StringBuffer(
						"ValidTimelineParameter.REALITY_PREDICATE");
				else
					return new StringBuffer(
						"new ValidTimelineParameter("
							+ semanticRole
							+ ", timeline, PredicateMode.TimelineAssert)");
			else if (assertionType == ASSERTION_PROPOSITION)
				return new StringBuffer(
					"new ValidPropositionParameter("
						+ semanticRole
						+ ", timeline, "
						+ this.modes.toSourceCommand()
						+ ")");

			// Reached for an unknown assertion type; a timeline, condition or action type not
			// matched above also ends here.
			throw new Exception("Assertion type not yet supported: "
						+ assertionType);
			
		}
		
		/**
		 * Menu text for one clause: a single preposition by name or several as a slash list,
		 * placeholders for arguments, the lexeme text, or the verb's present form.
		 */
		public String toMenuName() throws Exception {
			
			if (clause instanceof VerbNetPrepositionClause) {
				
				if (preps.size() == 1)
					return preps.getFirstPreposition().toString();
				
				return preps.toSlashDelimitedList().toString();
				
			}
			
			if (clause instanceof VerbNetNPClause) {
								
				if (assertionType == ASSERTION_NOUN)
					return "something";
			
				else if (assertionType == ASSERTION_TIMELINE) {
				
					if (tense == TENSE_IMPERATIVE)
						return "that a timeline happen";
					else if (tense == TENSE_INFINITIVE)
						return "for a timeline to happen";
					else if (tense == TENSE_PREVAILING_HOW)
						return "how a timeline happened";
					else if (tense == TENSE_PREVAILING_IF)
						return "whether a timeline happened";
					else if (tense == TENSE_INFINITIVE_HOW)
						return "how to do a timeline";					
					else
						return "a timeline";
				
				}
				
				else if (assertionType == ASSERTION_PROPOSITION)
					return "some proposition";
				
				else
					throw new Exception(
						"Assertion type not yet supported: "
							+ assertionType);
			}
			
			if (clause instanceof VerbNetLexemeClause) {
				
				String surface = ((VerbNetLexemeClause)clause).getValue();
				// The literal marker "[+be]" is removed, so "to[+be]" shows as "to".
				return surface.replaceAll("\\[\\+be\\]", "");
			
			}
			
			// The verb clause shows the third-person present form, such as "gives".
			if (clause instanceof VerbNetVerbClause)
				return conjugate(member.getName(), TENSE_PRESENT);
			
			throw new Exception("Clause type not yet supported for menu name: "
				 + clause.getClass().getName());
			
		}
		
		// Source snippets that verbalize this clause in a postroll; null if
		// there's nothing to say
		public String[] toPlannerCommands() throws Exception {
		
			// Source snippets that verbalize this clause in a postroll; a preposition or noun
			// argument is verbalized by its argument number.
			if (clause instanceof VerbNetPrepositionClause)
				return new String[]
				    {"new VerbalizePrepositionArg(" + argNumber + ")"};
			
			if (clause instanceof VerbNetNPClause) {
				
				if (assertionType == ASSERTION_NOUN)
					return new String[]
				    		{"new VerbalizeNounArg(" + argNumber + ")"};
			
				else if (assertionType == ASSERTION_TIMELINE) {
				
					// Each timeline variant first sets the verbalizer to compress the timeline to
					// one sentence; the if and how variants put their word before it, and the
					// default puts "that" before it and uses the stored tense.
					if (tense == TENSE_PREVAILING_IF)
						return new String[] {"VerbalizeSurfaceText.WHETHER",
								 "new SetVerbalizerState(VerbalizerState.COMPRESS_TIMELINE_TO_SENTENCE, true)",
								"new VerbalizeTimelineArg(" + argNumber + ", VerbTense.Prevailing)"};
					else if (tense == TENSE_PREVAILING_HOW)
						return new String[] {"VerbalizeSurfaceText.HOW",
								"new SetVerbalizerState(VerbalizerState.COMPRESS_TIMELINE_TO_SENTENCE, true)",
								"new VerbalizeTimelineArg(" + argNumber + ", VerbTense.Prevailing)"};
					else if (tense == TENSE_INFINITIVE_HOW)
						return new String[] {"VerbalizeSurfaceText.HOW",								
								"new SetVerbalizerState(VerbalizerState.COMPRESS_TIMELINE_TO_SENTENCE, true)",
								"new VerbalizeTimelineArg(" + argNumber + ", VerbTense.Infinitive)"};
					else if (tense == TENSE_IMPERATIVE)
						return new String[] {
								"new SetVerbalizerState(VerbalizerState.COMPRESS_TIMELINE_TO_SENTENCE, true)",
								"new VerbalizeTimelineArg(" + argNumber + ", VerbTense.Imperative)"};
					else if (tense == TENSE_INFINITIVE)
						return new String[] {
								"new SetVerbalizerState(VerbalizerState.COMPRESS_TIMELINE_TO_SENTENCE, true)",
								"new VerbalizeTimelineArg(" + argNumber + ", VerbTense.Infinitive)"};
					else
						return new String[] {
						    "VerbalizeSurfaceText.THAT",
						    "new SetVerbalizerState(VerbalizerState.COMPRESS_TIMELINE_TO_SENTENCE, true)",
						    "new VerbalizeTimelineArg(" + argNumber + ", " + tense + ")"
						    };

				}
				
				else if (assertionType == ASSERTION_PROPOSITION) {
					
					// The raising flag is written as a literal, so a null value would appear as
					// "null" in the generated source.
					return new String[]
					    {"new VerbalizePropositionArg(" + argNumber + ", VerbTense.Prevailing, " + raising + ")"};
				
				}
				
				else
					throw new Exception(
						"Assertion type not yet supported: "
							+ assertionType);
			}
			
			if (clause instanceof VerbNetLexemeClause) {
				
				String surface = ((VerbNetLexemeClause)clause).getValue();
				
				// These four words, in any case, map to shared surface-text constants; other words
				// are written out as literal text.
				if (surface.toLowerCase().equals("to"))
					return new String[] {
						"VerbalizeSurfaceText.TO"
					};
				
				else if (surface.toLowerCase().equals("for"))
					return new String[] {
						"VerbalizeSurfaceText.FOR"
					};
				
				else if (surface.toLowerCase().equals("toward"))
					return new String[] {
						"VerbalizeSurfaceText.TOWARD"
					};
				
				else if (surface.toLowerCase().equals("at"))
					return new String[] {
						"VerbalizeSurfaceText.AT"
					};

				// A lexeme that is empty after removing the marker yields null, which
				// finalizeVerbNetVerbVariant skips.
				surface = surface.replaceAll("\\[\\+be\\]", "");
				
				if (surface.length() > 0)
					return new String[] {
						"new VerbalizeSurfaceText(\"" + surface + "\")"
					};
				else return null;
				
			}
			// Verb clauses reach this throw, which is why the postroll starts after the verb.
			throw new Exception("Clause type not yet supported for planner command: "
				 + clause.getClass().getName());
			
		}
		
		/**
		 * Question shown when asking for an argument; preposition clauses get a fixed question and
		 * every other non-NP clause throws.
		 */
		public String toMenuPrompt() throws Exception {
							
			if (clause instanceof VerbNetPrepositionClause)
				return "Which preposition?";
				
			if (!(clause instanceof VerbNetNPClause))
				throw new Exception("Only a VerbNetNPClause gets a prompt.");
			
			// Role name without the "SemanticRole." prefix
			String promptRole =
				semanticRole.substring(13).toLowerCase();
			
			if (assertionType == ASSERTION_NOUN) {
			
				String pronoun;
				
				// Character only gives "Who", no Character gives "What", and a mix gives "Who or
				// what".
				if (nounFlavors.containsOnly(NounFlavor.Character))
					pronoun = "Who";
				else if (!nounFlavors.isMember(NounFlavor.Character))
					pronoun = "What";
				else 
					pronoun = "Who or what";
				
				// Acting roles ask with the progressive, so for "give" the prompt is "Who is
				// giving?".
				if (semanticRole == SEMANTICROLE_AGENT
					|| semanticRole == SEMANTICROLE_MOVER)
					return pronoun
						+ " is "
						+ conjugate(member.getName(), TENSE_PROGRESSIVE)
						+ "?";
				
				else if (semanticRole == SEMANTICROLE_EXPERIENCER
						|| semanticRole == SEMANTICROLE_PATIENT) {
					
					// Undergoing roles ask with the past participle, adding the latest preposition
					// list when there is one, as in "What is given to?".
					if (mostRecentPreposition == null)
						return pronoun
							+ " is "
							+ conjugate(member.getName(), TENSE_PASTPARTICIPLE)
							+ "?";
				
					return pronoun
						+ " is "
						+ conjugate(member.getName(), TENSE_PASTPARTICIPLE)
						+ " "
						+ mostRecentPreposition
						+ "?";
				
				}
				
				// Any other role is named directly: SemanticRole.Destination becomes "What is the
				// destination?".
				return pronoun + " is the " + promptRole + "?";
			
			} else if (assertionType == ASSERTION_PREPOSITION)
				return "Which preposition?";			
			else if (assertionType == ASSERTION_TIMELINE)
				return "Which timeline?";				
			else if (assertionType == ASSERTION_PROPOSITION)
				return "What proposition?";
			
			throw new Exception(
				"Assertion type not yet supported: "
					+ assertionType);
			
		}
		
		public int getStandbyAssumedAgent() {

			return standbyAssumedAgent;
			
		}
		
		public Boolean isRaisingPredicate() {

			return raising;
			
		}

	}
	
	/**
	 * Requires the word to be strictly longer than the count, so removing one letter from "carry"
	 * gives "carr", while from "y" it throws.
	 */
	private String removeTail(String string, int numLettersToRemove)
		throws Exception {
		
		if (string.length() <= numLettersToRemove)
			throw new Exception("Can't remove last "
									+ numLettersToRemove + " letters from a word with "
									+ string.length() + " letters.");
		
			return string.substring(0, string.length() - numLettersToRemove);
			
	}

	/**
	 * Splits off a known particle, conjugates the remaining single word by tense, and adds the
	 * particle back; tense must be one of the TENSE_ constants because it is compared by
	 * reference.
	 */
	private String conjugate(String infinitive, String tense)
		throws Exception {
		
		String suffix = "";
		// Suffixes are tested in list order and the first match wins.
		String[] suffixes =
			new String[]
								 {
						  "out",
						  "away",						  
						  "up",							  
						  "down",							  
						  "on",							  
						  "around",
						  "by",
						  "through",
						  "off",
						  "place",
						  "step",
						  "fry",
						  "a chance",
						  "back",
						  "about",
						  "over",
						  "out",
						  "in",
						  "apart",
						  "shape",
						  "it"
				  };
		
		for (int i = 0; i < suffixes.length; i++)
			// space matters here
			if (infinitive.endsWith(" "+ suffixes[i])) {
				
				// For "give up" the suffix is " up" and the stem "give", so the present form is
				// "gives up".
				suffix = " " + suffixes[i];
				infinitive =
					infinitive.substring(0, infinitive.length() - (suffixes[i].length() + 1));
				
				break;
			
			}
		
		// Only a single word may remain; "take a chance" works because "a chance" is a listed
		// suffix.
		if (infinitive.contains(" "))
			throw new Exception("Unsupported compound verb: " + infinitive);

		// The present form never consults COMLEX. For example, "fix" gives "fixes", "wash" gives
		// "washes" but "laugh" gives "laughs", "carry" gives
		// "carries", "go" gives "goes" and "play" gives "plays".
		if (tense == TENSE_PRESENT) {
		
			if (infinitive.endsWith("sh")
				|| infinitive.endsWith("ch")
				|| infinitive.endsWith("s")
				|| infinitive.endsWith("z")
				|| infinitive.endsWith("x"))
				return infinitive + "es" + suffix;
			
			else if (infinitive.endsWith("ry"))
				return removeTail(infinitive, 1) + "ies" + suffix;
			else if (infinitive.endsWith("ly")
				|| infinitive.endsWith("hy")
				|| infinitive.endsWith("vy")
				|| infinitive.endsWith("py")
				|| infinitive.endsWith("fy")
				|| infinitive.endsWith("dy")
				|| infinitive.endsWith("ty")
				|| infinitive.endsWith("ny")
				|| infinitive.endsWith("xy"))
				return removeTail(infinitive, 1) + "ies" + suffix;
						
			else if (infinitive.endsWith("o"))
				return infinitive + "es" + suffix;
				
			else
				return infinitive + "s" + suffix;
			
		}
		
		// COMLEX is consulted first; otherwise "bake" gives "baked", "cry" gives "cried", while
		// "obey" and "play" keep the y and take "ed".
		if (tense == TENSE_PAST) {
					
			String comlexAnswer =
				COMLEX.conjugate(infinitive, COMLEXVerbTense.Past);			
			if (comlexAnswer != null) 
				return comlexAnswer + suffix;			
				
			if (infinitive.endsWith("e"))
				return infinitive + "d" + suffix;
			
			// As in monkey
			else if (infinitive.endsWith("y") && !infinitive.endsWith("ey") && !infinitive.endsWith("ay"))
				return removeTail(infinitive, 1) + "ied" + suffix;
				
			else
				return infinitive + "ed" + suffix;
			
		}
		
		// COMLEX first; otherwise a final e is dropped, so "make" gives "making" and "walk" gives
		// "walking".
		if (tense == TENSE_PROGRESSIVE) {
			
			String comlexAnswer =
				COMLEX.conjugate(infinitive, COMLEXVerbTense.PresentParticiple);			
			if (comlexAnswer != null) 
				return comlexAnswer + suffix;			
			
			if (infinitive.endsWith("e"))
				return removeTail(infinitive, 1) + "ing" + suffix;
			
			else
				return infinitive + "ing" + suffix;
			
		}
				
		// Without a COMLEX participle, the past-tense rules above are used.
		if (tense == TENSE_PASTPARTICIPLE) {
			
			String comlexAnswer =
				COMLEX.conjugate(infinitive, COMLEXVerbTense.PastParticiple);			
			if (comlexAnswer != null) 
				return comlexAnswer + suffix;			
			
			else return conjugate(infinitive, TENSE_PAST);

		}
				
		throw new Exception("Tense not supported: "
							+ tense);
		
	}
	
	// Throws Exception if WordNet has no verb synsets; falls back on the
	// first sense if k is out of range
	private VerbSynset getVerbSynset(String infinitive, int k) throws Exception {
		
		// Senses index the verb synsets in the order the database returns them.
		Synset[] synsets =
			database.getSynsets(infinitive, SynsetType.VERB);

		if (synsets.length <= k) {
			
			if (synsets.length == 0)
				throw new Exception(
					"WordNet has no verb synets for " + infinitive);
			
			System.err.println(
				"Warning: can't get WordNet's verb sense " + k
				+ " for " + infinitive + ", there are only "
				+ synsets.length + " verb synsets; falling back on sense 0.");
				
			k = 0;
			
		}
		
		return (VerbSynset)synsets[k]; 
		
	}
		
	/**
	 * Used for keys and folder IDs: "run" alone, or "run, go" when the synset has two or more word
	 * forms; any forms past the second are ignored.
	 */
	private String getFirstWordForms(VerbSynset synset) {
		
		String[] wordForms = synset.getWordForms();

		if (wordForms.length == 1) 
			return wordForms[0];

		return wordForms[0] + ", " + wordForms[1];

	}
	
	/**
	 * Prints a verb after recursing to its parent, so every folder appears before what depends on
	 * it; the ID is marked only after printing. indent modifies the stored command buffer in
	 * place.
	 */
	private void printVerb(String verbID, HashSet printedVerbs) throws Exception {
		
		if (printedVerbs.contains(verbID))
			return;

		if (verbSupertypes.containsKey(verbID))
			printVerb(verbSupertypes.get(verbID), printedVerbs);

		out.println(
			indent(
				verbCommands.get(verbID).getCommand(),
				"         ").toString());
				
		printedVerbs.add(verbID);

	}
	
	/**
	 * Wraps a string made fit for use as a Java identifier: parentheses, spaces, hyphens and
	 * slashes are removed and dots become DOT, so "a.b (c)" becomes "aDOTbc".
	 */
	private class VerbID {

		private String ID;
		
		public VerbID(String ID) {
			
			// Strip characters that can't appear in a Java identifier
			this.ID = ID.replaceAll("\\(|\\)| |-", "");
			this.ID = this.ID.replaceAll("\\.", "DOT");
			this.ID = this.ID.replaceAll("-", "_");
			this.ID = this.ID.replaceAll("/", "");
			
		}

		public String toString() { return ID; }
		
	}
	
	/**
	 * Generated source for one verb or folder, plus for verbs the ID, record, clauses and
	 * restrictions that a later variant with the same ID merges against.
	 */
	private class Command {
	
		private StringBuffer command;
		private VerbID verbID;
		private VerbNetRecord record;
		private Vector<VerbNetSyntaxClause> clauses;
		private Vector<SemanticallyAnnotatedClause> restrictions;

		public Command(
			StringBuffer command,
			VerbID verbID,
			VerbNetRecord record,
			Vector<VerbNetSyntaxClause> clauses,
			Vector<SemanticallyAnnotatedClause> restrictions) {

			this.command = command;
			this.verbID = verbID;
			this.record = record;
			this.clauses = clauses;
			this.restrictions = restrictions;
			
		}
		
		/**
		 * Folder commands carry only source, so their other getters return null.
		 */
		public Command(StringBuffer command) {

			this.command = command;
			
		}
		
		public VerbID getVerbID() { return verbID; }
		public VerbNetRecord getRecord() { return record; }
		public Vector<VerbNetSyntaxClause> getClauses() { return clauses; }
		public Vector<SemanticallyAnnotatedClause> getRestrictions() { return restrictions; }
		public StringBuffer getCommand() { return command; }
		
	}
	
	/**
	 * Polynomial string hash with base 37 in int arithmetic: "ab" gives 37*97+98 = 3687, and long
	 * strings overflow and may turn negative.
	 */
	private int hashToInt(String key) {

		int hashVal = 0;

		for (int i = 0; i < key.length(); i++) {

			hashVal = (37 * hashVal) + key.charAt(i);

		}

		return hashVal;

	}
	
	/**
	 * Replaces spaces with underscores and drops commas, "#", dots and apostrophes, so "run,
	 * go#3687" becomes "run_go3687"; a result that ends up empty throws.
	 */
	private String hash(String key) throws Exception {
		
		String result =
		key
			.replaceAll(" ", "_")
			.replaceAll(",|", "")
			.replaceAll("#", "")
			.replaceAll("\\.", "")
			.replaceAll("'", "");

		if (result.length() == 0)
			throw new Exception("Empty hash from key: " + key);
			
		return result;
		
	}
	
	/**
	 * First declares antonyms from VerbOcean for every pair of synset keys behind two mapped
	 * infinitives, then the WordNet pairs collected while folders were built.
	 */
	private void applyVerbOcean(VerbOcean verbOcean) throws Exception {

		Hashtable<String, Vector<String>> antonyms =
			verbOcean.getAntonyms();
		
		Enumeration<String> e = antonyms.keys();
		
		while (e.hasMoreElements()) {
			
			String verb1 = e.nextElement();
			
			// A VerbOcean verb with no declared folder synset is skipped.
			if (!mappedInfinitives.containsKey(verb1))
				continue;
			
			Vector<String> verb1mappings = mappedInfinitives.get(verb1);
			
			Vector<String> theseAntonyms = antonyms.get(verb1);
			
			for (int i = 0; i < theseAntonyms.size(); i++) {
				
				String verb2 = theseAntonyms.get(i);
				
				if (!mappedInfinitives.containsKey(verb2))
					continue;
				
				Vector<String> verb2mappings = mappedInfinitives.get(verb2);
				
				// Every key of one verb is paired with every key of the other, so two keys against
				// three give six declarations before printAntonym removes repeats.
				for (int j = 0; j < verb1mappings.size(); j++)
					for (int k = 0; k < verb2mappings.size(); k++) {
						
						String left = verb1mappings.get(j);
						String right = verb2mappings.get(k);
						
						printAntonym(left, right);
						
					}
				
			}
			
		}
		
		// Also, we need to apply the antonyms that WordNet has already told
		// us about
		for (int i = 0; i < this.antonyms.size(); i++) {
		
			// A WordNet pair is declared only when both keys have folders; otherwise a warning
			// names the side taken as missing.
			AntonymPair pair = this.antonyms.get(i);
			
			String verb1 = pair.verb1();
			String verb2 = pair.verb2();
			
			if (folderVerbIDs.containsKey(verb1)
				&& folderVerbIDs.containsKey(verb2))
				printAntonym(verb1, verb2);
			
			
			else if (folderVerbIDs.containsKey(verb1))
				System.err.println(
					"Warning: " + verb2 + " not added, can't make an antonym to " + verb1);
			else
				System.err.println(
					"Warning: " + verb1 + " not added, can't make an antonym to " + verb2);
		
		}
		
	}
	
	/**
	 * Declares one antonym pair unless both sides are equal or the pair was already written in
	 * either order.
	 */
	private void printAntonym(String verb1, String verb2) throws Exception {
		
		if (verb1.equals(verb2)) return;
		
		// Skip pairs already printed in either order
		String key = verb1 + ":" + verb2;
		if (printedAntonyms.contains(key))
			return;		
		
		// The key stored is this reversed one; since both orders are checked, which one is stored
		// does not matter.
		key = verb2 + ":" + verb1;
		if (printedAntonyms.contains(key))
			return;		
		
		out.println(
			"       interpreter.declareAntonymy(timeline,"
			+ " new ActionType(\"" + verb1 + "\"),"
			+ " new ActionType(\"" + verb2 + "\"));"
			);
		
		printedAntonyms.add(key);
		
	}
	
	/**
	 * A pair of unique synset keys found as WordNet antonyms.
	 */
	private class AntonymPair {
				
		private String verb1;
		private String verb2;
		
		public AntonymPair(String verb1, String verb2) {
		
			this.verb1 = verb1;
			this.verb2 = verb2;
			
		}
		
		public String verb1() { return verb1; }
		public String verb2() { return verb2; }
	
	}
	
}
