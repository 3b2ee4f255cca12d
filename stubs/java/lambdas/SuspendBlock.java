// Stand-in for Kotlin's suspend-lambda base class (internal to the standard library) under the name
// that the shrunk code uses. As with M1.j_2, the blocks never suspend: invoke(scope, continuation)
// runs create(...).invokeSuspend(Unit) at once and returns its result.
package lambdas;

import continuations.TaskContinuation;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class SuspendBlock implements TaskContinuation {
    private final TaskContinuation completion;

    public SuspendBlock(TaskContinuation completion) {
        this.completion = completion;
    }

    public abstract TaskContinuation create(Object value, TaskContinuation completion);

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
