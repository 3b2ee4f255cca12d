/*
 * Applies one progress report on the main thread. A positive position marks the source as started,
 * and a positive duration saves the position and duration for the activity's current request.
 */
package app.stream;

import app.util.PlaybackUtils;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressReporter implements Runnable {
    public final double positionSeconds;
    public final StreamPlayerActivity activity;
    public final double durationSeconds;

    public ProgressReporter(double positionSeconds, StreamPlayerActivity activity, double durationSeconds) {
        this.positionSeconds = positionSeconds;
        this.activity = activity;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public final void run() {
        StreamPlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        double position = this.positionSeconds;
        // Zero or negative values skip their step, so a report of (0, 0) changes nothing.
        if (position > 0.0d) {
            StreamPlayerActivity.onSourceStarted(activity);
        }
        double duration = this.durationSeconds;
        if (duration > 0.0d) {
            PlaybackRequest playbackRequest = activity.request;
            if (playbackRequest != null) {
                // Both values are truncated to whole numbers, so 95.7 and 1200.4 are saved as 95
                // and 1200.
                PlaybackUtils.saveProgress(activity, playbackRequest, (long) position, (long) duration);
            } else {
                // An unset request throws UninitializedPropertyAccessException, and
                // onSourceStarted may already have run by then.
                Intrinsics.throwUninitializedPropertyAccessException("request");
                throw null;
            }
        }
    }
}
