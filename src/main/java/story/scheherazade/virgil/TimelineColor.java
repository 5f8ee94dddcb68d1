package story.scheherazade.virgil;

import java.awt.Color;

/**
 * The colours a timeline is drawn in, so that each timeline's panes can be told apart.
 */
public class TimelineColor {

    /**
     * Only a background is kept; the strip's panel is painted with it.
     */
    private Color background;

    public TimelineColor(Color background) {
        this.background = background;
    }

    public Color background() {
        return background;
    }

}
