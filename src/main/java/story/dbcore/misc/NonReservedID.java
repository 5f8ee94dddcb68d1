package story.dbcore.misc;

/** Wrapper class for a NON-reserved ID meaning
 *  this isnt a reserved word */

public class NonReservedID implements RenderableObject{


    /*------data--------*/
    private String ID;

    /**
     * Any string is accepted as-is, with no checks.
     */
    public NonReservedID(String in){
	ID = in;
    }

    
    public String toString(){
	return ID;
	
    }

    /**
     * Renders the raw text without quotes.
     */
    public StringBuffer render(){
	return new StringBuffer(ID);
    }

    
}
