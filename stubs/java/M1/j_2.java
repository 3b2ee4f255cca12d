// Stand-in for Kotlin's suspend-lambda base class, which is internal to the standard library. The
// shrunk code's suspend blocks extend it and also implement Function2, so coroutine builders run
// them through invoke(scope, continuation), which calls create(...).invokeSuspend(Unit) at once.
package M1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class j_2 implements Continuation<Object> {
    private final Continuation<?> completion;

    public j_2(Continuation<?> completion) {
        this.completion = completion;
    }

    public abstract Continuation<?> create(Object value, Continuation<?> completion);

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        invokeSuspend(result);
    }
}
