/*
 * Loads one page of channel rows for the live list from Db. The offset and the time value are
 * fixed at construction, while the group id and the page size are read from the fragment. Each
 * page needs its own action, and create carries offset and now over to every fresh instance.
 */
package app.tv.ui;

import com.velsafen.player.data.ChannelRow;
import com.velsafen.player.data.Db;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadChannelPageAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment fragment;
    public final int offset;
    public final long now;

    public LoadChannelPageAction(LiveChannelsFragment liveChannelsFragment, int offset, long now, Continuation continuation) {
        super(2, continuation);
        this.fragment = liveChannelsFragment;
        this.offset = offset;
        this.now = now;
    }

    /**
     * Passes a null continuation, for use through run rather than as a started coroutine.
     */
    public LoadChannelPageAction(LiveChannelsFragment liveChannelsFragment, int offset, long now) {
        this(liveChannelsFragment, offset, now, null);
    }

    /** Runs the body at once; ChannelPageLoadCoroutine calls it on the IO dispatcher. */
    @SuppressWarnings("unchecked")
    public final List<ChannelRow> run() {
        return (List<ChannelRow>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance per continuation keeps offset and now unchanged across restarts.
        return new LoadChannelPageAction(this.fragment, this.offset, this.now, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadChannelPageAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // selectedGroupId and pageSize are read when the body runs, so changes made to them after
        // construction still apply to this page.
        return Db.Companion.get(this.fragment.requireContext()).channelPage(this.fragment.selectedGroupId, this.offset, this.fragment.pageSize, this.now);
    }
}
