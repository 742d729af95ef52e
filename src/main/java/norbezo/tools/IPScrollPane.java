package norbezo.tools;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Shows the one component added to it at the width of the view, with a vertical scrollbar when
 * the component's preferred height at that width is more than the view's height. The scrollbar
 * is drawn by the pane itself (java.awt.Scrollbar cannot be made without a display): a press
 * above or below the thumb moves a page, dragging the thumb scrolls.
 */
public class IPScrollPane extends IPPanelHeavy
{
  private static final int BAR_WIDTH = 14;
  private Rectangle bar = new Rectangle();
  private int value;
  private int maximum;
  private int visible;
  private int dragY = -1;
  private int dragValue;

  public IPScrollPane()
  {
    setLayout(null);
    setDoubleBuffered(true);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /**
   * Sizes the content to the view width, less the scrollbar where one is needed, and to its
   * preferred height at that width, and moves it up by the scroll value.
   */
  public void doLayout()
  {
    if(getComponentCount() == 0)
      return;
    Component content = getComponent(0);
    Insets in = getInsets();
    int w = getSize().width - in.left - in.right;
    visible = getSize().height - in.top - in.bottom;
    content.setSize(w, content.getSize().height);
    maximum = content.getPreferredSize().height;
    bar = new Rectangle();
    if(maximum > visible)
    {
      w -= BAR_WIDTH;
      content.setSize(w, content.getSize().height);
      maximum = content.getPreferredSize().height;
      bar = new Rectangle(in.left + w, in.top, BAR_WIDTH, visible);
    }
    value = Math.max(0, Math.min(value, maximum - visible));
    content.setBounds(in.left, in.top - value, w, Math.max(maximum, visible));
  }

  private Rectangle thumb()
  {
    return new Rectangle(bar.x, bar.y + bar.height * value / maximum, bar.width,
      bar.height * visible / maximum);
  }

  private void scrollTo(int newValue)
  {
    value = newValue;
    doLayout();
    repaint();
  }

  protected void paintPanel(Graphics g)
  {
    if(bar.isEmpty())
      return;
    g.setColor(getBackground().darker());
    g.fillRect(bar.x, bar.y, bar.width, bar.height);
    Rectangle t = thumb();
    g.setColor(getForeground());
    g.fill3DRect(t.x, t.y, t.width, t.height, true);
  }

  protected void processMouseEvent(MouseEvent e)
  {
    if(e.getID() == MouseEvent.MOUSE_PRESSED && bar.contains(e.getPoint()))
    {
      Rectangle t = thumb();
      if(t.contains(e.getPoint()))
      {
        dragY = e.getY();
        dragValue = value;
      }
      else
      {
        scrollTo(value + (e.getY() < t.y ? -visible : visible));
      }
    }
    else if(e.getID() == MouseEvent.MOUSE_RELEASED)
    {
      dragY = -1;
    }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    if(e.getID() == MouseEvent.MOUSE_DRAGGED && dragY >= 0)
      scrollTo(dragValue + (e.getY() - dragY) * maximum / bar.height);
    super.processMouseMotionEvent(e);
  }
}
