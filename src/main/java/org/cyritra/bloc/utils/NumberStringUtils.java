/*
 * Number formatting and null, empty or whitespace checks for text.
 */
package org.cyritra.bloc.utils;

import java.math.BigDecimal;

public class NumberStringUtils {
    public static double divideScaled(double value, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the decimal digits as printed, and rounding mode 4
        // is half-up. A zero divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(value)).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public static String formatCount(int count) {
        double d = divideScaled((double) count, 1000.0d, 2);
        // The suffix is used only when the thousands value rounds above 1.00: 1004 prints "1004",
        // while 1005 prints "1.01k".
        if (d > 1.0d) {
            return divideScaled((double) count, 1000.0d, 2) + "k";
        }
        return "" + count;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
