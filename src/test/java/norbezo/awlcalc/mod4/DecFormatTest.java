/*
 * Checks that format1 writes NaN and both infinities as fixed five-character markers, while an
 * ordinary value still rounds to the pattern's two decimals.
 */
package norbezo.awlcalc.mod4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecFormatTest {

    @Test
    public void format1MarksNaNAndInfinities() {
        DecFormat form = new DecFormat("##0.##");
        assertEquals("*****", form.format1(Double.NaN));
        assertEquals("+Inf.", form.format1(Double.POSITIVE_INFINITY));
        assertEquals("-Inf.", form.format1(Double.NEGATIVE_INFINITY));
        assertEquals("-0.77", form.format1(-0.7698));
    }
}
