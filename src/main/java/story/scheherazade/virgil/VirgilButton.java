package story.scheherazade.virgil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A label that acts as a button: a click runs its handler while it is enabled. Without a handler it
 * is only a label. The label itself may be placed elsewhere (getLabel()); it still clicks.
 */
public class VirgilButton extends JPanel {

    /**
     * The enabled colour shows only on a button with a handler; a plain label stays black.
     */
    private static final Color enabledColor = new Color(20, 40, 120);
    private static final Color disabledColor = Color.gray;

    private JLabel label;
    private VirgilButtonClickHandler handler;
    private Virgil virgil;
    private boolean enabled = true;

    /**
     * The handler may be null, which makes a plain label. virgil is used only by click() for the
     * busy cursor.
     */
    public VirgilButton(String text, VirgilButtonClickHandler handler, Virgil virgil) {
        this.handler = handler;
        this.virgil = virgil;
        setOpaque(false);
        setLayout(new BorderLayout());
        // Centred when stacked in a vertical BoxLayout.
        setAlignmentX(0.5f);
        label = new JLabel(text);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.darkGray),
                BorderFactory.createEmptyBorder(3, 8, 3, 8)));
        label.setOpaque(true);
        label.setBackground(new Color(235, 235, 240));
        // The listener is on the label, not the panel, so the label still clicks if it is moved
        // elsewhere through getLabel().
        label.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                click();
            }
        });
        add(label, BorderLayout.CENTER);
        // Fixed to the size of the text given here, so a BoxLayout does not stretch the button.
        // Later text changes do not resize this limit.
        setMaximumSize(getPreferredSize());
        // Sets the colour and cursor, which depend on whether there is a handler.
        enable();
    }

    public JLabel getLabel() {
        return label;
    }

    /**
     * Runs the handler, if there is one and the button is enabled, with the busy cursor showing.
     */
    public void click() {
        if (handler == null || !enabled)
            return;
        // Kept so that the cursor in use before the click is restored, not simply the default.
        Cursor cursor = virgil.main.getCursor();
        virgil.main.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            handler.clicked();
        } finally {
            virgil.main.setCursor(cursor);
        }
    }

    /**
     * This overrides Component.enable(), so setEnabled(true) also ends here.
     */
    public void enable() {
        enabled = true;
        label.setForeground((handler == null) ? Color.black : enabledColor);
        label.setCursor(Cursor.getPredefinedCursor((handler == null) ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
    }

    /**
     * This overrides Component.disable(), so setEnabled(false) also ends here. A disabled button
     * ignores clicks but stays visible.
     */
    public void disable() {
        enabled = false;
        label.setForeground(disabledColor);
        label.setCursor(Cursor.getDefaultCursor());
    }

}
