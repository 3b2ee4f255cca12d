/*
 * Turns D-pad left and right presses into subtitle offset changes for the activity's current
 * request. Each press moves the offset by -100 or +100 through
 * StreamPlayerActivity.adjustSubtitleOffset and then refreshes the given label. Only key-down
 * events of those two keys are consumed; holding a key sends repeated key-down events, and each
 * one steps again.
 */
package app.stream;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SeekKeyListener implements View.OnKeyListener {
    public final StreamPlayerActivity activity;
    public final TextView label;

    public SeekKeyListener(StreamPlayerActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        long step;
        StreamPlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TextView label = this.label;
        Intrinsics.checkNotNullParameter(label, "$this_apply");
        // Key-up and other actions return false and are not consumed.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Any key other than D-pad left and right returns false so other handlers still see it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // The request must already be set. An unset request throws instead of adjusting the
            // offset.
            PlaybackRequest request = activity.request;
            if (request == null) {
                Intrinsics.throwUninitializedPropertyAccessException("request");
                throw null;
            }
            step = -100;
            StreamPlayerActivity.adjustSubtitleOffset(activity, request, step);
            // The label is refreshed after the adjustment, so it is updated on every press that is
            // consumed.
            StreamPlayerActivity.setOffsetLabel(label);
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        PlaybackRequest request = activity.request;
        if (request == null) {
            Intrinsics.throwUninitializedPropertyAccessException("request");
            throw null;
        }
        step = 100;
        StreamPlayerActivity.adjustSubtitleOffset(activity, request, step);
        StreamPlayerActivity.setOffsetLabel(label);
        return true;
    }
}
