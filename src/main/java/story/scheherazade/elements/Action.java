package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ActionType;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.prologuer.PredicateMode;

/** An action: an instance of an action frame, with how far it happens (its truth degree),
 *  its PredicateMode and its arguments.
 *  Its text form, which the story grammar reads, is
 *  "^A degree : mode : type(arguments) ^A", e.g.
 *  "^A 1 : PredicateMode.RealityAction : ActionType.walk(CharacterName.John) ^A".
 */
public class Action extends FramedPredicate implements ValidAction {

    /**
     * The same mark opens and closes the text form, unlike Condition's.
     */
    public static final String OPEN = "^A";
    public static final String CLOSE = "^A";

    /*---- data ----*/
    private int truthDegree;
    private PredicateMode mode;

    /** The mode may be null. */
    public Action(ActionType type, int truthDegree, PredicateMode mode, SCHArguments arguments)
	throws Scheherexception {
	super(type, arguments);
	this.truthDegree = truthDegree;
	// A null mode is kept as it is and written as "null".
	this.mode = mode;
    }

    public ActionType getType() {
	return (ActionType) getFrameType();
    }

    /** How far the predicate holds; the verbalizer maps DegreeCategories onto these numbers. */
    public int getTruthDegree() {
	return truthDegree;
    }

    public PredicateMode getMode() {
	return mode;
    }

    public StringBuffer render() throws Scheherexception {
	// The mode comes between the degree and the frame. A null mode is written as "null".
	return new StringBuffer(OPEN + " " + truthDegree + " : ")
	    .append((mode == null) ? new StringBuffer("null") : mode.render())
	    .append(" : ").append(renderFrame()).append(" " + CLOSE);
    }

    protected FramedPredicate copy(SCHArguments arguments) throws Scheherexception {
	// Only the arguments are replaced; the type, degree and mode are shared with the original.
	return new Action(getType(), truthDegree, mode, arguments);
    }

}
