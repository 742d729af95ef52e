package norbezo.graph2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A blob drawn as a marker shape (IPScatterPlot's codes: 0 nothing, 5 a plus, others a circle),
 * optionally with the tangent of its constrained plot.
 */
public class IPShapeBlob extends Blob
{
  private static final int R = 4;

  private int shape = 1;
  private Color background = null;
  private boolean tLineVisible = false;
  private Color tLineColor = Color.black;

  public void setShape(int newShape)
  {
    shape = newShape;
    repaintGraph();
  }

  /**
   * The outline colour.
   */
  public void setForeground(Color c)
  {
    setColor(c);
  }

  /**
   * The fill colour; null (the default) leaves the shape unfilled.
   */
  public void setBackground(Color c)
  {
    background = c;
    repaintGraph();
  }

  /**
   * Shows the tangent of the constrained plot at the blob while the blob is visible.
   */
  public void setTLineVisible(boolean newTLineVisible)
  {
    tLineVisible = newTLineVisible;
    repaintGraph();
  }

  public void setTLineColor(Color c)
  {
    tLineColor = c;
    repaintGraph();
  }

  public void draw(Graphics g)
  {
    if(!isVisible() || !isFinite(pos))
      return;
    IPGraph2d graph = getGraph();
    if(tLineVisible && plot != null)
      drawTangent(g, graph);

    int x = graph.worldXToView(pos.x);
    int y = graph.worldYToView(pos.y);
    switch(shape)
    {
      case MARKER_NONE:
        break;

      case MARKER_PLUS:
        g.setColor(getColor());
        g.drawLine(x, y - R, x, y + R);
        g.drawLine(x - R, y, x + R, y);
        break;

      default:
        if(background != null)
        {
          g.setColor(background);
          g.fillOval(x - R, y - R, 2 * R, 2 * R);
        }
        g.setColor(getColor());
        g.drawOval(x - R, y - R, 2 * R, 2 * R);
        break;
    }
  }

  /**
   * The slope is a central difference of the plot's data over a small step; the line is clipped
   * to the plot area.
   */
  private void drawTangent(Graphics g, IPGraph2d graph)
  {
    double xmin = graph.getXAxis().getWorldMin();
    double xmax = graph.getXAxis().getWorldMax();
    double h = (xmax - xmin) * 1e-5;
    double slope = (plot.yAt(pos.x + h) - plot.yAt(pos.x - h)) / (2 * h);
    PlotPoint pt1 = new PlotPoint(xmin, pos.y + slope * (xmin - pos.x));
    PlotPoint pt2 = new PlotPoint(xmax, pos.y + slope * (xmax - pos.x));

    Shape clip = g.getClip();
    Rectangle area = graph.getPlotArea();
    g.clipRect(area.x, area.y, area.width + 1, area.height + 1);
    g.setColor(tLineColor);
    drawSegment(g, pt1, pt2);
    g.setClip(clip);
  }
}
