package app.tv.ui;

import android.widget.LinearLayout;

import playback.ControllerBinding;
import recycler.RecyclerViewHolder;

/**
 * Holder that keeps the recording row binding.
 */
public final class RecordingViewHolder extends RecyclerViewHolder {
        public final ControllerBinding binding;

        public RecordingViewHolder(ControllerBinding b) {
            super((LinearLayout) b.root);
            this.binding = b;
        }
    }
