// Stand-in for kotlin.Result (its Failure, internal in the standard library) under the name that the
// shrunk code uses; s2.CommonUtils.createFailure wraps a caught exception in it.
package G1;

public final class Result {
    private Result() {
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
