// Stand-in for kotlin.concurrent.ThreadsKt.thread (with its defaults) under the name that the
// shrunk code uses. Bit 3 of mask means no name was given.
package s2;

import kotlin.jvm.functions.Function0;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static Thread startThread(String name, Function0 block, int mask) {
        return l_2.G(name, block, mask);
    }
}
