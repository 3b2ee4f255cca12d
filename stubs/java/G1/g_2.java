// Stand-in for kotlin.Result (a value class) under the name that the shrunk code uses:
// a = exceptionOrNull.
package G1;

import kotlin.Result;

public final class g_2 {
    private g_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
