/*
 * Draws a fixed 2 pixel etched frame and reports matching 2 pixel insets on every side.
 */
package norbezo.tools.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A 2 pixel groove: a dark line with a light line inside it.
 */
public class EtchedBorder implements Border
{
  public EtchedBorder()
  {
  }

  public Insets getBorderInsets(Component c)
  {
    return new Insets(2, 2, 2, 2);
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    Color oldColor = g.getColor();
    g.setColor(Color.darkGray);
    // Both outlines are width-1 by height-1 pixels and the light one is shifted by one, so the
    // light line is outermost on the bottom and right.
    g.drawRect(x, y, width - 2, height - 2);
    g.setColor(Color.white);
    g.drawRect(x + 1, y + 1, width - 2, height - 2);
    g.setColor(oldColor);
  }
}
