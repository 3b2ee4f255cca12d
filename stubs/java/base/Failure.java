// Stand-in for kotlin.Result.Failure (internal in the standard library) under the name that the
// shrunk code uses; util.StdlibHelpers.createFailure wraps a caught exception in it.
package base;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
