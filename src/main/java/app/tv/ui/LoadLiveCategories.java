package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

    /**
     * Loads the live categories for the guide screen.
     */
    public final class LoadLiveCategories extends SuspendLambda implements Function2<Object, Object, Object> {
        public LoadLiveCategories(EpgFragment fragment, Continuation continuation) {
            super(2, continuation);
            this.viewModel = fragment;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new LoadLiveCategories(this.viewModel, continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((LoadLiveCategories) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            Db companion = Db.Companion.get(this.viewModel.requireContext());

            // The result goes back to the caller; the fragment is not changed here.
            return companion.categories(ContentType.LIVE);
        }

        public final EpgFragment viewModel;
    }
