package norbezo.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * One line of text. Alignment codes: the low bits give 1 left, 2 centre, 3 right; 16 top, 32
 * middle and 48 bottom are added to them (17 is left-top, 50 centre-bottom).
 */
public class IPLabel extends Component
{
  private String text = "";
  private int alignment = 33;

  public IPLabel()
  {
  }

  public void setText(String newText)
  {
    text = (newText == null) ? "" : newText;
    repaint();
  }

  public String getText()
  {
    return text;
  }

  public void setAlignment(int newAlignment)
  {
    alignment = newAlignment;
    repaint();
  }

  /**
   * Draws the text from x with its baseline at y, or only measures it when g is null; returns its
   * width.
   */
  protected int drawText(Graphics g, Font font, int x, int y)
  {
    if(g != null)
      g.drawString(text, x, y);
    return getFontMetrics(font).stringWidth(text);
  }

  public Dimension getPreferredSize()
  {
    Font font = getFont();
    if(font == null)
      return new Dimension(0, 0);
    FontMetrics fm = getFontMetrics(font);
    return new Dimension(drawText(null, font, 0, 0) + 2, fm.getHeight());
  }

  public void paint(Graphics g)
  {
    Font font = getFont();
    if(font == null)
      return;
    g.setFont(font);
    g.setColor(getForeground());
    FontMetrics fm = getFontMetrics(font);
    int w = drawText(null, font, 0, 0);
    Dimension d = getSize();
    int x = 1;
    if((alignment & 15) == 2)
      x = (d.width - w) / 2;
    else if((alignment & 15) == 3)
      x = d.width - w - 1;
    int y = fm.getAscent();
    if((alignment & 48) == 32)
      y = (d.height - fm.getHeight()) / 2 + fm.getAscent();
    else if((alignment & 48) == 48)
      y = d.height - fm.getDescent();
    drawText(g, font, x, y);
  }
}
