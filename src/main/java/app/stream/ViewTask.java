package app.stream;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred actions on the controls view, chosen by id.
 */
public final class ViewTask implements Runnable {

    public final int id;
    public final PlayerSeekBar controls;

    public ViewTask(PlayerSeekBar controlsView, int i) {
        this.id = i;
        this.controls = controlsView;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                PlayerSeekBar playerControlsView = this.controls;
                Intrinsics.checkNotNullParameter(playerControlsView, "this$0");
                // Skips before layout, since a zero width has no room to place the preview; a
                // negative scrub position means no scrub is active.
                if (playerControlsView.getWidth() > 0) {
                    long j = playerControlsView.scrubPositionMs;
                    if (j >= 0) {
                        playerControlsView.updatePreviewPosition(j);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                View view = this.controls;
                Intrinsics.checkNotNullParameter(view, "this$0");
                view.setVisibility(View.GONE);
                return;
            case 2:
                PlayerSeekBar playerControlsView2 = this.controls;
                Intrinsics.checkNotNullParameter(playerControlsView2, "this$0");
                // Auto-hide is skipped while the user scrubs or the timeline has focus, and while
                // paused, so controls stay up when they are in use.
                if (playerControlsView2.getScrubbing() || playerControlsView2.timeline.hasFocus()) {
                    return;
                }
                ExoPlayer exoPlayer = playerControlsView2.player;
                if (exoPlayer == null || !exoPlayer.isPlaying()) {
                    return;
                }
                playerControlsView2.hideControls();
                return;
            default:
                PlayerSeekBar playerControlsView3 = this.controls;
                Intrinsics.checkNotNullParameter(playerControlsView3, "this$0");
                playerControlsView3.cancelScrubbing();
                return;
        }
    }
}
