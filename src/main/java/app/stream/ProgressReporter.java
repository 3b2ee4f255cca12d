package app.stream;

import app.util.PlaybackUtils;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressReporter implements Runnable {
    public final double positionSeconds;
    public final StreamPlayerActivity activity;
    public final double durationSeconds;

    public ProgressReporter(double d, StreamPlayerActivity streamPlayerActivity, double d2) {
        this.positionSeconds = d;
        this.activity = streamPlayerActivity;
        this.durationSeconds = d2;
    }

    /**
     * Runs on the activity handler. A positive position marks playback as started, and a positive
     * duration saves progress as whole seconds.
     */
    @Override
    public final void run() {
        StreamPlayerActivity streamPlayerActivity = this.activity;
        Intrinsics.checkNotNullParameter(streamPlayerActivity, "this$0");
        double d = this.positionSeconds;
        if (d > 0.0d) {
            StreamPlayerActivity.onPlaybackStarted(streamPlayerActivity);
        }
        double d2 = this.durationSeconds;
        if (d2 > 0.0d) {
            PlaybackRequest playbackRequest = streamPlayerActivity.ref;
            if (playbackRequest != null) {
                // Casting to long truncates, e.g. 12.9 s becomes 12.
                PlaybackUtils.saveProgress(streamPlayerActivity, playbackRequest, (long) d, (long) d2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ref");
                throw null;
            }
        }
    }
}
