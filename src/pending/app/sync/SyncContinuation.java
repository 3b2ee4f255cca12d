package app.sync;

/** Continuation of CategoryCache.loadCached; the sign bit of lookupResult marks a resumed call. */
public final class SyncContinuation extends M1.c_2 {
    public String label;
    public c2.l_2 loadedEpoch;
    public int lookupResult;
    public final CategoryCache repository;
    public Object result;

    public SyncContinuation(CategoryCache categoryCache, K1.d_2 continuation) {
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
        return this.repository.loadCached(this, null, null, null);
    }
}
