/*
 * Handles a click on the player overlay by one of two actions that kind selects. Kind 0 asks the
 * owning activity to play the next episode. Any other kind closes the picker: it sets
 * backConsumed, detaches pickerPanel from the activity root and clears the field, so a second
 * close finds nothing to remove.
 */
package app.stream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final StreamPlayerActivity activity;

    public OverlayClickListener(int kind, StreamPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                StreamPlayerActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.playNextEpisode();
                return;
            default:
                int session1 = StreamPlayerActivity.sessionId;
                StreamPlayerActivity owner = this.activity;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.backConsumed = true;
                LinearLayout panel = owner.pickerPanel;
                // A null panel means no picker is attached; the flag is still set and the field
                // still cleared.
                if (panel != null) {
                    ViewGroup root = owner.root;
                    if (root != null) {
                        root.removeView(panel);
                    } else {
                        // This is reached only when root was never assigned; the helper throws,
                        // and the throw null after it never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                }
                owner.pickerPanel = null;
                return;
        }
    }
}
