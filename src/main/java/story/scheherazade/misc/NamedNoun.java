package story.scheherazade.misc;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.ValidNoun;
import story.scheherazade.elements.ValidPredicate;
import story.scheherazade.parameters.StoryAssertion;

/** A noun definition together with its name, which may be null. Its text form is that of
 *  the noun followed by "^N name", which the story grammar reads back.
 */
public class NamedNoun implements ValidPredicate, NounWithName {

    public static final String NAMED = "^N";

    private ValidNoun noun;
    private NounName name;

    public NamedNoun(ValidNoun noun, NounName name) {
	this.noun = noun;
	this.name = name;
    }

    public Noun getNoun() {
	// Throws ClassCastException if the ValidNoun given is not also a Noun.
	return (Noun) noun;
    }

    public NounName getName() {
	return name;
    }

    public Object getFrameType() {
	return noun.getType();
    }

    public StoryAssertion getFrameDefinition() throws Scheherexception {
	return noun.getFrameDefinition();
    }

    public StringBuffer render() throws Scheherexception {
	StringBuffer out = noun.render();
	// With a null name the noun's text stands alone; otherwise it reads e.g. "<noun> ^N
	// CharacterName.John".
	if (name != null)
	    out.append(" " + NAMED + " ").append(name.render());
	return out;
    }

}
