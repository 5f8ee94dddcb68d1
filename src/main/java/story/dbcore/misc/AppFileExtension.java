package story.dbcore.misc;

/** class is appnames with additional restrictions.
 *  Dies loudly if anything is off. 
 */

public class AppFileExtension{

    /*------data---------*/

    private String ext;


    /*------constants--------*/

    private int MAX_LENGTH = 5;

    /*-------construction functions------*/

    public AppFileExtension(String ext_input) {

	// A failed check calls die(), which ends the process, so callers never receive a half-built
	// object.
	ext = ext_input;

	
	//peel off .
	if(ext.startsWith("."))
	    ext = ext.substring(1);
	



	if(ext.length() < 1){
	    die("Extension is too short.");
	}

	// The limit is checked after the dot is removed, so ".jpeg" passes as "jpeg".
	if(ext.length() > MAX_LENGTH){
	    die("Extension name too long; " +
		MAX_LENGTH + " characters max.");

	}



    }



    /*------public functions------*/
    public String toString(){
	return ext;

    }

        /*------private functions--------*/

    private void die(String message){
	System.err.println("Could not initialize AppFileExtension \"" + 
			   ext + "\": " + message + ".");
	System.exit(1);

    }

}
