package story.scheherazade.admin;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.ValidNoun;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.AssignedActionSet;
import story.scheherazade.misc.AssignedConditionSet;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.ModifiablePredicates;
import story.scheherazade.misc.ModifierType;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.misc.TimelineIDSet;
import story.scheherazade.parameters.StoryAssertion;

/** A story kept in a database core (work in progress, part 7). */
public class StoryInterpreter {

    private StoryListener listener;

    public StoryInterpreter(StoryListener listener) throws Scheherexception {
	this.listener = listener;
    }

    public Object execute(StoryPoint point) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public void tell(StoryTelling telling) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public void declareAction(TimelineID timeline, ActionType type, StoryAssertion definition, Object wordNetOffset,
			      ActionType parent) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public void declareCondition(TimelineID timeline, ConditionType type, StoryAssertion definition, ConditionType parent)
	throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public void declareModifier(TimelineID timeline, ModifierType type, StoryAssertion definition,
				ModifiablePredicates modifies, ModifierType parent) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public void declareMorphologicalRelation(TimelineID timeline, ConditionType condition, ModifierType modifier)
	throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public void declareAntonymy(TimelineID timeline, ActionType action1, ActionType action2) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public AssignedConditionSet getConditionsInState(TimelineID timeline, StateTime state, boolean persistent)
	throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public AssignedActionSet getActionsInTransition(TimelineID timeline, TransitionTime transition)
	throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public AssignedCondition getAssignedPersistentCondition(AssignedAction action) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public ValidNoun findNounDefinition(TimelineID timeline, NounName name) throws Scheherexception {
	throw new Scheherexception("not yet");
    }

    public TimelineIDSet getAllTimelines() throws Scheherexception {
	throw new Scheherexception("not yet");
    }

}
