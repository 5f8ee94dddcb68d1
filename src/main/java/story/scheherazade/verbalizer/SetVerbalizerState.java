package story.scheherazade.verbalizer;

import story.scheherazade.admin.StoryInterpreter;

/**
 * Sets a flag of the state for the steps of the plan that follow it; says nothing.
 */
public class SetVerbalizerState implements DiscourseExecutable {

    public SetVerbalizerState(String key, boolean value) {
	this.key = key;
	this.value = value;
    }

    public void intern() {
	// The key is interned because plans are shared.
	key = key.intern();
    }

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state) {
	state.setBoolean(key, value);
	// Says nothing, so Discourse.serialize leaves it out and adds no space.
	return new NullVerbalization();
    }

    /*---- data ----*/
    private String key;
    private boolean value;

}
