/*
 * Says a modifier through the planner registered for its type. When the planner has no plan, its
 * menu name is serialized. Otherwise the plan runs on a copied state, and its output is wrapped in
 * a Discourse tied to the modifier.
 */
package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.elements.FramedPredicate;
import story.scheherazade.elements.ValidModifier;

/**
 * Says a modifier by the plan of its planner ("sadly"), or by the planner's menu name.
 */
public class VerbalizeModifier implements DiscourseExecutable {

    public VerbalizeModifier(ValidModifier modifier) {
	this.modifier = modifier;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	ModifierPlanner planner = verbalizer.getPlanners().getModifierPlanner(modifier.getType());
	if (planner.getPlan() == null) {
	    if (planner.getMenuName() == null)
		throw new Scheherexception("The planner of " + modifier.getType() + " has no plan.");
	    return new Serialization(planner.getMenuName(), modifier);
	}
	// Working on a copy leaves the caller's predicate intact. A framed-predicate modifier becomes
	// the predicate, so argument steps in its plan read the modifier's own arguments.
	VerbalizerState modifierState = state.makeCopy();
	if (modifier instanceof FramedPredicate) modifierState.setPredicate((FramedPredicate) modifier);
	Discourse result = new Discourse(modifier);
	result.add(planner.getPlan().execute(verbalizer, story, style, modifierState));
	return result;
    }

    /*---- data ----*/
    private ValidModifier modifier;

}
