/*
 * Counts the channels of one category with channelCount on the instance that Db.Companion.get
 * returns for the context, packaged as a two-argument suspend lambda. create copies the context
 * and categoryId into a new instance bound to the given continuation, and invoke runs that copy's
 * body. run skips that step and calls the body on this instance with Unit. The body never
 * suspends, so the count comes straight back as a boxed Integer.
 */
package app.tv.ui;

import android.content.Context;

import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelCountLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String categoryId;

    public ChannelCountLoader(Context context, String categoryId, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.categoryId = categoryId;
    }

    public ChannelCountLoader(Context context, String categoryId) {
        this(context, categoryId, null);
    }

    /** Runs the body at once; the group loader calls it on the IO dispatcher. */
    public final int run() {
        return (Integer) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChannelCountLoader(this.context, this.categoryId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChannelCountLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown before any count is taken.
        ResultKt.throwOnFailure(result);
        return Integer.valueOf(Db.Companion.get(this.context).channelCount(this.categoryId));
    }
}
