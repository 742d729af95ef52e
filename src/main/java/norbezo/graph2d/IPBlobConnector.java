package norbezo.graph2d;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A line between two blobs, drawn while both are set; a hidden blob still anchors it.
 */
public class IPBlobConnector extends PlotFunc
{
  private Blob blob1 = null;
  private Blob blob2 = null;

  public void setBlob1(Blob newBlob)
  {
    blob1 = newBlob;
    repaintGraph();
  }

  public void setBlob2(Blob newBlob)
  {
    blob2 = newBlob;
    repaintGraph();
  }

  public void setLineColor(Color c)
  {
    setColor(c);
  }

  public void draw(Graphics g)
  {
    if(isVisible() && blob1 != null && blob2 != null)
    {
      g.setColor(getColor());
      drawSegment(g, blob1.pos, blob2.pos);
    }
  }

  int layer()
  {
    return 1;
  }
}
