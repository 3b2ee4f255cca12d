package app.sync;

/** Continuation of CategoryCache.loadCached; the sign bit of lookupResult marks a resumed call. */
public final class SyncContinuation extends M1.c_2 {
    public String label;
    public kotlinx.coroutines.CompletableDeferred loadedEpoch;
    public int lookupResult;
    public final CategoryCache repository;
    public Object result;

    public SyncContinuation(CategoryCache categoryCache, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = categoryCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells loadCached it is being resumed rather than called fresh, so
        // it reads its saved state instead of starting over.
        this.lookupResult |= Integer.MIN_VALUE;
        // The null arguments are placeholders; on a resumed call loadCached takes its state from
        // this continuation.
        return this.repository.loadCached(null, null, null, (kotlin.coroutines.Continuation) this);
    }
}
