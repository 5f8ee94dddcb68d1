package story.scheherazade.admin;

import story.dbcore.exceptions.Scheherexception;

/** Hears what happens to a story. A StoryInterpreter tells its listener when it starts
 *  (a knowledge base gives the new story its types then) and after each story point it
 *  carries out or takes back.
 */
public interface StoryListener {

    /** Called once by a new StoryInterpreter, before any story point. */
    public void storyStarted(StoryInterpreter story) throws Scheherexception;

    /** Called after a story point has been carried out, with what it created (or null). */
    public void storyPointExecuted(StoryInterpreter story, StoryPoint point, Object created);

    /** Called after the last story point has been undone. */
    public void storyPointUndone(StoryInterpreter story, StoryPoint point);

}
