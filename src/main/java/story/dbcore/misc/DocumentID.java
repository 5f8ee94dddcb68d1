package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Class is a wrapper for a normal string;
 *  Handles document IDs (#foo#).
 */

public class DocumentID extends GenericID{


    /*------constructors--------*/

    public DocumentID(String in) throws Scheherexception{
	// The hashes are stripped only when both ends carry one.
	if(in.length() > 1 && in.startsWith("#") && in.endsWith("#"))
	    in = in.substring(1, in.length() - 1);

	//fix hash-character quotes
	in = in.replaceAll("\\\\#", "#");

	// The type is set before setID so that its error messages name it.
	type = IDType.Document;
	setID(in);


    }

    /**
     * This bypasses the public parsing path and sets the ID text directly.
     */
    private DocumentID() {
	type = IDType.Document;
	try{
	    setID("(no document)");
	}catch(Scheherexception s){
	    //no worries here, we know this will work
	}
    }

    /*-----constants----*/
    public static DocumentID NO_DOCUMENT = new DocumentID();


    /*----methods-----*/
    public String toString(){
	return "#" + toRawString() + "#";
    }

    
}
