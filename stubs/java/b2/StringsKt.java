// Stand-in for kotlin.text.StringsKt under the name that the shrunk code uses.
package b2;

import java.util.List;

import kotlin.ranges.IntRange;

public final class StringsKt {
    private StringsKt() {
    }

    /** split(text, vararg delimiters) */
    public static List split(CharSequence text, char[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    /** substring(text, range) */
    public static String substring(CharSequence text, IntRange range) {
        return kotlin.text.StringsKt.substring(text, range);
    }

    /** substring(text, range) for the stand-in range Y1.IntRange. */
    public static String substring(CharSequence text, Y1.IntRange range) {
        return kotlin.text.StringsKt.substring(text, range.toRange());
    }
}
