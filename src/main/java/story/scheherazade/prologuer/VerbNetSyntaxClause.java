package story.scheherazade.prologuer;

/**
 * render() declares no checked exception, unlike VerbNetThematicRole.render().
 */
public interface VerbNetSyntaxClause {

  /** All subclasses must implement a mechanism for generating a unique (not necessarily pretty) representation of
   * the clause */  
  public StringBuffer render();
  
}
