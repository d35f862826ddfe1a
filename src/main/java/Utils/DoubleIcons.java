/*
 * An ImageIcon that paints two other icons together; its size is derived from both, and paintIcon
 * draws the first at the origin and the second aligned to the bottom right of the combined box.
 */
package Utils;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * An icon with a second icon drawn over its lower right corner (overlap 1) or beside it (overlap 0).
 */
public class DoubleIcons extends ImageIcon
{
    private final ImageIcon first;
    private final ImageIcon second;
    private final boolean overlap;

    public DoubleIcons(ImageIcon first, ImageIcon second, int overlap)
    {
        this.first = first;
        this.second = second;
        // Any value other than 1, including 0, puts the second icon beside the first.
        this.overlap = overlap == 1;
    }

    public int getIconWidth()
    {
        // Two icons 16 and 8 wide give 16 when overlapping and 24 when side by side.
        return overlap ? Math.max(first.getIconWidth(), second.getIconWidth()) : first.getIconWidth() + second.getIconWidth();
    }

    public int getIconHeight()
    {
        return Math.max(first.getIconHeight(), second.getIconHeight());
    }

    public synchronized void paintIcon(Component c, Graphics g, int x, int y)
    {
        first.paintIcon(c, g, x, y);
        // Placing the second icon from the right and bottom edges covers both modes: 16 and 8 wide
        // beside gives x + 16, overlapping gives x + 8.
        second.paintIcon(c, g, x + getIconWidth() - second.getIconWidth(), y + getIconHeight() - second.getIconHeight());
    }
}
