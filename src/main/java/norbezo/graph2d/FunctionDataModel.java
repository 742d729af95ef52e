package norbezo.graph2d;

/**
 * Supplies the points of an IPFunctionPlot. Type 0 fills value.y from x, type 1 value.x from y,
 * type 2 both from a parameter. getDataValue returns 0 when it filled value; anything else means
 * there is no point.
 */
public interface FunctionDataModel
{
  public int getDataValue(int type, double input, PlotPoint value, IPFunctionPlot plot);

  /**
   * May replace limits (x: start, y: end) with the input range the model covers.
   */
  public void getDomain(int type, PlotPoint limits, IPFunctionPlot plot);
}
