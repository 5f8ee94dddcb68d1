/*
 * Keeps the link labels of one document in two tables: one from the text form of a label's address
 * to the label, and one from the label back to its address. Labels that carry a node instancing
 * also go into a separate list, so validateLinkInstancings can recheck them against the document.
 * A label must be added with addLabel before getLabel, renderLabel or removeLabel can find it; for
 * an unknown key those calls throw Scheherexception. Address -1 stands for the null label and is
 * rendered without any lookup.
 */
package story.dbcore.links;

import java.util.Hashtable;
import java.util.Vector;

import story.dbcore.admin.Document;
import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.Tools;
import story.dbcore.parameters.NodeInstancing;
import story.dbcore.parameters.SatisfactionResult;

public class LinkLabelRepository {
    
    /**
     * Keyed by address.render().toString(), not by the address object, so two address objects that
     * render the same text reach the same label.
     */
    private Hashtable addressToLabel;
    private Hashtable labelToAddress;
    /**
     * Holds only labels whose getInstancing() was non-null when they were added;
     * validateLinkInstancings walks this list.
     */
    private Vector instancingLabels;

    /**
     * Address -1, compared with equals in both render methods so that it is answered before
     * getLabel could throw for it.
     */
    private LinkLabelAddress nullLabel;
    private Document document;
    public LinkLabelRepository(Document parentDocument) {
	addressToLabel = new Hashtable();
	labelToAddress = new Hashtable();
	instancingLabels = new Vector();
	nullLabel = new LinkLabelAddress(-1);
	document = parentDocument;
    }
    
    /**
     * A second label whose address renders the same text replaces the first in addressToLabel.
     */
    public void addLabel(LinkLabel label) throws Scheherexception {
	addressToLabel.put(label.getAddress().render().toString(), label);
	labelToAddress.put(label, label.getAddress());
	if (label.getInstancing() != null) {
	    instancingLabels.add(label);
	}
    }

    public void removeLabel(LinkLabelAddress deadLabelAddress) throws Scheherexception {
	// Built before the lookup, but only thrown when the key is absent.
	Scheherexception s = new Scheherexception("LinkLabel " + deadLabelAddress.render() + " is not in the LinkLabelRepository.");
	String key = deadLabelAddress.render().toString();
	if (addressToLabel.containsKey(key)) {
	    LinkLabel label = getLabel(deadLabelAddress);
	    // The shared EMPTY_LABEL is left in place, so removing it does nothing and raises no
	    // error.
	    if (label == LinkLabel.EMPTY_LABEL) {
		return;
	    }
	    labelToAddress.remove(label);
	    addressToLabel.remove(key);
	    // Vector.remove(Object) drops only the first equal element, and the list stays unchanged
	    // for labels without an instancing.
	    if (instancingLabels.contains(label)) {
		instancingLabels.remove(label);
	    }
	} else {
	    throw s;
	}
    }


    public LinkLabel getLabel(LinkLabelAddress address) throws Scheherexception {
	String key = address.render().toString();
	if (addressToLabel.containsKey(key)) {
	    return (LinkLabel) addressToLabel.get(key);
	}
	throw new Scheherexception("No such LinkLabel " + key + " exists in the LinkLabelRepository.");
    }

    public StringBuffer renderLabel(LinkLabelAddress address) throws Scheherexception {
	// Checked first, so the null label renders as "||" and never reaches getLabel, which would
	// throw for it.
	if (address.equals(nullLabel)) {
	    return new StringBuffer("||");
	}
	return getLabel(address).render();
    }
    
    public StringBuffer renderLabelForHumans(LinkLabelAddress address) throws Scheherexception {
	if (address.equals(nullLabel)) {
	    return new StringBuffer("(null label)");
	}
	return getLabel(address).renderForHumans();
    }

    /**
     * Only a key test on the rendered address; nothing here throws for a missing label.
     */
    public boolean containsLabel(LinkLabelAddress address) throws Scheherexception {
	String key = address.render().toString();
	return (addressToLabel.containsKey(key));
    }

    /**
     * Stops at the first instancing the document now rejects, with the validator's notes indented
     * by two spaces; otherwise it returns normally, and does so at once when the list is empty.
     */
    public void validateLinkInstancings() throws Scheherexception {
	for (int i=0;i<instancingLabels.size();i++) {
	    LinkLabel label = (LinkLabel) instancingLabels.get(i);
	    NodeInstancing instancing = label.getInstancing();
	    if (instancing != null) {
		SatisfactionResult isValid = document.validateNodeInstancing(instancing);
		if (! isValid.isSatisfied()) {
		    throw new Scheherexception("A link to a node instancing would be invalidated:\nCan't link " + label.getInstancingAddress().render() + " and " + instancing.render() + ":\n" +
					       Tools.indent(isValid.getNotes(),"  "));
		}
	    }
	}
    }
}
