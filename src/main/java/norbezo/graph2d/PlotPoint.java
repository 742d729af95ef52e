/*
 * Mutable pair of public doubles, overwritten in place by blobs, plots and data models.
 */
package norbezo.graph2d;

/**
 * A point in world coordinates.
 */
public class PlotPoint
{
  public double x;
  public double y;

  public PlotPoint()
  {
  }

  public PlotPoint(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  /**
   * Copies values rather than the reference, so the two points stay separate objects.
   */
  public void setLocation(PlotPoint pt)
  {
    x = pt.x;
    y = pt.y;
  }
}
