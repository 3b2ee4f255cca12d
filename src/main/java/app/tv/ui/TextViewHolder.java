package app.tv.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View holder whose item view is a single TextView. */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept to skip a lookup when binding.
     */
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
