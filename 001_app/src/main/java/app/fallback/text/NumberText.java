/*
 * Formats a whole number with US grouping: 1234567 becomes "1,234,567".
 */
package app.fallback.text;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberText {
    public static String format(long n) {
        return NumberFormat.getInstance(Locale.US).format(n);
    }
}
