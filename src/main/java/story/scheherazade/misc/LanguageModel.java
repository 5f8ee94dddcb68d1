package story.scheherazade.misc;

/** The model of how often each predicate occurs, from which a random narrative is drawn
 *  (StoryInterpreter.generateRandomNarrative). The flag says whether predicates the
 *  model has not seen may be drawn as well.
 */
public class LanguageModel {

    /**
     * Fixed at construction; nothing here changes it afterwards.
     */
    private boolean includeUnseen;

    public LanguageModel(boolean includeUnseen) {
	this.includeUnseen = includeUnseen;
    }

    public boolean includesUnseen() {
	return includeUnseen;
    }

}
