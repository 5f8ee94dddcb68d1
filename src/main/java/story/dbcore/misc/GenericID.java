package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Class is a wrapper for a normal string;
 * used to indicate that it is a node or document ID.
 * Node and Document IDs must adhere to certain sorts of restrictions,
 * which are checked when the ID is set.
 */

public abstract class GenericID implements Comparable{
    
    /*---- data-----*/
    private String ID;
    protected IDType type;


    /*------constants-------*/
    private static int MAX_LENGTH = 500;

    

    /*------setter-----*/
    protected void setID(String in) throws Scheherexception{

	
	if(in == null)
	    throw new Scheherexception("Can't set a null " + type + ".");
	    
	if(in.length() > MAX_LENGTH)
	    throw new Scheherexception("ID is too long at " + in.length() + 
		       " characters (" + MAX_LENGTH + " max).");


	//see if first character is a letter
	if(in.length() < 1)
	    throw new Scheherexception("Must give non-blank identifier.");

	
	// getNumericValue maps A–Z and a–z alike to 10..35; digits give 0..9 and punctuation gives -1,
	// so both are rejected.
	char firstLetter = in.charAt(0);
	int firstNum = Character.getNumericValue(firstLetter);


	if(!(firstNum >= upperA && firstNum <= upperZ) &&
	   !(firstNum >= lowerA && firstNum <= lowerZ)){

	    throw new Scheherexception("ID \"" + in + "\" must begin with " +
				 "a letter.");


	}

	

	// Only a trailing space is rejected; a leading one already fails the letter check.
	if(in.substring(in.length() - 1).equals(" "))
	    throw new Scheherexception("ID \"" + in + "\" can't " +
			       "end with a space.");
	


	ID = in;

    }




    /*------character selectors-------*/

    private static int upperA = Character.getNumericValue('A');
    private static int upperZ = Character.getNumericValue('Z');
    private static int lowerA = Character.getNumericValue('a');
    private static int lowerZ = Character.getNumericValue('z');



    /*------method--------*/

    public String toRawString(){
	return ID;
    }


    public abstract String toString();

    /**
     * This overloads rather than overrides Object.equals, so code holding IDs as Object uses the
     * inherited identity check.
     */
    public boolean equals(GenericID in) throws Scheherexception{

	if(this.getClass() != in.getClass()){

	    throw new Scheherexception("Can't compare a " +
				       this.getClass().getName() + " to a "+
				       in.getClass().getName() + ".");
	    
	}

	return ID.equals(in.ID);
    }



    /**
     * Unlike equals, this compares raw strings across different ID subclasses without complaint.
     */
    public int compareTo(Object in) throws ClassCastException {
	if(!(in instanceof GenericID))
	    throw new ClassCastException();
	else
	    return ID.compareTo(((GenericID) in).ID);
    }


    /*-----static methods----*/
    public static int maxLength(){
	return MAX_LENGTH;
    }




}
