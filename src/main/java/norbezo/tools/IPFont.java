package norbezo.tools;

import java.awt.Font;
import java.util.Hashtable;

/**
 * Hands out one Font instance for each name, style and size.
 */
public class IPFont
{
  private static Hashtable fonts = new Hashtable();

  public static synchronized Font getFont(String name, int style, int size)
  {
    String key = name + "," + style + "," + size;
    Font font = (Font)fonts.get(key);
    if(font == null)
    {
      font = new Font(name, style, size);
      fonts.put(key, font);
    }
    return font;
  }
}
