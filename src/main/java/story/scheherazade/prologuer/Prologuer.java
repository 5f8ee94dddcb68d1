/*
 * Command-line entry point that writes a generated Java class from lexical resources. The
 * constructor checks its arguments, loads a usage model, COMLEX and VerbOcean, opens a CodeWriter
 * on the output file, and points the WordNet library at its database. It then runs the noun, verb,
 * adjective and adverb importers in that order; all write to the same CodeWriter and share the
 * loaded resources, and the writer is closed afterwards. The adverb importer receives what the
 * adjective importer prepared, so adjectives must run before adverbs. main maps the command-line
 * arguments onto the constructor and turns any failure into exit status 1.
 */
package story.scheherazade.prologuer;

import edu.smu.tspell.wordnet.WordNetDatabase;

import java.io.File;

public class Prologuer
{
	/**
	 * Passed unchanged to every importer.
	 */
	public static final boolean TEST_MODE = false;

    private WordNetDatabase database;
    private CodeWriter out;
    private story.scheherazade.prologuer.Comlex COMLEX;
    private story.scheherazade.prologuer.VerbOcean verbOcean;
    private story.scheherazade.prologuer.UsageModel usageModel;

    /**
     * The whole import runs inside this constructor, which also hands this object to each
     * importer.
     */
    public Prologuer(String wnDir, String comlex, String verbocean, String ontonotesFrameDirString, String verbNetDirString, String usageModelFilename, String outfile) throws Exception
    {
		File wnLoc;

        // The null checks run before anything is read, so a missing argument fails without loading
        // any resource.
        if (wnDir == null) throw new Exception("Can't pass a null WordNet directory.");
        if (comlex == null) throw new Exception("Can't pass a null COMLEX file.");
        if (verbocean == null) throw new Exception("Can't pass a null VerbOcean file.");
        if (ontonotesFrameDirString == null) throw new Exception("Can't pass a null Ontonotes directory.");
        if (verbNetDirString == null) throw new Exception("Can't pass a null VerbNet directory.");
        if (outfile == null) throw new Exception("Can't pass a null outfile.");
        if (usageModelFilename == null) throw new Exception("Can't pass a null usage model file.");

        // Only the OntoNotes, VerbNet and usage-model paths are checked for existence here; the
        // COMLEX and VerbOcean paths go straight to their loaders.
        File ontonotesFrameDir = new File(ontonotesFrameDirString);
        if (!ontonotesFrameDir.exists()) throw new Exception("No such directory " + ontonotesFrameDirString);
        if (!ontonotesFrameDir.isDirectory()) throw new Exception("Not a directory: " + ontonotesFrameDirString);

        File verbNetDir = new File(verbNetDirString);
        if (!verbNetDir.exists()) throw new Exception("No such directory " + verbNetDirString);
        if (!verbNetDir.isDirectory()) throw new Exception("Not a directory: " + verbNetDirString);

        File usageModelFile = new File(usageModelFilename);
        if (!usageModelFile.exists()) throw new Exception("No such file: " + usageModelFilename);
        if (!usageModelFile.isFile()) throw new Exception("Not a normal file: " + usageModelFilename);
        usageModel = new UsageModel(usageModelFile);

        COMLEX = new story.scheherazade.prologuer.Comlex(comlex);
        verbOcean = new story.scheherazade.prologuer.VerbOcean(verbocean);
		wnLoc = new File(wnDir);
		// The WordNet directory is checked before the output file is opened, so a wrong path leaves
		// an existing output file as it was.
		if (!wnLoc.exists())
		{
			throw new Exception("WordNet directory " + wnDir + " does not exist.");
        }
        try
        {
            File outFileObject = new File(outfile);
            // The generated class is named after the output file with a trailing .java removed, so
            // out/Lexicon.java gives Lexicon. A name without that suffix is used whole.
            String className = outFileObject.getName().replaceAll("\\.java$", "");
            out = new CodeWriter(outFileObject, className);
        }
        catch (Exception e)
        {
            // Any failure to open the writer is rethrown as a plain Exception that keeps only the
            // original message.
            throw new Exception("Could not write to file " + outfile + ": " + e.getMessage());
        }
        // An importer that throws still leaves the output file closed.
        try
        {
			// The property must be set before getFileInstance, which reads it to locate the
			// database files.
			System.setProperty("wordnet.database.dir", wnDir);
            this.database = WordNetDatabase.getFileInstance();

            // run the importers

            new story.scheherazade.prologuer.ImportNouns(TEST_MODE, this.out, this.database, this.COMLEX, this,  usageModel);

            // Each importer gets the same writer, WordNet instance and COMLEX data, so all output
            // lands in one file in call order.
            new story.scheherazade.prologuer.ImportVerbs(TEST_MODE, this.out, this.database, this.COMLEX, this.verbOcean, ontonotesFrameDir, verbNetDir, this, usageModel);

			// The adjective importer is kept so its prepared adjectives can be passed to the
			// adverb importer below.
			story.scheherazade.prologuer.ImportAdjectives ia =
		        new story.scheherazade.prologuer.ImportAdjectives(TEST_MODE, wnDir, this.out, this.database, this.COMLEX, ontonotesFrameDir, verbNetDir, this, usageModel);

            new story.scheherazade.prologuer.ImportAdverbs
			(
				TEST_MODE,
				wnDir,
				this.out,
				this.database,
				this.COMLEX, ontonotesFrameDir,
				verbNetDir, this,
				usageModel,
				ia.getPreparedAdjectives()
			);
        }
        finally
        {
            // finish off the file
            out.close();
        }
    }

    public static void main(String[] args)
    {
        // Only the first seven positional arguments are used; any beyond that are ignored.
        if (args.length < 7)
        {
            System.err.println("Improper usage for Prologuer.\n" +
                               "Usage: java Prologuer " +
                               "<WNdb> <COMLEX> <VerbOcean> <Ontonotes-Frames> <VerbNet> <usage-model> <out-file>\n");
            System.exit(1);
        }

        try
        {
            new Prologuer
            (
				args[0],
				args[1],
				args[2],
				args[3],
				args[4],
				args[5],
				args[6]
			);
        }
        catch (Exception e)
        {
			// Any failure, including a missing file or directory, prints the stack trace and a
			// summary and ends with exit status 1.
			e.printStackTrace();
			System.err.println("Exception occurred during Prologuer run: " + e);
            System.exit(1);
        }
    }
}
