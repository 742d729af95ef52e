package norbezo.tools;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * A row of tabs hanging from its top edge, for the bottom of a window. A press on a tab selects
 * it and fires an ActionEvent whose command is the tab's label. The selected tab is drawn in the
 * background colour and joined to the area above; the others are darker and closed at the top.
 */
public class IPTabSet extends Component
{
  private static final int LEFT = 2;
  private static final int PAD = 10;
  private String[] labels = new String[0];
  private int selectedIndex = 0;
  private ActionListener actionListener;

  public IPTabSet()
  {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public void setLabels(String[] newLabels)
  {
    labels = newLabels;
    invalidate();
    repaint();
  }

  public int getSelectedIndex()
  {
    return selectedIndex;
  }

  public void addActionListener(ActionListener l)
  {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  private int tabWidth(int i)
  {
    return getFontMetrics(getFont()).stringWidth(labels[i]) + 2 * PAD;
  }

  /**
   * The index of the tab that spans x, or -1 where there is none. Tab i starts at LEFT plus the
   * widths of the tabs before it.
   */
  int tabAt(int x)
  {
    int right = LEFT;
    for(int i = 0; i < labels.length; i++)
    {
      right += tabWidth(i);
      if(x < right)
        return x >= LEFT ? i : -1;
    }
    return -1;
  }

  public Dimension getPreferredSize()
  {
    int w = 2 * LEFT;
    for(int i = 0; i < labels.length; i++)
      w += tabWidth(i);
    return new Dimension(w, getFontMetrics(getFont()).getHeight() + 8);
  }

  public void paint(Graphics g)
  {
    FontMetrics fm = getFontMetrics(getFont());
    int h = getSize().height - 1;
    g.setFont(getFont());
    g.setColor(getForeground());
    g.drawLine(0, 0, getSize().width, 0);
    int x = LEFT;
    for(int i = 0; i < labels.length; i++)
    {
      int w = tabWidth(i);
      boolean selected = i == selectedIndex;
      int bottom = selected ? h : h - 2;
      g.setColor(selected ? getBackground() : getBackground().darker());
      g.fillRect(x, selected ? 0 : 1, w, bottom);
      g.setColor(getForeground());
      g.drawLine(x, 0, x, bottom);
      g.drawLine(x, bottom, x + w, bottom);
      g.drawLine(x + w, 0, x + w, bottom);
      g.drawString(labels[i], x + PAD, (bottom - fm.getHeight()) / 2 + fm.getAscent() + 1);
      x += w;
    }
  }

  protected void processMouseEvent(MouseEvent e)
  {
    int i = tabAt(e.getX());
    if(e.getID() == MouseEvent.MOUSE_PRESSED && i >= 0)
    {
      selectedIndex = i;
      repaint();
      if(actionListener != null)
        actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, labels[i]));
    }
    super.processMouseEvent(e);
  }
}
