package story.dbcore.misc;

import story.dbcore.exceptions.Scheherexception;

/** Class is a wrapper for a normal string;
 *  Handles node repository IDs (@foo).
 */

public class NodeRepositoryID extends GenericID{


    /*------constructors--------*/

    public NodeRepositoryID(String in) throws Scheherexception{

	setup(in);


    }


    /*-----non-exception constructor-------*/
    
    public NodeRepositoryID(String in, boolean ignoreErrors)  {
	try{
	    setup(in);
	}catch(Scheherexception s){
	    System.err.println(s);
	    System.exit(1);
	}
	    
    }

    private void setup(String in) throws Scheherexception{
	// Spaces are checked on the raw input, before the "@" is removed.
	if(in.indexOf(" ") > -1)
	    throw new Scheherexception("NodeRepositoryID \"" +
				       in + "\" can't include spaces.");

	if(in.toUpperCase().equals("ALL REPOSITORIES"))
	    throw new Scheherexception("Can't name a Repository \"ALL REPOSITORIES\"," +
				       " that is a reserved value.");


	// An "@" at the start is dropped even when no closing marker follows.
	if(in.startsWith("@"))
	    in = in.substring(1, in.length());

	//unescape \@ into @
	in = in.replaceAll("\\\\@", "@");


	type = IDType.NodeRepository;
	setID(in);

    }

    /**
     * This skips setup(), so the stored name keeps a space that setup() would reject; no parsed ID
     * can equal it.
     */
    private NodeRepositoryID() {
	type = IDType.NodeRepository;
	try{
	    setID("All Repositories");
	}catch(Scheherexception s){
	    //no worries here, we know this will work
	}
    }


    /*-----constants----*/
    public static NodeRepositoryID ALL_REPOSITORIES = new NodeRepositoryID();





    /*----methods-----*/
    public String toString(){
	return "@" + toRawString();
    }

    
}
