/*
 * Reads the full list of recordings from Db, through the fragment's context, either as a coroutine
 * body or directly through run. Only the fragment is kept, so each run returns the recordings as
 * they stand at that moment.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.RecordingRow;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadRecordingsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordingsFragment fragment;

    public LoadRecordingsAction(RecordingsFragment recordingsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = recordingsFragment;
    }

    /**
     * Passes a null continuation, for use through run rather than as a started coroutine.
     */
    public LoadRecordingsAction(RecordingsFragment recordingsFragment) {
        this(recordingsFragment, null);
    }

    /** Runs the body at once; the caller picks the thread (ListReloadCoroutine uses IO). */
    @SuppressWarnings("unchecked")
    public final List<RecordingRow> run() {
        return (List<RecordingRow>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create gives each start its own instance that points at the same fragment.
        return new LoadRecordingsAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadRecordingsAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure handed in by the coroutine machinery; requireContext throws if the
        // fragment is detached.
        ResultKt.throwOnFailure(result);
        return Db.Companion.get(this.fragment.requireContext()).recordings();
    }
}
