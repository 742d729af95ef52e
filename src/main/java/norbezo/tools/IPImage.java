package norbezo.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws an image at its own size from the top-left corner; null draws nothing.
 */
public class IPImage extends Component
{
  private Image image;

  public IPImage()
  {
  }

  public void setImage(Image newImage)
  {
    image = newImage;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if(image == null)
      return new Dimension(0, 0);
    return new Dimension(image.getWidth(this), image.getHeight(this));
  }

  public void paint(Graphics g)
  {
    if(image != null)
      g.drawImage(image, 0, 0, this);
  }
}
