/*
 * A coroutine body that hides one live category in the database. It can be launched as a suspend
 * lambda through create and invoke, or run at once through invoke() on a thread that may block.
 * Either way, the body resolves Db from the fragment's context and returns Unit.
 */
package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HideCategoryJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final LiveChannelsFragment fragment;
        public final String categoryId;

        /**
         * The two-argument constructor passes a null continuation here, which only the direct
         * invoke() path uses.
         */
        public HideCategoryJob(LiveChannelsFragment fragment, String categoryId, Continuation continuation) {
            super(2, continuation);
            this.fragment = fragment;
            this.categoryId = categoryId;
        }

        /** For callers that run the hide directly, off the main thread. */
        public HideCategoryJob(LiveChannelsFragment fragment, String categoryId) {
            this(fragment, categoryId, null);
        }

        /** Runs the hide at once. */
        public final Object invoke() {
            // Unit is passed as the prior result, so throwOnFailure in the body does nothing and
            // the hide runs straight away.
            return invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return new HideCategoryJob(this.fragment, this.categoryId, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            // The body runs on a fresh copy bound to the completion, and its Unit is returned
            // whatever the body gives back.
            HideCategoryJob job = (HideCategoryJob) create(scope, (Continuation) completion);
            Unit unit = Unit.INSTANCE;
            job.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);

            // requireContext throws if the fragment is no longer attached, so the hide must run
            // while the fragment still has a context.
            Db db = Db.Companion.get(this.fragment.requireContext());
            db.hideCategory(ContentType.LIVE, this.categoryId);
            return Unit.INSTANCE;
        }
    }
