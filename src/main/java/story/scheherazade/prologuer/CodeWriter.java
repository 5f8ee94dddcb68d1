package story.scheherazade.prologuer;

import java.io.File;
import java.io.FileWriter;

/**
 * 
 * A facility to write out generated Java source code.
 * 
 * Generates code that sub-divides knowledge into Java functions that don't exceed 
 * the bytecode size limit for functions in Java.
 * 
 * 
 */
public class CodeWriter {
	
	private FileWriter writer;
	private int lineCounter = 0;
	private int functionCounter = 1;
	private String className;
	/**
	 * Shared by all writers, so one change affects every file generated afterwards.
	 */
	public static int MAX_LINES = 1000;
	
	public CodeWriter(File file, String className) throws Exception {
		
		this.writer = new FileWriter(file);
		this.className = className;
		
		// emit Java package and imports
		writer.write("package story.scheherazade.prologuer;\n\n\n" +
			"import story.scheherazade.elements.*;\n" + 
			"import story.scheherazade.admin.*;\n" + 
			"import story.scheherazade.misc.*;\n" +
			"import story.scheherazade.verbalizer.*;\n" +
			"import story.scheherazade.parameters.*;\n" + 
			"import story.dbcore.exceptions.*;\n" + 
			"import story.dbcore.misc.selfcontained.*;\n" + 
			"/**\n" +
			" * This is generated source code from run of Prologuer, the\n" +
			" *  utility that imports a knowledge base from WordNet.\n" +
			" */\n\n\n");
		
		// define public class
		writer.write("   public class " + className + " {\n\n");
		
		// define first function
		writer.write("   /**\n" +
			"    * Append KB import instructions to an already constructed\n" +
			"    * StoryInterpreter and PlannerRepository.  Assumes that these are\n" +
			"    * empty, i.e., it is not possible to re-define an already defined\n" +
			"    * element.\n" +
			"    */\n" +
			"    public void addKnowledge (StoryInterpreter interpreter, PlannerRepository planners, TimelineID timeline) throws Scheherexception { \n");
	}
	
	/**
	 * Print a line of code, allowing the writer to roll over into a new
	 * function once the line limit is exceeded
	 * 
	 * @return true if the call started a new function
	 */
	public boolean println(String line) throws Exception {
		return println(line, false);
	}
	
	/**
	 * Print a line of code, optionally postponing the rollover into a new
	 * function so that a logical grouping of code is not divided up
	 * 
	 * @return true if the call started a new function
	 */
	public boolean println(String line, boolean postponeRollover) throws Exception {
		boolean turnedOver = false;
		
		// we expect just to print a single line at a time, but if the code is formatted in multi-lines, then
		// we can count how many of those lines we're emitting and appropriately increment the statement counter
		writer.write(line + "\n");
		// Counts statements, not newlines. "a(); b();" splits into 2 pieces, and a line with no
		// ';' still counts 1.
		lineCounter += line.split(";").length;
		
		// The check runs after writing, so the line that crosses the limit ends the old function.
		// A postponed rollover fires on the next non-postponed line.
		if (lineCounter > MAX_LINES && !postponeRollover) {
			lineCounter = 0;
			turnedOver = true;
			
			// close current function, open next function
			functionCounter++;
			// The ending function calls into the next one, so the generated methods run as a
			// chain, each inside its own private class numbered 2, 3, and so on.
			writer.write("         " + className + "" + functionCounter + " nextClassAndFunction = new " + className + "" + functionCounter + "();\n");
			writer.write("         nextClassAndFunction.addKnowledge" + functionCounter + "(interpreter, planners, timeline);\n\n" +
					"         }\n\n");
			
			// if there was a previous one of these, close the previous private class too
			if (functionCounter > 2) {
				writer.write("    }\n\n");
			}

			// declare private class
			writer.write("   private class " + className + "" + functionCounter + " {\n\n");
			
			// define its function
			writer.write("    public void addKnowledge" + functionCounter + " (StoryInterpreter interpreter, PlannerRepository planners, TimelineID timeline) throws Scheherexception { \n");
		}
		
		return turnedOver;
	}

	public void close() throws Exception {
		// close the current function and class
		writer.write("        } // end of last function\n\n");
		// A functionCounter above 1 means a private class is still open.
		if (functionCounter > 1) {
			writer.write("    } // end of last private class\n\n");
		}
		writer.write(" } // end of public class\n\n");
		
		writer.close();
	}
}
