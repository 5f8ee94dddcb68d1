package story.scheherazade.virgil;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A panel filled with a vertical gradient from one colour at the top to another at the bottom.
 */
public class GradientPanel extends JPanel {

    private Color top, bottom;

    public GradientPanel(Color top, Color bottom) {
        setColors(top, bottom);
    }

    public void setColors(Color top, Color bottom) {
        this.top = top;
        this.bottom = bottom;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // Paints on a copy of g, so the paint set here does not carry over to the border or
        // children painted after.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }

}
