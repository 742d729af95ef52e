/*
 * Formats doubles with the inherited DecimalFormat pattern in format1, but only finite values
 * reach it: NaN becomes a row of asterisks and each infinity a signed short label.
 */
package norbezo.awlcalc.mod4;

import java.text.DecimalFormat;

public class DecFormat extends DecimalFormat {

    public DecFormat(String pattern) {
        super(pattern);
    }

    public String format1(double number) {
        String temp;
        if (Double.isNaN(number)) {
            temp = "*****";
        }
        else if (number == Double.POSITIVE_INFINITY) {
            temp = "+Inf.";
        }
        else if (number == Double.NEGATIVE_INFINITY) {
            temp = "-Inf.";
        }
        else {
            temp = super.format(number);
        }
        return temp;
    }
}
