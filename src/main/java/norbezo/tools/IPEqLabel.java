package norbezo.tools;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A label whose text is equation markup: "`" separates tokens and draws nothing, "~" is a space,
 * plain spaces are dropped, letters are italic when italicVariables is on, and every other
 * character is drawn as it stands.
 */
public class IPEqLabel extends IPLabel
{
  private boolean italicVariables = false;

  public IPEqLabel()
  {
  }

  public void setItalicVariables(boolean newItalicVariables)
  {
    italicVariables = newItalicVariables;
    repaint();
  }

  protected int drawText(Graphics g, Font font, int x, int y)
  {
    return drawEquation(g, this, font, getText(), x, y, italicVariables);
  }

  /**
   * Draws markup from x with its baseline at y in g's colour, or only measures it when g is null.
   * c supplies the font metrics. Returns the width in pixels.
   */
  public static int drawEquation(Graphics g, Component c, Font font, String text, int x, int y,
    boolean italicVariables)
  {
    Font italic = IPFont.getFont(font.getName(), font.getStyle() | Font.ITALIC, font.getSize());
    int x0 = x;
    for(int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      if(ch == '`' || ch == ' ')
        continue;
      if(ch == '~')
        ch = ' ';
      Font f = (italicVariables && Character.isLetter(ch)) ? italic : font;
      if(g != null)
      {
        g.setFont(f);
        g.drawString(String.valueOf(ch), x, y);
      }
      x += c.getFontMetrics(f).charWidth(ch);
    }
    if(g != null)
      g.setFont(font);
    return x - x0;
  }
}
