/*
 * A zero-argument Kotlin callback that, when invoked, sets the stored speed on the given
 * ExoPlayer. It builds new PlaybackParameters and returns Unit, so Kotlin code can use it as a ()
 * -> Unit.
 */
package app.stream;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaybackSpeedAction extends Lambda implements Function0 {
    public final ExoPlayer player;
    public final float speed;

    public PlaybackSpeedAction(ExoPlayer player, float speed) {
        super(0);
        this.player = player;
        this.speed = speed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ExoPlayer player = this.player;
        // The pitch is read from the player at each call, so a pitch set after construction is
        // kept, not reset.
        PlaybackParameters playbackParameters = player.getPlaybackParameters();
        PlaybackParameters defaults = PlaybackParameters.DEFAULT;
        // Change the speed, keep the current pitch
        player.setPlaybackParameters(new PlaybackParameters(speed, playbackParameters.pitch));
        return Unit.INSTANCE;
    }
}
