package app.text;

import java.text.NumberFormat;
import java.util.Locale;

public class Numbers {
    /** Short form: 1200000 prints as "1M". */
    public static final NumberFormat compact = NumberFormat.getCompactNumberInstance(Locale.US, NumberFormat.Style.SHORT);
}
