// Stand-in for kotlin.ResultKt.createFailure (published only for inlining) under the name that the
// shrunk code uses; the failure is the stand-in G1.Result.Failure.
package s2;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static Object createFailure(Throwable exception) {
        return new G1.Result.Failure(exception);
    }
}
