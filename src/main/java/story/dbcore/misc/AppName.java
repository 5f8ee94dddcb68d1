package story.dbcore.misc;

/** class descripes simple name for application. 
 *  Dies loudly if the name is too short or too long.
 */



public class AppName{
    /*-----data-------*/

    private String name;

    /*----constants-----*/
    private int MAX_LENGTH = 30;

    
    public AppName(String in) {

	name = in;
	
	// Length must be 1 to 30 characters; anything else ends the process through die().
	if(name.length() < 1)
	    die("App name too short.");
	    

	if(name.length() > MAX_LENGTH)
	    die("App name too long; "+MAX_LENGTH + " characters max.");


    }


    /*-----public functions-----*/
    public String toString(){
	return name;

    }

    /**
     * Exits the JVM instead of throwing, so callers cannot recover from a bad name.
     */
    private void die(String message){
	System.err.println("Could not initialize AppName "+
			   "\"" + name + "\": " + message + ".");
	System.exit(1);


    }






}
