// Stand-in for kotlin.text.StringsKt under the name that the shrunk code uses.
package b2;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    public static String y0(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static CharSequence z0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean W(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** split(text, delimiters, ignoreCase = false, limit); bit 2 of mask means the default limit 0. */
    public static java.util.List p0(CharSequence text, String[] delimiters, int limit, int mask) {
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }

    /** substringBefore(text, delimiter) */
    public static String v0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** removePrefix(text, prefix) */
    public static String j0(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
