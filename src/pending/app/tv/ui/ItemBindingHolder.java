package app.tv.ui;

import android.widget.LinearLayout;

import cards.ItemCardBinding;
import recycler.RecyclerViewHolder;

/**
 * Holder that keeps the item card binding.
 */
public final class ItemBindingHolder extends RecyclerViewHolder {
        public final ItemCardBinding binding;

        public ItemBindingHolder(ItemCardBinding b) {
            super((LinearLayout) b.root);
            this.binding = b;
        }
    }
