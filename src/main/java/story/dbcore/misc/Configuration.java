package story.dbcore.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;

/** class handles any configuration variables, 
 * such as file paths, enum types, etc. This class just 
 * opens a file and reads in key-value pairs; all values are
 * stored as strings. 
 *
 * Configuration file syntax --
 *
 * Each line contains a single key/value pair. A key/value pair
 * has the form: key=value; for example, the line:
 *
 * date_format=MM/dd/yyyy HH:mm:ss
 *
 * would set the value "MM/dd/yyyy HH:mm:ss" to be associated with the key
 * "date_format". Note that = characters *can* occur within values, they
 * will be treated as plain characters in this case, but they can not
 * occur within keys. Leading and trailing whitespace is removed from
 * each line.
 *
 * Lines starting with the character # are comments and are ignored.
 *
 * Blank lines (consisting of only whitespace) are ignored. Keys and values
 * are not allowed to span multiple lines. A key may only be set once.
 *
 * Keys are case-insensitive; they are stored in lower case.
 *
 */
public class Configuration{

    /*------data-----*/
    private Hashtable hash;
    private File configurationFile;

    /**
     * The file is read and checked completely here; any error aborts the whole load.
     */
    public Configuration(File in_file) throws Scheherexception{
	configurationFile = in_file;
	hash = new Hashtable();
	
	if(in_file == null)
	    throw new Scheherexception("Can't read config from a null file.");

	if(!in_file.canRead())
	    throw new Scheherexception("Can't read config from file, " + 
				 "make sure it is extant and readable: " +
					in_file);


	//open a buffered reader, closed when the reading ends
	try(BufferedReader br = new BufferedReader(new FileReader(in_file))){
	    
	    while(br.ready()){
		//read a line, trimming off whitespace
		String line = br.readLine().trim();
		
		//check for comment or blank line
		if(line.startsWith("#") || 
		   line.length() < 1)
		    continue;

		//new config line
		int firstEquals = line.indexOf('=');
		// A line without '=' is rejected rather than skipped.
		if(firstEquals == -1)
		    throw new Scheherexception("Badly formatted configuration line "+
				       "in " +  in_file+ ":\n  " + line +
				       "\nExpected syntax: key=value");
		
		// Keys are stored lowercased, which is why getValue and valueSet lowercase their argument
		// too.
		String key = line.substring(0, firstEquals).
		    toLowerCase();
		
		// "key=" yields an empty value.
		String value;
		if(line.length() == firstEquals)
		    value = ""; //blank
		else
		    value = line.substring(firstEquals + 1);

		// The duplicate check runs after lowercasing, so "Key" and "key" collide.
		if(hash.containsKey(key))
		    throw new Scheherexception("Ambiguity in configuration" + 
				       " file " + in_file + ":\n" +
				       "  Duplicate values for key: " + key);

		hash.put(key, value);

	    }
	}catch(IOException e){
	    
	    // The IO error is wrapped so that callers handle a single exception type.
	    throw new Scheherexception("An IO exception occurred when reading " + 
			   in_file+ ":\n" + e);

	}

    }

    /*----methods------*/
    public StringBuffer render(){
	StringBuffer result = new StringBuffer("[\n");
	// Entries come out in Hashtable order, which has no defined sequence.
	Enumeration e = hash.keys();
	while(e.hasMoreElements()){
	    String key = (String) e.nextElement();
	    String value = (String) hash.get(key);
	    
	    result.append("  " + key + "\t" + value + "\n");
	}

	result.append("]");
	
	return result;
    }

    public String getValue(String key) throws Scheherexception{

	key = key.toLowerCase();

	if(hash.containsKey(key))
	    return (String)  hash.get(key);
	else
	    throw new Scheherexception("No value has been set for key: " + key);


    }
	
    public boolean valueSet(String key){

	key = key.toLowerCase();

	return hash.containsKey(key);

    }

    public File getFile(){
	return configurationFile;
    }


    /**
     * The returned keys are all lowercase.
     */
    public Enumeration getKeys(){
	return hash.keys();
    }


    
    
}
