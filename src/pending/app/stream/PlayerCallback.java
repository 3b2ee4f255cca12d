package app.stream;

import U1.Intrinsics;

public final class PlayerCallback implements K.Player.Listener {
    public final PlayerControlsView controlsView;

    public PlayerCallback(PlayerControlsView playerControlsView) {
        this.controlsView = playerControlsView;
    }

    @Override
    public final void onPlayerError(K.PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.controlsView.releasePreviewPlayer();
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerControlsView playerControlsView = this.controlsView;
        playerControlsView.getClass();
        playerControlsView.previewTexture.animate().alpha(1.0f).setDuration(120L).start();
    }
}
