package app.tv.ui;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.ChannelBinding;

/**
 * Holds the channel row binding; its root frame is the item view.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ChannelBinding binding;

    public ChannelViewHolder(ChannelBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
