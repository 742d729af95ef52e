package norbezo.graph2d;

/**
 * A point on the graph that the user can drag. Its constraint holds for a drag and for move()
 * alike: 7 moves along x only, 6 along y only, 5 keeps it on its constrained plot. This class is
 * also the anchor of the "images/..." resources.
 */
public abstract class Blob extends PlotFunc
{
  /** The blob's world position. */
  PlotPoint pos = new PlotPoint();
  /** The plot that constraint 5 keeps the blob on. */
  IPFunctionPlot plot = null;
  private int group;
  private int constraint = CONSTRAIN_NONE;
  private double snapInterval = 0;

  public void setGroup(int newGroup)
  {
    group = newGroup;
  }

  public void setConstraint(int newConstraint)
  {
    constraint = newConstraint;
  }

  /**
   * A drag rounds the position to multiples of this; 0 (the default) does not round.
   */
  public void setSnapInterval(double newSnapInterval)
  {
    snapInterval = newSnapInterval;
  }

  public void setConstrainedPlot(IPFunctionPlot newPlot)
  {
    plot = newPlot;
    repaintGraph();
  }

  /**
   * Moves the blob to (x, y) as its constraint allows. Fires no event.
   */
  public void move(double x, double y)
  {
    if(constraint == CONSTRAIN_X)
      y = pos.y;
    else if(constraint == CONSTRAIN_Y)
      x = pos.x;
    else if(constraint == CONSTRAIN_PLOT && plot != null)
      y = plot.yAt(x);
    pos.x = x;
    pos.y = y;
    repaintGraph();
  }

  /**
   * The user's move: rounded to the snap interval and kept inside the axis ranges.
   */
  void drag(double x, double y)
  {
    move(fit(x, getGraph().getXAxis()), fit(y, getGraph().getYAxis()));
  }

  private double fit(double v, IPGraph2d.Axis axis)
  {
    if(snapInterval > 0)
      v = Math.round(v / snapInterval) * snapInterval;
    return Math.max(axis.getWorldMin(), Math.min(axis.getWorldMax(), v));
  }

  public double getXWorld()
  {
    return pos.x;
  }

  public double getYWorld()
  {
    return pos.y;
  }

  int layer()
  {
    return 2;
  }
}
