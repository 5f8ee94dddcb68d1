package story.scheherazade.virgil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryTelling;
import story.scheherazade.grammars.SCHGrammarLexer;
import story.scheherazade.grammars.SCHGrammarParser;

/** A story file (.vgl): the story's points as a story script. The file is read and parsed
 *  when the object is made; a parse error is kept for the caller, not thrown.
 */
public class VirgilFile {

    private File file;
    private StoryTelling storyTelling = null;
    private Scheherexception parseError = null;

    public VirgilFile(File file) {
	this.file = file;
	try {
	    // If opening the file fails, nothing is opened, and the catch below records the error.
	    BufferedReader in = new BufferedReader(new FileReader(file));
	    try {
		storyTelling = new SCHGrammarParser(new SCHGrammarLexer(in)).storyTelling();
	    }
	    finally {
		// Closed even when the parse throws.
		in.close();
	    }
	}
	catch (Scheherexception s) {
	    parseError = s;
	}
	catch (Exception e) {
	    parseError = new Scheherexception("Can't read story file " + file + ": " + e.getMessage());
	}
    }

    public boolean errorDuringParse() {
	return parseError != null;
    }

    public Scheherexception getParseError() {
	return parseError;
    }

    public File getFilename() {
	return file;
    }

    /** Null if the file could not be parsed. */
    public StoryTelling getStoryTelling() {
	return storyTelling;
    }

}
