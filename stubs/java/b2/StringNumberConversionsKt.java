// Stand-in for kotlin.text.StringsKt (number conversions) under the name that the shrunk code uses.
package b2;

import kotlin.text.StringsKt;

public final class StringNumberConversionsKt {
    private StringNumberConversionsKt() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
