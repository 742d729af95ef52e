package norbezo.graph2d;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import norbezo.tools.IPEqLabel;
import norbezo.tools.IPFont;
import norbezo.tools.IPPanelHeavy;

/**
 * A double-buffered 2D graph: two axes, then the plots, then connectors and markers, and the blobs
 * on top. World y runs upwards. The user drags a visible blob by pressing within PICK pixels of
 * it; every drag step moves the blob and fires blobMoved to the BlobListeners.
 */
public class IPGraph2d extends IPPanelHeavy implements GraphConst
{
  private static final int PICK = 5;
  private static final int TICK = 2;

  private Axis xAxis = new Axis();
  private Axis yAxis = new Axis();
  private Color axisColor = Color.black;
  private String title = "";
  private Insets plotMargins = new Insets(10, 10, 10, 10);
  private Vector<PlotFunc> items = new Vector<PlotFunc>();
  private Vector<BlobListener> listeners = new Vector<BlobListener>();
  private Blob dragged = null;

  /**
   * One axis: range and ticks in world units, label spacing in pixels, location 0 through the
   * origin (otherwise along the other axis's minimum), user labels drawn at their values.
   */
  public static class Axis
  {
    double min = -10;
    double max = 10;
    double tickSpacing = 1;
    int labelSpacing = 2;
    int location = 0;
    Hashtable<?, ?> userLabels = null;
    String title = "";
    boolean showTitle = false;
    int titleAlignment = TEXT_RIGHT | TEXT_MIDDLE;

    public double getWorldMin()
    {
      return min;
    }

    public double getWorldMax()
    {
      return max;
    }

    double clamp(double v)
    {
      return Math.max(min, Math.min(max, v));
    }
  }

