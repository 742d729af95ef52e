package norbezo.parser;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an HTML page (UTF-8) into the items that IPHtmlPanel lays out: words, line breaks (br),
 * paragraph breaks (p and h1 to h3, opening or closing) and images (img src). Each word carries
 * its style (b, strong, i, em; headings are bold), its heading level and its link (a href). Other
 * tags are ignored, the text of head, title, style and script is dropped, and the entities amp,
 * lt, gt, nbsp and quot are decoded.
 */
public class HTMLTextFile
{
  static final int WORD = 0;
  static final int LINE = 1;
  static final int PARAGRAPH = 2;
  static final int IMAGE = 3;

  /**
   * One piece of the page; text is the word, or the src of an image.
   */
  static class Item
  {
    int kind;
    String text;
    int style;
    int heading;
    String href;
    boolean space;
  }

  List<Item> items = new ArrayList<Item>();
  private boolean bold;
  private boolean italic;
  private boolean skip;
  private boolean space;
  private int heading;
  private String href;

  public HTMLTextFile(InputStream in) throws IOException
  {
    String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    int i = 0;
    while(i < s.length())
    {
      char c = s.charAt(i);
      if(c == '<')
      {
        int end = s.indexOf('>', i);
        if(end < 0)
          end = s.length();
        tag(s.substring(i + 1, end));
        i = end + 1;
      }
      else if(Character.isWhitespace(c))
      {
        space = true;
        i++;
      }
      else
      {
        int end = i;
        while(end < s.length() && s.charAt(end) != '<' && !Character.isWhitespace(s.charAt(end)))
          end++;
        if(!skip)
          add(WORD, decode(s.substring(i, end)));
        i = end;
      }
    }
  }

  private void tag(String t)
  {
    boolean close = t.startsWith("/");
    String name = t.substring(close ? 1 : 0).split("[\\s/]", 2)[0].toLowerCase();
    switch(name)
    {
      case "p":
        add(PARAGRAPH, null);
        break;
      case "br":
        add(LINE, null);
        break;
      case "h1":
      case "h2":
      case "h3":
        add(PARAGRAPH, null);
        heading = close ? 0 : name.charAt(1) - '0';
        break;
      case "b":
      case "strong":
        bold = !close;
        break;
      case "i":
      case "em":
        italic = !close;
        break;
      case "a":
        href = close ? null : attribute(t, "href");
        break;
      case "img":
        add(IMAGE, attribute(t, "src"));
        break;
      case "head":
      case "title":
      case "style":
      case "script":
        skip = !close;
        break;
      default:
        break;
    }
  }

  private void add(int kind, String text)
  {
    Item item = new Item();
    item.kind = kind;
    item.text = text;
    item.style = (bold || heading > 0 ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
    item.heading = heading;
    item.href = href;
    item.space = space;
    space = false;
    items.add(item);
  }

  /**
   * The value of the named attribute in a tag, quoted or not, or null where it is missing.
   */
  private static String attribute(String tag, String name)
  {
    Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)",
      Pattern.CASE_INSENSITIVE).matcher(tag);
    return m.find() ? decode(m.group(1)) : null;
  }

  private static String decode(String s)
  {
    return s.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", "\u00a0")
      .replace("&quot;", "\"").replace("&amp;", "&");
  }
}
