// Stand-in for kotlin.coroutines.EmptyCoroutineContext under the name that the shrunk code uses.
package K1;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class j_2 {
    public static final CoroutineContext h = EmptyCoroutineContext.INSTANCE;

    private j_2() {
    }
}
