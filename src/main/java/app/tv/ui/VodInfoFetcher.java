/*
 * Fetches the vod details for the detail screen's current itemId through an XtreamClient built
 * from the given credentials, as a suspend lambda that completes without suspending. Any Throwable
 * from building the client or from vodInfo is caught, wrapped with createFailure and turned into
 * null, so errors inside the fetch come back as null. create makes a copy bound to the given
 * continuation and keeps the scope value, invoke runs that copy, and run calls the body here and
 * casts the result to VodDetail.
 */
package app.tv.ui;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.VodDetail;
import com.velsafen.player.data.XtreamClient;
import com.velsafen.player.ui.DetailActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VodInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Credentials creds;
    public final DetailActivity activity;

    public VodInfoFetcher(Credentials creds, DetailActivity activity, Continuation completion) {
        super(2, completion);
        this.creds = creds;
        this.activity = activity;
    }

    /** For callers that fetch directly, off the main thread. */
    public VodInfoFetcher(Credentials creds, DetailActivity activity) {
        this(creds, activity, null);
    }

    /** Fetches at once; null when the request failed. */
    public final VodDetail run() {
        return (VodDetail) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        VodInfoFetcher fetcher = new VodInfoFetcher(this.creds, this.activity, completion);
        fetcher.scope = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VodInfoFetcher) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object info;
        try {
            info = new XtreamClient(this.creds).vodInfo(this.activity.itemId);
        } catch (Throwable e) {
            info = ResultKt.createFailure(e);
        }
        // Null therefore means failure, and a successful result passes through unchanged.
        return info instanceof Result.Failure ? null : info;
    }
}
