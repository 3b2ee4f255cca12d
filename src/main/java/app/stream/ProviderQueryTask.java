/*
 * Runs one source lookup for a request on a worker thread and returns a list. It times the call on
 * the elapsed-realtime clock and logs the source count, the duration and any exception class name
 * under the OnyxStream tag. An exception from the lookup becomes an empty list, which
 * CachedFetchFunction later treats as a reason to query again.
 */
package app.stream;

import android.os.SystemClock;
import android.util.Log;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderQueryTask implements Callable {
    public final StreamProvider provider;
    public final PlaybackRequest request;
    public final String sourceBase;

    public ProviderQueryTask(StreamProvider provider, PlaybackRequest request, String sourceBase) {
        this.provider = provider;
        this.request = request;
        this.sourceBase = sourceBase;
    }

    @Override
    public final Object call() {
        StreamProvider provider = this.provider;
        Intrinsics.checkNotNullParameter(provider, "$p");
        PlaybackRequest request = this.request;
        Intrinsics.checkNotNullParameter(request, "$r");
        String sourceBase = this.sourceBase;
        Intrinsics.checkNotNullParameter(sourceBase, "$sourceBase");
        // The elapsed-realtime clock keeps the logged duration unaffected by wall-clock changes.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object result;
        try {
            // The provider is cast to DirectStreamProvider. Any other StreamProvider fails here
            // with a ClassCastException, which is caught and logged like any other error.
            result = ((DirectStreamProvider) provider).getSources(request, sourceBase);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // A caught throwable is wrapped by ResultKt.createFailure as a Result.Failure value, so this
        // tells a failure apart from a real list.
        boolean failed = result instanceof kotlin.Result.Failure;
        String errorName = null;
        List list = (List) (failed ? null : result);
        int size = list != null ? list.size() : 0;
        long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
        Throwable error = failed ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            errorName = error.getClass().getSimpleName();
        }
        // For example, 12 sources found in 840 ms log as "-> 12 in 840ms " followed by an empty
        // error part.
        Log.i("OnyxStream", "provider framex-direct -> " + size + " in " + elapsed + "ms " + (errorName == null ? "" : errorName));
        // A failed fetch yields an empty list
        List empty = CollectionsKt.emptyList();
        return (List) (failed ? empty : result);
    }
}
