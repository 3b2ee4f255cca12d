/*
 * A no-argument Kotlin callback bound to the stream player screen, whose mode picks one of three
 * effects: 0 saves a subtitle size and re-styles subtitles, 1 sets the video view's resize mode,
 * and any other value switches playback to the source at the given index while showing a notice.
 */
package app.stream;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StreamPlayerAction extends Lambda implements Function0 {

    public final int mode;
    public final int value;
    public final StreamPlayerActivity activity;

    /**
     * The two-argument form always builds mode 2, the source switch, with value as the source
     * index.
     */
    public StreamPlayerAction(int value, StreamPlayerActivity activity) {
        super(0);
        this.mode = 2;
        this.value = value;
        this.activity = activity;
    }

    public StreamPlayerAction(StreamPlayerActivity activity, int value, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The size is saved before applySubtitleStyle runs, so that call can read the new
                // value.
                this.activity.getSharedPreferences("onyx_stream_subs", 0).edit().putInt("size", this.value).apply();
                this.activity.applySubtitleStyle();
                return Unit.INSTANCE;
            case 1:
                PlayerView playerView = this.activity.videoView;
                if (playerView == null) {
                    // Kotlin lateinit check: throws UninitializedPropertyAccessException if the
                    // view was never assigned; the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    throw null;
                }
                // value is passed straight to PlayerView as its resize-mode constant.
                playerView.setResizeMode(this.value);
                return Unit.INSTANCE;
            default:
                StreamPlayerActivity streamPlayerActivity = this.activity;
                int index = this.value;
                // Picking the source that is already current does nothing, so playback is not
                // restarted and no overlay appears.
                if (index != streamPlayerActivity.currentIndex) {
                    View view = streamPlayerActivity.overlay;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    // Any running animation is cancelled first so it cannot fade or hide the
                    // overlay after it is reset to opaque and visible.
                    view.animate().cancel();
                    view.setAlpha(1.0f);
                    view.setVisibility(View.VISIBLE);
                    TextView textView = streamPlayerActivity.overlayLine;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayLine");
                        throw null;
                    }
                    textView.setText("Switching source");
                    streamPlayerActivity.playSource(index);
                }
                return Unit.INSTANCE;
        }
    }
}
