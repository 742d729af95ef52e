/*
 * Checks IPPlotData's piecewise-linear lookups in both directions, its refusal to interpolate
 * through data that doubles back, point removal and growth, and the result codes from
 * getDataValue. Each test builds its own data.
 */
package norbezo.graph2d;

import static org.junit.Assert.*;

import org.junit.Test;

public class IPPlotDataTest
{
  @Test
  public void interpolatesBothWaysAndExtrapolatesPastTheEnds()
  {
    IPPlotData d = new IPPlotData(new double[] {0, 10, 20}, new double[] {0, 20, 30});
    // x=5 lies between (0,0) and (10,20), giving 10; x=15 between (10,20) and (20,30) gives 25.
    assertEquals(10.0, d.getY(5), 1e-9);
    assertEquals(25.0, d.getY(15), 1e-9);
    assertEquals(2.5, d.getX(5), 1e-9);
    assertEquals(15.0, d.getX(25), 1e-9);
    // Past the ends the end segments are extended: slope 2 gives -10 at x=-5 and slope 1 gives 35
    // at x=25.
    assertEquals(-10.0, d.getY(-5), 1e-9);
    assertEquals(35.0, d.getY(25), 1e-9);
    assertEquals(1, d.getXIndex(12));

    // Falling x also works: 1.5 is halfway between (2,20) and (1,10).
    IPPlotData falling = new IPPlotData(new double[] {3, 2, 1}, new double[] {30, 20, 10});
    assertEquals(15.0, falling.getY(1.5), 1e-9);
    assertEquals(2.5, falling.getX(25), 1e-9);
  }

  @Test
  public void nonMonotoneValuesGiveNoInterpolation()
  {
    // x doubles back at 2, so lookups by x fail, but y still rises, so y=1.5 falls between (2,1)
    // and (1,2) and gives x=1.5.
    IPPlotData d = new IPPlotData(new double[] {0, 2, 1, 3}, new double[] {0, 1, 2, 3});
    assertTrue(Double.isNaN(d.getY(1.5)));
    assertEquals(-1, d.getXIndex(1.5));
    assertEquals(1.5, d.getX(1.5), 1e-9);

    IPPlotData endsLower = new IPPlotData(new double[] {3, 1, 2, 0}, new double[] {3, 1, 2, 0});
    assertTrue(Double.isNaN(endsLower.getY(1.5)));
    assertEquals(-1, endsLower.getXIndex(1.5));
    assertTrue(Double.isNaN(endsLower.getX(1.5)));

    PlotPoint p = new PlotPoint(7, 7);
    // A failed lookup returns 1 and leaves p.y at its earlier 7.
    assertEquals(1, d.getDataValue(0, 1.5, p, null));
    assertEquals(7.0, p.y, 0);
  }

  @Test
  public void removalAndGrowthKeepThePoints()
  {
    IPPlotData d = new IPPlotData();
    for(int i = 0; i < 101; i++)
      d.addPoint(i, 2 * i);
    assertEquals(101, d.size());
    assertEquals(111, d.capacity());
    assertEquals(200.0, d.yAt(100), 0);

    // Removes indices 2 to 4 inclusive, so index 2 now holds x=5, while the line y=2x still holds.
    d.removePoints(2, 4);
    assertEquals(98, d.size());
    assertEquals(5.0, d.xAt(2), 0);
    assertEquals(12.0, d.getY(6), 1e-9);

    // Writing at index 100, past the 98 points, grows the size to 101.
    d.setYAt(100, 1);
    assertEquals(101, d.size());
    assertEquals(1.0, d.yAt(100), 0);
  }

  @Test
  public void dataValueCodes()
  {
    IPPlotData d = new IPPlotData();
    PlotPoint p = new PlotPoint();
    // Empty data gives 2; with three points, index 3 past the end gives 1, and a valid index gives
    // 0 and fills the point.
    assertEquals(2, d.getDataValue(0, p, null));

    d.addPoints(new double[] {0, 1, 2}, new double[] {5, 6, 8});
    assertEquals(1, d.getDataValue(3, p, null));
    assertEquals(0, d.getDataValue(2, p, null));
    assertEquals(8.0, p.y, 0);

    assertEquals(0, d.getDataValue(0, 1.5, p, null));
    assertEquals(7.0, p.y, 1e-9);
    assertEquals(0, d.getDataValue(1, 7, p, null));
    assertEquals(1.5, p.x, 1e-9);
    // With 2 first, 0.6 returns the whole stored point (1,6) rather than an interpolated one.
    assertEquals(0, d.getDataValue(2, 0.6, p, null));
    assertEquals(1.0, p.x, 0);
    assertEquals(6.0, p.y, 0);
    assertEquals(1, d.getDataValue(2, 3, p, null));
    assertEquals(2, d.getDataValue(3, 0, p, null));

    PlotPoint limits = new PlotPoint(-1, -1);
    // The -1 starters are overwritten with the smallest and largest y, 5 and 8.
    d.getDomain(1, limits, null);
    assertEquals(5.0, limits.x, 0);
    assertEquals(8.0, limits.y, 0);
  }
}
