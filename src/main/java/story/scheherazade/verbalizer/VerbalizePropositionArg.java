package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedPredicate;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.parameters.SCHArguments;

/**
 * Says a proposition argument (an action or a condition, maybe assigned) as a clause. With
 * raising, a proposition whose subject is the assumed agent of the predicate being verbalized
 * (ActionPlanner.setAssumedAgentArg) loses its subject and becomes an infinitive: "John wants to
 * eat the apple". Otherwise it is a "that" clause in the given tense, where the assumed agent
 * becomes a pronoun if its gender is known: "John says that he eats the apple".
 */
public class VerbalizePropositionArg extends VerbalizeNounArg {

    public VerbalizePropositionArg(int argument, VerbTense tense, boolean raising) {
	super(argument);
	this.tense = tense;
	this.raising = raising;
    }

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	Object proposition = getArgument(state, argument);
	// A left-out proposition says nothing, not even "that".
	if (proposition == null) return new NullVerbalization();
	Object agent = null;
	FramedPredicate matrix = state.getPredicate();
	if (matrix instanceof Action) {
	    // A negative agent index, or one past the end, leaves the agent null.
	    int agentArg = verbalizer.getPlanners().getActionPlanner(((Action) matrix).getType()).getAssumedAgentArg();
	    if ((agentArg >= 0) && (agentArg < matrix.getArguments().size())) agent = matrix.getArguments().get(agentArg);
	}
	// A copy, so the assumed agent holds only inside the proposition.
	VerbalizerState propositionState = state.makeCopy();
	propositionState.setAssumedAgent(agent);
	if (raising) {
	    Object predicate = (proposition instanceof AssignedPredicate) ?
		((AssignedPredicate) proposition).getValidPredicate() : proposition;
	    if (!(predicate instanceof Action) && !(predicate instanceof Condition))
		throw new Scheherexception("Argument " + argument + " is not a proposition.");
	    FramedPredicate clause = (FramedPredicate) predicate;
	    SCHArguments arguments = clause.getArguments();
	    // With no assumed agent the subject is always dropped. Otherwise it is kept unless it is
	    // the agent: "John wants Mary to eat the apple".
	    boolean raised = (agent == null) || ((arguments.size() > 0) && agent.equals(arguments.get(0)));
	    // Each kind holds its own truth degree, so negation reaches the infinitive: "not to eat".
	    int degree = (clause instanceof Action) ? ((Action) clause).getTruthDegree() : ((Condition) clause).getTruthDegree();
	    return verbalizer.verbalizeClause(story, style, clause, degree, VerbTense.Infinitive, Perspective.Plain,
					      raised, propositionState);
	}
	Discourse result = new Discourse(proposition);
	result.add(new Serialization("that", null));
	result.add(verbalizer.verbalizeArgument(story, style, proposition, tense, propositionState));
	return result;
    }

    /*---- data ----*/
    private VerbTense tense;
    private boolean raising;

}
