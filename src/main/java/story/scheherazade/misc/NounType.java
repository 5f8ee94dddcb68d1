package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.prologuer.NounFlavor;

/** The type of a noun frame; one concrete subclass per noun flavor (PropType,
 *  CharacterType, LocationType, BehaviorType, QualityType). A type registered with
 *  the planners is complete: it knows its menu name and, if irregular, its plural.
 */
public abstract class NounType extends ScheherIDWithType {

    private String menuName = null;
    private String pluralForm = null;

    public abstract NounFlavor getNounFlavor();

    public boolean isCompleteType() {
	// Only the menu name decides completeness; the plural may stay null.
	return menuName != null;
    }

    public String getMenuName() {
	return menuName;
    }

    public void setMenuName(String menuName) {
	this.menuName = menuName;
    }

    /** Null when the plural is regular or unknown. */
    public String getPluralForm() {
	return pluralForm;
    }

    public void setPluralForm(String pluralForm) {
	this.pluralForm = pluralForm;
    }

    /** The kind of type, e.g. "PropType"; the ID itself is given by render(). */
    public String toString() {
	// Any string built from a NounType, such as the message of ScheherIDWithType.getType(), shows
	// only the kind, not the ID.
	return kind();
    }

    public NounType getType() throws Scheherexception {
	return (NounType) super.getType();
    }

}
