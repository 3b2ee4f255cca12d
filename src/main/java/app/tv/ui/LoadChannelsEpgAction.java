/*
 * Loads the guide grid's data in one pass. It asks channelPage for offset 0 with page size 200 for
 * the given category, or with a null id when there is no category. It then asks epgForChannels for
 * the programmes of those channels' guide ids between windowStart and windowStart + 21600. Both
 * results return as a Pair, channel list first and programme map second, which run casts to its
 * typed form. The constructor without a continuation serves direct calls from a background thread.
 */
package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ChannelRow;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.EpgProgram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadChannelsEpgAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgFragment fragment;
    public final Category category;
    public final long now;
    public final long windowStart;

    public LoadChannelsEpgAction(EpgFragment epgFragment, Category category, long now, long windowStart, Continuation continuation) {
        super(2, continuation);
        this.fragment = epgFragment;
        this.category = category;
        this.now = now;
        this.windowStart = windowStart;
    }

    /** For callers that run the load directly, off the main thread. */
    public LoadChannelsEpgAction(EpgFragment epgFragment, Category category, long now, long windowStart) {
        this(epgFragment, category, now, windowStart, null);
    }

    /** Runs the load at once: the channel page and the programmes by guide id. */
    @SuppressWarnings("unchecked")
    public final Pair<List<ChannelRow>, Map<String, List<EpgProgram>>> run() {
        return (Pair<List<ChannelRow>, Map<String, List<EpgProgram>>>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadChannelsEpgAction(this.fragment, this.category, this.now, this.windowStart, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadChannelsEpgAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Db db = Db.Companion.get(this.fragment.requireContext());
        Category category = this.category;
        // A null category passes a null id, and the first 200 rows of that result fill the grid.
        List channelPage = db.channelPage(category != null ? category.getId() : null, 0, 200, this.now);
        List epgIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(channelPage, 10));
        Iterator it = channelPage.iterator();
        while (it.hasNext()) {
            // Collects one guide id per channel, in the order of the channel rows.
            epgIds.add(((ChannelRow) it.next()).getEpgChannelId());
        }
        Collection nonEmptyIds = new ArrayList();
        for (Object next : epgIds) {
            String id = (String) next;
            // Channels with an empty guide id are left out of the programme query but stay in the
            // returned channel list.
            if (id.length() > 0) {
                nonEmptyIds.add(next);
            }
        }
        // The window end is windowStart plus 21600 in windowStart's own unit; a windowStart of
        // 1000 queries up to 22600.
        return new Pair(channelPage, db.epgForChannels((List) nonEmptyIds, this.windowStart, this.windowStart + 21600));
    }
}
