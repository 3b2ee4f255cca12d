/*
 * Flips the favourite flag of one live channel in Db by writing the opposite of the row's
 * isFavorite value for its stream id under type "live". The new value comes from the row captured
 * at construction, so the outcome depends on that row's flag rather than on what Db currently
 * holds. create copies the fragment and the row into a fresh instance for each start.
 */
package app.tv.ui;

import com.velsafen.player.data.ChannelRow;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ToggleChannelFavoriteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment fragment;
    public final ChannelRow channel;

    public ToggleChannelFavoriteAction(LiveChannelsFragment liveChannelsFragment, ChannelRow channelRow, Continuation continuation) {
        super(2, continuation);
        this.fragment = liveChannelsFragment;
        this.channel = channelRow;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ToggleChannelFavoriteAction(this.fragment, this.channel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ToggleChannelFavoriteAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A row whose isFavorite is true writes false, and a row whose isFavorite is false writes
        // true.
        Db.Companion.get(this.fragment.requireContext()).setFavorite("live", this.channel.getStreamId(), !this.channel.isFavorite());
        return Unit.INSTANCE;
    }
}
