/*
 * Fetches the live-content categories for the owning fragment as a suspend lambda: the body calls
 * categories(ContentType.LIVE) on the instance Db.Companion.get returns and hands back its result
 * without suspending. create copies the owner into an instance bound to the given continuation,
 * and invoke runs that copy's body with Unit.
 */
package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LiveCategoriesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment owner;

    public LiveCategoriesLoader(LiveChannelsFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveCategoriesLoader(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LiveCategoriesLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown here before any lookup.
        ResultKt.throwOnFailure(result);
        // owner.requireContext() is resolved when the task runs, not when it is created.
        return Db.Companion.get(this.owner.requireContext()).categories(ContentType.LIVE);
    }
}
