package story.scheherazade.verbalizer;

import java.util.Hashtable;

/**
 * What the planners of the symbol types (nouns, actions, conditions, modifiers) share: the name
 * shown in menus and a prompt for each argument, which the GUI asks when the user fills it in.
 */
public abstract class SymbolPlanner {

    public String getMenuName() {
	return menuName;
    }

    public void setMenuName(String menuName) {
	// Null means no menu name. Condition and modifier planners then need a plan to verbalize.
	this.menuName = menuName;
    }

    public void setPrompt(int argument, String prompt) {
	// Setting a prompt again replaces the old one. A null prompt throws, since Hashtable takes no
	// null values.
	prompts.put(Integer.valueOf(argument), prompt);
    }

    /** Null if no prompt is set for the argument. */
    public String getPrompt(int argument) {
	return prompts.get(Integer.valueOf(argument));
    }

    /** True if the planner can verbalize its symbol. */
    public abstract boolean hasPlan();

    /*---- data ----*/
    private String menuName = null;
    private Hashtable<Integer, String> prompts = new Hashtable<Integer, String>();

}
