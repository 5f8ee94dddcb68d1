package story.scheherazade.virgil;

/**
 * What a VirgilButton does when it is clicked while enabled.
 */
public interface VirgilButtonClickHandler {

    /**
     * Runs on the thread that calls click(), with the busy cursor set.
     */
    public void clicked();

}
