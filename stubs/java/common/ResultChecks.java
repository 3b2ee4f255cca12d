// Stand-in for kotlin.ResultKt.throwOnFailure under the name that the shrunk code uses.
package common;

import kotlin.ResultKt;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
