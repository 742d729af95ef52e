package norbezo.tools;

import norbezo.parser.IPHtmlPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

/**
 * Colours a component tree: a background and foreground for everything, with named colours for
 * the labels ("TextColor", their foreground) and the instructions page ("TextBackground", its
 * background; its text keeps its own colour).
 */
public class IPColorManager
{
  private Color background;
  private Color foreground;
  private Hashtable<String, Color> colors = new Hashtable<String, Color>();

  public IPColorManager()
  {
  }

  public void setBackground(Color newBackground)
  {
    background = newBackground;
  }

  public void setForeground(Color newForeground)
  {
    foreground = newForeground;
  }

  public void setColor(String name, Color color)
  {
    colors.put(name, color);
  }

  /**
   * Colours root and, through its containers, everything inside it, and repaints them.
   */
  public void updateColors(Component root)
  {
    if(root instanceof IPHtmlPanel)
    {
      root.setBackground(colors.get("TextBackground"));
    }
    else
    {
      root.setBackground(background);
      root.setForeground(root instanceof IPLabel ? colors.get("TextColor") : foreground);
    }
    if(root instanceof Container)
    {
      for(Component c : ((Container)root).getComponents())
        updateColors(c);
    }
    root.repaint();
  }
}
