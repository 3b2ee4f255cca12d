package app.tv.ui;

import android.widget.TextView;

/**
 * Holder whose whole item view is one TextView.
 */
public final class ChannelViewHolder2 extends V0.U_2 {
    public final TextView label;

    public ChannelViewHolder2(TextView textView) {
        super(textView);
        this.label = textView;
    }
}
