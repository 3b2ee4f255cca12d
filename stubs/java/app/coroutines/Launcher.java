// Stand-in for kotlinx.coroutines' launch (with its defaults) under the name that the shrunk code
// uses; bit 1 of mask means the default (empty) context.
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class Launcher {
    private Launcher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return c2.z_2.n(scope, context, block, mask);
    }
}
