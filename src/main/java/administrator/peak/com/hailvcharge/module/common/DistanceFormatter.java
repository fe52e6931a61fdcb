/*
 * Formats a double as a plain decimal string, rounded to a chosen number of decimals, followed by
 * a unit suffix.
 */
package administrator.peak.com.hailvcharge.module.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DistanceFormatter {

    /**
     * value rounded half up to digits decimals, followed by unit. With fixedDigits every decimal
     * is kept (1.5 gives "1.50"), otherwise trailing zeros are dropped (1.50 gives "1.5").
     */
    public static String format(double value, int digits, boolean fixedDigits, String unit) {
        String suffix = unit == null ? "" : unit;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and infinities can't become a BigDecimal, so they are printed as Java writes
            // them, for example "NaN" followed by the unit.
            return value + suffix;
        }
        // Going through Double.toString uses the shortest decimal form of the double. So 2.675
        // rounds half up to 2.68, not down from its slightly smaller binary value.
        BigDecimal number = new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP);
        if (!fixedDigits) {
            number = number.stripTrailingZeros();
            // stripTrailingZeros turns 100.00 into 1E+2 with scale -2; setScale(0) brings it back
            // to 100 with scale 0.
            if (number.scale() < 0) {
                number = number.setScale(0);
            }
        }
        return number.toPlainString() + suffix;
    }
}
