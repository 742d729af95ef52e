/*
 * Drives each of the four step panels as a user would: it lays the panel out at applet size,
 * checks the readouts shown at start, drags the horizontal blob along the x axis, and compares the
 * readouts and the curve blob with the step's function and derivatives. Each test then moves to a
 * special x and checks the readouts that the panel shows there.
 */
package norbezo.awlcalc.mod4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import norbezo.graph2d.Blob;
import norbezo.graph2d.IPGraph2d;
import norbezo.tools.IPLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.function.DoubleUnaryOperator;

import org.junit.Test;

public class StepsTest {

    // Lays the panel out at the applet's size, so that graph1 has a real plot area. No peers: an
    // undisplayed Frame gets laid out again from the event thread.
    private static <T extends Container> T show(T panel) {
        panel.setSize(813, 317);
        layOut(panel);
        return panel;
    }

    /**
     * Parents are laid out before their children, so each child already has its size when its own
     * children are placed.
     */
    private static void layOut(Container c) {
        c.doLayout();
        for (Component child : c.getComponents()) {
            if (child instanceof Container) {
                layOut((Container) child);
            }
        }
    }

    // The user's drag of blob along the x axis to the pixel of x.
    private static void drag(IPGraph2d g, Blob blob, double x) {
        int to = g.worldXToView(x);
        // Press at the blob's current pixel, drag to the target pixel and release there, all on
        // the pixel row of y = 0 with button 1 held.
        int[][] steps = {{MouseEvent.MOUSE_PRESSED, g.worldXToView(blob.getXWorld())},
            {MouseEvent.MOUSE_DRAGGED, to}, {MouseEvent.MOUSE_RELEASED, to}};
        for (int[] s : steps) {
            g.dispatchEvent(new MouseEvent(g, s[0], 0, InputEvent.BUTTON1_DOWN_MASK, s[1],
                g.worldYToView(0), 1, false, MouseEvent.BUTTON1));
        }
    }

    // Where a drag to x lands on the graph's 0.01 grid, before the panel's own snap: the snap tests
    // check that this is off the snapped value.
    private static double landing(IPGraph2d g, double x) {
        return Math.round(g.viewXToWorld(g.worldXToView(x)) * 100) / 100.0;
    }

    private static String[] texts(IPLabel... labels) {
        String[] s = new String[labels.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = labels[i].getText();
        }
        return s;
    }

    // After a drag to about target: the readouts show the landed x and f, f', f'' there (to two
    // decimals), and the curve blob sits at (x, f(x)).
    private static void assertFollows(double target, Blob hor, Blob func, IPLabel[] fields,
            DoubleUnaryOperator... f) {
        double x = hor.getXWorld();
        // The 0.05 tolerance allows for pixel and grid rounding in the landing; the readouts are
        // then checked against the x actually reached.
        assertEquals(target, x, 0.05);
        assertEquals(x, Double.parseDouble(fields[0].getText()), 1e-9);
        for (int i = 0; i < f.length; i++) {
            double shown = Double.parseDouble(fields[i + 1].getText());
            // 0.0051 allows for the readout's rounding to two decimals, which is at most 0.005,
            // plus a little slack.
            assertEquals(f[i].applyAsDouble(x), shown, 0.0051);
        }
        assertEquals(x, func.getXWorld(), 1e-9);
        assertEquals(f[0].applyAsDouble(x), func.getYWorld(), 1e-9);
    }

    @Test
    public void step1Cubic() {
        PanelStep1 p = show(new PanelStep1());
        IPLabel[] fields = {p.fldX1, p.fldF1, p.fldF2, p.fldF3};
        // Start at x = 1: f = 0.002 + 0.025 - 1 = -0.973 shows as -0.97, f' = 0.056 shows as 0.06,
        // and f'' = 0.062 shows as 0.06.
        assertArrayEquals(new String[] {"1", "-0.97", "0.06", "0.06"}, texts(fields));
        drag(p.graph1, p.blbHor1, 2.5);
        assertFollows(2.5, p.blbHor1, p.blbFunc1, fields,
            x -> 0.002 * x * x * x + 0.025 * x * x - 1, x -> 0.006 * x * x + 0.05 * x,
            x -> 0.012 * x + 0.05);
        // 0.03 lands off 0, yet the readouts then show f(0) = -1, f'(0) = 0 and f''(0) = 0.05, so
        // the panel snaps the landing to 0.
        assertNotEquals(0, landing(p.graph1, 0.03), 0);
        drag(p.graph1, p.blbHor1, 0.03);
        assertArrayEquals(new String[] {"0", "-1", "0", "0.05"}, texts(fields));
    }

