package norbezo.tools.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A frame drawn around a component, inside its bounds.
 */
public interface Border
{
  public Insets getBorderInsets(Component c);
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height);
}
