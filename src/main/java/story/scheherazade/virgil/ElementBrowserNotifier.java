package story.scheherazade.virgil;

/**
 * Hears what happens in an ElementBrowser.
 */
public interface ElementBrowserNotifier {

    /** @param selected the element the event concerns (a NounName or a type), or null */
    public void event(ElementBrowserEvent event, Object selected);

    /** The browser has been given a new notifier in place of this one. */
    public void notifierReplaced(ElementBrowserNotifier replacement);

}
