package story.scheherazade.prologuer;

/** Syntax clause standing for the verb itself; renders as "VERB" */
public class VerbNetVerbClause implements VerbNetSyntaxClause {

  @Override
  public StringBuffer render() {
    // A new buffer on each call, so callers can append to it freely.
    return new StringBuffer("VERB");
  }

}
