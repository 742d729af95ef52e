/*
 * Stand-in for Borland's JBCL layout classes, which no package registry serves: a small working
 * replacement written for this project, with only the members that its panels use.
 */
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at its XYConstraints. The preferred and minimum size is the box that
 * holds them all.
 */
public class XYLayout implements LayoutManager2
{
  private final Map<Component, XYConstraints> constraints = new HashMap<>();

  public XYLayout()
  {
  }

  public void addLayoutComponent(Component comp, Object constraint)
  {
    if(constraint instanceof XYConstraints)
      constraints.put(comp, (XYConstraints)constraint);
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
    constraints.remove(comp);
  }

  private Rectangle boundsOf(Component comp, Insets in)
  {
    XYConstraints c = constraints.get(comp);
    if(c == null)
      c = new XYConstraints(0, 0, -1, -1);
    Dimension pref = comp.getPreferredSize();
    return new Rectangle(in.left + c.x, in.top + c.y,
      c.width < 0 ? pref.width : c.width, c.height < 0 ? pref.height : c.height);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    for(Component comp : parent.getComponents())
      comp.setBounds(boundsOf(comp, in));
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Insets in = parent.getInsets();
    int w = 0;
    int h = 0;
    for(Component comp : parent.getComponents())
    {
      Rectangle r = boundsOf(comp, in);
      w = Math.max(w, r.x + r.width);
      h = Math.max(h, r.y + r.height);
    }
    return new Dimension(w + in.right, h + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container target)
  {
  }
}
