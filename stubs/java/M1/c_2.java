// Stand-in for Kotlin's continuation base class, which is internal to the standard library; the
// decompiled state holders of the app's own suspend functions extend it.
package M1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class c_2 implements Continuation<Object> {
    private final Continuation<?> completion;

    public c_2(Continuation<?> completion) {
        this.completion = completion;
    }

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
