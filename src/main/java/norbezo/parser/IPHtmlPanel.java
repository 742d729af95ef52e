package norbezo.parser;

import norbezo.tools.IPFont;
import norbezo.tools.IPImageLoader;
import norbezo.tools.IPPanelHeavy;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows an HTML page read by HTMLTextFile, its words wrapped at the panel's width, in the panel's
 * font (headings larger), text in the foreground (black unless set), links blue and underlined.
 * A press on a link fires an ActionEvent whose command is the link's href.
 */
public class IPHtmlPanel extends IPPanelHeavy
{
  private static final int PAD = 4;
  private Component fileBase;
  private String imagePath = "";
  private int preferredWidth;
  private ActionListener actionListener;
  private Image[] images = new Image[0];
  List<HTMLTextFile.Item> items = new ArrayList<HTMLTextFile.Item>();
  Rectangle[] boxes = new Rectangle[0];

  public IPHtmlPanel()
  {
    setForeground(Color.black);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  /**
   * Page and image names are resources relative to this component's class.
   */
  public void setFileBase(Component newFileBase)
  {
    fileBase = newFileBase;
  }

  public void setFileName(String fileName)
  {
    try(InputStream in = fileBase.getClass().getResource(fileName).openStream())
    {
      items = new HTMLTextFile(in).items;
    }
    catch(IOException e)
    {
      e.printStackTrace();
    }
    images = new Image[items.size()];
    invalidate();
    repaint();
  }

  /**
   * The folder, relative to the file base's class, that img src names are resolved in.
   */
  public void setImagePath(String newImagePath)
  {
    imagePath = newImagePath;
    images = new Image[items.size()];
  }

  /**
   * The width to lay out for while the panel has no width of its own; also its preferred width.
   */
  public void setPreferredWidth(int newPreferredWidth)
  {
    preferredWidth = newPreferredWidth;
    invalidate();
  }

  public void addActionListener(ActionListener l)
  {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public Dimension getPreferredSize()
  {
    int h = layoutText();
    return new Dimension(preferredWidth > 0 ? preferredWidth : getSize().width, h);
  }

  private Font fontOf(HTMLTextFile.Item item)
  {
    Font f = getFont();
    return IPFont.getFont(f.getName(), f.getStyle() | item.style,
      f.getSize() + (item.heading == 0 ? 0 : 8 - 2 * item.heading));
  }

  private Image imageOf(int i)
  {
    if(images[i] == null)
    {
      String path = imagePath.length() > 0 ? imagePath + "/" : "";
      images[i] = IPImageLoader.loadFromResource(path + items.get(i).text,
        fileBase.getClass().getName());
    }
    return images[i];
  }

  /**
   * Places the items at the panel's width, or the preferred width while it has none: boxes[i]
   * becomes the rectangle that item i is drawn in, null for breaks and missing images. Returns
   * the height of the laid-out page, insets included.
   */
  int layoutText()
  {
    Insets in = getInsets();
    int width = (getSize().width > 0 ? getSize().width : preferredWidth) - in.left - in.right
      - 2 * PAD;
    int lineStep = getFontMetrics(getFont()).getHeight();
    int x = 0;
    int y = in.top + PAD;
    int lineHeight = 0;
    boolean gap = true;
    boxes = new Rectangle[items.size()];
    for(int i = 0; i < boxes.length; i++)
    {
      HTMLTextFile.Item item = items.get(i);
      int w;
      int h;
      int space = 0;
      if(item.kind == HTMLTextFile.IMAGE)
      {
        Image image = imageOf(i);
        if(image == null)
          continue;
        w = image.getWidth(this);
        h = image.getHeight(this);
      }
      else if(item.kind == HTMLTextFile.WORD)
      {
        FontMetrics fm = getFontMetrics(fontOf(item));
        w = fm.stringWidth(item.text);
        h = fm.getHeight();
        space = item.space ? fm.charWidth(' ') : 0;
      }
      else
      {
        if(x > 0 || item.kind == HTMLTextFile.LINE)
        {
          y += lineHeight > 0 ? lineHeight : lineStep;
          x = 0;
          lineHeight = 0;
        }
        if(item.kind == HTMLTextFile.PARAGRAPH && !gap)
        {
          y += lineStep / 2;
          gap = true;
        }
        continue;
      }
      if(x == 0)
      {
        space = 0;
      }
      else if(x + space + w > width)
      {
        y += lineHeight;
        x = 0;
        lineHeight = 0;
        space = 0;
      }
      boxes[i] = new Rectangle(in.left + PAD + x + space, y, w, h);
      x += space + w;
      lineHeight = Math.max(lineHeight, h);
      gap = false;
    }
    return y + lineHeight + PAD + in.bottom;
  }

  protected void paintPanel(Graphics g)
  {
    layoutText();
    for(int i = 0; i < boxes.length; i++)
    {
      Rectangle r = boxes[i];
      HTMLTextFile.Item item = items.get(i);
      if(r == null)
        continue;
      if(item.kind == HTMLTextFile.IMAGE)
      {
        g.drawImage(images[i], r.x, r.y, this);
        continue;
      }
      Font font = fontOf(item);
      int base = r.y + getFontMetrics(font).getAscent();
      g.setFont(font);
      g.setColor(item.href == null ? getForeground() : Color.blue);
      g.drawString(item.text, r.x, base);
      if(item.href != null)
        g.drawLine(r.x, base + 1, r.x + r.width - 1, base + 1);
    }
  }

  protected void processMouseEvent(MouseEvent e)
  {
    if(e.getID() == MouseEvent.MOUSE_PRESSED && actionListener != null)
    {
      layoutText();
      for(int i = 0; i < boxes.length; i++)
      {
        String href = items.get(i).href;
        if(boxes[i] != null && href != null && boxes[i].contains(e.getPoint()))
          actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, href));
      }
    }
    super.processMouseEvent(e);
  }
}
