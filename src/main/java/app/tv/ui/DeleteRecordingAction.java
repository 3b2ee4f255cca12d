/*
 * Runs as a coroutine body that deletes one recording from the database by its id, reaching Db
 * through the fragment's context. create copies the fragment and the recording into a fresh
 * instance for each continuation, and invoke runs that copy at once with Unit.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.RecordingRow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteRecordingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordingsFragment fragment;
    public final RecordingRow recording;

    public DeleteRecordingAction(RecordingsFragment recordingsFragment, RecordingRow recordingRow, Continuation continuation) {
        super(2, continuation);
        this.fragment = recordingsFragment;
        this.recording = recordingRow;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeleteRecordingAction(this.fragment, this.recording, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteRecordingAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure handed in by the coroutine machinery before any database work starts.
        ResultKt.throwOnFailure(result);
        // Returns whatever deleteRecording returns as the coroutine result; requireContext throws
        // if the fragment is no longer attached.
        return Db.Companion.get(this.fragment.requireContext()).deleteRecording(this.recording.getId());
    }
}
