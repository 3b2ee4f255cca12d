// Stand-in for kotlin.Result.Failure (internal in the standard library) under the name that the
// shrunk code uses; errors.Failures.wrap wraps a caught exception in it.
package result;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
