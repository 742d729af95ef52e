package norbezo.graph2d;

import java.awt.Font;
import java.awt.Graphics;

/**
 * Equation-markup text (see IPEqLabel) placed about a world point by a text position code: 1 left
 * of it, 2 centred, 3 right of it, plus 16 above, 32 centred, 48 below.
 */
public class IPEqMarker extends PlotFunc
{
  private PlotPoint pt = new PlotPoint();
  private String text = "";
  private int textPosition = TEXT_RIGHT | TEXT_MIDDLE;
  private Font font = null;
  private boolean italicVariables = false;

  public void setXPos(double x)
  {
    pt.x = x;
    repaintGraph();
  }

  public void setYPos(double y)
  {
    pt.y = y;
    repaintGraph();
  }

  public void setText(String newText)
  {
    text = newText;
    repaintGraph();
  }

  public void setTextPosition(int newTextPosition)
  {
    textPosition = newTextPosition;
    repaintGraph();
  }

  /**
   * The font; null (the default) uses the graph's.
   */
  public void setFont(Font newFont)
  {
    font = newFont;
    repaintGraph();
  }

  public void setItalicVariables(boolean newItalicVariables)
  {
    italicVariables = newItalicVariables;
    repaintGraph();
  }

  public void draw(Graphics g)
  {
    if(!isVisible() || !isFinite(pt))
      return;
    IPGraph2d graph = getGraph();
    g.setColor(getColor());
    graph.drawText(g, font, text, graph.worldXToView(pt.x), graph.worldYToView(pt.y), textPosition,
      italicVariables);
  }

  int layer()
  {
    return 1;
  }
}
