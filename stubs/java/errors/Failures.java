// Stand-in for kotlin.ResultKt.createFailure (published only for inlining) under the name that the
// shrunk code uses; the failure is the stand-in result.Failure.
package errors;

public final class Failures {
    private Failures() {
    }

    public static Object wrap(Throwable exception) {
        return new result.Failure(exception);
    }
}
