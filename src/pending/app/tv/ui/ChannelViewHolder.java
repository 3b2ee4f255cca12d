package app.tv.ui;

import android.widget.FrameLayout;

import binding.ChannelBinding;

/**
 * Holds the channel row binding; its root frame is the item view.
 */
public final class ChannelViewHolder extends V0.U_2 {
    public final ChannelBinding binding;

    public ChannelViewHolder(ChannelBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
