/*
 * Fetches the series details for the detail screen's itemId through an XtreamClient built from the
 * given credentials. The body makes the request directly, without suspending, and turns any thrown
 * error into null, so callers get null for a failed fetch instead of an exception. create copies
 * the credentials and activity into an instance bound to a new continuation and keeps the scope
 * value. invoke runs that copy, and run calls the body on this instance.
 */
package app.tv.ui;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.SeriesDetail;
import com.velsafen.player.data.XtreamClient;
import com.velsafen.player.ui.DetailActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SeriesInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Credentials creds;
    public final DetailActivity activity;

    public SeriesInfoFetcher(Credentials creds, DetailActivity activity, Continuation completion) {
        super(2, completion);
        this.creds = creds;
        this.activity = activity;
    }

    /** For callers that fetch directly, off the main thread. */
    public SeriesInfoFetcher(Credentials creds, DetailActivity activity) {
        this(creds, activity, null);
    }

    /** Fetches at once; null when the request failed. */
    public final SeriesDetail run() {
        return (SeriesDetail) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SeriesInfoFetcher fetcher = new SeriesInfoFetcher(this.creds, this.activity, completion);
        fetcher.scope = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SeriesInfoFetcher) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object info;
        try {
            // A new client is built for each fetch, and activity.itemId is read when the body
            // runs.
            info = new XtreamClient(this.creds).seriesInfo(this.activity.itemId);
        } catch (Throwable e) {
            info = ResultKt.createFailure(e);
        }
        return info instanceof Result.Failure ? null : info;
    }
}
