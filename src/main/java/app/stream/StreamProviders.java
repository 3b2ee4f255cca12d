/*
 * Holds the shared provider list, a four-thread pool and a per-key cache of source lookups.
 * fetchFuture builds a key from the request and the stored source base. It then lets
 * CachedFetchFunction decide, inside compute, whether to reuse the cached future or submit a new
 * query. prefetchAll starts a lookup for every provider and, when a preferred subtitle language is
 * known, queues a subtitle task on the same pool.
 */
package app.stream;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class StreamProviders {
    /**
     * Only one provider is listed, and ProviderQueryTask casts to that provider's type.
     */
    public static final List providers = CollectionsKt.listOf(DirectStreamProvider.INSTANCE);

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Values are pairs holding the submission time and the Future of the source list.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static Future fetchFuture(Context ctx, StreamProvider p, PlaybackRequest r) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(p, "p");
        Intrinsics.checkNotNullParameter(r, "r");
        Context applicationContext = ctx.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        // A base stored under base_framex-direct overrides the built-in default.
        String string = applicationContext.getSharedPreferences("onyx_stream", 0).getString("base_framex-direct", null);
        String sourceBase = string == null ? "https://api.framextv.tech" : string;
        // The key joins a fixed prefix, type, media id, season, episode and base with |. A
        // different episode or base therefore gets its own cache entry.
        String str = "framex-direct|" + r.type + "|" + r.mediaId + "|" + r.season + "|" + r.episode + "|" + sourceBase;
        // This timestamp is both the reference for the ten-minute age check and the start time of
        // any newly submitted fetch.
        long timeStart = SystemClock.elapsedRealtime();
        CachedFetchFunction fetch = new CachedFetchFunction(timeStart, p, r, sourceBase);
        Object result = cache.compute(str, new FunctionAdapter(fetch));
        Intrinsics.checkNotNull(result);
        // The returned Future may still be running; the caller decides whether to wait on it.
        return (Future) ((Pair) result).getSecond();
    }

    public static void prefetchAll(Context ctx, PlaybackRequest r) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(r, "r");
        for (StreamProvider it : (List<StreamProvider>) providers) {
            // The returned futures are dropped; these calls only fill the cache so that a later
            // fetchFuture finds the running or finished lookup.
            fetchFuture(ctx, it, r);
        }
        Context applicationContext = ctx.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        String preferredLanguage = OpenSubtitlesApi.getPreferredLanguage(applicationContext, r);
        if (preferredLanguage != null) {
            // UiDispatcher mode 0 shares the pool with the source lookups.
            executor.execute(new UiDispatcher(applicationContext, r, preferredLanguage, 0));
        }
    }
}
