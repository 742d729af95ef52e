/*
 * Draws an IndexedDataModel as markers, connecting lines or both, over an index range taken from
 * the model or clipped by plotStart and plotEnd. It also measures how close a world point lies to
 * what was drawn, for hit testing. draw and getClosestDist walk the same index range and treat any
 * nonzero getDataValue code as a missing point. Setters that change appearance call repaintGraph.
 * With no model set, draw falls back to random sample data only in a design-time bean environment
 * with the sample option enabled.
 */
package norbezo.graph2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.beans.Beans;

public class IPScatterPlot extends PlotFunc implements GraphConst
{
  /**
   * When null, draw shows nothing outside design time and getClosestDist reports
   * Integer.MAX_VALUE.
   */
  private IndexedDataModel data;
  private boolean showLines = false;
  private boolean showMarkers = true;
  private int markerStyle = 1;
  /**
   * When true, the model's own domain bounds are used and plotStart and plotEnd are ignored;
   * otherwise the range is their intersection with the model's domain.
   */
  private boolean useDefaultLimits = true;
  private int plotStart;
  private int plotEnd;
  /**
   * A marker goes on every markersEvery-th index counted from the range start; it is used as a
   * modulus, so it must be positive.
   */
  private int markersEvery = 1;
  /**
   * Half-width in pixels of each marker shape.
   */
  private int markerSize = 2;
  /**
   * A null markerColor falls back to the plot color; a null markerBackground leaves the shapes
   * unfilled.
   */
  private Color markerColor = null;
  private Color markerBackground = null;

  private boolean showDesignTimeSample = true;

  public IPScatterPlot()
  {
  }

  public IndexedDataModel getData()
  {
    return data;
  }

  public void setData(IndexedDataModel newData)
  {
    data = newData;
    repaintGraph();
  }

  public void setShowLines(boolean newShowLines)
  {
    if(showLines != newShowLines)
    {
      showLines = newShowLines;
      repaintGraph();
    }
  }

  public boolean isShowLines()
  {
    return showLines;
  }

  public void setShowMarkers(boolean newShowMarkers)
  {
    if(showMarkers != newShowMarkers)
    {
      showMarkers = newShowMarkers;
      repaintGraph();
    }
  }

  public boolean isShowMarkers()
  {
    return showMarkers;
  }

  public void setMarkerStyle(int newMarkerStyle)
  {
    if(markerStyle != newMarkerStyle)
    {
      markerStyle = newMarkerStyle;
      repaintGraph();
    }
  }

  public int getMarkerStyle()
  {
    return markerStyle;
  }

  public void setUseDefaultLimits(boolean newUseDefaultLimits)
  {
    if(useDefaultLimits != newUseDefaultLimits)
    {
      useDefaultLimits = newUseDefaultLimits;
      repaintGraph();
    }
  }

  public boolean isUseDefaultLimits()
  {
    return useDefaultLimits;
  }

  public void setPlotStart(int newPlotStart)
  {
    if(newPlotStart != plotStart)
    {
      plotStart = newPlotStart;
      repaintGraph();
    }
  }

  public int getPlotStart()
  {
    return plotStart;
  }

  public void setPlotEnd(int newPlotEnd)
  {
    if(newPlotEnd != plotEnd)
    {
      plotEnd = newPlotEnd;
      repaintGraph();
    }
  }

  public int getPlotEnd()
  {
    return plotEnd;
  }

  private void drawLine(Graphics g, PlotPoint pt1, PlotPoint pt2)
  {
    IPGraph2d graph = getGraph();
    int x1 = graph.worldXToView(pt1.x);
    int y1 = graph.worldYToView(pt1.y);
    int x2 = graph.worldXToView(pt2.x);
    int y2 = graph.worldYToView(pt2.y);
  
    g.drawLine(x1,y1,x2,y2);
  }

