/*
 * Loads the live-content categories by calling categories(ContentType.LIVE) on Db.Companion.get,
 * wrapped as a suspend lambda whose body finishes without suspending. create binds a copy to a new
 * continuation and invoke runs that copy. The context comes from the owning fragment's
 * requireContext at run time, so the fragment must still be attached then.
 */
package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LiveCategoriesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment owner;

    public LiveCategoriesFetcher(LiveChannelsFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveCategoriesFetcher(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LiveCategoriesFetcher) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Db.Companion.get(this.owner.requireContext()).categories(ContentType.LIVE);
    }
}
