package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Hides live groups by category id, then reloads the live categories into the fragment and returns the
 * updated hide stats.
 */
public final class HideGroupsAndReload extends SuspendLambda implements Function2<Object, Object, Object> {
        public final LiveChannelsFragment viewModel;
        public final List groupNames;

        public HideGroupsAndReload(LiveChannelsFragment tVLiveChannelsViewModel, Continuation continuation, ArrayList arrayList) {
            super(2, continuation);
            this.viewModel = tVLiveChannelsViewModel;
            this.groupNames = arrayList;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new HideGroupsAndReload(this.viewModel, continuation, (ArrayList) this.groupNames);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((HideGroupsAndReload) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            Db db = Db.Companion.get(this.viewModel.requireContext());

            List<String> names = this.groupNames;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));

            for (String name : names) {
                // Every name is paired with LIVE, so only live groups are hidden.
                ContentType contentType = ContentType.LIVE;
                arrayList.add(new Pair<>(contentType, name));
            }
            db.setGroupsHidden(arrayList, true);
            // Categories are reloaded after hiding, so the fragment's list no longer shows the
            // hidden groups.
            this.viewModel.categories = db.categories(ContentType.LIVE);
            this.viewModel.categoryAdapter.notifyDataSetChanged();
            return db.hideStats();
        }
    }
