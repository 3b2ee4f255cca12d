/*
 * Runs inside ConcurrentHashMap.compute and decides whether the cached (start time, future) pair
 * for a key can be reused or a new provider query must be submitted. An entry is kept while its
 * future is still running or has produced a non-empty list, and only while it is under ten minutes
 * old relative to timeStart. Otherwise a ProviderQueryTask goes onto the shared executor and a new
 * pair replaces the entry. Because compute is atomic per key, concurrent callers for the same key
 * share one future.
 */
package app.stream;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CachedFetchFunction extends Lambda implements Function2 {
    public final long timeStart;
    public final StreamProvider provider;
    public final PlaybackRequest request;
    public final String sourceBase;

    public CachedFetchFunction(long timeStart, StreamProvider provider, PlaybackRequest request, String sourceBase) {
        super(2);
        this.timeStart = timeStart;
        this.provider = provider;
        this.request = request;
        this.sourceBase = sourceBase;
    }

    @Override
    public final Object invoke(Object rawKey, Object rawEntry) {
        String key = (String) rawKey;
        Pair entry = (Pair) rawEntry;
        // The key is not used; only the existing entry drives the decision.
        Intrinsics.checkNotNullParameter(key, "<anonymous parameter 0>");
        Future future;
        if (entry != null) {
            future = (Future) entry.getSecond();
        } else {
            future = null;
        }
        // A finished fetch that failed or found nothing is fetched again
        boolean wasEmpty;
        if (future != null) {
            boolean done = future.isDone();
            wasEmpty = true;
            if (done) {
                Object result;
                try {
                    // get cannot block here because the future is already done. An exception from
                    // it becomes a Failure, and the entry then counts as empty.
                    result = (List) future.get();
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Collection collection = (Collection) (!(result instanceof kotlin.Result.Failure) ? result : null);
                if (collection != null && !collection.isEmpty()) {
                    wasEmpty = false;
                }
            } else {
                // An unfinished future is shared rather than started a second time.
                wasEmpty = false;
            }
        } else {
            wasEmpty = false;
        }
        long timeStart = this.timeStart;
        if (entry != null) {
            // A negative age is rejected. For example, an entry submitted 599999 ms before
            // timeStart is reused, while one submitted 600000 ms before is fetched again.
            long age = timeStart - ((Number) entry.getFirst()).longValue();
            if (0L <= age && age < 600000L && !wasEmpty) {
                return entry;
            }
        }
        Long start = timeStart;
        // The new pair takes this call's timeStart, which starts the next ten-minute window.
        Future submitted = StreamProviders.executor.submit(new ProviderQueryTask(this.provider, this.request, this.sourceBase));
        return new Pair(start, submitted);
    }
}
