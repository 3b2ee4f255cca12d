package app.stream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 restarts playback. Any other kind dismisses the overlay.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final StreamPlayerActivity activity;

    public OverlayClickListener(int kind, StreamPlayerActivity streamPlayerActivity) {
        this.kind = kind;
        this.activity = streamPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                StreamPlayerActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.restartPlayback();
                return;
            default:
                int session1 = StreamPlayerActivity.sessionId;
                StreamPlayerActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The flag is set before the removal. overlayLayout is cleared even when it was
                // already null, so a second click only sets the flag again.
                this$02.backConsumed = true;
                LinearLayout linearLayout = this$02.pickerPanel;
                if (linearLayout != null) {
                    ViewGroup viewGroup = this$02.root;
                    if (viewGroup != null) {
                        viewGroup.removeView(linearLayout);
                    } else {
                        // root is late-initialized, so a non-null overlayLayout with root unset
                        // throws.
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                }
                this$02.pickerPanel = null;
                return;
        }
    }
}
