/*
 * Wraps a ContentRowBinding as a RecyclerView holder and keeps it, so adapters can reach the row's
 * views; the binding's root must be a LinearLayout.
 */
package app.tv.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.databinding.ContentRowBinding;

public final class BindingHolder extends RecyclerView.ViewHolder {
    public final ContentRowBinding binding;

    public BindingHolder(ContentRowBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
