// Stand-in for kotlin.text.StringsKt.substringAfterLast under the name that the shrunk code uses.
package text;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    /** substringAfterLast(s, delimiter), the whole string when the delimiter is missing. */
    public static String afterLast(String s, char delimiter) {
        return StringsKt.substringAfterLast(s, delimiter, s);
    }
}
