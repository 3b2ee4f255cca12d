// Stand-in for kotlin.text.StringsKt.take under the name that the shrunk code uses (arguments
// swapped).
package strings;

import kotlin.text.StringsKt;

public final class StringSlice {
    private StringSlice() {
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }
}
