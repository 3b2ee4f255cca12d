package app.tv.ui;

import android.widget.LinearLayout;

import cards.ItemCardBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that keeps the item card binding.
 */
public final class ItemBindingHolder extends RecyclerView.ViewHolder {
        public final ItemCardBinding binding;

        public ItemBindingHolder(ItemCardBinding b) {
            super((LinearLayout) b.root);
            this.binding = b;
        }
    }
