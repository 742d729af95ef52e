/*
 * Starts MainWindow as a standalone program with its colours given through system properties, then
 * checks the colours, the four cards, the colour-parsing helpers and tab switching. start sets one
 * property for each argument, in KEYS order, before init. clearColors removes all four properties
 * after each test, so no colour carries over into the next one.
 */
package norbezo.awlcalc.mod4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

public class MainWindowTest {

    private static final String[] KEYS = {"backColor", "foreColor", "textColor", "textBackColor"};

    @After
    public void clearColors() {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
    }

    private static MainWindow start(String... colors) {
        for (int i = 0; i < colors.length; i++) {
            System.setProperty(KEYS[i], colors[i]);
        }
        MainWindow mw = new MainWindow();
        // isStandalone is set before init, so that init takes the standalone start path, which
        // reads these properties.
        mw.isStandalone = true;
        mw.init();
        return mw;
    }

    @Test
    public void standaloneStartTakesColoursFromSystemProperties() {
        MainWindow mw = start("1, 2, 3", "4, 5, 6", "7, 8, 9", "10, 11, 12");
        Component[] cards = {mw.panelStep1, mw.panelStep2, mw.panelStep3, mw.panelStep4};
        assertArrayEquals(cards, mw.pnlMain.getComponents());
        assertEquals(new Color(1, 2, 3), mw.pnlMain.getBackground());
        assertEquals(new Color(4, 5, 6), mw.pnlMain.getForeground());
        assertEquals(new Color(7, 8, 9), mw.panelStep1.fldX1.getForeground());
        assertEquals(new Color(10, 11, 12), mw.panelStep1.htmlPage1.getBackground());
    }

    @Test
    public void malformedColourOnlySkipsRecolouring() {
        // The two-number background fails to parse, yet the window is still built: the tabs, the
        // four cards and the default background are all in place.
        MainWindow mw = start("110, 110", "4, 5, 6", "7, 8, 9", "10, 11, 12");
        assertSame(mw, mw.tabMain.getParent());
        assertEquals(4, mw.pnlMain.getComponentCount());
        assertEquals(new Color(2, 128, 142), mw.getBackground());
        assertNotEquals(new Color(7, 8, 9), mw.panelStep1.fldX1.getForeground());
    }

    @Test
    public void parserItAndParseColor() {
        MainWindow mw = new MainWindow();
        // Each comma-separated item becomes an int, and ALL is read as -1.
        assertArrayEquals(new int[] {10, -1, 3}, mw.parserIt("10, ALL, 3"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> mw.parseColor("1, 2"));
    }

    @Test
    public void pressOnThirdTabShowsStep3() {
        MainWindow mw = start();
        Component tab = mw.tabMain;
        FontMetrics fm = tab.getFontMetrics(tab.getFont());
        // Tabs start at x = 2, each its label's width plus 20; 5 px into the third.
        int x = 2 + fm.stringWidth("Step 1") + fm.stringWidth("Step 2") + 40 + 5;
        // The press at y = 5 falls inside the tab row; selecting the third tab fires its label as
        // the command, and the window then shows Step 3.
        tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false));
        assertTrue(mw.panelStep3.isVisible());
        assertFalse(mw.panelStep1.isVisible());
    }
}
