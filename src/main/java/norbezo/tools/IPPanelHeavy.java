package norbezo.tools;

import norbezo.tools.border.Border;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel with margins, an optional border and optional double buffering. Subclasses draw their
 * own content in paintPanel, which runs before the lightweight children are painted.
 */
public class IPPanelHeavy extends Panel
{
  private boolean doubleBuffered = false;
  private Insets margins = new Insets(0, 0, 0, 0);
  private Border border = null;
  private Image offscreen = null;

  public IPPanelHeavy()
  {
  }

  public void setDoubleBuffered(boolean newDoubleBuffered)
  {
    doubleBuffered = newDoubleBuffered;
  }

  public void setMargins(Insets newMargins)
  {
    margins = (Insets)newMargins.clone();
    invalidate();
  }

  public void setBorder(Border newBorder)
  {
    border = newBorder;
    invalidate();
    repaint();
  }

  /**
   * The margins, plus the border's insets where a border is set.
   */
  public Insets getInsets()
  {
    Insets in = (Insets)margins.clone();
    if(border != null)
    {
      Insets b = border.getBorderInsets(this);
      in.top += b.top;
      in.left += b.left;
      in.bottom += b.bottom;
      in.right += b.right;
    }
    return in;
  }

  public void update(Graphics g)
  {
    if(doubleBuffered)
      paint(g);
    else
      super.update(g);
  }

  public void paint(Graphics g)
  {
    int w = getSize().width;
    int h = getSize().height;
    if(!doubleBuffered || w <= 0 || h <= 0)
    {
      paintContent(g, w, h);
      return;
    }
    if(offscreen == null || offscreen.getWidth(null) != w || offscreen.getHeight(null) != h)
    {
      offscreen = createImage(w, h);
    }
    if(offscreen == null)
    {
      paintContent(g, w, h);
      return;
    }
    Graphics og = offscreen.getGraphics();
    og.setClip(g.getClip());
    og.setColor(getBackground());
    og.fillRect(0, 0, w, h);
    og.setColor(getForeground());
    og.setFont(getFont());
    paintContent(og, w, h);
    og.dispose();
    g.drawImage(offscreen, 0, 0, null);
  }

  private void paintContent(Graphics g, int w, int h)
  {
    paintPanel(g);
    if(border != null)
    {
      border.paintBorder(this, g, margins.left, margins.top,
        w - margins.left - margins.right, h - margins.top - margins.bottom);
    }
    super.paint(g);
  }

  /**
   * Draws the panel's own content; the default draws nothing.
   */
  protected void paintPanel(Graphics g)
  {
  }
}
