/*
 * Supplies scatter-plot points by integer index, with inclusive bounds and status codes.
 */
package norbezo.graph2d;

public interface IndexedDataModel extends GraphConst
{
  public int getDomainMinimum(IPScatterPlot g);
  public int getDomainMaximum(IPScatterPlot g);
  public int getDataValue(int index, PlotPoint value, IPScatterPlot g);
}
