package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import base.UnitValue;
import common.ResultChecks;
import continuations.TaskContinuation;
import functions.SuspendFunction2;
import lambdas.SuspendBlock;

    /**
     * Loads the live categories for the guide screen.
     */
    public final class LoadLiveCategories extends SuspendBlock implements SuspendFunction2 {
        public LoadLiveCategories(EpgFragment fragment, TaskContinuation continuation) {
            super(continuation);
            this.viewModel = fragment;
        }

        @Override
        public final TaskContinuation create(Object obj, TaskContinuation continuation) {
            return new LoadLiveCategories(this.viewModel, continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((LoadLiveCategories) create(obj, (TaskContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultChecks.checkResult(obj);
            Db companion = Db.Companion.get(this.viewModel.requireContext());

            // The result goes back to the caller; the fragment is not changed here.
            return companion.categories(ContentType.LIVE);
        }

        public final EpgFragment viewModel;
    }
