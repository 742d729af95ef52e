package norbezo.tools;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats a number with at most maxFractionDigits decimals, trailing zeros dropped, and at least
 * minIntegerDigits integer digits. A value that rounds to zero is written without a minus sign.
 */
public class FloatFormat
{
  private DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
  private double zero;

  public FloatFormat(int maxFractionDigits, int minIntegerDigits)
  {
    format.setMaximumFractionDigits(maxFractionDigits);
    format.setMinimumIntegerDigits(minIntegerDigits);
    format.setRoundingMode(RoundingMode.HALF_UP);
    zero = 0.5 * Math.pow(10, -maxFractionDigits);
  }

  public String toString(double value)
  {
    return format.format(Math.abs(value) < zero ? 0 : value);
  }
}
