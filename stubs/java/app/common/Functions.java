// Stand-in for kotlin.ResultKt.createFailure (published only for inlining) under the name that the
// shrunk code uses.
package app.common;

import kotlin.ResultKt;

public final class Functions {
    private Functions() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
