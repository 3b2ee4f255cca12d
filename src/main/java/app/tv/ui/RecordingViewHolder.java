/*
 * Holds one recording row's binding so the adapter can set its title, subtitle and listeners on
 * bind.
 */
package app.tv.ui;

import android.widget.LinearLayout;

import com.velsafen.player.databinding.ItemRecordingBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class RecordingViewHolder extends RecyclerView.ViewHolder {
        public final ItemRecordingBinding binding;

        public RecordingViewHolder(ItemRecordingBinding b) {
            // The binding root is the row's LinearLayout and becomes the holder's item view.
            super((LinearLayout) b.root);
            this.binding = b;
        }
    }
