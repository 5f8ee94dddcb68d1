package story.scheherazade.verbalizer;

import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ActionType;

/**
 * Plans the clause of an action type: its subject (argument 0), then the verb in the form the
 * tense asks for (setVerbConjugation gives each form: PresentSimple "eats", PastSimple "ate",
 * Infinitive "eat", Progressive "eating", PastParticiple "eaten"), then the postroll, whose
 * steps verbalize the other arguments.
 */
public class ActionPlanner extends SymbolPlanner {

    public ActionPlanner(ActionType type) {
	this.type = type;
    }

    public ActionType getType() {
	return type;
    }

    public void setPostroll(DiscoursePlan postroll) {
	// Interned before it is kept, since the plan is shared by other planners. A null postroll
	// throws, so none can be unset.
	postroll.intern();
	this.postroll = postroll;
    }

    /** An empty plan if none is set. */
    public DiscoursePlan getPostroll() {
	return postroll;
    }

    public void setVerbConjugation(VerbTense tense, String form) {
	// The form is interned. A null form throws NullPointerException.
	conjugations.put(tense, form.intern());
    }

    public String getVerbConjugation(VerbTense tense) throws Scheherexception {
	// A form never set is an error, not an empty string.
	String form = conjugations.get(tense);
	if (form == null)
	    throw new Scheherexception("No " + tense + " form of the verb of " + type + " is known.");
	return form;
    }

    /**
     * The argument that is the understood agent of a proposition argument ("John wants to
     * eat": John eats). With raising, a proposition whose subject it is loses its subject and
     * becomes an infinitive.
     */
    public void setAssumedAgentArg(int argument, boolean raising) {
	// Argument and raising are always set together. Setting again replaces both.
	assumedAgentArg = argument;
	this.raising = raising;
    }

    /** -1 if none is set. */
    public int getAssumedAgentArg() {
	return assumedAgentArg;
    }

    public boolean isRaising() {
	return raising;
    }

    /** True once the verb's present form is known. */
    public boolean hasPlan() {
	// Only the present form is checked. Other tenses may still be missing and make
	// getVerbConjugation throw.
	return conjugations.containsKey(VerbTense.PresentSimple);
    }

    /*---- data ----*/
    private ActionType type;
    private DiscoursePlan postroll = new DiscoursePlan();
    private Hashtable<VerbTense, String> conjugations = new Hashtable<VerbTense, String>();
    /**
     * -1 means no assumed agent.
     */
    private int assumedAgentArg = -1;
    private boolean raising = false;

}
