package story.scheherazade.virgil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Holds one component on a rounded rectangle of a background colour, optionally outlined.
 */
public class RoundedPanel extends JPanel {

    private int arcWidth, arcHeight;
    private boolean border;
    private Color borderColor = Color.black;

    /**
     * @param content what the panel holds
     * @param marginX space left and right of the content
     * @param marginY space above and below the content
     * @param arcWidth width of the corner arcs
     * @param arcHeight height of the corner arcs
     * @param background colour of the rounded rectangle
     * @param border whether the rectangle is outlined in the border colour
     */
    public RoundedPanel(JComponent content, int marginX, int marginY, int arcWidth, int arcHeight, Color background, boolean border) {
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        this.border = border;
        // The panel is not opaque, so only the rounded shape is filled and the corners show what
        // lies behind.
        setOpaque(false);
        setBackground(background);
        setLayout(new BorderLayout());
        // The margin insets the content from the curved corners.
        setBorder(BorderFactory.createEmptyBorder(marginY, marginX, marginY, marginX));
        add(content, BorderLayout.CENTER);
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // Drawing on a copy leaves the caller's Graphics settings unchanged.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        if (border) {
            g2.setColor(borderColor);
            // The outline uses the same rectangle as the fill, one pixel inside the bounds.
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        }
        g2.dispose();
    }

}