  public IPGraph2d()
  {
    setDoubleBuffered(true);
    setPreferredSize(new Dimension(300, 300));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /**
   * A label table for setXAxisUserLabels / setYAxisUserLabels: values[i] labelled labels[i].
   */
  public static Hashtable<Double, String> createLabelTable(double[] values, String[] labels)
  {
    Hashtable<Double, String> table = new Hashtable<Double, String>();
    for(int i = 0; i < values.length; i++)
      table.put(values[i], labels[i]);
    return table;
  }

  public Axis getXAxis()
  {
    return xAxis;
  }

  public Axis getYAxis()
  {
    return yAxis;
  }

  public void setXAxisMinimum(double value)
  {
    xAxis.min = value;
    repaint();
  }

  public void setXAxisMaximum(double value)
  {
    xAxis.max = value;
    repaint();
  }

  public void setXAxisTickSpacing(double value)
  {
    xAxis.tickSpacing = value;
    repaint();
  }

  public void setXAxisLabelSpacing(int value)
  {
    xAxis.labelSpacing = value;
    repaint();
  }

  public void setXAxisLocation(int value)
  {
    xAxis.location = value;
    repaint();
  }

  public void setXAxisUserLabels(Hashtable<?, ?> value)
  {
    xAxis.userLabels = value;
    repaint();
  }

  public void setXAxisTitle(String value)
  {
    xAxis.title = value;
    repaint();
  }

  public void setXAxisShowTitle(boolean value)
  {
    xAxis.showTitle = value;
    repaint();
  }

  public void setXAxisTitleAlignment(int value)
  {
    xAxis.titleAlignment = value;
    repaint();
  }

  public void setYAxisMinimum(double value)
  {
    yAxis.min = value;
    repaint();
  }

  public void setYAxisMaximum(double value)
  {
    yAxis.max = value;
    repaint();
  }

  public void setYAxisTickSpacing(double value)
  {
    yAxis.tickSpacing = value;
    repaint();
  }

  public void setYAxisLabelSpacing(int value)
  {
    yAxis.labelSpacing = value;
    repaint();
  }

  public void setYAxisLocation(int value)
  {
    yAxis.location = value;
    repaint();
  }

  public void setYAxisUserLabels(Hashtable<?, ?> value)
  {
    yAxis.userLabels = value;
    repaint();
  }

  public void setYAxisTitle(String value)
  {
    yAxis.title = value;
    repaint();
  }

  public void setYAxisShowTitle(boolean value)
  {
    yAxis.showTitle = value;
    repaint();
  }

  public void setYAxisTitleAlignment(int value)
  {
    yAxis.titleAlignment = value;
    repaint();
  }

  /**
   * The colour of the axes, their ticks, labels and titles, and the graph title.
   */
  public void setAxisColor(Color c)
  {
    axisColor = c;
    repaint();
  }

  /**
   * Drawn above the plot area when not empty.
   */
  public void setTitle(String newTitle)
  {
    title = newTitle;
    repaint();
  }

  public void setPlotMargins(Insets margins)
  {
    plotMargins = (Insets)margins.clone();
    repaint();
  }

  public void addBlobListener(BlobListener l)
  {
    listeners.addElement(l);
  }

  public void redraw()
  {
    repaint();
  }

  void addItem(PlotFunc item)
  {
    items.addElement(item);
    repaint();
  }

  void removeItem(PlotFunc item)
  {
    items.removeElement(item);
    repaint();
  }

  /**
   * The plot area: the bounds less the plot margins.
   */
  Rectangle getPlotArea()
  {
    Dimension d = getSize();
    Insets m = plotMargins;
    return new Rectangle(m.left, m.top, d.width - m.left - m.right, d.height - m.top - m.bottom);
  }

  public int worldXToView(double x)
  {
    Rectangle r = getPlotArea();
    return toPixel(r.x + (x - xAxis.min) * r.width / (xAxis.max - xAxis.min));
  }

  public int worldYToView(double y)
  {
    Rectangle r = getPlotArea();
    return toPixel(r.y + r.height - (y - yAxis.min) * r.height / (yAxis.max - yAxis.min));
  }

  public double viewXToWorld(int xp)
  {
    Rectangle r = getPlotArea();
    return xAxis.min + (xp - r.x) * (xAxis.max - xAxis.min) / r.width;
  }

  public double viewYToWorld(int yp)
  {
    Rectangle r = getPlotArea();
    return yAxis.min + (r.y + r.height - yp) * (yAxis.max - yAxis.min) / r.height;
  }

  /**
   * Rounds, keeping far-off points within a range that drawing handles.
   */
  private static int toPixel(double v)
  {
    return (int)Math.round(Math.max(-100000, Math.min(100000, v)));
  }

  protected void paintPanel(Graphics g)
  {
    Rectangle r = getPlotArea();
    g.setColor(axisColor);
    if(title.length() > 0)
      drawText(g, null, title, r.x + r.width / 2, r.y, TEXT_CENTER | TEXT_ABOVE, false);
    int ax = worldXToView((yAxis.location == 0) ? xAxis.clamp(0) : xAxis.min);
    int ay = worldYToView((xAxis.location == 0) ? yAxis.clamp(0) : yAxis.min);
    g.drawLine(r.x, ay, r.x + r.width, ay);
    g.drawLine(ax, r.y, ax, r.y + r.height);
    drawAxis(g, xAxis, true, ay);
    drawAxis(g, yAxis, false, ax);

    PlotFunc[] all = items.toArray(new PlotFunc[0]);
    Shape clip = g.getClip();
    g.clipRect(r.x, r.y, r.width + 1, r.height + 1);
    for(int layer = 0; layer < 3; layer++)
    {
      for(int i = 0; i < all.length; i++)
        if(all[i].layer() == layer)
          all[i].draw(g);
      g.setClip(clip);
    }
  }

  /**
   * Ticks, user labels and title of axis a, which is drawn at view position at across it.
   */
  private void drawAxis(Graphics g, Axis a, boolean isX, int at)
  {
    g.setColor(axisColor);
    double step = a.tickSpacing;
    if(step > 0 && (a.max - a.min) / step < 1000)
    {
      for(double k = Math.ceil(a.min / step); k * step <= a.max; k++)
      {
        if(isX)
          g.drawLine(worldXToView(k * step), at - TICK, worldXToView(k * step), at + TICK);
        else
          g.drawLine(at - TICK, worldYToView(k * step), at + TICK, worldYToView(k * step));
      }
    }
    if(a.userLabels != null)
    {
      for(Object key : a.userLabels.keySet())
      {
        double v = ((Number)key).doubleValue();
        String text = a.userLabels.get(key).toString();
        if(v < a.min || v > a.max)
          continue;
        if(isX)
          drawText(g, null, text, worldXToView(v), at + a.labelSpacing, TEXT_CENTER | TEXT_BELOW,
            false);
        else
          drawText(g, null, text, at - a.labelSpacing, worldYToView(v), TEXT_LEFT | TEXT_MIDDLE,
            false);
      }
    }
    if(a.showTitle && a.title.length() > 0)
    {
      if(isX)
        drawText(g, null, a.title, worldXToView(a.max), at, a.titleAlignment, false);
      else
        drawText(g, null, a.title, at, worldYToView(a.max), a.titleAlignment, false);
    }
  }

  /**
   * Draws markup text in g's colour about the view point (x, y) by a text position code (see
   * GraphConst). A null font means the graph's.
   */
  void drawText(Graphics g, Font font, String text, int x, int y, int position, boolean italic)
  {
    if(font == null)
      font = (getFont() != null) ? getFont() : IPFont.getFont("Dialog", Font.PLAIN, 12);
    int w = IPEqLabel.drawEquation(null, this, font, text, 0, 0, italic);
    FontMetrics fm = getFontMetrics(font);
    if((position & 15) == TEXT_LEFT)
      x -= w;
    else if((position & 15) == TEXT_CENTER)
      x -= w / 2;
    if((position & 48) == TEXT_ABOVE)
      y -= fm.getDescent();
    else if((position & 48) == TEXT_MIDDLE)
      y += (fm.getAscent() - fm.getDescent()) / 2;
    else if((position & 48) == TEXT_BELOW)
      y += fm.getAscent();
    IPEqLabel.drawEquation(g, this, font, text, x, y, italic);
  }

  /**
   * A press takes the nearest visible blob within PICK pixels (on a tie, the one registered
   * first); a release lets it go.
   */
  protected void processMouseEvent(MouseEvent e)
  {
    if(e.getID() == MouseEvent.MOUSE_PRESSED)
    {
      dragged = null;
      double best = PICK * PICK + 1;
      for(PlotFunc item : items.toArray(new PlotFunc[0]))
      {
        if(item instanceof Blob && item.isVisible())
        {
          double d = item.getDistSquare(e.getX(), e.getY(), ((Blob)item).pos);
          if(d < best)
          {
            best = d;
            dragged = (Blob)item;
          }
        }
      }
    }
    else if(e.getID() == MouseEvent.MOUSE_RELEASED)
    {
      dragged = null;
    }
    super.processMouseEvent(e);
  }

  /**
   * A drag moves the taken blob to the mouse, within its constraint, and tells the listeners.
   */
  protected void processMouseMotionEvent(MouseEvent e)
  {
    if(e.getID() == MouseEvent.MOUSE_DRAGGED && dragged != null)
    {
      dragged.drag(viewXToWorld(e.getX()), viewYToWorld(e.getY()));
      BlobEvent be = new BlobEvent(this, dragged);
      for(BlobListener l : listeners.toArray(new BlobListener[0]))
        l.blobMoved(be);
    }
    super.processMouseMotionEvent(e);
  }
}
