/*
 * Runnable that carries out one deferred action on a PlayerSeekBar, chosen by id. Id 0 refreshes
 * the preview at the scrub position, id 1 hides the view, and id 2 auto-hides the controls. Any
 * other id commits the current scrub.
 */
package app.stream;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTask implements Runnable {

    /**
     * Selects the action in run.
     */
    public final int id;
    public final PlayerSeekBar controls;

    public ViewTask(PlayerSeekBar controls, int id) {
        this.id = id;
        this.controls = controls;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                PlayerSeekBar controls = this.controls;
                Intrinsics.checkNotNullParameter(controls, "this$0");
                // Does nothing before layout, when the width is still 0, or when scrubPositionMs
                // is negative, meaning no position is set.
                if (controls.getWidth() > 0) {
                    long position = controls.scrubPositionMs;
                    if (position >= 0) {
                        controls.updatePreviewPosition(position);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                View view = this.controls;
                Intrinsics.checkNotNullParameter(view, "this$0");
                // GONE also removes the view from layout, unlike INVISIBLE.
                view.setVisibility(View.GONE);
                return;
            case 2:
                PlayerSeekBar hidingControls = this.controls;
                Intrinsics.checkNotNullParameter(hidingControls, "this$0");
                // The controls stay visible while the user is scrubbing or the timeline has focus.
                if (hidingControls.getScrubbing() || hidingControls.timeline.hasFocus()) {
                    return;
                }
                ExoPlayer player = hidingControls.player;
                // The controls also stay visible when there is no player or it is paused; they
                // hide only during playback.
                if (player == null || !player.isPlaying()) {
                    return;
                }
                hidingControls.hideControls();
                return;
            default:
                PlayerSeekBar scrubbingControls = this.controls;
                Intrinsics.checkNotNullParameter(scrubbingControls, "this$0");
                // Any id other than 0, 1 or 2 lands here.
                scrubbingControls.commitScrubbing();
                return;
        }
    }
}
