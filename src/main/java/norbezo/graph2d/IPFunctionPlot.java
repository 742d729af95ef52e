package norbezo.graph2d;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws a FunctionDataModel as a curve: y of x (type 0), x of y (type 1) or both from a parameter
 * (type 2). A point the model does not fill, or fills with a value that is not finite, breaks the
 * curve.
 */
public class IPFunctionPlot extends PlotFunc
{
  private FunctionDataModel data;
  private int functionType = FUNC_Y_OF_X;
  private boolean useDefaultLimits = true;
  private double plotStart;
  private double plotEnd;
  private boolean useDefaultPoints = true;
  private int numberPoints = 100;
  private boolean checkAsymptote = false;

  public IPFunctionPlot()
  {
  }

  public void setData(FunctionDataModel newData)
  {
    data = newData;
    repaintGraph();
  }

  public void setFunctionType(int newFunctionType)
  {
    functionType = newFunctionType;
    repaintGraph();
  }

  /**
   * On (the default), the input runs over the x axis range for type 0 and the y axis range for
   * type 1, each as the model's getDomain leaves it; off, from plotStart to plotEnd.
   */
  public void setUseDefaultLimits(boolean newUseDefaultLimits)
  {
    useDefaultLimits = newUseDefaultLimits;
    repaintGraph();
  }

  public void setPlotStart(double newPlotStart)
  {
    plotStart = newPlotStart;
    repaintGraph();
  }

  public void setPlotEnd(double newPlotEnd)
  {
    plotEnd = newPlotEnd;
    repaintGraph();
  }

  /**
   * On (the default), about one sample a pixel of the plot area; off, numberPoints samples.
   */
  public void setUseDefaultPoints(boolean newUseDefaultPoints)
  {
    useDefaultPoints = newUseDefaultPoints;
    repaintGraph();
  }

  public void setNumberPoints(int newNumberPoints)
  {
    numberPoints = newNumberPoints;
    repaintGraph();
  }

  /**
   * On, a segment whose ends lie beyond opposite ends of an axis range is not drawn.
   */
  public void setCheckAsymptote(boolean newCheckAsymptote)
  {
    checkAsymptote = newCheckAsymptote;
    repaintGraph();
  }

  /**
   * y of the model at x (type 0), whether or not the plot is visible; NaN where there is none.
   */
  double yAt(double x)
  {
    PlotPoint pt = new PlotPoint(x, Double.NaN);
    if(data == null || data.getDataValue(FUNC_Y_OF_X, x, pt, this) != 0)
      return Double.NaN;
    return pt.y;
  }

  public void draw(Graphics g)
  {
    if(!isVisible() || data == null)
      return;
    g.setColor(getColor());
    IPGraph2d.Axis xAxis = getGraph().getXAxis();
    IPGraph2d.Axis yAxis = getGraph().getYAxis();
    double start = plotStart;
    double end = plotEnd;
    if(useDefaultLimits)
    {
      IPGraph2d.Axis axis = (functionType == FUNC_X_OF_Y) ? yAxis : xAxis;
      PlotPoint limits = new PlotPoint(axis.getWorldMin(), axis.getWorldMax());
      data.getDomain(functionType, limits, this);
      start = limits.x;
      end = limits.y;
    }
    int n = numberPoints;
    if(useDefaultPoints)
    {
      Rectangle area = getGraph().getPlotArea();
      n = (functionType == FUNC_X_OF_Y) ? area.height : area.width;
    }
    n = Math.max(n, 1);

    PlotPoint pt = new PlotPoint();
    PlotPoint old = new PlotPoint();
    boolean lastOK = false;
    for(int i = 0; i <= n; i++)
    {
      double t = start + (end - start) * i / n;
      pt.x = t;
      pt.y = t;
      boolean ok = data.getDataValue(functionType, t, pt, this) == 0 && isFinite(pt);
      if(ok && lastOK
        && !(checkAsymptote && (jumps(old.x, pt.x, xAxis) || jumps(old.y, pt.y, yAxis))))
        drawSegment(g, old, pt);
      old.setLocation(pt);
      lastOK = ok;
    }
  }

  private static boolean jumps(double a, double b, IPGraph2d.Axis axis)
  {
    return Math.max(a, b) > axis.getWorldMax() && Math.min(a, b) < axis.getWorldMin();
  }
}
