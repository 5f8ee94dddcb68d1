package story.scheherazade.elements;

/** The range over which a persistent condition holds: from the transition in which it
 *  begins to the one in which it ends (UNBOUNDED states where it has no end).
 */
public class TransitionRange {

    private TransitionTime transition1;
    private TransitionTime transition2;

    /**
     * The two transitions are stored as given; nothing checks that the first comes before the
     * second.
     */
    public TransitionRange(TransitionTime transition1, TransitionTime transition2) {
	this.transition1 = transition1;
	this.transition2 = transition2;
    }

    public TransitionTime getTransition1() {
	return transition1;
    }

    public TransitionTime getTransition2() {
	return transition2;
    }

}
