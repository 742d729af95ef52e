/*
 * Stand-in for Borland's JBCL layout classes, which no package registry serves: a small working
 * replacement written for this project, with only the members that its panels use.
 */
package borland.jbcl.layout;

/**
 * Where XYLayout places a component: x and y inside the container's insets; a width or height of
 * -1 means the component's preferred width or height.
 */
public class XYConstraints
{
  int x;
  int y;
  int width;
  int height;

  public XYConstraints(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
