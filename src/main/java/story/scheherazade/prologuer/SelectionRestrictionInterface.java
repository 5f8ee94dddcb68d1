/*
 * Lets a selection restriction be turned into text through a single render method.
 */
package story.scheherazade.prologuer;

public interface SelectionRestrictionInterface
{
    public StringBuffer render();
}
