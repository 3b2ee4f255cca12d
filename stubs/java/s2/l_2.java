// Stand-in for kotlin.concurrent.ThreadsKt.thread (with its defaults) under the merged name s2.l_2
// that the code here uses. Bit 3 of mask means no name was given.
package s2;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

public final class l_2 {
    private l_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Thread G(String name, Function0 block, int mask) {
        return ThreadsKt.thread(true, false, null, (mask & 8) != 0 ? null : name, -1, block);
    }
}
