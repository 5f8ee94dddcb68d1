package story.scheherazade.misc;

import java.util.HashSet;

/** The NarrativeIDs of the stories to compare.
 */
public class StorySet extends HashSet {

    public StorySet() {
	// Starts empty; callers add the NarrativeIDs.
	super();
    }

}
