/*
 * A coroutine body that hides a list of live items by id. It can be started as a suspend lambda
 * through create and invoke, or run at once through run(). Both paths end in a single hideItems
 * call on the database taken from the fragment's context.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HideItemsJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final LiveChannelsFragment fragment;
        public final List itemIds;

        /**
         * The item id list is stored as given and read only when the body runs, so later changes
         * to it by the caller affect which items are hidden.
         */
        public HideItemsJob(LiveChannelsFragment fragment, List itemIds, Continuation continuation) {
            super(2, continuation);
            this.fragment = fragment;
            this.itemIds = itemIds;
        }

        public HideItemsJob(LiveChannelsFragment fragment, List itemIds) {
            this(fragment, itemIds, null);
        }

        /** Runs the body at once; the Kotlin callers invoke it on the IO dispatcher. */
        public final void run() {
            // The result is discarded, and Unit as input keeps throwOnFailure from throwing.
            invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return new HideItemsJob(this.fragment, this.itemIds, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            // The body runs on a fresh copy tied to the given completion, and invoke returns Unit.
            HideItemsJob job = (HideItemsJob) create(scope, (Continuation) completion);
            Unit unit = Unit.INSTANCE;
            job.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);

            Db db = Db.Companion.get(this.fragment.requireContext());

            // The content type is given here as the string "live" rather than ContentType.LIVE.
            db.hideItems("live", this.itemIds);
            return Unit.INSTANCE;
        }
    }
