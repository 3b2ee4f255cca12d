package app.tv.ui;

import android.widget.TextView;

/** View holder whose item view is a single TextView. */
public final class TextViewHolder extends V0.U_2 {
    /**
     * Kept to skip a lookup when binding.
     */
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
