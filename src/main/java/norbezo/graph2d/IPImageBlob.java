package norbezo.graph2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import norbezo.tools.IPImageLoader;

/**
 * A blob drawn as an image centred on it; a small red square stands in when the image is missing.
 */
public class IPImageBlob extends Blob
{
  private Image image = null;

  /**
   * Loads "images/name.gif" beside the class Blob.
   */
  public void setImageName(String name)
  {
    image = IPImageLoader.loadFromResource("images/" + name + ".gif", "norbezo.graph2d.Blob");
    repaintGraph();
  }

  public void draw(Graphics g)
  {
    if(!isVisible() || !isFinite(pos))
      return;
    int x = getGraph().worldXToView(pos.x);
    int y = getGraph().worldYToView(pos.y);
    if(image != null)
    {
      g.drawImage(image, x - image.getWidth(null) / 2, y - image.getHeight(null) / 2, getGraph());
    }
    else
    {
      g.setColor(Color.red);
      g.fillRect(x - 3, y - 3, 7, 7);
    }
  }
}
