package story.dbcore.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints an image behind its children. The image is named by its path on the class
 * path (for example "images/brushed_metal_2.jpg"), so it is found whether the program runs from
 * its jar or from its classes folder. A path that is not there leaves the panel without an image.
 */
public class BackgroundPanel extends JPanel {
    private Image image;
    private boolean tiled;


    /**
     * @param imagePath Class path of the image.
     * @param tiled true repeats the image at its own size across the panel; false stretches it to
     * the size of the panel.
     */
    public BackgroundPanel(String imagePath, boolean tiled) {
        this.tiled = tiled;
        this.setImage(imagePath);
    }


    /**
     * Swap the image, for example to show the enabled, disabled or pressed state of a button.
     */
    public void setImage(String imagePath) {
        // Looked up through the class loader, so the path is relative to the class path root.
        URL url = BackgroundPanel.class.getClassLoader().getResource(imagePath);
        if (url == null) {
            this.image = null;
        } else {
            // ImageIcon waits until the image is loaded, so its size is known when painting.
            this.image = new ImageIcon(url).getImage();
        }
        this.repaint();
    }


    protected void paintComponent(Graphics g) {
        // Paints the normal background first, which also covers the area a missing image leaves
        // empty.
        super.paintComponent(g);
        if (this.image == null) {
            return;
        }
        if (!this.tiled) {
            g.drawImage(this.image, 0, 0, this.getWidth(), this.getHeight(), this);
            return;
        }
        // getWidth and getHeight give -1 while the size is unknown; a step below 1 would never end
        // the loops.
        int w = Math.max(1, this.image.getWidth(this));
        int h = Math.max(1, this.image.getHeight(this));
        for (int x = 0; x < this.getWidth(); x += w) {
            for (int y = 0; y < this.getHeight(); y += h) {
                g.drawImage(this.image, x, y, this);
            }
        }
    }
}
