// Stand-in for kotlin.text.StringsKt (number conversions) under the name that the shrunk code uses.
package b2;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    /** toLongOrNull(String) */
    public static Long O(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
