/*
 * Builds one thematic role from a THEMROLE element. It maps the type attribute through
 * VNThematicRoleType.get and then requires a SELRESTRS child, which is parsed into a
 * SelectionRestrictions object. A missing SELRESTRS element makes the constructor throw. render
 * prints the type followed by the restrictions, indented by two spaces.
 */
package story.scheherazade.prologuer;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Necessarily attached to VerbNetRecord objects */
public class VerbNetThematicRole {
  
  public VerbNetThematicRole(File file, Node themRoleNode) throws Exception {
    type = VNThematicRoleType.get(ImportVerbs.getXMLAttribute(file, themRoleNode, ATT_TYPE));
    this.themRoleNode = themRoleNode;
    this.file = file;
    parseSelectionRestrictions();
  }
  
  public VNThematicRoleType getType() {
    return type;
  }
  
  public StringBuffer render() throws Exception {
    StringBuffer result = new StringBuffer();
    result.append("THEMROLE (" + type + ")\n");
    if (selectionRestrictions != null) {
      result.append(ImportVerbs.indent(selectionRestrictions.render(), "  "));
    }
    return result;
  }
  
  public SelectionRestrictions getSelectionRestrictions() {
    return selectionRestrictions;
  }
  
  /**
   * Only the first SELRESTRS child is used, and any later ones are ignored.
   */
  private void parseSelectionRestrictions() throws Exception {
    selectionRestrictions = null;
    NodeList children = themRoleNode.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node selRestrsNode = children.item(i);
      if (selRestrsNode.getNodeName().equals(TAG_SELRESTRS)) {
        selectionRestrictions = new SelectionRestrictions(file, selRestrsNode);
        break;
      }
    }
    if (selectionRestrictions == null) {
      throw new Exception("No <" + TAG_SELRESTRS + "> tag found in " + file);
    }
  }
  
  // VERBNET tags
  private static final String ATT_TYPE = "type";
  protected static final String TAG_SELRESTRS = "SELRESTRS";
  
  private VNThematicRoleType type;
  
  private Node themRoleNode;
  
  private File file;
  
  private SelectionRestrictions selectionRestrictions;
  
}
