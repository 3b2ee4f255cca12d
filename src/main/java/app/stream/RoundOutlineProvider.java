/*
 * Outline provider that gives the view it serves a rounded rectangle over the view's full current
 * width and height, with a 10 dp corner radius converted by the seek bar's dpToPx.
 */
package app.stream;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final PlayerSeekBar controlsView;

    public RoundOutlineProvider(PlayerSeekBar playerControlsView) {
        this.controlsView = playerControlsView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(outline, "");
        PlayerSeekBar playerControlsView = this.controlsView;
        // The size is read from the view on each call, so the outline follows the view's current
        // dimensions rather than anything cached in the seek bar.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), playerControlsView.dpToPx(10));
    }
}