  private void drawMarker(Graphics g, PlotPoint pt)
  {
    int x = getGraph().worldXToView(pt.x);
    int y = getGraph().worldYToView(pt.y);
    int r = markerSize;

    Color oldColor = g.getColor();

    // Centred on the point's view position: style 2 draws a square, 3 a diamond, 4 a triangle,
    // plus and 6 two crossing lines, none nothing, and any other value a circle.
    switch(markerStyle)
    {
      case MARKER_NONE:
        break;
  
      case 2:
        // Fill first in the background color, then restore the previous color so the outline uses
        // the caller's color.
        if(markerBackground != null)
        {
          g.setColor(markerBackground);
          g.fillRect(x - r, y - r, 2 * r, 2 * r);
          g.setColor(oldColor);
        }
        g.drawRect(x - r, y - r, 2 * r, 2 * r);
        break;
  
      case 3:
        int xp[] = new int[]{x, x - r, x, x + r};
        int yp[] = new int[]{y - r, y, y + r, y};
        Polygon p = new Polygon(xp, yp, 4);
        if(markerBackground != null)
        {
          g.setColor(markerBackground);
          g.fillPolygon(p);
          g.setColor(oldColor);
        }
        g.drawPolygon(p);
        break;
  
      case 4:
        int xp2[] = new int[]{x, x - r, x + r};
        int yp2[] = new int[]{y - r, y + r, y + r};
        Polygon p2 = new Polygon(xp2, yp2, 3);
        if(markerBackground != null)
        {
          g.setColor(markerBackground);
          g.fillPolygon(p2);
          g.setColor(oldColor);
        }
        g.drawPolygon(p2);
        break;
  
      case MARKER_PLUS:
        g.drawLine(x, y - r, x, y + r);
        g.drawLine(x - r, y, x + r, y);
        break;
  
      case 6:
        g.drawLine(x - r, y - r, x + r, y + r);
        g.drawLine(x - r, y + r, x + r, y - r);
        break;
  
      default:
        if(markerBackground != null)
        {
          g.setColor(markerBackground);
          g.fillOval(x - r, y - r, 2 * r, 2 * r);
          g.setColor(oldColor);
        }
        g.drawOval(x - r, y - r, 2 * r, 2 * r);
        break;
    }
  }

  /*
   *
   * return the pixel distance from the point to the closest marker or trace
   *
   */

  public int getClosestDist(double x, double y)
  {
    // Distances stay squared in pixels until the end; Integer.MAX_VALUE means the plot is hidden,
    // has no data or nothing was found.
    int dist = Integer.MAX_VALUE;
    if(!isVisible() || data == null)
    {
      return dist;
    }

    // view position of the test point
    int xp = getGraph().worldXToView(x);
    int yp = getGraph().worldYToView(y);

    int imin, imax;
    if(useDefaultLimits)
    {
      imin = data.getDomainMinimum(this);
      imax = data.getDomainMaximum(this);
    }
    else
    {
      imin = Math.max(plotStart, data.getDomainMinimum(this));
      imax = Math.min(plotEnd, data.getDomainMaximum(this));
    }

    if(imax < imin)
    {
      return dist; // no data
    }

    PlotPoint pt = new PlotPoint();
    PlotPoint ptold = new PlotPoint();

    int index;
    int err;
    double d;
    boolean lastPointOK = false;
    // With lines shown, only segments between two consecutive valid indexes are tested and markers
    // are ignored, whereas draw paints both.
    if(showLines)
    {
      for(index = imin; index <= imax; index++)
      {
        err = data.getDataValue(index, pt, this);
        if(lastPointOK && err == 0)
        {
          d = getDistSquare(xp, yp, ptold, pt);
          if(d < dist)
            dist = (int)d;
        }
        lastPointOK = false;
        switch(err)
        {
          case 0:
            lastPointOK = true;
            ptold.setLocation(pt);
            break;
  
          default:
            break;
        }
      }
    }
    else if(showMarkers)
    {
      for(index = imin; index <= imax; index++)
      {
        if((index - imin) % markersEvery != 0)
          continue;

        err = data.getDataValue(index, pt, this);
        switch(err)
        {
          case 0:
            // The squared marker radius is subtracted and the result clamped at 0, so a click on a
            // marker counts as near. For example, squared distance 9 with size 2 gives 5, which
            // later rounds to 2 pixels.
            d = getDistSquare(xp, yp, pt);
            if(d < Integer.MAX_VALUE)
              d = Math.max(d - markerSize*markerSize, 0);
            if(d < dist)
              dist = (int)d;
            break;
  
          default:
            break;
        }
      }
    }
    if(dist >= Integer.MAX_VALUE)
      return Integer.MAX_VALUE;

    // Converts back to pixels with rounding; for example, squared 10 gives 3.
    return (int)Math.round(Math.sqrt(dist));
  }

