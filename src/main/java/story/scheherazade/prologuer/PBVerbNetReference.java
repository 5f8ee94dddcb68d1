package story.scheherazade.prologuer;

/**
 * A vnrole of a PropBank role: the VerbNet class and thematic role it maps to.
 */
public class PBVerbNetReference
{
    private String vncls;
    private String vntheta;

    public PBVerbNetReference(String vncls, String vntheta)
    {
        this.vncls = vncls;
        this.vntheta = vntheta;
    }

    /**
     * E.g. "[13.1 Agent] ".
     */
    public String toString()
    {
        // The trailing space keeps references apart when several are appended in a row.
        return "[" + vncls + " " + vntheta + "] ";
    }
}
