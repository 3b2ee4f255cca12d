// Stand-in for kotlin standard-library members under the name that the code here uses:
// ThreadsKt.thread (with its defaults; bit 3 of mask means no name) and the coroutine start of a
// sequence builder (here the builder simply keeps the block).
package util;

import kotlin.jvm.functions.Function0;

public final class ThreadHelpers {
    private ThreadHelpers() {
    }

    public static Thread thread(String name, Function0 block, int mask) {
        return s2.l_2.G(name, block, mask);
    }

    public static Object createCoroutineUnintercepted(sequences.SequenceBuilderIterator builder,
            collections.SequenceBuilderLambda block, Object completion) {
        // The library returns a continuation here, not the block.
        return block;
    }
}
