/*
 * A coroutine body that loads the live channel list and its guide data in one pass. It reads a
 * page of channels for the chosen category, collects each channel's EPG id, and drops the empty
 * ids. It then fetches programs for the remaining ids over a fixed window that starts at
 * startEpoch. The channels and the program map come back together as a Pair. create copies all
 * four captured values into a fresh instance, and invoke runs that copy's body.
 */
package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ChannelRow;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.EpgProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelEpgLoader extends SuspendLambda implements Function2<Object, Object, Object> {

        public final EpgFragment fragment;
        public final Category category;
        public final long nowEpoch;
        public final long startEpoch;

        public ChannelEpgLoader(EpgFragment fragment, Category category, long nowEpoch, long startEpoch, Continuation continuation) {
            super(2, continuation);
            this.fragment = fragment;
            this.category = category;
            this.nowEpoch = nowEpoch;
            this.startEpoch = startEpoch;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return new ChannelEpgLoader(this.fragment, this.category, this.nowEpoch, this.startEpoch, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((ChannelEpgLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            Db db = Db.Companion.get(this.fragment.requireContext());
            Category category = this.category;
            // A null category passes a null id to channelPage, and 0 and 200 are passed as fixed
            // arguments, so no later page is requested here.
            List<ChannelRow> channelPage = db.channelPage(category != null ? category.getId() : null, 0, 200, this.nowEpoch);
            Iterable<ChannelRow> iterable = channelPage;
            // collectionSizeOrDefault sizes the list from the collection's size, falling back to
            // 10 only for a non-collection iterable.
            ArrayList epgIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ChannelRow row : iterable) {
                epgIds.add(row.getEpgChannelId());
            }
            ArrayList nonEmptyIds = new ArrayList();
            for (Object next : epgIds) {
                // Channels with no EPG id give "" and are skipped, so ids "a", "", "b" become
                // ["a", "b"] and no empty key reaches the database query.
                if (((String) next).length() > 0) {
                    nonEmptyIds.add(next);
                }
            }
            // The window ends 21600 past startEpoch, in the same unit, so a start of 1000 queries
            // up to 22600.
            Map<String, List<EpgProgram>> epgForChannels = db.epgForChannels(nonEmptyIds, this.startEpoch, this.startEpoch + 21600);

            return new Pair<>(channelPage, epgForChannels);
        }
    }
