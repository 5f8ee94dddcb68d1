package story.scheherazade.parameters;

/** One slot of a StoryAssertion: the restriction on the argument that plays a role in a
 *  frame. The position of the slot in the assertion is the position of the argument in the
 *  predicates of the frame. Its text form is "type(role){arguments}".
 */
public abstract class StoryAssertionParameter extends SCHParameter {

    public StoryAssertionParameter() {
	super();
    }

    /**
     * Roles may repeat within one assertion, as two Patient slots do. Position, not role, picks
     * the argument.
     */
    public abstract SemanticRole getRole();

    /** The type of the reference the slot declares, or null if it declares none. */
    public abstract SCHVariableType referenceType();

}