  public void draw(Graphics g)
  {
    if(!isVisible())
      return;

    // get the data
    IndexedDataModel myData;
    if(data == null)
    {
      myData = generateSampleData();
    }
    else
    {
      myData = data;
    }
    if(myData == null)
    {
      return;
    }

    int imin, imax;
    if(useDefaultLimits)
    {
      imin = myData.getDomainMinimum(this);
      imax = myData.getDomainMaximum(this);
    }
    else
    {
      imin = Math.max(plotStart, myData.getDomainMinimum(this));
      imax = Math.min(plotEnd, myData.getDomainMaximum(this));
    }

    if(imax < imin)
    {
      return; // no data
    }

    PlotPoint pt = new PlotPoint();
    PlotPoint ptold = new PlotPoint();

    int index;
    int err;
    Color oldColor = g.getColor();

    boolean lastPointOK = false;
    if(showLines)
    {
      g.setColor(getColor());
      for(index = imin; index <= imax; index++)
      {
        err = myData.getDataValue(index, pt, this);
        // A segment is drawn only when both this index and the previous one returned 0, so a
        // missing point breaks the trace instead of bridging the gap.
        if(lastPointOK && err == 0)
          drawLine(g, ptold, pt);
        lastPointOK = false;
        switch(err)
        {
          case 0:
            lastPointOK = true;
            ptold.setLocation(pt);
            break;
  
          default:
            break;
        }
      }
    }
    if(showMarkers)
    {
      g.setColor(getMarkerColor());
      for(index = imin; index <= imax; index++)
      {
        // For example, imin 2 and markersEvery 3 put markers at 2, 5, 8 and so on.
        if((index - imin) % markersEvery != 0)
          continue;

        err = myData.getDataValue(index, pt, this);
        switch(err)
        {
          case 0:
            drawMarker(g, pt);
            break;

          default:
            break;
        }
      }
    }

    // Restores the caller's color after lines and markers changed it.
    g.setColor(oldColor);
  }

  public void setMarkersEvery(int newMarkersEvery)
  {
    if(newMarkersEvery != markersEvery)
    {
      markersEvery = newMarkersEvery;
      repaintGraph();
    }
  }

  public int getMarkersEvery()
  {
    return markersEvery;
  }

  public void setMarkerSize(int newMarkerSize)
  {
    if(newMarkerSize != markerSize)
    {
      markerSize = newMarkerSize;
      repaintGraph();
    }
  }

  public int getMarkerSize()
  {
    return markerSize;
  }

  public void setMarkerColor(Color value)
  {
    markerColor = value;
    repaintGraph();
  }

  public Color getMarkerColor()
  {
    // if not set explicitly, then default to the color of the function
    if(markerColor != null)
      return markerColor;
    else
      return getColor();
  }

  public void setMarkerBackground(Color value)
  {
    markerBackground = value;
    repaintGraph();
  }

  public Color getMarkerBackground()
  {
    return markerBackground;
  }

  public void setShowDesignTimeSample(boolean value)
  {
    if(showDesignTimeSample != value)
    {
      showDesignTimeSample = value;
      repaintGraph();
    }
  }

  public boolean isShowDesignTimeSample()
  {
    return showDesignTimeSample;
  }

  private IndexedDataModel generateSampleData()
  {
    // The sample appears only inside a bean builder at design time and only while
    // showDesignTimeSample is set.
    if(showDesignTimeSample && Beans.isDesignTime())
    {
      return new SampleDataModel();
    }
    else
    {
      return null;
    }
  }

  /**
   * Ten random points spread over the graph's current axes; the model is rebuilt on each draw, so
   * the preview changes with each repaint.
   */
  class SampleDataModel implements IndexedDataModel
  {
    double x[] = new double[10];
    double y[] = new double[10];

    public int getDomainMinimum(IPScatterPlot g)
    {
      return 0;
    }

    public int getDomainMaximum(IPScatterPlot g)
    {
      return 9;
    }

    public int getDataValue(int index, PlotPoint value, IPScatterPlot g)
    {
      value.x = x[index];
      value.y = y[index];
      return 0;
    }

    SampleDataModel()
    {
      // The axes are read from the owning graph, so the plot must already be attached to one.
      IPGraph2d graph = IPScatterPlot.this.getGraph();

      double xmin = graph.getXAxis().getWorldMin();
      double xmax = graph.getXAxis().getWorldMax();
      double ymin = graph.getYAxis().getWorldMin();
      double ymax = graph.getYAxis().getWorldMax();

      for(int i = 0; i < 10; i++) 
      {
        // x steps by a tenth of the axis width from xmin, e.g. an axis of 0..10 gives 0, 1, ...,
        // 9, so the last point falls short of xmax; y is uniformly random within the y axis range.
        x[i] = xmin + i*(xmax - xmin)/10;
        y[i] = ymin + Math.random() *(ymax - ymin);
      }
    }
  }

}
