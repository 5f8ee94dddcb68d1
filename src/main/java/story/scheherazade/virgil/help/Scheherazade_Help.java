package story.scheherazade.virgil.help;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import story.dbcore.exceptions.Scheherexception;

/**
 * This class is the Help System manager
 */
public class Scheherazade_Help 
{
	// the parsed help document
	private Document doc = null;

	// hash tables
	private Hashtable<String, FAQ>	 		    htFAQ = new Hashtable<String, FAQ>();
	/**
	 * The key is the raw i_ID attribute, while Icon.getID applies the static modifications, so the
	 * key and getID may differ.
	 */
	private Hashtable<String, Icon> 		htIcon = new Hashtable<String, Icon>();
	// a vector of all the top level Help Topics
	private Vector<HelpTopic> 			HelpTopics;

	// constants
	public static final String HELP = "help";
	public static final String TOPIC = "topic";
	public static final String FAQ = "faq";
	public static final String ICON = "icon";
	public static final String T_ID = "t_ID";        // ID attribute name
	public static final String F_ID = "f_ID";        // ID attribute name
    public static final String I_ID = "i_ID";        // ID attribute name
    
    public static final String HELP_FILE = "story/scheherazade/virgil/help/help-content.xml";

    /**
     * The Help Systems constructor
     * This method reads in the help file xml it finds in resources
     * and then stores that information in 2 hashtables and a vector
     */
	public Scheherazade_Help() throws Scheherexception
	{
		ClassLoader cl = this.getClass().getClassLoader();
		
		// This is set before any icon is parsed. It is null when the VERSION property is not set.
		SCHStaticModification.VERSION = System.getProperty("VERSION");

		try {
			// get a DOM document builder
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        db.setErrorHandler(new HelpErrorHandler());
			dbf.setValidating(true);

			//  open DOCUMENT
            InputStream stream = cl.getResourceAsStream(HELP_FILE);
            
            // Catch nulls!
            if (stream == null) {
            	// This is thrown inside the try, so the generic catch below wraps it again with
            	// the file name.
            	throw new Scheherexception("Can't open input stream from " + HELP_FILE);
            }
				        
            // DOCUMENT is parsed from the input stream
            try {
                doc = db.parse(stream);
            }
            finally {
                stream.close();
            }

            // make the hashtables and vector
            makeTopicVector();
            // Entries that fail to build are only logged and skipped, so the tables may be
            // partial.
            makeFAQHash();
            makeIconHash();
		}
		catch(SAXException saxe)
		{
		    // After any SAXException the constructor returns normally. HelpTopics then stays null
		    // and the tables stay empty.
		    if(!"Warning encountered".equals(saxe.getMessage()))
		    {
		     	System.out.println("**An Error or Fatal Error occurred and the process must be halted**");
		    }
		}
	    // check for exceptions
	    catch(Exception e) {
	    	throw new Scheherexception("Can't open and parse help file " + HELP_FILE + ": " + e);
	    }
    }

    /**
     * This private method builds a vector of the top level help topics
     */
    private void makeTopicVector()
    {
        NodeList nlTopic = doc.getElementsByTagName(TOPIC);

		// The capacity counts topic elements at every depth, but only those directly under help
		// are added.
		HelpTopics = new Vector<HelpTopic>(nlTopic.getLength());

		// for each top level item, add it to the vector
        for(int i = 0; i < nlTopic.getLength(); i++)
        {
            try {
                // add each top level topic that is a child of the help element
                if(nlTopic.item(i).getParentNode().getNodeName().equals(HELP)) {
                    // Top-level topics get a null parent.
                    HelpTopics.add(new HelpTopic(nlTopic.item(i),null));
                }
            }
            catch(Exception e) {
            	System.out.println("There was an exception when creating a topic");
            	System.out.println(e.getMessage());
            	e.printStackTrace();
            }
        }
    }

    /**
     * This private method builds a hashtable of all the FAQ's in the
     * help document using the "f_ID" attributes as the keys
     */
    private void makeFAQHash()
    {
        NodeList nlFAQ = doc.getElementsByTagName(FAQ);

        for(int i = 0; i < nlFAQ.getLength(); i++)
        {
            // The ID is read outside the try, so a faq without f_ID ends the whole constructor
            // rather than being skipped. A repeated ID replaces the earlier entry.
            String ID = null;
            // retrieve ID from node"s attributes (f_ID)
            ID = nlFAQ.item(i).getAttributes().getNamedItem(F_ID).getTextContent();

            try {
                htFAQ.put(ID,new FAQ(nlFAQ.item(i)));
            }
            catch(Exception e) {
            	System.out.println("There was an exception when making an FAQ ");
            	System.out.println(e.getMessage());
            	e.printStackTrace();
            }
        }
    }

    /**
	 * This private method builds a hashtable of all the the icons in the
	 * help docuement using the "i_ID" attributes as the keys
	 */
    private void makeIconHash()
    {
        NodeList nlIcon = doc.getElementsByTagName(ICON);

        for(int i = 0; i < nlIcon.getLength(); i++)
        {
            // The ID is read outside the try, so an icon missing i_ID ends the constructor. A
            // repeated ID keeps the later icon.
            String ID = null;
            // retrieve ID from node"s attributes (i_ID)
            ID = nlIcon.item(i).getAttributes().getNamedItem(I_ID).getTextContent();

            try {
                htIcon.put(ID,new Icon(nlIcon.item(i)));
            }
            catch(Exception e) {
            	System.out.println("There was an error when creating an Icon");
            	System.out.println(e.getMessage());
            	e.printStackTrace();
            }
        }
    }

    /**
     * This method returns the help topic vector
     */
	public Vector<HelpTopic> getHelpVector()
	{
		// The live collection is returned, not a copy, so caller changes show up here.
		return HelpTopics;
	}
	
	/**
	 * This method returns the FAQ hash
	 */
	public Hashtable<String, FAQ> getFAQHash()
	{
	    return htFAQ;
	}

	/**
	 * This method returns the Icon hash 
	 */
	public Hashtable<String, Icon> getIconHash()
	{
	    return htIcon;
	}
}
