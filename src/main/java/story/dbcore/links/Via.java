package story.dbcore.links;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.NodeAddress;

/**
 * Via is a simple complex data structure for documenting links, particularly
 * in a way that is convenient for returning results to calling methods on a
 * LinkSet.
 * Via is for describing a single link.
 */
public class Via {
  private NodeAddress viaLeft;
  private NodeAddress viaRight;
  private LinkLabelAddress viaLabelAddress;
  private LinkLabel viaLabel;
  private LinkType viaLinkType;
  private Via leftSubVia;
  private Via rightSubVia;
  private LinkLabelRepository labelRepository;

  /**
   * Creates a new link connecting two objects
   * and supply descriptive label.
   * Label may be null, in which case it is replaced
   * with the EMPTY_LABEL.
   *
   * @param   labelRepository  repository used to look up the label
   * @param   left             The "from" side of the link
   * @param   linkType         Type of link
   * @param   right            The "to" side of the link
   * @param   labelAddress     description of relation, may be <code>null</code>
   * @param   leftSubVia       Links connecting to "left", <code>null</code> if none
   * @param   rightSubVia      Links connecting to "right", <code>null</code> if none
   * @exception Scheherexception
   */
  public Via(
    LinkLabelRepository labelRepository,
    NodeAddress left,
    LinkType linkType,
    NodeAddress right,
    LinkLabelAddress labelAddress,
    Via leftSubVia,
    Via rightSubVia)
    throws Scheherexception {

    // The parameter is kept before the null check so that a missing label is replaced by
    // EMPTY_LABEL and its address, and no Via ever holds a null label.
    viaLabelAddress = labelAddress;
    viaLeft = left;
    viaRight = right;
    viaLinkType = linkType;
    this.leftSubVia = leftSubVia;
    this.rightSubVia = rightSubVia;
    this.labelRepository = labelRepository;

    if (viaLabelAddress == null) {
      viaLabel = LinkLabel.EMPTY_LABEL;
      viaLabelAddress = viaLabel.getAddress();
    } else {
      // The label is resolved once at construction, so later changes to the repository entry are
      // not reflected.
      viaLabel = labelRepository.getLabel(viaLabelAddress);
    }
  }

  public boolean hasSubVias() {
    return (leftSubVia != null || rightSubVia != null);
  }

  public LinkLabel label() {
    return viaLabel;
  }

  public NodeAddress from() {
    return viaLeft;
  }

  public NodeAddress to() {
    return viaRight;
  }

  public LinkType linkType() {
    return viaLinkType;
  }

  /** Convenience method -- equivalent to render(true) */
  public StringBuffer render()
    throws Scheherexception {
    return render(true);
  }

  public StringBuffer render(boolean includeLabel)
    throws Scheherexception {
    StringBuffer result = new StringBuffer();
    // Example output: "A --SUBTYPEOF--> B: label", followed by the indented "(via ...)" blocks of
    // each sub-Via.
    result.append(viaLeft.render() + " --" + viaLinkType.toString().toUpperCase() + "--> " + viaRight.render());
    if (includeLabel)
      result.append(": " + viaLabel.render());

    if (leftSubVia != null) {
      result.append("\n");
      result.append("  (via ");
      // The sub-via is rendered recursively, so the nesting depth follows the length of the
      // inference chain.
      result.append(Tools.indent(leftSubVia.render(includeLabel), "  "));
      result.append(")");
    }

    if (rightSubVia != null) {
      result.append("\n");
      result.append("  (via ");
      result.append(Tools.indent(rightSubVia.render(includeLabel), "  "));
      result.append(")");
    }

    return result;
  }
}
