/*
 * Tests IPScatterPlot hit distances and drawing on a fresh 100 by 100 graph holding the points
 * (10,10), (50,10) and (90,90). JUnit builds a new instance, and so a new plot, for each test, and
 * setUp runs before each one.
 */
package norbezo.graph2d;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class IPScatterPlotTest
{
  private IPScatterPlot plot = new IPScatterPlot();

  /**
   * A 100 x 100 plot area over 0..100 on both axes: world x is view x, world y is 100 - view y.
   */
  @Before
  public void setUp()
  {
    IPGraph2d graph = new IPGraph2d();
    // Zero margins make the plot area the whole component, so the world-to-view mapping is exact.
    graph.setPlotMargins(new Insets(0, 0, 0, 0));
    graph.setSize(100, 100);
    graph.setXAxisMinimum(0);
    graph.setXAxisMaximum(100);
    graph.setYAxisMinimum(0);
    graph.setYAxisMaximum(100);
    plot.setGraph(graph);
    plot.setData(new IPPlotData(new double[] {10, 50, 90}, new double[] {10, 10, 90}));
  }

  @Test
  public void distanceToMarkersLessTheirRadiusOrToLines()
  {
    assertEquals(5, plot.getClosestDist(13, 14));
    assertEquals(2, plot.getClosestDist(50, 13));

    plot.setShowLines(true);
    // (30,14) is 4 from the flat segment joining (10,10) and (50,10).
    assertEquals(4, plot.getClosestDist(30, 14));

    plot.setVisible(false);
    // A hidden plot is never the closest.
    assertEquals(Integer.MAX_VALUE, plot.getClosestDist(30, 14));
  }

  @Test
  public void markersEveryAndExplicitLimitsSkipPoints()
  {
    // Every second marker drops index 1, so only (10,10) and (90,90) still count.
    plot.setMarkersEvery(2);
    assertTrue(plot.getClosestDist(50, 13) > 30);
    assertEquals(5, plot.getClosestDist(13, 14));

    plot.setMarkersEvery(1);
    // Starting at 1 skips (10,10); an end of 5 past the three points still draws them.
    plot.setUseDefaultLimits(false);
    plot.setPlotStart(1);
    plot.setPlotEnd(5);
    assertTrue(plot.getClosestDist(13, 14) > 30);
    assertEquals(2, plot.getClosestDist(50, 13));
  }

  @Test
  public void aFailedIndexBreaksTheTrace()
  {
    // Index 1 reports failure code 1 while the others behave normally.
    plot.setData(new IPPlotData(new double[] {10, 50, 90}, new double[] {10, 10, 90})
    {
      public int getDataValue(int index, PlotPoint value, IPScatterPlot g)
      {
        return index == 1 ? 1 : super.getDataValue(index, value, g);
      }
    });
    plot.setShowLines(true);
    // With lines on, the failure leaves nothing within reach, not even the marker at index 0.
    assertEquals(Integer.MAX_VALUE, plot.getClosestDist(13, 14));

    BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    plot.setColor(Color.red);
    plot.setShowMarkers(false);
    plot.draw(image.getGraphics());
    // View pixel (10,90) is the first point, and it stays unpainted.
    assertNotEquals(Color.red.getRGB(), image.getRGB(10, 90));
  }

  @Test
  public void drawingRestoresTheColour()
  {
    BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.blue);
    plot.setColor(Color.red);
    plot.setShowLines(true);
    plot.draw(g);
    assertEquals(Color.blue, g.getColor());
    // View (30,90) lies on the segment between the first two points.
    assertEquals(Color.red.getRGB(), image.getRGB(30, 90));
  }
}
