/*
 * Evaluates automatic paraphrase detection between pairs of story encodings against a gold
 * standard. The constructor builds a knowledge base and interpreter, parses each story file named
 * on the command line, reads the last argument as the gold standard, then queues the rest on the
 * Swing event thread. That task loads every story into the shared interpreter and compares
 * adjacent stories (0 with 1, 2 with 3, and so on). Each predicate pair at a similar relative
 * position that the gold standard labels is scored under 33 cases: a word-overlap baseline at
 * eleven thresholds, then two matcher modes whose links survive only if the K-alignment contains
 * them. Counts are kept per pair and overall, then printed as precision, recall and F-measure with
 * the spread across pairs; two cases also write per-decision agreement lines to files.
 */
package story.scheherazade.analysis;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingUtilities;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.admin.StoryListener;
import story.scheherazade.examples.StandardKnowledgeBase;
import story.scheherazade.misc.LanguageModel;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.misc.StorySet;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.verbalizer.PlannerRepository;
import story.scheherazade.verbalizer.Verbalizer;
import story.scheherazade.virgil.VirgilFile;

public class ACL09Evaluation {

	/**
	 * Shared interpreter built from the knowledge base's startup listener; every story is loaded
	 * into it and every pairwise comparison runs against it.
	 */
	private final StoryInterpreter storyInterpreter;
	/**
	 * Planner repository from the knowledge base, also handed to the verbalizer and to each
	 * narrative load so predicates can be turned into text.
	 */
	private final PlannerRepository planners;
	private final Verbalizer verbalizer;
	/**
	 * Story file names by argument position; the last slot stays null because the last argument is
	 * the gold standard.
	 */
	private String[] filenames;
	/**
	 * IDs "story 0", "story 1", ... aligned with filenames; they name the stories for the
	 * interpreter, the comparison set and the K-alignment lookup.
	 */
	private NarrativeID[] storyIDs; 
	/**
	 * Built from the last command-line argument and queried by file name and predicate positions.
	 */
	private ParaphraseGoldStandard goldStandard;
	/**
	 * Number of adjacent story pairs, -1 until the constructor sets it; it sizes the first
	 * dimension of every per-pair array.
	 */
	private int numPairs = -1;
	
