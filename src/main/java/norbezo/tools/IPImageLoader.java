package norbezo.tools;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads images that are shipped as resources beside a class.
 */
public class IPImageLoader
{
  private static Component tracker = new Component()
  {
  };

  /**
   * Returns the image at path, relative to the named class, fully loaded; null when the class or
   * the resource does not exist or the image cannot be read.
   */
  public static Image loadFromResource(String path, String className)
  {
    URL url;
    try
    {
      url = Class.forName(className).getResource(path);
    }
    catch(ClassNotFoundException e)
    {
      return null;
    }
    if(url == null)
    {
      return null;
    }
    Image image = Toolkit.getDefaultToolkit().getImage(url);
    MediaTracker mt = new MediaTracker(tracker);
    mt.addImage(image, 0);
    try
    {
      mt.waitForID(0);
    }
    catch(InterruptedException e)
    {
      return null;
    }
    return mt.isErrorID(0) ? null : image;
  }
}
