/*
 * Holds the channel row's view binding so that the adapter and WidthUpdater can reach its child
 * views; the item view is the binding's FrameLayout root.
 */
package app.tv.ui;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.databinding.ItemChannelBinding;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ItemChannelBinding binding;

    public ChannelViewHolder(ItemChannelBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
