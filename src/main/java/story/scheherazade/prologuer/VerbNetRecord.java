/*
 * Builds a tree of VerbNet class records from a parsed XML element and its nested subclass
 * elements. The constructor reads the ID, then the member list, thematic roles, frames and
 * subclasses, in that order. Each subclass record is built with its parent already complete. The
 * subclass copies in the parent's members and frames ahead of its own, and merges its roles over
 * the parent's. A missing MEMBERS, THEMROLES, FRAMES or SUBCLASSES child element makes
 * construction throw, so a record exists only when all four are present.
 */
package story.scheherazade.prologuer;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VerbNetRecord {
  
  /**
   * Subclasses are built last, inside parseSubclasses, so each child sees this record's finished
   * members, roles and frames through its parentClass link.
   */
  public VerbNetRecord(File file, Node VNCLASS, VerbNetRecord parentClass) throws Exception {
    this.VNCLASS = VNCLASS;
    VNCLASS.getFirstChild();
    ID = ImportVerbs.getXMLAttribute(file, VNCLASS, ATT_ID);
    this.file = file;
    this.parentClass = parentClass;
    parseMembers();
    parseThematicRoles();
    parseFrames();
    parseSubclasses();
  }
  
  public String getID() {
    return ID;
  }
  
  /** Returns the ID with every character that is not an ASCII letter removed. */
  public String getTextualID() {
    return ID.replaceAll("[^A-Za-z]", "");
  }
  
  public Vector<VerbNetRecord> getSubclasses() {
    return subclasses;
  }
  
  public Vector<VerbNetFrame> getFrames() {
    return frames;
  }
  
  public Vector<VerbNetMember> getMembers() {
    return members;
  }
  
  public Vector<VerbNetThematicRole> getThematicRoles() {
    return thematicRoles;
  }
  
  /**
   * A root record keeps only its own MEMBER entries. A subclass list starts with all of its
   * parent's members, in the parent's order, followed by its own. Only the first MEMBERS child is
   * read; an empty one gives an empty list rather than an error.
   */
  private void parseMembers() throws Exception {
    members = null;
    NodeList children = VNCLASS.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node node = children.item(i);
      if (node.getNodeName().equals(TAG_MEMBERS)) {
        NodeList children2 = node.getChildNodes();
        if (parentClass == null) {
          members = new Vector<VerbNetMember>(children2.getLength());
        } else {
          Vector<VerbNetMember> parentMembers = parentClass.getMembers();
          members = new Vector<VerbNetMember>(children2.getLength() + parentMembers.size());
          for (int i2 = 0; i2 < parentMembers.size(); i2++) {
            members.add(parentMembers.get(i2));
          }
        }
        for (int j = 0; j < children2.getLength(); j++) {
          Node member = children2.item(j);
          if (member.getNodeName().equals(TAG_MEMBER)) {
            String name = ImportVerbs.getXMLAttribute(file, member, ATT_NAME);
            String wordNet = ImportVerbs.getXMLAttribute(file, member, ATT_WN);
            members.add(new VerbNetMember(name, wordNet));
          }
        }
        break;
      }
    }
    if (members == null) {
      throw new Exception("No <" + TAG_MEMBERS + "> tag found in " + file);
    }
  }

  /**
   * A root record must list at least one role. A subclass starts from the parent's merged roles,
   * and any local role of the same type replaces the parent's role in place. Local roles with no
   * match in the parent are appended at the end.
   */
  private void parseThematicRoles() throws Exception {
    thematicRoles = null;
    NodeList children = VNCLASS.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node themRolesNode = children.item(i);
      if (themRolesNode.getNodeName().equals(TAG_THEMATICROLES)) {
        NodeList children2 = themRolesNode.getChildNodes();
        thematicRoles = new Vector<VerbNetThematicRole>(children2.getLength());
        for (int j = 0; j < children2.getLength(); j++) {
          Node themRoleNode = children2.item(j);
          if (themRoleNode.getNodeName().equals(TAG_THEMATICROLE)) {
            thematicRoles.add(new VerbNetThematicRole(file, themRoleNode));
          }
        }
        break;
      }
    }
    if (thematicRoles == null) {
      throw new Exception("No <" + TAG_THEMATICROLES + "> tag found in " + file);
    }
    if (parentClass == null) {
      if (thematicRoles.size() == 0) {
        throw new Exception("No THEMROLE found inside the THEMROLES tag of " + file + ".");
      }
    } else {
      // Marks which local roles replaced a parent role, so they are not appended again afterwards.
      boolean[] foundRoleInParent = new boolean[thematicRoles.size()];
      for (int i = 0; i < thematicRoles.size(); i++) {
        foundRoleInParent[i] = false;
      }
      Vector<VerbNetThematicRole> merged =
        new Vector<VerbNetThematicRole>(parentClass.thematicRoles.size());
      // Example: parent roles of types A and B, local roles B' and C. A has no match and is kept;
      // B is replaced by B'; C is appended. That gives A, B', C, with appended = 1 and a size of 3
      // = 2 + 1.
      for (int i = 0; i < parentClass.thematicRoles.size(); i++) {
        boolean superceded = false;
        VerbNetThematicRole parentRole = parentClass.thematicRoles.get(i);
        for (int j = 0; j < thematicRoles.size(); j++) {
          VerbNetThematicRole thisRole = thematicRoles.get(j);
          // Role types are compared with ==, not equals.
          if (parentRole.getType() == thisRole.getType()) {
            // Throws when two parent roles share the type of the same local role.
            if (foundRoleInParent[j]) {
              throw new Exception("Parent thematic role found twice in subclass <THEMROLES>: " + thisRole.getType());
            }
            foundRoleInParent[j] = true;
            superceded = true;
            merged.add(thisRole);
          }
        }
        if (!superceded) {
          merged.add(parentRole);
        }
      }
      int appended = 0;
      for (int i = 0; i < thematicRoles.size(); i++) {
        if (!foundRoleInParent[i]) {
          merged.add(thematicRoles.get(i));
          appended++;
        }
      }
      // Fails when one parent role matches two local roles of its type, because both are added and
      // the list grows past parent size plus appended.
      if (merged.size() != (parentClass.thematicRoles.size() + appended)) {
        throw new Exception("Merge created a " + TAG_THEMATICROLE + " vector of the wrong size (" + merged.size() + " including " + appended + " locally appended, instead of the parent's " + parentClass.thematicRoles.size() + ")");
      }
      thematicRoles = merged;
    }
  }
  
  /**
   * Frames are the parent's frames followed by this class's own. A root record starts from an
   * empty parent list, so its frames are only the local ones.
   */
  private void parseFrames() throws Exception {
    frames = null;
    NodeList children = VNCLASS.getChildNodes();
    Vector<VerbNetFrame> parentFrames;
    if (parentClass == null) {
      parentFrames = new Vector<VerbNetFrame>();
    } else {
      parentFrames = parentClass.getFrames();
    }
    for (int i = 0; i < children.getLength(); i++) {
      Node node = children.item(i);
      if (node.getNodeName().equals(TAG_FRAMES)) {
        NodeList children2 = node.getChildNodes();
        frames = new Vector<VerbNetFrame>(parentFrames.size() + children2.getLength());
        for (int i2 = 0; i2 < parentFrames.size(); i2++) {
          frames.add(parentFrames.get(i2));
        }
        for (int j = 0; j < children2.getLength(); j++) {
          Node frame = children2.item(j);
          if (frame.getNodeName().equals(TAG_FRAME)) {
            frames.add(new VerbNetFrame(file, frame));
          }
        }
        break;
      }
    }
    if (frames == null) {
      throw new Exception("No <" + TAG_FRAMES + "> tag found in " + file);
    }
  }
  
  /**
   * Recurses: each VNSUBCLASS child becomes a record whose own SUBCLASSES element is parsed in
   * turn, so the whole nested tree is built here. An empty SUBCLASSES element gives an empty list.
   */
  private void parseSubclasses() throws Exception {
    subclasses = null;
    NodeList children = VNCLASS.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node node = children.item(i);
      if (node.getNodeName().equals(TAG_SUBCLASSES)) {
        NodeList children2 = node.getChildNodes();
        subclasses = new Vector<VerbNetRecord>(children2.getLength());
        for (int j = 0; j < children2.getLength(); j++) {
          Node VNSUBCLASS = children2.item(j);
          if (VNSUBCLASS.getNodeName().equals(TAG_VNSUBCLASS)) {
            subclasses.add(new VerbNetRecord(file, VNSUBCLASS, this));
          }
        }
        break;
      }
    }
    if (subclasses == null) {
      throw new Exception("No <" + TAG_SUBCLASSES + "> tag found in " + file);
    }
  }
  
  /**
   * Each role is prefixed with its zero-based index, as in "0) ", and its rendered text is
   * indented by two spaces.
   */
  private StringBuffer renderThematicRoles() throws Exception {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < thematicRoles.size(); i++) {
      result.append(i + ") " + ImportVerbs.indent(thematicRoles.get(i).render(), "  "));
    }
    return result;
  }
  
  private StringBuffer renderMembers() throws Exception {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < members.size(); i++) {
      result.append(i + ") " + members.get(i).toString() + "\n");
    }
    return result;
  }
  
  // VERBNET tags
  private static final String TAG_THEMATICROLES = "THEMROLES";
  private static final String TAG_THEMATICROLE = "THEMROLE";
  private static final String TAG_SUBCLASSES = "SUBCLASSES";
  private static final String TAG_VNSUBCLASS = "VNSUBCLASS";
  private static final String TAG_MEMBERS = "MEMBERS";
  private static final String TAG_MEMBER = "MEMBER";
  private static final String TAG_FRAMES = "FRAMES";
  private static final String TAG_FRAME = "FRAME";
  private static final String ATT_NAME = "name";
  private static final String ATT_WN = "wn";
  private static final String ATT_ID = "ID";
  
  /**
   * Kept so that each parse method can walk the element's children after the constructor stores
   * it.
   */
  private Node VNCLASS;
  
  /** The file whence this VerbNet record came */
  private File file;
  
  private Vector<VerbNetMember> members;
  
  /** All of the thematic roles of this class, including those merged in from the parent class */
  private Vector<VerbNetThematicRole> thematicRoles;
  
  private Vector<VerbNetFrame> frames;
  private Vector<VerbNetRecord> subclasses;
  private String ID;
  
  /** Optional link to the parent VerbNet class, if any */
  private VerbNetRecord parentClass = null;
  
}
