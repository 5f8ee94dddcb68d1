package story.scheherazade.virgil;

/**
 * Settings of an ElementBrowser: "show edit buttons" (Edit, Undefine, Add Attribute under the
 * selected element) and "show properties" (the attributes of the selected element).
 */
public class ElementBrowserParams extends VirgilParams {

}
