/*
 * Holds a RecyclerView row whose entire item view is one TextView, kept in label for binding.
 */
package app.tv.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView label;

    public ChannelViewHolder2(TextView textView) {
        super(textView);
        this.label = textView;
    }
}
