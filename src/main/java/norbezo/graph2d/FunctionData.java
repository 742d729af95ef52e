package norbezo.graph2d;

/**
 * Base for function data that only computes values: the plot's own limits stand.
 */
public abstract class FunctionData implements FunctionDataModel
{
  public void getDomain(int type, PlotPoint limits, IPFunctionPlot plot)
  {
  }
}
