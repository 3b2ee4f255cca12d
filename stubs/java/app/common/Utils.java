// Stand-in for kotlin.concurrent.ThreadsKt.thread (with its defaults) under the name that the
// shrunk code uses. Bit 3 of mask means no name was given.
package app.common;

import kotlin.jvm.functions.Function0;

public final class Utils {
    private Utils() {
    }

    public static Thread startThread(String name, Function0 block, int mask) {
        return s2.l_2.G(name, block, mask);
    }
}
