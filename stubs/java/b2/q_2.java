// Stand-in for kotlin.text.StringsKt (the members the shrunk code calls under the name b2.q_2).
package b2;

import kotlin.text.StringsKt;

public final class q_2 {
    private q_2() {
    }

    public static boolean R(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** startsWith(String, String, ignoreCase) */
    public static boolean V(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** endsWith(String, String, ignoreCase) */
    public static boolean P(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
