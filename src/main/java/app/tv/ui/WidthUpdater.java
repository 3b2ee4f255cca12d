/*
 * Posted runnable that sets a progress view's width to a fraction of the available width once
 * layout has run. Variant 0 serves channel rows and uses the parent's width minus 28 dp. Any other
 * variant uses the width of the holder binding's content view. Both skip the update while the view
 * is detached, so a runnable that fires after its row has left the window changes nothing.
 */
package app.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class WidthUpdater implements Runnable {
    public final int variant;
    public final View view;
    public final RecyclerView.ViewHolder holder;
    /**
     * Expected in 0..1; the channel adapter clamps it before constructing this runnable.
     */
    public final float fraction;

    public WidthUpdater(View view, RecyclerView.ViewHolder holder, float fraction, int variant) {
        this.variant = variant;
        this.view = view;
        this.holder = holder;
        this.fraction = fraction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        View view = this.view;
        RecyclerView.ViewHolder holder = this.holder;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$bar");
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                Intrinsics.checkNotNullParameter(channelViewHolder, "$h");
                ViewParent parent = view.getParent();
                View parentView = parent instanceof View ? (View) parent : null;
                // The update is skipped when the parent is not a View, because the available width
                // comes from the parent.
                if (parentView != null && view.isAttachedToWindow()) {
                    // For example, a 600 px parent at density 2 leaves 600 - 56 = 544 px, and a
                    // fraction of 0.5 gives 272 px. The int cast truncates any fraction of a
                    // pixel.
                    int width = (int) ((parentView.getWidth() - (28 * ((FrameLayout) channelViewHolder.binding.root).getResources().getDisplayMetrics().density)) * this.fraction);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = width;
                    view.setLayoutParams(layoutParams);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "$fill");
                ItemBindingHolder itemBindingHolder = (ItemBindingHolder) holder;
                Intrinsics.checkNotNullParameter(itemBindingHolder, "$h");
                if (view.isAttachedToWindow()) {
                    // This path needs no parent; it scales the content view's current width, so a
                    // content view that has not been laid out gives zero.
                    int width = (int) (((View) itemBindingHolder.binding.content).getWidth() * this.fraction);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = width;
                    view.setLayoutParams(layoutParams);
                }
                return;
        }
    }
}
