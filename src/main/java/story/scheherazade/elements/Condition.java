package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.parameters.SCHArguments;
import story.scheherazade.prologuer.PredicateMode;

/** A condition: an instance of a condition frame, with how far it holds (its truth degree),
 *  its PredicateMode and its arguments.
 *  Its text form, which the story grammar reads, is
 *  "^[ degree : mode : type(arguments) ]^", e.g.
 *  "^[ 1 : PredicateMode.RealityAction : ConditionType.walk(CharacterName.John) ]^".
 */
public class Condition extends FramedPredicate implements ValidCondition {

    /**
     * Unlike Action, the opening and closing marks differ here.
     */
    public static final String OPEN = "^[";
    public static final String CLOSE = "]^";

    /*---- data ----*/
    private int truthDegree;
    /**
     * The mode may be null.
     */
    private PredicateMode mode;

    /** The mode may be null. */
    public Condition(ConditionType type, int truthDegree, PredicateMode mode, SCHArguments arguments)
	throws Scheherexception {
	super(type, arguments);
	this.truthDegree = truthDegree;
	this.mode = mode;
    }

    public ConditionType getType() {
	return (ConditionType) getFrameType();
    }

    /** How far the predicate holds; the verbalizer maps DegreeCategories onto these numbers. */
    public int getTruthDegree() {
	return truthDegree;
    }

    public PredicateMode getMode() {
	return mode;
    }

    public StringBuffer render() throws Scheherexception {
	// This has the same layout as Action.render apart from the marks; a null mode is written as
	// "null".
	return new StringBuffer(OPEN + " " + truthDegree + " : ")
	    .append((mode == null) ? new StringBuffer("null") : mode.render())
	    .append(" : ").append(renderFrame()).append(" " + CLOSE);
    }

    protected FramedPredicate copy(SCHArguments arguments) throws Scheherexception {
	// Only the arguments are replaced; the type, degree and mode are shared with the original.
	return new Condition(getType(), truthDegree, mode, arguments);
    }

}