	/**
	 * Returns once the evaluation is queued; the evaluation itself runs later on the Swing event
	 * thread.
	 */
	public ACL09Evaluation(final String[] args) throws Exception {
		if (args.length == 0) {
			throw new Exception("Usage: ACL09Evaluation [VGL]+ [Paraphrase Gold Standard Final]");
		}
		System.out.println("Loading KB...");
		StandardKnowledgeBase kb = new StandardKnowledgeBase(null);
		final StoryListener storyListener = kb.getStartupStoryListener();
		storyInterpreter = new StoryInterpreter(storyListener);
		planners = kb.getPlannerRepository();
		verbalizer = new Verbalizer(planners);
		System.out.println("Done.  Loading files...");
		// Parsed story files in argument order; index i here matches filenames[i] and storyIDs[i].
		final LinkedList<VirgilFile> files = new LinkedList<VirgilFile>();
		
		this.filenames = new String[args.length];
		this.storyIDs = new NarrativeID[args.length];
		
		for (int i = 0; i < args.length; i++) {
			if (i == (args.length-1)) {
				// The last file is the gold standard
				this.goldStandard = new ParaphraseGoldStandard(args[i]);
			} else {
				String filename = args[i];
				this.filenames[i] = filename;
				this.storyIDs[i]  = new NarrativeID("story " + i);
				final VirgilFile file = new VirgilFile(new File(args[i]));
				final int storyNumber = i;
				// A parse error prints its trace and exits with status 1 before any story is
				// interpreted or any evaluation queued.
				if (file.errorDuringParse()) {
					file.getParseError().printStackTrace();
					System.exit(1);
				}
				files.add(file);		
			}
		}
		// The stories' pairs, without the gold standard: 3 stories give 1 pair (the third has no partner).
		this.numPairs = (args.length - 1) / 2;
		System.out.println("Loaded all files, parsing stories...");
		// Captures files and the fields above; it is queued only at the end of the constructor,
		// after the loop has filled them.
		Runnable toDoAfterFileOpen = new Runnable() {
			public void run() {
				try {
					// One predicate index per loaded story, looked up by the story's position i in
					// the pairing below.
					Vector<PredicateSorter> storyIndexes = new Vector<PredicateSorter>();
					for (int i = 0; i < files.size(); i++) {
 						String filename = filenames[i];
						System.err.println("====== Story " + i + ": " + filename + " =======");
						// For the name "random" the interpreter generates a random narrative on
						// the reality timeline, and nothing is added to storyIndexes.
						if (filename.equals("random")) {
							storyInterpreter.generateRandomNarrative(TimelineID.REALITY, 15, new LanguageModel(true));	
						} else {
							// Loads the parsed file as narrative storyIDs[i] and returns its
							// predicate index, which gives each predicate's verbalization and raw
							// rendering by position.
							storyIndexes.add(AnalysisTools.loadNarrative(storyInterpreter, verbalizer, planners, files.get(i), storyIDs[i]));
						}
					}

					// Classification results
					
					//  numParaphrases: number of actual paraphrases according to GS
					//  linksFound: number of links that were positive
					//  TP, TN, FP, FN: TP/TN == true positive/negative.  FP/FN: false positive/ false negative
					int[] FP = new int[33];  // 11 different thresholds, 3 different modes
					int[] FN = new int[33];
					int[] TP = new int[33];
					int[] TN = new int[33];
					int[] numParaphrases = new int[33];
					int[] linksFound = new int[33];
					// Local predicate pairs with no gold standard label; they are counted here and
					// never scored.
					int missingClassifications = 0;
					// Running total of labelled local pairs across all story pairs; each one is
					// scored under all 33 cases.
					int countedClassifications = 0;
					int comparisonCounter = 0;
					// Sum of both stories' predicate counts over all pairs, the denominator of the
					// grand-total ratios.
					int grandTotalPredicates = 0;
					
					//  Per-pair results
					int[][] thisFP = new int[numPairs][33];  // 11 different thresholds, 3 different modes
					int[][] thisFN = new int[numPairs][33];
					int[][] thisTP = new int[numPairs][33];
					int[][] thisTN = new int[numPairs][33];
					// F-measure per pair and case, filled in the per-pair report and read back for
					// the min, max, average and standard deviation.
					double[][] thisF = new double[numPairs][33];
					int[][] thisNumParaphrases = new int[numPairs][33];
					int[][] thisLinksFound = new int[numPairs][33];
					
					

					// Both files are created in the working directory, replacing any earlier
					// contents.
					FileOutputStream outfile1 = new FileOutputStream("baseline-ttest.txt");
					FileOutputStream outfile2 = new FileOutputStream("classifier-ttest.txt");

					OutputStreamWriter osw1 = new OutputStreamWriter(outfile1, "UTF-8");
					OutputStreamWriter osw2 = new OutputStreamWriter(outfile2, "UTF-8");
					// Each file gets one line per labelled local pair, so the two files line up
					// row by row.
					BufferedWriter out1 = new BufferedWriter(osw1);
					BufferedWriter out2 = new BufferedWriter(osw2);
					
					//  Calculate a global result; count up all TP FP TN FN as we go
					//  For each story
					for (int i = 0; i < files.size(); i++) {
						//  Compare to later stories
						for (int j = i+1; j < files.size(); j++) {
							// With five stories this keeps (0,1) and (2,3) only; story 4 has no
							// partner.
							if (i%2 == 1) continue;  // Only even stories start a pair
							if (j != (i+1)) continue;  // Only compare with the next story
							// Index into the per-pair arrays: (0,1) gives (1+1)/2-1 = 0, (2,3)
							// gives (3+1)/2-1 = 1.
							int pairNumber = (j+1)/2 - 1;
							// Snapshot of the running total, so this pair's own count is
							// countedClassifications - countedBefore in the report.
							int countedBefore = countedClassifications;
							

							System.out.println("======= Pairwise alignments between " + i + " and "  + j + " ==========");
							System.err.println("======= Pairwise alignments between " + i + " and "  + j + " ==========");
							

							//  Get two-way intersections
							StorySet storiesToCompare = new StorySet();
							storiesToCompare.add(storyIDs[i]);
							storiesToCompare.add(storyIDs[j]);
							System.out.println("======= Finding overlaps ==========");
							IntersectionPyramid intersections = storyInterpreter.compareNarratives(storiesToCompare);
							final PairwiseComparison pairwiseComparison = PairwiseComparison.getPairwiseComparison(storyInterpreter, storyIndexes.get(i), storyIndexes.get(j), intersections);
							// Matcher scores indexed [predicate in story i][predicate in story j],
							// in the same order as index1 and index2 below.
							final SCHIntersection[][] pairwise = pairwiseComparison.getMatrix();
							
							
							// The gold standard keys its labels by these file names plus predicate
							// positions.
							String file1 = files.get(i).getFilename().toString();
							String file2 = files.get(j).getFilename().toString();
	
							System.out.println("==== COMPARING "+ i + " AND " + j + " ====== ");
							
							Vector<SCHIntersection> index1 = pairwiseComparison.getIndex1();
							Vector<SCHIntersection> index2 = pairwiseComparison.getIndex2();
							
							// Both stories' predicate counts; the ratios below double the link
							// counts, as each link covers one predicate in each story.
							int totalPredicates = index1.size() + index2.size();
							grandTotalPredicates += totalPredicates;
							
							// Links from the matcher cases are kept only if this alignment
							// contains them.
							final KAlignment alignment = KAlignment.alignK(pairwiseComparison,true);
							System.out.println("---- K-ALIGNMENT BETWEEN " + i + " AND " + j + ": SCORE " + alignment.overallScore() + " ----");
							System.out.println(alignment.render());
							
							// The NW alignment is only printed; it changes no count.
							final NWAlignment alignment2 = NWAlignment.alignNW(i,j,index1,index2,pairwise);
							System.out.println("---- NW-ALIGNMENT BETWEEN " + i + " AND " + j + ": SCORE " + alignment2.overallScore() + " ----");
							System.out.println(alignment2.render());
							
							
							//  Count up local paraphrase pairs: roughly the same position
							for (int story1pred = 0; story1pred < index1.size(); story1pred++) {
								for (int story2pred = 0; story2pred < index2.size(); story2pred++) {
									SCHIntersection pred1 = index1.get(story1pred);
									SCHIntersection pred2 = index2.get(story2pred);
									String pred1txt = storyIndexes.get(i).getVerbalization(story1pred);
									String pred2txt = storyIndexes.get(j).getVerbalization(story2pred);
									String pred1rendering = storyIndexes.get(i).getRendering(story1pred);
									String pred2rendering = storyIndexes.get(j).getRendering(story2pred);
									// Matcher score for this pair, compared with the fixed 0.5
									// threshold in cases 11 to 32.
									double score = pairwise[story1pred][story2pred].getScore();
									
									// Relative position in [0,1): with 10 predicates index 2 is
									// 0.2, with 5 index 3 is 0.6; that pair differs by 0.4 and is
									// not local, as the test is strictly below 0.4.
									double story1position = (double) story1pred/index1.size();
									double story2position = (double) story2pred/index2.size();
									boolean local = Math.abs(story1position - story2position) < 0.4;
									if (local) {
										String gsClass = null;
										// Only labelled pairs count; each is then scored once per
										// evaluation case.
										if (goldStandard.hasClassification(file1, story1pred, file2, story2pred)) {											
											 gsClass = goldStandard.getClass(file1, story1pred, file2, story2pred);
											countedClassifications++;
											

											//  Scores for three runs: one for baseline, one where IDENTICAL is positive, one where IDENTICAL + PARTIAL is
											for (int evalCase = 0; evalCase < 33; evalCase++) {
												boolean gsParaphrase = false;
												boolean linkFound;
												// Cases 0 to 10 use the word overlap baseline with
												// threshold evalCase/10, so case 4 links pairs whose
												// overlap is at least 0.4.
												if (evalCase <= 10) {
													gsParaphrase = gsClass.equals("identical") || gsClass.equals("partial_paraphrase");
													//  Word overlap baseline
													double wordOverlapScore = AnalysisTools.wordOverlapScore(pred1txt, pred2txt);
													double THRESHOLD = ((double) evalCase / 10.0);
													linkFound = (wordOverlapScore >= THRESHOLD);
												} else {
													// Cases 11 to 21 count only "identical" as a
													// paraphrase; cases 22 to 32 also count
													// "partial_paraphrase". In both modes the link
													// depends only on the matcher score and the
													// alignment, so the eleven cases within a mode make
													// the same decisions.
													if (evalCase <= 21) {
														gsParaphrase = gsClass.equals("identical");
													} else {
														gsParaphrase = gsClass.equals("identical") || gsClass.equals("partial_paraphrase");
													}
													int position = evalCase % 11;
													double THRESHOLD = 0.5;
													double wordOverlapScore = AnalysisTools.wordOverlapScore(pred1txt, pred2txt);
													double WORD_OVERLAP_THRESHOLD = ((double) (position) / 10.0);
													
													linkFound = (score >= THRESHOLD);
													
													// A matcher link outside the K-alignment is dropped;
													// only case 17 notes on the intersection whether
													// dropping it agrees with the gold standard, so each
													// veto is noted once and not once per case.
													if (linkFound && (!(alignment.containsAlignment(storyIDs[i], story1pred, storyIDs[j], story2pred)))) {
														String fate = (gsParaphrase) ? "Killing wrongly" : "Killing correctly";
														if (evalCase == 17) {
															pairwise[story1pred][story2pred].appendNote("["+evalCase+"] "+fate+" a matched predicate due to alignment: " + pred1txt + ", " + pred2txt + "\n");
														}
														linkFound = false;
													}
												}

												String result = "";
												// Case 4 is the baseline at threshold 0.4 and case
												// 25 the loose matcher mode; "1" means the decision
												// matches the gold standard, "0" that it does not.
												if (evalCase == 4) {
													if (gsParaphrase == linkFound) {
														out1.write("1\n");																	
													} else {
														out1.write("0\n");
													}
												}
												if (evalCase == 25) {
													if (gsParaphrase == linkFound) {
														out2.write("1\n");																	
													} else {
														out2.write("0\n");
													}
												}
												
												// Exactly one of the four counts rises per case and
												// pair, so TP+FP+TN+FN equals the labelled pairs
												// scored.
												if ((gsParaphrase) && linkFound) {
													result = "True positive";
													TP[evalCase]++;
													thisTP[pairNumber][evalCase]++;
												} else if (gsParaphrase && !linkFound) {
													result = "False negative";
													FN[evalCase]++;
													thisFN[pairNumber][evalCase]++;
												} else if (!gsParaphrase && linkFound) {
													result = "False positive";
													FP[evalCase]++;
													thisFP[pairNumber][evalCase]++;
												} else {
													result = "True negative";
													TN[evalCase]++;
													thisTN[pairNumber][evalCase]++;
												}
                                                
												// numParaphrases ends up equal to TP+FN and
												// linksFound to TP+FP, which the precision and
												// recall guards rely on.
												if (gsParaphrase) {
													numParaphrases[evalCase]++;
													thisNumParaphrases[pairNumber][evalCase]++;
												}
												if (linkFound) {
													linksFound[evalCase]++;
													thisLinksFound[pairNumber][evalCase]++;
												}
												// Detailed trace of every labelled pair for case 27
												// (loose mode); position 27 % 11 = 5 gives the
												// printed threshold 0.5.
												if (evalCase == 27) {													
														int position = evalCase % 11;
														double THRESHOLD = ((double) position / 10.0);
														System.out.println("-=-=-=-=-=-=-=-=-=-=-=- "+result + " (classification " + countedClassifications + ", eval case " + evalCase + ", score " + score + ", position " + position + ", threshold " + THRESHOLD + ", link found " + linkFound + ", gs class " + gsClass + ", gs paraphrase " + gsParaphrase + ") -=-=-=-=-=-=-=-=-=-=-=-");
														System.out.println("   [" + i + ":" + story1pred+"("+pred1.getOrdinalState() + ")] " + pred1txt);
														System.out.println("     Raw: " + pred1rendering);
														System.out.println("   [" + j + ":" + story2pred+"("+pred2.getOrdinalState() + ")] " + pred2txt);
														System.out.println("     Raw: " + pred2rendering);
														System.out.println(pairwise[story1pred][story2pred].render());
												}
											}

										} else {
											missingClassifications++;
										}
									}
								}
							}
							System.out.println("============= CLASSIFICATION PERFORMANCE FOR STORIES " + i + ", " + j + " ===============");
							
							// Per-pair report for all 33 cases, run once this pair's scoring is
							// done.
							for (int evalCase = 0; evalCase < 33; evalCase++) {
	
								if (evalCase < 11) {
									System.out.println("======= WORD OVERLAP BASELINE (IDENTICAL and PARTIAL as positive) =========");
								} else {
									double THRESHOLD = 0.5;  // the matcher's fixed threshold
									if (evalCase < 22) {
										System.out.println("======= Counting IDENTICAL as positive, threshold " + THRESHOLD + " =========");
									} else {
										System.out.println("======= Counting IDENTICAL and PARTIAL as positive, threshold " + THRESHOLD + " =========");
									}
								}
								
								//  Precision (0 with nothing detected), recall (0 with nothing to find), F (0 when both are 0)
								double precision = (thisLinksFound[pairNumber][evalCase] == 0) ? 0.0 : (double) thisTP[pairNumber][evalCase] / ((double) thisTP[pairNumber][evalCase] + (double) thisFP[pairNumber][evalCase]);
								double recall = (thisNumParaphrases[pairNumber][evalCase] == 0) ? 0.0 : (double) thisTP[pairNumber][evalCase] / ((double) thisTP[pairNumber][evalCase] + (double) thisFN[pairNumber][evalCase]);
								double fMeasure = (precision + recall == 0) ? 0.0 : 2.0*precision*recall / (precision+recall);
								thisF[pairNumber][evalCase] = fMeasure;
								
								
								System.out.println("Total number of predicates: " + index1.size() + " in " + i + ", " + index2.size() + " in " + j + ", " + totalPredicates + " overall");
								// Doubled because each gold paraphrase link pairs two predicates:
								// 3 links among 12 predicates give 0.5.
								System.out.println("Num paraphrases (in GS) to be found: " + thisNumParaphrases[pairNumber][evalCase] + ", a ratio of " + ((double)(2*thisNumParaphrases[pairNumber][evalCase]) / totalPredicates));
								System.out.println("Num paraphrases we detected: " + thisLinksFound[pairNumber][evalCase] + ", a ratio of " + ((double)(2*thisLinksFound[pairNumber][evalCase])/ totalPredicates));
								
								System.out.println("TP: " + thisTP[pairNumber][evalCase]);
								System.out.println("FP: " + thisFP[pairNumber][evalCase]);
								System.out.println("TN: " + thisTN[pairNumber][evalCase]);
								System.out.println("FN: " + thisFN[pairNumber][evalCase]);
								
								// Out of this pair's classifications alone.
								System.out.println("Percent correct: " + ((double)thisTP[pairNumber][evalCase] + (double)thisTN[pairNumber][evalCase]) / (double) (countedClassifications - countedBefore));
								System.out.println("Precision: " + precision);
								System.out.println("Recall: " + recall);
								System.out.println("[" + pairNumber + "," + evalCase + "] F-measure: " + fMeasure);
								
								// These two are running totals over the pairs done so far, not
								// this pair alone.
								System.out.println("Missing gold standard classifications: " + missingClassifications);
								System.out.println("Counted gold standard classifications: " + countedClassifications);
	
								//  Baseline: all false 
								System.out.println("Baseline (all negative): " + (double)(countedClassifications - countedBefore - thisNumParaphrases[pairNumber][evalCase]) / (countedClassifications - countedBefore));
							}	
							
						}
					}
					System.out.println("============= GRAND TOTAL PERFORMANCE ===============");
					// Same 33 cases over all pairs together, from the global counts.
					for (int evalCase = 0; evalCase < 33; evalCase++) {
						
						if (evalCase < 11) {
							System.out.println("======= WORD OVERLAP BASELINE (IDENTICAL and PARTIAL as positive) =========");
						} else {
							double THRESHOLD = 0.5;  // the matcher's fixed threshold
							if (evalCase < 22) {
								System.out.println("[" + evalCase + "] ======= Counting IDENTICAL as positive, threshold " + THRESHOLD + " =========");
							} else {
								System.out.println("[" + evalCase + "] ======= Counting IDENTICAL and PARTIAL as positive, threshold " + THRESHOLD + " =========");
							}
						}

						System.out.println("[" + evalCase + "] "+ "Grand total number of predicates: " + grandTotalPredicates);
						System.out.println("[" + evalCase + "] "+ "Num paraphrases (in GS) to be found: " + numParaphrases[evalCase] + ", a ratio of " + ((double)(2*numParaphrases[evalCase]) / grandTotalPredicates));
						System.out.println("[" + evalCase + "] "+ "Num paraphrases we detected: " + linksFound[evalCase] + ", a ratio of " + ((double)(2*linksFound[evalCase])/ grandTotalPredicates));
						
						//  Precision, recall and F as for each pair: 0 where there is nothing to divide by
						double precision = (linksFound[evalCase] == 0) ? 0.0 : ((double)TP[evalCase])/((double)TP[evalCase] + (double)FP[evalCase]);
						double recall = (numParaphrases[evalCase] == 0) ? 0.0 : (double)TP[evalCase]/((double)TP[evalCase] + (double)FN[evalCase]);

						System.out.println("[" + evalCase + "] "+ "TP: " + TP[evalCase]);
						System.out.println("[" + evalCase + "] "+ "FP: " + FP[evalCase]);
						System.out.println("[" + evalCase + "] "+ "TN: " + TN[evalCase]);
						System.out.println("[" + evalCase + "] "+ "FN: " + FN[evalCase]);
						// Accuracy over all labelled pairs of every story pair.
						System.out.println("[" + evalCase + "] "+ "Percent correct: " + (((double)TP[evalCase] + (double)TN[evalCase])) / countedClassifications);
						System.out.println("[" + evalCase + "] "+ "Precision: " + precision);
						System.out.println("[" + evalCase + "] "+ "Recall: " + recall);
						System.out.println("[" + evalCase + "] "+ "F-measure: " + ((precision + recall == 0) ? 0.0 : 2.0*precision*recall / (precision+recall)));
						
						System.out.println("[" + evalCase + "] "+ "Missing gold standard classifications: " + missingClassifications);
						System.out.println("[" + evalCase + "] "+ "Counted gold standard classifications: " + countedClassifications);

						//  Baseline: all false 
						System.out.println("[" + evalCase + "] "+ "Baseline (all negative): " + (double)(countedClassifications - numParaphrases[evalCase]) / (double) countedClassifications);
						
						// Plot label: baseline for cases 0-10, strict_paraphrase for 11-21,
						// loose_paraphrase for 22-32.
						String plot = "baseline";
						if (evalCase >= 11) {
							plot = "strict_paraphrase";
						}
						if (evalCase >= 22) {
							plot = "loose_paraphrase";
						}
						System.out.println("[" + evalCase + "] "+ "Global P/R/F "+plot+" " + precision + " " + recall);

						int i = 0;
						// minF starts at 1.0 and maxF at 0.0, the ends of the F range, so the
						// first pair sets both.
						double minF = 1.0;
						double maxF = 0.0;
						double totalF = 0.0;
						// Local min/max + std. deviation
						while (i < numPairs) {
							double fMeasure = thisF[i][evalCase];
							if (fMeasure > maxF) {
								maxF = fMeasure;
							}
							if (fMeasure < minF) {
								minF = fMeasure;
							}
							totalF += fMeasure;
							System.out.println("[" + evalCase + "] "+ "Individual F: " +fMeasure);
							i++;
						}
						i = 0;
						double averageF = totalF / (double) numPairs;
						// Sum of squared differences from the average
						double fromAvg = 0.0;
						while (i < numPairs) {
							double difference = thisF[i][evalCase] - averageF;
							fromAvg += difference*difference;
							i++;
						}
						// Divides by numPairs, not numPairs-1: F values 0.2 and 0.6 give average
						// 0.4, squared differences 0.08, standard deviation sqrt(0.04) = 0.2.
						double stDevF = Math.sqrt(fromAvg/(double)numPairs);
						System.out.println("[" + evalCase + "] "+ "F-Measure Max/Min/Avg/Stdev " + maxF + " " + minF + " " + averageF + " " + stDevF);
					}
					// Closing flushes the buffered agreement lines to the two files.
					out1.close();
					out2.close();
					} catch (Scheherexception s) {
					s.printStackTrace();
					System.exit(1);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					System.exit(1);
				}
			}
		};
		// The constructor returns before any story is loaded; all later output comes from the
		// event thread.
		SwingUtilities.invokeLater(toDoAfterFileOpen);

	}
	
	/**
	 *  @param args VGL files, followed by the paraphrase gold standard file
	 */
	public static void main(String[] args) throws Exception {
		// All work happens through the constructor and the task it queues.
		new ACL09Evaluation(args);  // outputs all results
	}
}
