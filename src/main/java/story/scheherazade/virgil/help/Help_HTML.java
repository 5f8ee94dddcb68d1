package story.scheherazade.virgil.help;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class manages HTML stuff for the help system
 */
public class Help_HTML
{
    public static final String 		HTML_OPEN = "<html>";
    public static final String 		HTML_CLOSE = "</html>";
    public static final String 		BODY_OPEN = "<body>";
    public static final String 		BODY_CLOSE = "</body>";
    public static final String 		TITLE_OPEN = "<title>";
    public static final String 		TITLE_CLOSE = "</title>";
    public static final String 		HEADER_OPEN = "<h1>";
    public static final String 		HEADER_CLOSE = "</h1>";
    public static final String 		PARAGAPH_OPEN = "<p>";
    public static final String 		PARAGRAPH_CLOSE = "</p>";
    public static final String 		TABLE_OPEN = "<table border = \"1\">";
    public static final String 		TABLE_CLOSE = "</table>";
    public static final String 		ROW_OPEN = "<tr>";
    public static final String 		ROW_CLOSE = "</tr>";
    public static final String 		CELL_OPEN = "<td>";
    public static final String 		CELL_CLOSE = "</td>";
    public static final String 		NEWLINE = "\n";
    public static final String 		TAB = "\t";
    public static final String 		BREAK = "<br>";
    public static final String 		UL_OPEN = "<UL>";
    public static final String 		UL_CLOSE = "</UL>";
    public static final String 		OL_OPEN = "<OL>";
    public static final String 		OL_CLOSE = "</OL>";
    public static final String 		L_OPEN = "<LI>";
    public static final String 		L_CLOSE = "</LI>";

    /**
     * This method takes the tree of HelpTopics and makes it into HTML text
     */
	public static StringBuffer getHelpTopicTreeHTML(Vector<HelpTopic> HelpTopics)
    {
        // The topic tree is built into one buffer, and each topic adds its own nested lists to it.
        // An empty vector still gives an html element holding an empty list.
        StringBuffer sb = new StringBuffer();

        // opening html
        sb.append(HTML_OPEN + NEWLINE);

        // opening unordered list
        sb.append(UL_OPEN + NEWLINE);

        // iterate through items in the vector
        // making each its own list element
        for(int i = 0; i < HelpTopics.size(); i++) {
            // Topics are written in vector order, and each call leaves its list tags balanced.
            makeHelpTopicHTML(HelpTopics.get(i),sb);
        }

        // closing unordered list
        sb.append(UL_CLOSE + NEWLINE);

        // closing html
        sb.append(HTML_CLOSE + NEWLINE);

        return sb;
    }
    
    /**
     * Private Method that takes a HelpTopic object and adds its html
     * to the StringBuffer passed as a parameter
     */
    private static void makeHelpTopicHTML(HelpTopic ht, StringBuffer sb)
    {
        // first line indicates a new unordered list
        sb.append(UL_OPEN + NEWLINE);

        // if it"s the top topic
        if(ht.getParent() == null)
        {   // add the header, then the content if there is any
            sb.append(L_OPEN + ht.getHeader() + L_CLOSE + NEWLINE);
            if (ht.getContent()!= null)
            {
	            sb.append(UL_OPEN + NEWLINE);
	            sb.append(L_OPEN + ht.getContent() + L_CLOSE);
    	        sb.append(UL_CLOSE + NEWLINE);
            }
        }
        // add the header and content
        else if(ht.getParent() != null)
        {   // this is it"s first list element - it is also the top part
            sb.append(L_OPEN + ht.getHeader() + L_CLOSE + NEWLINE);
        	if (ht.getContent()!= null)
        	{
	            // content on it"s own line
	            sb.append(UL_OPEN + NEWLINE);
	            sb.append(L_OPEN + ht.getContent() + L_CLOSE + NEWLINE);
            	sb.append(UL_CLOSE + NEWLINE);
			}
        }

        // for each child of this object, make an unordered list...
        for(int i = 0; i < ht.getChildren().size(); i++) {
            sb.append(UL_OPEN + NEWLINE);
            // The recursion is as deep as the topic tree.
            makeHelpTopicHTML(ht.getChildren().get(i),sb);
            sb.append(UL_CLOSE + NEWLINE);
        }

        // close the last unordered list
        sb.append(UL_CLOSE + NEWLINE);
    }

    /**
     * This method takes a Hashtable of FAQ objects and returns
     * a StringBuffer of well-formed HTML, in the form of a nested
     * unordered list
     */
	public static StringBuffer getFAQHTML(Hashtable<String, FAQ> htFAQ)
	{
	    // The output follows Hashtable enumeration order, which is neither insertion nor key
	    // order. An empty table still gives an html element holding an empty list.
	    StringBuffer sb = new StringBuffer(HTML_OPEN + NEWLINE);

		// initial outer list
		sb.append(UL_OPEN + NEWLINE);

		Enumeration<FAQ> e = htFAQ.elements();
		while(e.hasMoreElements())

        {
	        FAQ currentFAQ = e.nextElement();

	        String question = currentFAQ.getQuestion();
	        String answer = currentFAQ.getAnswer();
	        // add question to the outer list
	        sb.append(L_OPEN);
	        // Question and answer text go in as-is, so any markup in them is rendered.
	        sb.append(question);
	        sb.append(L_CLOSE + NEWLINE);

	        // initial inner list
	        sb.append(UL_OPEN + NEWLINE);

	        // add answer to the inner list
	        sb.append(L_OPEN);
	        sb.append(answer);
	        sb.append(L_CLOSE + NEWLINE);

	        // close the inner list
	        sb.append(UL_CLOSE + NEWLINE);

	        // make a break so they don"t scrunch together
	        sb.append(BREAK);
        }

   		// close the outer list
      	sb.append(UL_CLOSE + NEWLINE);
      	sb.append(HTML_CLOSE);

        return sb;
	}
}
