// Stand-in for Kotlin's suspend-lambda base class (internal to the standard library) under the name
// that the shrunk code uses; like M1.j_2, whose blocks run at once when invoked.
package lambda;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends M1.j_2 {
    public SuspendLambda(Continuation<?> completion) {
        super(completion);
    }
}