    @Test
    public void step2Corner() {
        PanelStep2 p = show(new PanelStep2());
        IPLabel[] fields = {p.fldX1, p.fldF1, p.fldF2, p.fldF3};
        // At x = 1, f = 1 + |1 - 2| = 2, the slope is -1 and the second derivative is 0.
        assertArrayEquals(new String[] {"1", "2", "-1", "0"}, texts(fields));
        drag(p.graph1, p.blbHor1, 5);
        assertFollows(5, p.blbHor1, p.blbFunc1, fields, x -> 1 + Math.abs(x - 2), x -> 1, x -> 0);
        assertNotEquals(2, landing(p.graph1, 2.03), 0);
        drag(p.graph1, p.blbHor1, 2.03);
        // The drag lands off 2 but snaps to the corner, where the left slope (-1) and the right
        // slope (1) differ, so f' and f'' show *****.
        assertArrayEquals(new String[] {"2", "1", "*****", "*****"}, texts(fields));
    }

    @Test
    public void step3Origin() {
        PanelStep3 p = show(new PanelStep3());
        IPLabel[] fields = {p.fldX1, p.fldF1, p.fldF2, p.fldF3};
        // These are sqrt(x) = 1, 0.5/sqrt(x) = 0.5 and -0.25x^-1.5 = -0.25 at x = 1.
        assertArrayEquals(new String[] {"1", "1", "0.5", "-0.25"}, texts(fields));
        drag(p.graph1, p.blbHor1, -2.25);
        assertFollows(-2.25, p.blbHor1, p.blbFunc1, fields, x -> Math.sqrt(-x),
            x -> -0.5 / Math.sqrt(-x), x -> -0.25 * Math.pow(-x, -1.5));
        assertNotEquals(0, landing(p.graph1, 0), 0);
        // The landing is off 0 and snaps to the origin; there f' is unbounded, so both derivatives
        // show ***** and the curve blob is hidden.
        drag(p.graph1, p.blbHor1, 0);
        assertArrayEquals(new String[] {"0", "0", "*****", "*****"}, texts(fields));
        assertFalse(p.blbFunc1.isVisible());
    }

    @Test
    public void step4Semicircle() {
        PanelStep4 p = show(new PanelStep4());
        IPLabel[] fields = {p.fldX1, p.fldF1, p.fldF2, p.fldF3};
        // At x = 1, f = sqrt(3) ≈ 1.73, f' = -1/sqrt(3) ≈ -0.58 and f'' = -4/3^1.5 ≈ -0.77.
        assertArrayEquals(new String[] {"1", "1.73", "-0.58", "-0.77"}, texts(fields));
        assertEquals(Math.sqrt(3), p.blbFunc2.getYWorld(), 1e-9);
        DoubleUnaryOperator f = x -> Math.sqrt(4 - x * x);
        drag(p.graph1, p.blbHor1, -1.2);
        assertFollows(-1.2, p.blbHor1, p.blbFunc1, fields, f, x -> -x / f.applyAsDouble(x),
            x -> -4 / Math.pow(f.applyAsDouble(x), 3));
        assertEquals(f.applyAsDouble(p.blbHor1.getXWorld()), p.blbFunc2.getYWorld(), 1e-9);
        // Sets x1 directly and refreshes, reaching the circle's end x = 2 exactly; there f = 0,
        // the slope is vertical, both derivatives show ***** and g1TLine2 is shown.
        p.x1 = 2;
        p.updateBlobMove();
        assertTrue(p.g1TLine2.isVisible());
        assertArrayEquals(new String[] {"2", "0", "*****", "*****"}, texts(fields));
        // At 2.5, 4 - x*x is negative, so f also shows ***** and g1TLine2 is hidden again.
        drag(p.graph1, p.blbHor1, 2.5);
        assertEquals("*****", p.fldF1.getText());
        assertFalse(p.g1TLine2.isVisible());
    }
}
