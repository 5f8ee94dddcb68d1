/*
 * Reads one FAQ element of the help file into a question and an answer, each taken from the text
 * of its child element, with square-bracket markup turned into HTML and constants filled in by
 * SCHStaticModification.
 */
package story.scheherazade.virgil.help;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One frequently asked question of the help file: a &lt;faq f_ID=..&gt; with exactly one
 * &lt;question&gt; and one &lt;answer&gt;.
 */
public class FAQ
{
    private String question = null;
    private String answer = null;

    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";

    public FAQ(Node node) throws Exception
    {
        NodeList children = node.getChildNodes();
        // Every matching child is counted and overwrites the stored text, and the constructor
        // throws unless each count ends at exactly 1.
        int questionOccur = 0, answerOccur = 0;
        for (int i = 0; i < children.getLength(); i++)
        {
            if (children.item(i).getNodeName().equals(QUESTION)) {
                question = modify(children.item(i).getTextContent());
                questionOccur++;
            }
            if (children.item(i).getNodeName().equals(ANSWER)) {
                answer = modify(children.item(i).getTextContent());
                answerOccur++;
            }
        }
        if (questionOccur != 1)
            throw new Exception("There was no question field");
        if (answerOccur != 1)
            throw new Exception("There was no answer field");
    }

    private static String modify(String text)
    {
        // Brackets are replaced before constants, so square brackets inside the version text stay
        // as they are.
        return SCHStaticModification.replaceConstants(SCHStaticModification.replaceBrackets(text));
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
