/*
 * Tests IPHtmlPanel layout inside the four step panels and the firing of link actions. pageOf
 * searches a panel's component tree depth first for the first IPHtmlPanel. press lays out the text
 * and then sends a mouse press to the centre of each box whose item text matches. items and boxes
 * are read directly because they share this package.
 */
package norbezo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import norbezo.awlcalc.mod4.PanelStep1;
import norbezo.awlcalc.mod4.PanelStep2;
import norbezo.awlcalc.mod4.PanelStep3;
import norbezo.awlcalc.mod4.PanelStep4;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IPHtmlPanelTest
{
  /** A file base in this package, so that link.html is found beside the test. */
  static class Base extends Component
  {
  }

  /** The instructions page inside a step panel. */
  private static IPHtmlPanel pageOf(Component c)
  {
    if(c instanceof IPHtmlPanel)
      return (IPHtmlPanel)c;
    // The cast holds because callers pass containers and children are checked before recursion.
    for(Component child : ((Container)c).getComponents())
    {
      IPHtmlPanel page = child instanceof Container ? pageOf(child) : null;
      if(page != null)
        return page;
    }
    return null;
  }

  private static void press(IPHtmlPanel page, String word)
  {
    // Layout has to run first so that boxes[i] matches items.get(i).
    page.layoutText();
    for(int i = 0; i < page.items.size(); i++)
    {
      Rectangle r = page.boxes[i];
      if(word.equals(page.items.get(i).text))
        page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, 0, 0,
          (int)r.getCenterX(), (int)r.getCenterY(), 1, false));
    }
  }

  @Test
  public void eachStepShowsItsPageWrapped()
  {
    Component[] steps = {new PanelStep1(), new PanelStep2(), new PanelStep3(), new PanelStep4()};
    for(int n = 1; n <= 4; n++)
    {
      IPHtmlPanel page = pageOf(steps[n - 1]);
      // A narrow width of 180 forces the text to wrap.
      page.setSize(180, 100);
      int line = page.getFontMetrics(page.getFont()).getHeight();
      // The height returned must exceed five lines.
      assertTrue(page.layoutText() > 5 * line);
      StringBuilder heading = new StringBuilder();
      for(int i = 0; i < page.items.size(); i++)
      {
        HTMLTextFile.Item item = page.items.get(i);
        // Only words must end within the width; other item kinds may overrun.
        if(item.kind == HTMLTextFile.WORD)
          assertTrue(page.boxes[i].x + page.boxes[i].width <= 180);
        // Heading words are joined so that the title can be checked against the step number.
        if(item.heading > 0)
          heading.append(item.text).append(' ');
      }
      assertTrue(heading.toString().startsWith("Step " + n + ":"));
    }
  }

  @Test
  public void pressOnLinkFiresItsHref()
  {
    IPHtmlPanel page = new IPHtmlPanel();
    page.setFont(new Font("Dialog", Font.PLAIN, 13));
    page.setFileBase(new Base());
    page.setFileName("link.html");
    page.setSize(300, 100);
    List<String> fired = new ArrayList<String>();
    page.addActionListener(e -> fired.add(e.getActionCommand()));
    // Pressing "Go" fires nothing, while pressing "page" fires a single action whose command is
    // "2".
    press(page, "Go");
    assertTrue(fired.isEmpty());
    press(page, "page");
    assertEquals(Arrays.asList("2"), fired);
  }
}
