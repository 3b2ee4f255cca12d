/*
 * Holds the state of a suspended CategoryCache.loadCached call; on resume it stores the result and
 * re-enters loadCached with itself.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation of CategoryCache.loadCached; the sign bit of lookupResult marks a resumed call. */
public final class SyncContinuation extends ContinuationImpl {
    public String label;
    public kotlinx.coroutines.CompletableDeferred loadedEpoch;
    public int lookupResult;
    public final CategoryCache repository;
    public Object result;

    public SyncContinuation(CategoryCache categoryCache, Continuation continuation) {
        super(continuation);
        this.repository = categoryCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit flags a resumed call while keeping the low bits.
        this.lookupResult |= Integer.MIN_VALUE;
        return this.repository.loadCached(null, null, null, this);
    }
}
