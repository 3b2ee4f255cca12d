/*
 * A coroutine body that reads the live categories for the guide screen. It resolves Db from the
 * fragment's context and returns db.categories(LIVE) as the coroutine's result.
 */
package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

    public final class LoadLiveCategories extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Only the fragment is captured; create passes it on to a new instance bound to each
         * continuation.
         */
        public LoadLiveCategories(EpgFragment fragment, Continuation continuation) {
            super(2, continuation);
            this.fragment = fragment;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return new LoadLiveCategories(this.fragment, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((LoadLiveCategories) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // requireContext throws if the fragment has been detached, so the body must run while
            // the view is still around.
            Db db = Db.Companion.get(this.fragment.requireContext());

            return db.categories(ContentType.LIVE);
        }

        public final EpgFragment fragment;
    }
