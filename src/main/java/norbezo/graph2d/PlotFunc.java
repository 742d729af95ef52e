package norbezo.graph2d;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Base of everything a graph draws. Distances are measured in view pixels.
 */
public abstract class PlotFunc implements GraphConst
{
  private IPGraph2d graph = null;
  private Color color = Color.black;
  private boolean visible = true;

  /**
   * Moves this item to graph g (null: to none).
   */
  public void setGraph(IPGraph2d g)
  {
    if(graph != null)
      graph.removeItem(this);
    graph = g;
    if(graph != null)
      graph.addItem(this);
    repaintGraph();
  }

  public IPGraph2d getGraph()
  {
    return graph;
  }

  public void setColor(Color newColor)
  {
    color = newColor;
    repaintGraph();
  }

  public Color getColor()
  {
    return color;
  }

  public void setVisible(boolean newVisible)
  {
    visible = newVisible;
    repaintGraph();
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void repaintGraph()
  {
    if(graph != null)
      graph.repaint();
  }

  /**
   * The drawing layer: 0 plots, 1 connectors and markers, 2 blobs.
   */
  int layer()
  {
    return 0;
  }

  static boolean isFinite(PlotPoint pt)
  {
    return Double.isFinite(pt.x) && Double.isFinite(pt.y);
  }

  /**
   * Squared pixel distance from (xp, yp) to the view position of pt; Double.MAX_VALUE when pt is
   * not finite.
   */
  public double getDistSquare(int xp, int yp, PlotPoint pt)
  {
    return getDistSquare(xp, yp, pt, pt);
  }

  /**
   * Squared pixel distance from (xp, yp) to the segment pt1-pt2 in view coordinates.
   */
  public double getDistSquare(int xp, int yp, PlotPoint pt1, PlotPoint pt2)
  {
    if(!isFinite(pt1) || !isFinite(pt2))
      return Double.MAX_VALUE;
    double x1 = graph.worldXToView(pt1.x);
    double y1 = graph.worldYToView(pt1.y);
    double dx = graph.worldXToView(pt2.x) - x1;
    double dy = graph.worldYToView(pt2.y) - y1;
    double len = dx * dx + dy * dy;
    double t = (len == 0) ? 0 : Math.max(0, Math.min(1, ((xp - x1) * dx + (yp - y1) * dy) / len));
    double ex = x1 + t * dx - xp;
    double ey = y1 + t * dy - yp;
    return ex * ex + ey * ey;
  }

  /**
   * Draws the world segment pt1-pt2 in the current colour, or nothing when it is not finite.
   */
  protected void drawSegment(Graphics g, PlotPoint pt1, PlotPoint pt2)
  {
    if(isFinite(pt1) && isFinite(pt2))
      g.drawLine(graph.worldXToView(pt1.x), graph.worldYToView(pt1.y),
        graph.worldXToView(pt2.x), graph.worldYToView(pt2.y));
  }

  public abstract void draw(Graphics g);

  /**
   * Pixel distance from the world point (x, y) to what this draws; Integer.MAX_VALUE (here) for
   * none.
   */
  public int getClosestDist(double x, double y)
  {
    return Integer.MAX_VALUE;
  }
}
