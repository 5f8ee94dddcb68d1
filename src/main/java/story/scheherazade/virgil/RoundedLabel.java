package story.scheherazade.virgil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A label painted on a rounded rectangle of its background colour.
 */
public class RoundedLabel extends JLabel {

    private int arcWidth, arcHeight;

    /**
     * @param marginX space left and right of the text
     * @param marginY space above and below the text
     * @param arcWidth width of the corner arcs
     * @param arcHeight height of the corner arcs
     */
    public RoundedLabel(String text, int marginX, int marginY, int arcWidth, int arcHeight, Color background) {
        super(text);
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        setBackground(background);
        // The label is not opaque, so JLabel does not fill the square corners. paintComponent
        // fills the rounded shape instead.
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(marginY, marginX, marginY, marginX));
    }

    protected void paintComponent(Graphics g) {
        // Drawing on a copy keeps antialiasing and colour out of the text painting. The copy is
        // disposed afterwards.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        // The width and height are reduced by one so that the right and bottom edges stay inside
        // the component.
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        g2.dispose();
        super.paintComponent(g);
    }

}
