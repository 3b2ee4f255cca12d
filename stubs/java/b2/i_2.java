// Stand-in for kotlin.text.StringsKt under the name that the shrunk code uses.
package b2;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    public static String y0(int n, String text) {
        return StringsKt.take(text, n);
    }
}
