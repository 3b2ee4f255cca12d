package app.sync;

import android.content.Context;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Decides from the stored load epoch whether cached categories can be shown. */
public final class CacheChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String categoryId;
    public final ContentType type;

    public CacheChecker(Continuation continuation, Context context, ContentType contentType, String categoryId) {
        super(2, continuation);
        this.context = context;
        this.categoryId = categoryId;
        this.type = contentType;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CacheChecker(continuation, this.context, this.type, this.categoryId);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CacheChecker) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CacheState cached;
        ResultKt.throwOnFailure(result);
        Db db = Db.Companion.get(this.context);
        // Without a category id the per-type epoch is read.
        long loadedEpoch = this.categoryId == null ? db.typeLoadedEpoch(this.type) : db.loadedEpoch(this.type, this.categoryId);
        // Epochs are compared in seconds, so 21600 is six hours; for example, loaded at 1000 and
        // now at 22601 gives 21601, which is stale.
        long nowSeconds = System.currentTimeMillis() / 1000;
        // A loaded type reports a cache hit with no refresh: a whole type is refreshed by the
        // library sync, not by a category fetch.
        if (this.categoryId == null && loadedEpoch != 0) {
            cached = new Cached(false);
        } else if (loadedEpoch == 0) {
            // An epoch of zero means the type or category was never loaded, so there is nothing
            // cached to show.
            cached = NotLoaded.INSTANCE;
        } else if (nowSeconds - loadedEpoch > 21600) {
            // Older than six hours: refresh in the background while the cached data is shown.
            BuildersKt.launch(CategoryCache.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new CategoryFetchJob(this.context, this.type, this.categoryId).run(cont));
            cached = new Cached(true);
        } else {
            cached = new Cached(false);
        }
        return cached;
    }
}
