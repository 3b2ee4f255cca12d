package app.stream;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * D-pad left and right pass a step of -100 or 100 together with the request, then refresh the
 * label.
 */
public final class SeekKeyListener implements View.OnKeyListener {
    public final StreamPlayerActivity activity;
    public final TextView label;

    public SeekKeyListener(StreamPlayerActivity streamPlayerActivity, TextView textView) {
        this.activity = streamPlayerActivity;
        this.label = textView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        long step;
        StreamPlayerActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        TextView this_apply = this.label;
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        // Key-up and other actions return false and are not consumed.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Any key other than D-pad left and right returns false so other handlers still see it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            PlaybackRequest playbackRequest = this$0.request;
            if (playbackRequest == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ref");
                throw null;
            }
            step = -100;
            StreamPlayerActivity.adjustSubtitleOffset(this$0, playbackRequest, step);
            StreamPlayerActivity.updateSeekLabel(this_apply);
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        PlaybackRequest playbackRequest2 = this$0.request;
        if (playbackRequest2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ref");
            throw null;
        }
        step = 100;
        StreamPlayerActivity.adjustSubtitleOffset(this$0, playbackRequest2, step);
        StreamPlayerActivity.updateSeekLabel(this_apply);
        return true;
    }
}
