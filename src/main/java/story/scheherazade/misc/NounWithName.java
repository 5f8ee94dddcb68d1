package story.scheherazade.misc;

import story.scheherazade.elements.Noun;

/** A noun definition together with its name (which may be missing).
 */
public interface NounWithName {

    public Noun getNoun();

    /**
     * Callers must allow for a null name here.
     */
    public NounName getName();

}
