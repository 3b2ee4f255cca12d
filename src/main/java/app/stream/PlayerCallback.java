/*
 * Player listener that ties a player's events to a PlayerSeekBar: a playback error releases the
 * seek bar's preview player, and the first rendered frame fades its preview texture in.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerCallback implements Player.Listener {
    public final PlayerSeekBar controlsView;

    public PlayerCallback(PlayerSeekBar controlsView) {
        this.controlsView = controlsView;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.controlsView.releasePreviewPlayer();
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerSeekBar controls = this.controlsView;
        controls.getClass();
        // The preview texture fades to full opacity over 120 ms.
        controls.previewTexture.animate().alpha(1.0f).setDuration(120L).start();
    }
}
