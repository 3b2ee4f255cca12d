// Stand-in for library members that the shrunk code calls under the merged name s2.d_2 (Result,
// coroutine context), and the base of the cache states Cached and NotLoaded.
package s2;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

public abstract class d_2 {
    public d_2(int kind) {
    }

    public static void N(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static CoroutineContext E(CoroutineContext left, CoroutineContext right) {
        return left.plus(right);
    }
}
