package app.tv.ui;

import android.widget.LinearLayout;

import playback.ControllerBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that keeps the recording row binding.
 */
public final class RecordingViewHolder extends RecyclerView.ViewHolder {
        public final ControllerBinding binding;

        public RecordingViewHolder(ControllerBinding b) {
            super((LinearLayout) b.root);
            this.binding = b;
        }
    }
