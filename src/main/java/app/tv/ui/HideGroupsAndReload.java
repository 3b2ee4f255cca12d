/*
 * Runs as a suspend lambda in a fixed order. The groups are marked hidden first, then the live
 * categories are read again, so the list the fragment gets already leaves them out. Only after the
 * fragment's list is replaced is its adapter told to redraw. The stats from hideStats become the
 * coroutine's result.
 */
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
        public final LiveChannelsFragment fragment;
        public final List categoryIds;

        /**
         * The list must be an ArrayList because create casts the stored field back to that type
         * for each new instance.
         */
        public HideGroupsAndReload(LiveChannelsFragment fragment, Continuation continuation, ArrayList categoryIds) {
            super(2, continuation);
            this.fragment = fragment;
            this.categoryIds = categoryIds;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            // The same list is passed on rather than copied, so each copy hides the ids the caller
            // gave.
            return new HideGroupsAndReload(this.fragment, continuation, (ArrayList) this.categoryIds);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((HideGroupsAndReload) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            Db db = Db.Companion.get(this.fragment.requireContext());

            List<String> ids = this.categoryIds;
            ArrayList groups = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));

            for (String id : ids) {
                // Every id is paired with LIVE, so only live groups are hidden.
                groups.add(new Pair<>(ContentType.LIVE, id));
            }
            // All pairs go to the database in one call with true, the hidden flag.
            db.setGroupsHidden(groups, true);
            // The fragment's categories field is replaced before notifyDataSetChanged, so the
            // adapter redraws from the new list.
            this.fragment.categories = db.categories(ContentType.LIVE);
            this.fragment.categoryAdapter.notifyDataSetChanged();
            return db.hideStats();
        }
    }
