/*
 * Wraps a resume card binding in a RecyclerView holder so bind code can reach the card's views
 * through the binding.
 */
package app.tv.ui;

import android.widget.LinearLayout;

import com.velsafen.player.databinding.ResumeCardBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemBindingHolder extends RecyclerView.ViewHolder {
        public final ResumeCardBinding binding;

        public ItemBindingHolder(ResumeCardBinding b) {
            // The holder's item view is the binding root, cast to the LinearLayout the layout is
            // built on.
            super((LinearLayout) b.root);
            this.binding = b;
        }
    }
