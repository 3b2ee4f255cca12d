/*
 * Hides, for live content, each category that holds at least one of the fragment's selected
 * channels. Every selected stream id is looked up in Db, and channels that are not found or have
 * no category are skipped. Repeated category ids collapse to one and empty ids are dropped, so
 * hideCategory runs once per remaining id. run calls the body directly with no continuation, so
 * the caller decides the thread.
 */
package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.LiveChannel;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HideCategoriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment fragment;

    public HideCategoriesAction(LiveChannelsFragment liveChannelsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = liveChannelsFragment;
    }

    /** For callers that run the hide directly, off the main thread. */
    public HideCategoriesAction(LiveChannelsFragment liveChannelsFragment) {
        this(liveChannelsFragment, null);
    }

    /** Runs the hide at once. */
    public final void run() {
        // Discards the body's Unit result.
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideCategoriesAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideCategoriesAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Db db = Db.Companion.get(this.fragment.requireContext());
        Collection<String> categoryIds = new ArrayList<>();
        // Reads the fragment's selection when the body runs, not when the action is built.
        for (Number streamId : this.fragment.selectedChannels) {
            LiveChannel channel = db.channelById(streamId.intValue());
            String categoryId = channel != null ? channel.getCategoryId() : null;
            if (categoryId != null) {
                categoryIds.add(categoryId);
            }
        }
        // distinct keeps the first-seen order, so channels in categories "a", "b", "a" lead to
        // hiding "a" and then "b".
        Iterable<String> distinctIds = CollectionsKt.distinct(categoryIds);
        Collection<String> nonEmptyIds = new ArrayList<>();
        for (String id : distinctIds) {
            // Empty category ids are left out, so hideCategory is never called with one.
            if (id.length() > 0) {
                nonEmptyIds.add(id);
            }
        }
        for (String categoryId : nonEmptyIds) {
            db.hideCategory(ContentType.LIVE, categoryId);
        }
        return Unit.INSTANCE;
    }
}
